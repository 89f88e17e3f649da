/*
 * Checks that a ChainedDocumentFilter drops some characters from typed and set text and passes the
 * rest on to the filter it wraps, or straight to the document when it wraps none.
 */
package com.syrinix.swing.alttext;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.junit.jupiter.api.Test;

class ChainedDocumentFilterTest {

    @Test
    void onlyDnsNameCharactersReachTheNextFilter() {
        JTextField field = new JTextField();
        AbstractDocument document = (AbstractDocument) field.getDocument();
        // This inner filter lowercases each replacement, so the expected text shows that the
        // wrapped filter still runs on what gets through.
        document.setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                fb.replace(offset, length, text.toLowerCase(), attrs);
            }
        });
        document.setDocumentFilter(new ChainedDocumentFilter(document.getDocumentFilter()));
        for (char key : "_Sip-1 .Ex@mple!.com".toCharArray()) {
            // Moving the caret to the end makes each one-character replace append, as if the key
            // were typed.
            field.setCaretPosition(document.getLength());
            field.replaceSelection(String.valueOf(key));
        }
        assertEquals("_sip-1.exmple.com", field.getText());

        JTextField plain = new JTextField();
        ((AbstractDocument) plain.getDocument()).setDocumentFilter(new ChainedDocumentFilter(null));
        // setText goes through the document filter too, so the space is dropped even with no next
        // filter.
        plain.setText("www example.com");
        assertEquals("wwwexample.com", plain.getText());
    }
}
