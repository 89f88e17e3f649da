/*
 * A navigation tree node whose user object is a ZnoContext, which supplies both its label and the
 * data for its panel. After initialize runs, initContent labels the node with the zone's bare
 * domain. On selection the base class shows the panel and this class then hands the context to it.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.panels.ReverseZonePanel;

import javax.swing.JPanel;

/**
 * Tree node containing a zone context
 * 
 * 
 */
public abstract class ContextTreeNode extends ConfigurableTreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Our context is the user data
	 * 
	 * @param znoContext
	 * @param guiConfig
	 * @param panelToDisplay
	 */
	public ContextTreeNode(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay) {
		super(znoContext, guiConfig, panelToDisplay);
	}

	@Override
	protected void initContent() {
		// getConfig is null when there is no context, and then the label is left unset.
		if (getConfig() != null) {
			setDisplayString(getConfig().getBareDomain());
		}
	}

	@Override
	public void onSelected(Object obj) {
		super.onSelected(obj);
		// The panel must be a ReverseZonePanel or the cast fails. The context is set after the
		// panel is shown, so each selection refreshes the panel with this node's zone.
		ReverseZonePanel zonePanel = (ReverseZonePanel) panel;

		ZnoContext context = (ZnoContext) getUserObject();
		zonePanel.setContext(context);
	}

	public ZnoContext getContext() {
		return (ZnoContext) getUserObject();
	}

	/**
	 * Null-safe: with no context this gives null rather than failing, which initContent relies on.
	 */
	public ZoneNamedObject getConfig() {
		if (getContext() != null) {
			return getContext().getZone();
		}
		return null;
	}

}
