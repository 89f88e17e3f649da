package com.syrinix.config.model.statement;

import java.util.List;

/**
 * Model class is used to represent the parameters of a statement in a {@link com.syrinix.config.model.AbstractNamedObject}. This may be thought of
 * as just a line of a statement, or possibly as an entire statement that may span multiple lines.
 */
public class Statement extends AbstractParameterList {

	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean addStatements(final List<String> params) {
		// All strings go into one nested Statement, added as a single item.
		Statement newparam = new Statement();
		for(String param : params) {
			newparam.add(new StringParameter(param));
		}
		return add(newparam);
	}
	
	@Override
	public String render() {
		// An empty statement still renders a lone ";". Example: parameters a and b render as " a
		// b;".
		if(isEmpty()) return ";";
		StringBuilder sb = new StringBuilder();
		for(Parameter item:this) {
			sb.append(item.render());
		}
		sb.append(";");
		return sb.toString();
	}
	
}
