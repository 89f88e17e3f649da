package com.syrinix.config.visitor;

import com.syrinix.domain.Domain;

/**
 * Visitor interface for general Configuration Items.
 */
public interface ConfigItemVisitor {
    /**
     * Receives the Domain of the configuration item being visited.
     */
    void visitConfigItem(Domain domain);
}
