package com.syrinix.dns2;

import com.syrinix.date.QuoteUtil;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

/**
 * A class representing a single TXT record.
 *
 *
 */
public class TxtRecord extends ResourceRecord  {
    /**
     * Holds the text after any unquoting, so getText returns the stored form, not the input.
     */
    private String text;

    /**
     * Creates a TXT record which represents some general text record.
     *
     * @param owner
     *            The fully qualified DNS name for this record
     * @param defaultTtl
     *            The default Time-to-Live
     */
    TxtRecord(DnsName owner, Ttl defaultTtl) {
        super(owner, defaultTtl);
    }

    /**
     * Returns a string representation of the TXT record, using the owner and value.
     * @return A string representing the TXT record
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(TXT) Name is '");
        sb.append(getOwner());
        sb.append("' Value is '");
        sb.append(getText());
        sb.append("'");
        return sb.toString();
    }

    /**
     * Provides a handler for the visitor pattern.
     * @param visitor A RecordVisitor which performs an operation on this record
     */
    @Override
    public void accept(RecordVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Gets the text of the TXT record.
     * @return The text of the TXT record
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text of the TXT record, with an optional flag for unquoting
     * the text.
     * @param newText The new text to be assigned
     * @param unquote <code>true</code> to unquote the text; <code>false</code>
     * to leave the text as is
     */
    public void assignText(String newText, boolean unquote) {
        // The old value is captured before unquoting. The event reports the text actually stored.
        String oldText = this.text;
        if (unquote) {
            newText = QuoteUtil.unquote(newText);
        }
        this.text = newText;
        changeSupport.firePropertyChange("text", oldText, newText);
    }

    /**
     * Sets the text of the TXT record, unquoting the text if necessary.
     * @param text The text to assign
     */
    public void setText(String text) {
        // This always unquotes, so bean-style callers cannot store quoted text; use assignText
        // with false for that.
        assignText(text, true);
    }

    /**
     * Creates a hash code which is based on the underlying TXT record's
     * text.
     * @return A hash code value
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        return result;
    }

    /**
     * Tests this object for equality with the provided object.  This checks
     * that the two TxtRecord objects have the same value for 
     * underlying text field.
     * @param obj The object to be compared
     * @return <code>true</code> if the object is equivalent to this one;
     * <code>false</code> if the objects differ in their value
     * 
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // The exact class is compared, so a TxtRecord and an SpfRecord with the same owner and
        // text are never equal.
        if (getClass() != obj.getClass())
            return false;
        TxtRecord other = (TxtRecord) obj;
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        return true;
    }
}
