/*
 * A required-field check for the popup verifier. A text field passes when its text is non-empty,
 * and a TextPanel passes when it reports that it is not empty.
 */
package com.syrinix.dnseditor.validation.validators;

import com.syrinix.swing.panels.TextPanel;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class RequiredFieldVerifier extends PopupInputVerifier {

	public RequiredFieldVerifier(JDialog parent, JComponent component,
			String message) {
		super(parent, component, message);
	}

	@Override
	protected boolean isValueValid(JComponent component) {
		boolean result = false;
		if (component instanceof JTextField) {
			JTextField textField = (JTextField) component;
			// Whitespace counts as input, so a single space passes.
			if (!textField.getText().equals("")) {
				result = true;
			}
		}
		else if (component instanceof TextPanel) {
			TextPanel textPanel = (TextPanel) component;
			if (! textPanel.isEmpty()) {
				result = true;
			}
		}
		// Any other component type always fails, so this verifier keeps focus on such a component.
		return result;
	}
}
