package com.syrinix.config.model.statement;

/**
 * String value of a single parameter on a statement extracted from the raw source
 */
public class StringParameter implements Parameter {
	
	private String value;
	
	public StringParameter() {
	}
	
	public StringParameter(final String parameter) {
		this.value = parameter;
	}
	
	/**
	 * Sets the new value
	 *
	 * @param newValue
	 */
	public void setValue(final String newValue) {
		this.value = newValue;
	}
	
	/**
	 * Retrieves the parameter value 
	 */
	public String getValue() {
		return this.value;
	}
	
    /**
	 * Sets the new value
     * @return true if the parameter was updated, false otherwise.
	 */
	public boolean updateValue(final String newValue) {
		this.value = newValue;
		// Always reports true, so addItem never signals failure.
		return true;
	}
	
	public boolean addItem(Parameter param) {
		// Only a StringParameter is accepted, and adding replaces the value instead of appending.
		if(!(param instanceof StringParameter)) {
			throw new UnsupportedOperationException("Only Supported where supplied parameter is a StringParameter");
		}
		StringParameter sp = (StringParameter)param;
		return updateValue(sp.getValue());
	}
		
	public String render() {
		// The leading space separates parameters when a list joins them; a null value renders as "
		// null".
		return " "+value;
	}
	
	/**
	 * 
	 * @throws UnsupportedOperationException always
	 */
	public Parameter getParameter(int index) {
		throw new UnsupportedOperationException("Class StringParameter does not support method 'Parameter get(int index)'");
	}
	
	public String getString(int index) {
		// Only index 0 exists; any other index gives null instead of throwing.
		if(index == 0) return getValue();
		return null;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StringParameter other = (StringParameter) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// Returns null when no value was set.
		return value;
	}
}
