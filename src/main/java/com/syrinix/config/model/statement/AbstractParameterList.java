package com.syrinix.config.model.statement;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for Parameter types that are made of a list of parameters.
 */
public abstract class AbstractParameterList extends ArrayList<Parameter> implements Parameter {

	private static final long serialVersionUID = 1L;
	
	public boolean addParameter(final String param) {
		return add(new StringParameter(param));
	}
	
	public abstract boolean addStatements(final List<String> params);
	
	public String getString(int index) {
		// An index at or above size gives null; a negative index still throws
		// IndexOutOfBoundsException.
		if(index >= size()) return null;
		Parameter parameter = this.get(index);
		// For a nested list this yields that list's first string, as the Parameter contract
		// describes.
		return parameter.getString(0);
	}
	
	public abstract String render();
	
	/** 
	 * Returns the parameter at the given position of this list.
	 * 
	 * @see java.util.ArrayList#get(int)
	 * @see Parameter#getParameter(int)
	 */
	public Parameter getParameter(int index) {
		return super.get(index);
	}
	
	/** 
	 * Add an instance of <link>Paramter</link> to this parameter array.
	 * 
	 * @see java.util.ArrayList#add(Object)
	 * @see Parameter#addItem(Parameter)
	 */
	public boolean addItem(Parameter item) {
		return super.add(item);
	}
}
