package com.syrinix.swing.panels;

/**
 * An IP address panel. Example of how to use the MaskedFieldPanel class. This
 * Panel has '.' separators and numbers must be in 0-255 range.
 */
public class IPAddressPanel extends MaskedFieldPanel {
	private static final long serialVersionUID = 1L;

	public IPAddressPanel() {
		// The mask has four three-character number fields separated by '.', and each field must be
		// in 0-255.
		super("   .   .   .   ", ".", new IntegerRangeValidator(0, 255));
	}
}
