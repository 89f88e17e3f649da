package com.syrinix.swing.alttext;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Custom text field that allows another string to be associated with the text of the main
 * component. An optional converter can be implemented to execution conversions between the
 * text field's main text and its alt text. This facility allows for canned values of a
 * text field to be displayed to the user while the logic in the application uses the
 * true values.
 * 
 */
public class AltTextField extends JTextField implements DocumentListener {
	private static final long serialVersionUID = 1L;
	private String altText;
	private TextConverter converter;
	/**
	 * Set while setAltText writes the main text, so the document events it causes are not
	 * converted back over the alt text.
	 */
	private boolean updatingMainText = false;

    public AltTextField() {
        Document doc = getDocument();
        doc.addDocumentListener(this);
    }

    /**
     * 
     * @param converter -- the TextConverter used to convert between main text and alt text.
     */
	public void setConverter(TextConverter converter) {
		this.converter = converter;
	}

	public String getAltText() {
		return altText;
	}

	/**
	 * Set the altText for this component and update its main text.
	 * @param newAltText
	 */
	public void setAltText(String newAltText) {
		// The alt text is stored and announced first; the main text follows only when a converter
		// is set.
		updateAltText(newAltText);
		// Don't forget as a convenience, synchronize main text as well
		String newMainText;
		if(converter != null) {
			try {
				// A value the converter rejects shows as an empty main text, while altText keeps
				// the value given.
				newMainText = converter.toMainText(altText);
			} catch(IllegalArgumentException ex) {
				newMainText = "";
			}
			updatingMainText = true;
			setText(newMainText);
			updatingMainText = false;
		}
	}
	
	/**
	 * Private method used to update the given alt text and fire an "altText" property change event.
	 * @param newAltText
	 */
	private void updateAltText(String newAltText) {
		String currentAltText = altText;
		altText = newAltText;
		// No event fires when the old and new values are equal and non-null.
		firePropertyChange("altText", currentAltText, newAltText);
	}

	public void insertUpdate(DocumentEvent e) {
		syncAltTextFromMain();
	}

	public void removeUpdate(DocumentEvent e) {
		syncAltTextFromMain();
	}

	/**
	 * Attribute changes leave the text unchanged, so nothing needs syncing.
	 */
	public void changedUpdate(DocumentEvent e) {
	}
	
	/**
	 * Updates the altText property of this component using its text value.
	 */
	private void syncAltTextFromMain() {
		// Without a converter, typing never changes altText.
		if(!updatingMainText && converter != null) {
			String currentMainText = getText();
			String newAltText;
			try{
				newAltText = converter.toAltText(currentMainText);
			} catch(IllegalArgumentException ex) {
				// Unconvertible main text sets the alt text to an empty string and still fires
				// "altText".
				newAltText = "";
			}
			updateAltText(newAltText);
		}
	}

}
