/*
 * Exposes a single integer index from the object that implements it.
 */
package com.syrinix.dnseditor.validation.validators;

public interface IndexProvider {
	public int getIndex();
}
