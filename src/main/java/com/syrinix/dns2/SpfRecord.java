package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

/**
 * Represents an SPF record (Sender Policy Framework) or TXT record.
 *
 * SPF implementation will vary by clients.
 *
 */
public class SpfRecord extends TxtRecord {
    /**
     * Creates a SPF (Sender Policy Framework) record which is one option
     * for anti-spam information.
     *
     * @param owner The DNS name by which this record is referenced.
     * @param defaultTtl The default Time-to-Live for this record
     */
    SpfRecord(DnsName owner, Ttl defaultTtl) {
        // Package-private, so records are made by ZoneRecordFactory or other package code. Text
        // handling, equality and accept are inherited from TxtRecord.
        super(owner, defaultTtl);
    }

    /**
     * Returns a string representation of the SPF record's owner and value.
     * @return A string representing the SPF record
     */
    @Override
    public String toString() {
        // Only the prefix differs from TxtRecord's output.
        StringBuilder sb = new StringBuilder("(SPF) Name is '");
        sb.append(getOwner());
        sb.append("' Value is '");
        sb.append(getText());
        sb.append("'");
        return sb.toString();
    }
}
