package com.syrinix.dnseditor.tree.renderer;

import com.syrinix.rr.util.Ttl;

import java.text.MessageFormat;

import javax.swing.table.DefaultTableCellRenderer;

import org.openide.util.NbBundle;

/**
 * A renderer override for displaying TTL labels as default or otherwise
 * representations
 */
public final class TtlCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    private Ttl defaultTtl;

    public TtlCellRenderer(Ttl zoneDefaultTtl) {
        defaultTtl = zoneDefaultTtl;
    }

    @Override
    public void setValue(Object aValue) {

        // Only string values are checked against the default, and all others are shown as given.
        // The renderer is shared by all cells, so a tooltip from an earlier cell is cleared first.
        setToolTipText(null);
        Object displayValue = aValue;
        if (aValue != null) {
            if (aValue instanceof String) {

                String ttlText = (String) aValue;
                Ttl currentTtl = Ttl.valueOf(ttlText);
                // A TTL equal to the zone default is shown as the bundle's overlay text, and the
                // tooltip fills the default into its first message argument.
                if (currentTtl.equals(defaultTtl)) {
                    displayValue = NbBundle.getMessage(TtlCellRenderer.class, "ttlTableCellRenderer.overlay");
                    String unformattedTooltip = NbBundle.getMessage(TtlCellRenderer.class, "ttlTableCellRenderer.toolTipText");
                    String tooltip = MessageFormat.format(unformattedTooltip, defaultTtl);
                    // The tooltip is only set here, so values that differ from the default keep
                    // none.
                    setToolTipText(tooltip);
                }

            }
        }

        super.setValue(displayValue);
    }
}
