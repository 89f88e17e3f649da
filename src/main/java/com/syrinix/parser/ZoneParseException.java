/*
 * Attaches a caller-supplied message to an ANTLR recognition error and returns it from getMessage.
 */
package com.syrinix.parser;

import org.antlr.runtime.IntStream;
import org.antlr.runtime.RecognitionException;

public class ZoneParseException extends RecognitionException {
	private static final long serialVersionUID = 1L;
	
	String message;
	/**
	 * Leaves message null, so getMessage returns null.
	 */
	public ZoneParseException(){}
	public ZoneParseException(IntStream input, String message) 
	  {
	    super(input);
	    this.message = message;
	  }
	  @Override
	  public String getMessage() 
	  {
	    return message;
	  }
}
