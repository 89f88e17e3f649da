/*
 * Checked exception carrying a text message for key store load and lookup failures.
 */
package com.syrinix.license.keystore;

public class KeyStoreHelperException extends Exception {

	private static final long serialVersionUID = 1L;

	public KeyStoreHelperException(String msg) {
		super(msg);
	}
}
