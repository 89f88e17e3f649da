/*
 * String validator that fails every value by returning false, adding nothing to the problems it is
 * given.
 */
package com.syrinix.validation;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

/**
 * Validator that always validates as invalid
 */
final class AlwaysInvalidValidator implements
		Validator<String> {
	@Override
	public boolean validate(Problems problems, String compName, String model) {
		return false;
	}
}
