/*
 * Builds the reverse zone properties dialog, using the same import flag and domain directory as
 * the forward action, and runs it through the inherited createZone flow, which adds the zone as
 * MASTER.
 */
package com.syrinix.dnseditor.actions;

import com.syrinix.domain.View;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.nodes.ConfigurableTreeNode;
import com.syrinix.dnseditor.panels.ReverseZonePropertiesDialog;

import java.awt.event.ActionEvent;

public class ReverseZoneAction extends ZonePropertiesAction {
    
    public ReverseZoneAction(ConfigurableTreeNode treeNode, boolean allowImport, View view) {
        super(treeNode, allowImport, view);
    }
    
    public void actionPerformed(ActionEvent e) {
        // Only the dialog class differs from ForwardZoneAction; creating the zone and importing it
        // happen entirely in ZonePropertiesAction.
        ReverseZonePropertiesDialog dialog = new ReverseZonePropertiesDialog(
                DnsEditorApp.getApp().getMainFrame(), true, getAllowImport(),
                getView().getDomain().getDirectory());
        createZone(dialog);
    }
    
}
