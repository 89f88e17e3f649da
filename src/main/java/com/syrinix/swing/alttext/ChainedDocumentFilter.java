package com.syrinix.swing.alttext;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lets only the characters of DNS names (letters, digits, '-', '_' and '.') into a document and
 * hands the edit on to the next filter, if there is one.
 */
public class ChainedDocumentFilter extends DocumentFilter {
	private final DocumentFilter next;

	public ChainedDocumentFilter(DocumentFilter next) {
		this.next = next;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
			throws BadLocationException {
		replace(fb, offset, 0, string, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		String allowed = text == null ? null : text.replaceAll("[^A-Za-z0-9._-]", "");
		if (next != null) {
			next.replace(fb, offset, length, allowed, attrs);
		} else {
			fb.replace(offset, length, allowed, attrs);
		}
	}

	@Override
	public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
		if (next != null) {
			next.remove(fb, offset, length);
		} else {
			fb.remove(offset, length);
		}
	}
}
