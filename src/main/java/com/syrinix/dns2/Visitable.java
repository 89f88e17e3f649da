package com.syrinix.dns2;

/**
 * An interface representing records which will accept a {@link RecordVisitor} instance
 * using the Visitor software design pattern.
 * 
 * Used to determine which record type is being visited and how to handle the visit.
 */
public interface Visitable {
    /**
     * RecordVisitor has a single visit(ResourceRecord) method, so visitors must tell record types
     * apart themselves.
     */
    void accept(RecordVisitor visitor);
}
