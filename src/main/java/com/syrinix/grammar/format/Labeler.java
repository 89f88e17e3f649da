/*
 * Contract for turning a Parameter node and wildcard flags into label text.
 */
package com.syrinix.grammar.format;

import com.syrinix.config.model.statement.Parameter;

public interface Labeler {

    String labelFlag(boolean isWildcard);

	String labelNode(Parameter node);

	String labelAlternate(boolean isWildcard);

}
