/*
 * Callbacks for zone nodes being added or removed.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.GuiConfig;

public interface ZoneChangeListener {
	void onAdded(GuiConfig newZoneNode);
	void onRemoved(GuiConfig oldZoneNode);
}
