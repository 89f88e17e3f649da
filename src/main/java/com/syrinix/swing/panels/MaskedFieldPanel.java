package com.syrinix.swing.panels;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A panel laid out from a mask: each run of spaces becomes a field of that many characters, each
 * other character a label between the fields. The validator checks every field's text; typing a
 * separator or filling a field moves on to the next field.
 */
public class MaskedFieldPanel extends TextPanel {
	private static final long serialVersionUID = 1L;
	private final List<JTextField> fields = new ArrayList<JTextField>();
	private final String separators;
	private final InputValidator validator;
	/**
	 * The text last announced, the old value of the next "text" event.
	 */
	private String text;
	private boolean updating = false;

	public MaskedFieldPanel(String mask, String separators, InputValidator validator) {
		super();
		this.separators = separators;
		this.validator = validator;
		setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		Matcher matcher = Pattern.compile(" +|[^ ]").matcher(mask);
		while (matcher.find()) {
			String part = matcher.group();
			if (part.startsWith(" ")) {
				JTextField field = new JTextField(part.length());
				((AbstractDocument) field.getDocument()).setDocumentFilter(new FieldFilter(field, part.length()));
				trackChanges(field);
				fields.add(field);
				add(field);
			} else {
				add(new JLabel(part));
			}
		}
		this.text = getText();
	}

	/**
	 * The fields' texts joined by the mask's labels, such as "192.168.1.10"; "..." when empty.
	 */
	@Override
	public String getText() {
		StringBuilder builder = new StringBuilder();
		for (Component component : getComponents()) {
			builder.append(component instanceof JLabel ? ((JLabel) component).getText()
					: ((JTextField) component).getText());
		}
		return builder.toString();
	}

	/**
	 * Splits the text at the separators into the fields in order; fields without a part, as
	 * after a prefix such as "192.168.1" or for null, are cleared.
	 */
	@Override
	public void setText(String newText) {
		List<String> parts = new ArrayList<String>();
		StringBuilder part = new StringBuilder();
		String value = newText == null ? "" : newText;
		for (int i = 0; i < value.length(); i++) {
			if (separators.indexOf(value.charAt(i)) >= 0) {
				parts.add(part.toString());
				part.setLength(0);
			} else {
				part.append(value.charAt(i));
			}
		}
		parts.add(part.toString());

		this.updating = true;
		for (int i = 0; i < fields.size(); i++) {
			fields.get(i).setText(i < parts.size() ? parts.get(i) : "");
		}
		this.updating = false;
		fireTextChanged();
	}

	public String getOctet(int index) {
		return fields.get(index).getText();
	}

	public void setOctetEnabled(int index, boolean enabled) {
		fields.get(index).setEnabled(enabled);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component component : getComponents()) {
			component.setEnabled(enabled);
		}
	}

	private void fireTextChanged() {
		if (!this.updating) {
			String old = this.text;
			this.text = getText();
			firePropertyChange("text", old, this.text);
		}
	}

	/**
	 * Lets an edit through only when the field's resulting text fits the field and passes the
	 * validator, then announces it as one "text" change.
	 */
	private class FieldFilter extends DocumentFilter {
		private final JTextField field;
		private final int width;

		FieldFilter(JTextField field, int width) {
			this.field = field;
			this.width = width;
		}

		@Override
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
				throws BadLocationException {
			replace(fb, offset, 0, string, attr);
		}

		@Override
		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
			replace(fb, offset, length, "", null);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String string, AttributeSet attrs)
				throws BadLocationException {
			String insert = string == null ? "" : string;
			String old = fb.getDocument().getText(0, fb.getDocument().getLength());
			if (insert.length() == 1 && separators.indexOf(insert.charAt(0)) >= 0) {
				if (old.length() > 0 && field.isFocusOwner()) {
					field.transferFocus();
				}
				return;
			}
			String result = old.substring(0, offset) + insert + old.substring(offset + length);
			if (result.length() > width || (result.length() > 0 && !validator.validate(result))) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			fb.replace(offset, length, insert, attrs);
			fireTextChanged();
			if (insert.length() > 0 && result.length() == width && field.isFocusOwner()) {
				field.transferFocus();
			}
		}
	}
}
