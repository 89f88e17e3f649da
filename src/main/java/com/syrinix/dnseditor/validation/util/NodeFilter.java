/*
 * A predicate that decides which tree nodes a collecting walk keeps.
 */
package com.syrinix.dnseditor.validation.util;

import com.syrinix.swing.jrtree.ActionTreeNode;

public interface NodeFilter {
  public boolean accept(ActionTreeNode node);
}
