/*
 * Converts text in both directions between a reverse-zone name and its prefix form using
 * ArpaNames. A null input gives null either way.
 */
package com.syrinix.dnseditor.validation.format;

import com.syrinix.dns.ArpaNames;
import com.syrinix.swing.alttext.TextConverter;

public class ValueFormatter implements TextConverter {

	@Override
	public String toMainText(String currentAltValue) {
		if (currentAltValue == null) return null;
		return ArpaNames.reverseZoneName(currentAltValue, 32);
	}

	@Override
	public String toAltText(String currentMainValue) {
		if (currentMainValue == null) return null;
		return ArpaNames.arpaZoneToPrefix(currentMainValue);
	}
	

}
