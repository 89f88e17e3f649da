package com.syrinix.stax.parser;

/**
 * Thrown when a stream cannot be read into the parsers' model.
 */
public class ParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParserException(String msg) {
		super(msg);
	}
}
