/*
 * Holds content supplied by the caller above a problem label, and showDialog puts this panel into
 * a new application-modal dialog with OK and Cancel buttons. Each change in the validation group
 * sets the label to the group's lead message, or a blank space when there is none, and enables OK
 * only while no problem is fatal. showDialog blocks until the dialog closes and reports whether OK
 * closed it. Closing the window itself leaves the result false.
 */
package com.syrinix.swing.panels;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.ui.ValidationGroup;

/**
 * Shows a content panel in a modal OK/Cancel dialog with the lead problem of its validation group
 * below it; OK stays disabled while a fatal problem stands.
 */
public class DialogPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final ValidationGroup validationGroup = new ValidationGroup();
	private final JLabel problemLabel = new JLabel(" ");
	private final JButton okButton = new JButton("OK");
	private JComponent content;

	public DialogPanel() {
		super(new BorderLayout());
		problemLabel.setName("problemLabel");
		okButton.setName("btnOk");
		add(problemLabel, BorderLayout.SOUTH);
		validationGroup.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				showProblems();
			}
		});
	}

	/**
	 * Called once the dialog is open; subclasses focus their first field.
	 */
	public void requestInitialFocus() {
	}

	/**
	 * Takes out any earlier content first, so only one component ever sits in the centre.
	 */
	public void setContent(JComponent newContent) {
		if (content != null) {
			remove(content);
		}
		content = newContent;
		add(content, BorderLayout.CENTER);
	}

	public ValidationGroup getValidationGroup() {
		return validationGroup;
	}

	/**
	 * Shows the modal dialog and waits until it is closed.
	 * 
	 * @return true only when the user pressed OK
	 */
	public boolean showDialog(String title, String name) {
		final JDialog dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getActiveWindow(), title, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setName(name);
		// A one-element array lets the anonymous listener pass the result back out of this method.
		final boolean[] accepted = { false };
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setName("btnCancel");
		ActionListener closer = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel and Escape both have a source other than okButton, so either one gives
				// false.
				accepted[0] = e.getSource() == okButton;
				dialog.dispose();
			}
		};
		okButton.addActionListener(closer);
		cancelButton.addActionListener(closer);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(okButton);
		buttons.add(cancelButton);

		dialog.add(this, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(okButton);
		dialog.getRootPane().registerKeyboardAction(closer, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				requestInitialFocus();
			}
		});
		validationGroup.validateAll();
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		// The dialog is modal, so this call returns only after the dialog is disposed or hidden.
		dialog.setVisible(true);
		// okButton is a field that every showing reuses, so its listener must be removed here or
		// later showings would pile up listeners; the dialog and the Cancel button are new on each
		// call.
		okButton.removeActionListener(closer);
		return accepted[0];
	}

	private void showProblems() {
		Problems problems = validationGroup.getProblems();
		// A single space stands in for no message, which keeps the label's height when there is
		// nothing to show.
		problemLabel.setText(problems.getLeadMessage() == null ? " " : problems.getLeadMessage());
		okButton.setEnabled(!problems.hasFatal());
	}
}
