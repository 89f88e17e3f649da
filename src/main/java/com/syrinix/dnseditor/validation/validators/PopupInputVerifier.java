/*
 * An InputVerifier that, when a subclass rejects a component's value, turns the component pink and
 * shows a borderless popup with an icon and a message beside it. It also listens for key presses
 * on the component and hides the popup on the next one. If the owning window implements
 * ValidationListener, it is told the component's name on every verify, so a dialog can track which
 * fields are valid.
 */
package com.syrinix.dnseditor.validation.validators;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

abstract public class PopupInputVerifier extends InputVerifier implements
		KeyListener {
	private JDialog popupDialog;
	private Object owner;
	private JLabel messageLabel;
	private JLabel iconLabel;
	private Point location;
	private Dimension size;
	private Color highlightColor = new Color(243, 255, 159);

	private PopupInputVerifier() {

	}

	/**
	 * Both public constructors run this first, so the labels exist before buildPopupLayout adds
	 * them.
	 */
	private PopupInputVerifier(JComponent component, String message) {
		this();
		component.addKeyListener(this);
		messageLabel = new JLabel(message + " ");
		// The icon is loaded from a file path relative to the working directory. If no such file
		// exists, the label shows no image.
		iconLabel = new JLabel(new ImageIcon("exception_16x16.png"));
	}

	public PopupInputVerifier(JDialog parent, JComponent component,
			String message) {
		this(component, message);
		owner = parent;
		popupDialog = new JDialog(parent);
		buildPopupLayout();
	}

	public PopupInputVerifier(JFrame parent, JComponent component,
			String message) {
		this(component, message);
		owner = parent;
		popupDialog = new JDialog(parent);
		buildPopupLayout();
	}

	abstract protected boolean isValueValid(JComponent component);

	@Override
	public boolean verify(JComponent component) {
		if (!isValueValid(component)) {
			if (owner instanceof ValidationListener) {
				((ValidationListener) owner).markInvalid(component.getName());
			}
			component.setBackground(Color.PINK);

			// Sizing the popup to zero makes setLocationRelativeTo put it at the component's
			// centre. For a 200x20 field centred at (300,100), the offset below moves it to
			// (200,110), the field's lower-left corner.
			popupDialog.setSize(0, 0);
			popupDialog.setLocationRelativeTo(component);
			location = popupDialog.getLocation();
			// Position the message box below the new value
			size = component.getSize();
			popupDialog.setLocation(location.x - (int) size.getWidth() / 2,
					location.y + (int) size.getHeight() / 2);

			popupDialog.pack();
			popupDialog.setVisible(true);
			// Returning false keeps focus on the component until its value passes.
			return false;
		}

		// A valid value clears the pink highlight, and returning true lets focus move on.
		component.setBackground(Color.WHITE);
		if (owner instanceof ValidationListener) {
			((ValidationListener) owner).markValid(component.getName());
		}

		return true;
	}

	protected void setMessage(String message) {
		messageLabel.setText(message);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		popupDialog.setVisible(false);
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	private void buildPopupLayout() {

		// Set the default layout style (centered and flowed horizontally)
		popupDialog.getContentPane().setLayout(new FlowLayout());
		popupDialog.setUndecorated(true);
		popupDialog.getContentPane().setBackground(highlightColor);

		popupDialog.getContentPane().add(iconLabel);
		popupDialog.getContentPane().add(messageLabel);
		// A non-focusable popup leaves keyboard focus with the component, so the next key press
		// reaches keyPressed and hides the popup.
		popupDialog.setFocusableWindowState(false);
	}

}
