/*
 * Checks an address match list by parsing it with GrammarParser. On failure it adds the parser's
 * message followed by a format hint.
 */
package com.syrinix.dnseditor.validation.validators;

import com.syrinix.domain.DomainException;
import com.syrinix.grammar.util.GrammarParser;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

/**
 * Validates address match lists.
 *
 */
public class AddressMatchValidator implements Validator<String>{

	@Override
	public boolean validate(Problems problems, String compName, String model) {
		
		boolean result = true;
		// Null or empty input counts as valid, so the field may be left blank.
		if (model != null && ! model.isEmpty()) {
			result = checkAddressMatch(problems, model, result);
		}
		
		return result;
	}

	/**
	 * result is returned unchanged when parsing succeeds, so the caller's earlier value carries
	 * through.
	 */
	protected boolean checkAddressMatch(Problems problems, String model,
			boolean result) {
		try {
			GrammarParser.parseStatement(model);
		}
		catch (DomainException ex) {
			problems.add(ex.getMessage());
			problems.add("Format is 'address_match_element; ...' e.g.'192.168.124.0/24; localhost;'");
			result = false;
		}
		return result;
	}

}
