/*
 * Declares the contract both zone property dialogs fulfil: the chosen zone name, the zone file
 * path, whether to import into the zone, and how the dialog was closed.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.validation.validators.ValidationDialog;

import java.awt.Frame;

public abstract class AbstractZonePropertiesDialog extends ValidationDialog {
	
	private static final long serialVersionUID = 1L;

	public AbstractZonePropertiesDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}
	
	public abstract boolean isImportIntoZone();
	public abstract int getReturnStatus();
	public abstract String getZoneFileName();
	public abstract String getZoneName();

}
