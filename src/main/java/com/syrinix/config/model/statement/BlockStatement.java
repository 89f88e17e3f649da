package com.syrinix.config.model.statement;

import java.util.List;

/**
 * A sub-block or statement-within-a-statement of configuration contained in braces.
 */
public class BlockStatement extends AbstractParameterList {

	private static final String CLOSE_BRACE = "}";
	public static final String OPEN_BRACE = " {";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static helper method to create a block that encloses a single line of zone config such as:
	 * <pre>
	 * {
	 *   any;
	 * } 
	 * </pre>
	 * 
	 * @param params the list of parameters, one param per sub array.
	 * @return an instantiated single-line block statement.
	 */
	public static BlockStatement blockOf(final List<String> params) {

		BlockStatement enclosingArray = new BlockStatement();
		
		// Each entry becomes its own one-item Statement, so "any" renders as " any;".
		for(String param : params) {
			Statement singleStatementArray = new Statement();
			singleStatementArray.add(new StringParameter(param));
			enclosingArray.add(singleStatementArray);
		}
		return enclosingArray;
	}
	
	@Override
	public boolean addParameter(String param) {
		Statement singleStatementArray = new Statement();
		singleStatementArray.add(new StringParameter(param));
		// Wrapped in its own Statement so the string renders terminated by a semicolon.
		return super.add(singleStatementArray);
	}
	
	public boolean addStatements(final List<String> params) {
		Statement statementArray = new Statement();
		BlockStatement enclosingArray = BlockStatement.blockOf(params);
		statementArray.add(enclosingArray);
		return super.add(statementArray);
	}
	
	public void addLines(final List<String> params) {
		for(String param : params) {
			Statement singleStatementArray = new Statement();
			singleStatementArray.add(new StringParameter(param));
			super.add(singleStatementArray);
		}
	}
	
	public String render() {
		StringBuilder sb = new StringBuilder();
		// Example: entries any and none render as " { any; none;}".
		sb.append(OPEN_BRACE);
		for(Parameter item:this) {
			sb.append(item.render());
		}
		sb.append(CLOSE_BRACE);
		return sb.toString();
	}
	
	/**
	 * Removes a leading " {" and a trailing "}" from the given statement.
	 * Will also remove a semicolon at end of statement if present.
	 * @param statement the string to clean
	 * @return a new string without the brace markers.
	 */
	public static String stripBlockMarkers(String statement) {
		String stripped = statement;
		// Only strings starting with " {" are changed. The ";" is removed before the "}", so " {
		// any;};" becomes " any;".
		if(statement.startsWith(OPEN_BRACE)) {
			stripped = statement.substring(OPEN_BRACE.length());
			if(stripped.endsWith(";")) {
				stripped = stripped.substring(0,stripped.length()-1);
			}
			if(stripped.endsWith(BlockStatement.CLOSE_BRACE)) {
				stripped = stripped.substring(0,stripped.length()-BlockStatement.CLOSE_BRACE.length());
			}
		}
		return stripped;
	}
	
}
