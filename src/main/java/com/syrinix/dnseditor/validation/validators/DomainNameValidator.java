/*
 * Accepts a string only if it parses as a DNS name that is a valid hostname and is not the root.
 */
package com.syrinix.dnseditor.validation.validators;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.DnsNameException;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Severity;
import org.netbeans.validation.api.Validator;

public class DomainNameValidator implements Validator<String> {

	@Override
	public boolean validate(Problems problems, String compName, String model) {
		boolean isValid = true;
		try {
			DnsName name = DnsName.fromString(model);
			isValid = name.isValidHostname();
			if (!isValid) {
				problems.add("Not a valid DNS domain name.",Severity.WARNING);
			}
			else if (name.isRoot()) {
				problems.add("Root domain name '.' is not valid here.",Severity.WARNING);
				isValid = false;
			}
		} catch (DnsNameException ex) {
			problems.add(ex.getMessage());
			isValid = false;
		}
		
		return isValid; 
	}

}
