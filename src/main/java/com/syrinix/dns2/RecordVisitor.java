package com.syrinix.dns2;

/**
 * This is a visitor interface for the Visitor design pattern.
 *
 */
public interface RecordVisitor {
    /**
     *
     * @param record the record to visit
     */
    public void visit(ResourceRecord record);
}
