package com.syrinix.swing.panels;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.netbeans.validation.api.Validator;
import org.netbeans.validation.api.ui.ValidationGroup;

/**
 * Validates text fields as the user types and shows the lead problem in a label, which it clears
 * once every field passes.
 */
public class ValidationController {
	private final ValidationGroup group = new ValidationGroup();
	private final JLabel problemLabel;

	public ValidationController(JLabel problemLabel) {
		this.problemLabel = problemLabel;
		// Added first, so the label is current when the listeners added later read hasProblem().
		group.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ValidationController.this.problemLabel.setText(group.getProblems().getLeadMessage());
			}
		});
	}

	/**
	 * Checks the component's text with the validators in order, stopping at the first failure.
	 */
	@SafeVarargs
	public final void addValidators(JTextComponent component, Validator<String>... validators) {
		group.add(component, validators);
	}

	public void addChangeListener(ChangeListener listener) {
		group.addChangeListener(listener);
	}

	/**
	 * @return true while any field has a problem, a warning included
	 */
	public boolean hasProblem() {
		return group.getProblems().getLeadSeverity() != null;
	}
}
