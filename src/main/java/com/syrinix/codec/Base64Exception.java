package com.syrinix.codec;

/**
 * Thrown when text is not valid Base64.
 */
public class Base64Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public Base64Exception(String msg) {
		super(msg);
	}
}
