package com.syrinix.codec;

import java.util.Base64;

/**
 * Decodes Base64 text, which may be broken across lines; any other character outside the Base64
 * alphabet is an error.
 */
public class Base64Decoder {

	private final String text;

	public Base64Decoder(String text) {
		this.text = text;
	}

	public byte[] decode() throws Base64Exception {
		try {
			return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			throw new Base64Exception(e.getMessage());
		}
	}
}
