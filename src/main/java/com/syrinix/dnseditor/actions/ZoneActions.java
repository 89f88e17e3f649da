/*
 * Static factories for the zone listeners used in the tree: create, import, delete and export.
 * Create and import hand the work to ZoneDialogs; create then selects the new zone node. Delete
 * asks for confirmation like view deletion, with the same setting that can be turned off, and
 * removes the zone from the view held by the ZnoContext. Export writes the configured Zone through
 * ZoneFileWriter, and the shared logError and showError helpers report any I/O failure.
 */
package com.syrinix.dnseditor.actions;

import com.syrinix.Zone;
import com.syrinix.ZoneFileWriter;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dns2.SerialNumberByDate;
import com.syrinix.dnseditor.AppSettings;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.dialogs.ZoneDialogs;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.domain.View;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ZoneActions {

    private static Logger logger = Logger.getLogger(ZoneActions.class);

    /**
     * Returns an ActionListener that creates a zone
     */
    public static ActionListener createZoneListener(View view) {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // ZoneDialogs.createZone returns null when nothing was created, and then the tree
                // selection is left alone.
                ZoneNamedObject newZno = ZoneDialogs.createZone(view);

                // Select the new zone
                if (newZno != null) {
                    DnsTreeManager treeManager = DnsTreeManager.getInstance();
                    treeManager.selectZoneNode(newZno);
                }
            }
        };
    }

    /**
     * The listener only calls ZoneDialogs.importZone, and that call handles the dialog and adds
     * the zone.
     */
    public static ActionListener zoneWizardListener(View view) {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ZoneDialogs.importZone(view);
            }
        };
    }
    /**
     * Get an ActionListener to delete the current zone from the current view
     */
    public static ActionListener deleteZoneListener(final ZnoContext context) {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                AppSettings prefs = AppSettings.getInstance();
                boolean confirmOnDelete = prefs.isConfirmDeleteZone();
                // Starts as OK_OPTION, so the zone is removed at once when confirmation is turned
                // off; a Yes answer is also 0 in Swing.
                int result = JOptionPane.OK_OPTION;
                if (confirmOnDelete) {
                    JCheckBox checkbox = new JCheckBox("<html><i>Do not show this message again.</i></html>");
                    String message = "Are you sure you want to remove this zone?";
                    Object[] params = {message, checkbox};
                    result = JOptionPane.showConfirmDialog(null, params, "Delete Zones",
                            JOptionPane.YES_NO_OPTION);
                    // Ticking the box turns the prompt off even when the answer is No.
                    if (checkbox.isSelected()) {
                        prefs.setConfirmDeleteZone(false);
                    }
                }

                if (result == JOptionPane.OK_OPTION) {
                    View namedView = context.getNamedView();
                    ZoneNamedObject zno = context.getZone();
                    namedView.removeZone(zno);
                }
            }
        };
    }

    public static ActionListener exportZoneListener(final ZnoContext context) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The zone file is the one the zone is configured with, as Save writes it.
                Zone persistentZone = context.getZoneConfig();

                // Nothing is written unless the resolved zone file exists and is a regular file.
                File zoneFile = context.resolveZoneFile();
                if (zoneFile != null && zoneFile.isFile()) {

                    try {

                        // The output goes to a sibling file named after the zone file with ".test"
                        // added, so the zone file itself is not changed.
                        FileWriter fw = new FileWriter(zoneFile + ".test");
                        try {
                            // SerialNumberByDate is passed to the writer along with the zone.
                            ZoneFileWriter zoneWriter = new ZoneFileWriter(persistentZone, 
                                new SerialNumberByDate());
                            zoneWriter.write(fw);
                        } finally {
                            // The writer is closed in finally so the file handle is released even
                            // when write throws; a failure is then caught below.
                            fw.close();
                        }
                    } catch (IOException e1) {
                        String message = "Unexpected Exception Writing to File " + zoneFile.getAbsolutePath();
                        // The full stack trace goes to the log, while the user sees only the short
                        // message.
                        logError(message, e1);
                        showError(message);
                    }
                }
            }
        };
    }

    public static void logError(String message, Throwable e) {
        logger.error (message, e);
    }

    public static void showError(String message) {
        JOptionPane.showMessageDialog(null, message);
    }
}
