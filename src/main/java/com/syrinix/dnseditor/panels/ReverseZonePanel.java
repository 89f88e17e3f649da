package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.ZnoContext;

/**
 * A panel that is given the zone context of the selected tree node.
 */
public interface ReverseZonePanel {
	void setContext(ZnoContext context);
}
