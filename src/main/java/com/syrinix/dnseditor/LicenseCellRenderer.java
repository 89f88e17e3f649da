/*
 * Renders each table cell it is given as the default renderer would, then changes its font to the
 * bold form of the font that is current after that default step.
 */
package com.syrinix.dnseditor;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the section titles of the About box's license table in bold.
 */
public class LicenseCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // This runs after the super call, so the value and colours are already set, and deriveFont
        // keeps the current face and size and changes only the style.
        setFont(getFont().deriveFont(Font.BOLD));
        return this;
    }
}
