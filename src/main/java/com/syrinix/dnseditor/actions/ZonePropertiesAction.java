/*
 * Abstract base for actions that create a zone from a modal properties dialog. Subclasses build
 * the dialog in actionPerformed and pass it to createZone. createZone shows the dialog, adds a
 * MASTER zone to the stored View when the user accepts, and can fill the zone by parsing the
 * chosen file. Failures while reading are logged and shown but do not undo the zone that was
 * added.
 */
package com.syrinix.dnseditor.actions;

import com.syrinix.Zone;
import com.syrinix.ZoneFileReader;
import com.syrinix.ZoneParseException;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.nodes.ConfigurableTreeNode;
import com.syrinix.dnseditor.panels.AbstractZonePropertiesDialog;
import com.syrinix.domain.View;
import com.syrinix.domain.ZoneType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The node, import flag and view are fixed when the action is built, and subclasses read them
 * through the protected getters.
 */
public abstract class ZonePropertiesAction implements ActionListener {
    private static Logger logger = Logger.getLogger(ZonePropertiesAction.class);
    
    private boolean allowImport;
    private ConfigurableTreeNode treeNode;
    private View view;
    
    public ZonePropertiesAction(ConfigurableTreeNode treeNode, boolean allowImport, View view) {
        this.allowImport = allowImport;
        this.treeNode = treeNode;
        this.view = view;
    }
    
    public abstract void actionPerformed(ActionEvent e);
    
    /**
     * Returns the new ZoneNamedObject, or null when the dialog was not accepted. The dialog has to
     * be modal, because its answers are read right after setVisible returns.
     */
    protected ZoneNamedObject createZone(AbstractZonePropertiesDialog dialog) {
        ZoneNamedObject newZno = null;
        // The dialog is centred on the tree node's split pane.
        dialog.setLocationRelativeTo(treeNode.getGuiConfig().getSplitPane());
        dialog.setVisible(true);
        // Status 1: the dialog was accepted
        if (dialog.getReturnStatus() == 1) {
            String zoneName = dialog.getZoneName();
            String zoneFile = dialog.getZoneFileName();
            Zone newZone = new Zone(zoneName);
            // The zone is registered with the view before any import, so it stays even if reading
            // the file fails.
            newZno = view.addZoneFromName(newZone, zoneFile, ZoneType.MASTER);
            
            // The zone file name doubles as the path to read, so a relative name is resolved
            // against the process working directory.
            if (dialog.isImportIntoZone()) {
                try {
                    ZoneFileReader zfr = new ZoneFileReader(newZone);
                    FileReader reader = new FileReader(zoneFile);
                    try {
                        // Records are parsed straight into newZone, the object the view already
                        // holds.
                        zfr.read(reader);
                    } finally {
                        reader.close();
                    }
                }
                catch (IOException ex) {
                    // The exception is logged with its stack trace, and the dialog then points the
                    // user to the Output Area.
                    String message = "Zone File '"+zoneFile+"' cannot be read because of an I/O error";
                    logger.warn(message, ex);
                    message += "\nSee the Output Area for more information";
                    JOptionPane.showMessageDialog(DnsEditorApp.getApp().getMainFrame(),
                            message, "Error Reading Zone File", JOptionPane.ERROR_MESSAGE);
                }
                catch (ZoneParseException ex) {
                    String message = "Zone File '"+zoneFile+"' Parse Error."
                            +"\n'"+ex.getMessage()+"'.";
                    // Parse errors are logged only as the message, which already includes the
                    // parser's text.
                    logger.warn(message);
                    message += "\nSee the Output Area for more information";
                    JOptionPane.showMessageDialog(DnsEditorApp.getApp().getMainFrame(),
                            message, "Error Reading Zone File", JOptionPane.ERROR_MESSAGE);
                }                
            }    
        }
        // The zone is still returned after a read or parse error, because it was already added to
        // the view.
        return newZno;
    }
    
    protected boolean getAllowImport() {
        return allowImport;
    }
    
    protected ConfigurableTreeNode getTreeNode() {
        return treeNode;
    }
    
    protected View getView() {
        return view;
    }
    
}
