/*
 * Builds the forward zone properties dialog, passing the import flag and the view's domain
 * directory to it, and runs it through the createZone flow inherited from ZonePropertiesAction.
 */
package com.syrinix.dnseditor.actions;

import com.syrinix.domain.View;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.nodes.ConfigurableTreeNode;
import com.syrinix.dnseditor.panels.ZonePropertiesDialog;

import java.awt.event.ActionEvent;

public class ForwardZoneAction extends ZonePropertiesAction {
    
    public ForwardZoneAction(ConfigurableTreeNode treeNode, boolean allowImport, View view) {
        super(treeNode, allowImport, view);
    }
    
    public void actionPerformed(ActionEvent e) {
        // The dialog is modal (second argument true), so createZone can read the user's answers
        // once the dialog is closed.
        ZonePropertiesDialog dialog =
                new ZonePropertiesDialog(DnsEditorApp.getApp().getMainFrame(), true, getAllowImport(),
                        getView().getDomain().getDirectory());
        createZone(dialog);
    }
    
    
}
