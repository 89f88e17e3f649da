package com.syrinix.parser;

import org.antlr.runtime.IntStream;
import org.antlr.runtime.Token;

/**
 * A zone file error found by the zone grammar itself (an unknown record type, a bad value, a
 * missing SOA...), positioned at the token it concerns.
 */
public class ZoneRecognitionException extends ZoneParseException {
	private static final long serialVersionUID = 1L;

	public ZoneRecognitionException(IntStream input, String message) {
		super(input, message);
	}

	public ZoneRecognitionException(IntStream input, Token token, String message) {
		super(input, message);
		this.token = token;
		this.line = token.getLine();
		this.charPositionInLine = token.getCharPositionInLine();
	}
}
