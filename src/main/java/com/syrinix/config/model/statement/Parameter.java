package com.syrinix.config.model.statement;

/**
 * Abstraction of a parameter. <br/>
 * This interface <strong>is not</strong> a marker interface.
 */
public interface Parameter {
	
	/**
	 * <em>This method allows to retrieve the STRING representation of the parameter.</em>
	 * This is used to hide to clients the real and best
	 * representation of a field. <br/>
	 * <pre>For example, let's suppose we have these parameters:<br/>
	 * one { word; { test; }; }<br/>
	 * get(0) will return an instance of a Parameter object (StringParameter). <br/>
	 * getString(0) will return the string 'word'. <br/> 
	 * get(1) will return an instance of a ParameterList object.<br/>
	 * Hence getString(1) == get(1).getString(0). <br/>
	 * get(1).getString(1) will return null since it is out of bound of the parameter list.</pre> 
	 * 
	 * @return string representation of the element at the specified position in this parameter list,
	 *         or null if the index is out of bounds.
	 */
	public String getString(int index);
	
	/**
	 * Retrieve a Parameter Object item. This method should only be used if going through the object model
	 * manually is required. Otherwise, one should use {@link Parameter#getString(int)}.
	 * 
	 * @return a Parameter object from the parameter.
	 */
	public Parameter getParameter(int index);
	
	/**
	 * Add a new element to this object.
	 * 
	 * @param param is the parameter to set
	 * @return true if the parameter was added, false otherwise.
	 */	
	boolean addItem(Parameter param);
	
	/**
	 * Dump the content of this parameter to a string.
	 * @return the string representation of this paramter
	 */
	public String render(); 
}
