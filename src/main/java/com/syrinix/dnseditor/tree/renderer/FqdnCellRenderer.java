/*
 * A table cell renderer that shows a name relative to its zone and puts the fully qualified form
 * in the tooltip.
 */
package com.syrinix.dnseditor.tree.renderer;

import com.syrinix.Zone;
import com.syrinix.dns.ZoneContext;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A renderer override for displaying name labels as full and relative
 * representations
 */
public final class FqdnCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    private Zone zone;

    public FqdnCellRenderer(Zone zone) {
        this.zone = zone;
    }

    @Override
    public void setValue(Object aValue) {
        
        Object displayValue = aValue;
        // A string is first qualified against the zone and then made relative. Null and non-string
        // values go to the default renderer unchanged.
        if (aValue!=null) {
            if (aValue instanceof String) {
                
                // A fresh ZoneContext is built for each rendered string, always from the zone
                // given at construction.
                ZoneContext zoneContext = new ZoneContext(zone);
                String fqdn = zoneContext.qualifyName((String)aValue);
                displayValue = zoneContext.relativizeName(fqdn);
                setToolTipText(fqdn);
                
            }
        }
        
        super.setValue(displayValue);
        
    }

}
