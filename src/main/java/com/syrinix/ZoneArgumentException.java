/*
 * Unchecked argument error that carries only a message, as an IllegalArgumentException subclass.
 */
package com.syrinix;

public class ZoneArgumentException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public ZoneArgumentException(String message) {
		super(message);
	}
}
