/*
 * Static factories that build the Swing listeners for named.conf work: editing where the file is
 * stored, starting a new one, and a wizard that writes a starter setup. Every path ends in
 * configureStorage, which sets the Domain's file storage and the options directory. After that the
 * tree is cleared and the domain node is selected again. The wizard then adds an optional root
 * hints zone, a master forward zone and a matching reverse zone, all placed in a "zones" folder
 * next to the named file.
 */
package com.syrinix.dnseditor.actions;

import com.syrinix.Zone;
import com.syrinix.config.model.DirectoryNamedObject;
import com.syrinix.config.model.Keyword;
import com.syrinix.dns.ArpaNames;
import com.syrinix.dns.NamedConfLocator;
import com.syrinix.dns.file.FileUtils;
import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.panels.named.NamedPropertiesPanel;
import com.syrinix.dnseditor.panels.named.NamedPropertiesPanelFactory;
import com.syrinix.dnseditor.panels.named.NamedWizardDialog;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.domain.Domain;
import com.syrinix.domain.ZoneType;
import com.syrinix.storage.FileStorageInfo;
import com.syrinix.storage.StorageInfo;
import com.syrinix.swing.chooser.PersistentFileChooser;
import com.syrinix.swing.panels.DialogPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;

public class NamedActions {

    /**
     * Returns an ActionListener to edit the named.conf file associated with
     * a DNS domain.
     */
    public static ActionListener editNamedListener(
            final Domain named)
    {
        // Each call returns a new listener that holds the given Domain, so one listener belongs to
        // one domain.
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NamedPropertiesPanel content = new NamedPropertiesPanel();
                // The panel is filled before the dialog opens, and loadNamedContent then clears
                // the dirty flag, so only edits the user makes count as changes.
                loadNamedContent(named, content);
                DialogPanel panel = NamedPropertiesPanelFactory.createOpenModePanel(named,
                        content);
                boolean ok = panel.showDialog("Named Properties",
                        "dlgNamedProperties");
                // Storage is only set again when the user accepts and something changed; pressing
                // OK with no edits leaves the domain as it was.
                if (ok && content.isDirty()) {
                    configureStorage(named, content.getFile(), content.getDirectoryPath());

                    DnsTreeManager namedTreeManager = DnsTreeManager.getInstance();
                    namedTreeManager.clearSelection();
                    namedTreeManager.selectNamedNode(named);
                }
            }
        };
    }

    public static ActionListener newNamedListener(
            final Domain named)
    {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Built with false, unlike the edit panel, and shown in save mode, because this
                // path picks a new file rather than opening an existing one.
                NamedPropertiesPanel content = new NamedPropertiesPanel(false);
                setNewNamedDefaults(content);
                DialogPanel panel = NamedPropertiesPanelFactory
                        .createSaveModePanel(named, content);
                boolean ok = panel.showDialog("New Named Properties",
                        "dlgNewNamedProperties");
                if (ok) {
                    // The domain is reset before the new storage is applied, so its old contents
                    // are not carried over into the new file.
                    named.reset();
                    configureStorage(named, content.getFile(), content.getDirectoryPath());

                    DnsTreeManager namedTreeManager = DnsTreeManager.getInstance();
                    namedTreeManager.clearSelection();
                    namedTreeManager.selectNamedNode(named);
                }
            }
        };
    }

    /**
     * Returns an ActionListener that runs a wizard to create a named.conf file
     * with a forward and a reverse zone for a particular domain.
     */
    public static ActionListener addNamedWizardListener(final Domain named, final JComponent parentComponent) {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is modal, so showStep1 blocks until the user finishes or cancels, and
                // only RET_OK goes on to create anything.
                NamedWizardDialog dlg = new NamedWizardDialog(
                        DnsEditorApp.getApp().getMainFrame(), true);
                setWizardDefaults(dlg);
                dlg.setLocationRelativeTo(parentComponent);
                int status = dlg.showStep1();
                if (status == NamedWizardDialog.RET_OK) {
                    File namedFile = dlg.getNamedFile();

                    String zoneName = dlg.getZoneName();
                    String nsHostname = dlg.getNameServerHostname();
                    String nsIpAddress = dlg.getNameServerIp();

                    
                    try {                        
                        // The "zones" subfolder sits beside the chosen named file and is made by
                        // FileUtils.ensureSubdir; its absolute path becomes the options directory.
                        File zonesDirectory = FileUtils.ensureSubdir(namedFile.getParentFile(), "zones");
                        configureStorage(named, namedFile, zonesDirectory.getAbsolutePath());
                        
                        // Root hints are optional. When they are chosen, they are copied and
                        // loaded before the forward zone is created.
                        if (dlg.isIncludeRootHints()) {
                            addRootHints(named, zonesDirectory);
                        }
                        
                        // The forward zone returns the nameserver's A record, and the reverse zone
                        // is built from that record's address and hostname, so the two zones
                        // agree.
                        ARecord templateRecordForForwardZone = createForwardZone(named, zoneName, nsHostname, nsIpAddress, zonesDirectory);
                        createReverseZone(named, templateRecordForForwardZone, zonesDirectory);
                        
                        DnsTreeManager namedTreeManager = DnsTreeManager.getInstance();
                        namedTreeManager.clearSelection();
                        namedTreeManager.selectNamedNode(named);
                    } catch (IllegalStateException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            
            // The copied hints file is loaded into the root view as zone "." of type HINT.
            protected void addRootHints(Domain named, File zonesDirectory) throws IOException {
                File rootHintsFile = copyRootHintsFile(zonesDirectory);
                named.getRootView().loadZoneFromFile(
                        ".", rootHintsFile.getAbsolutePath(), ZoneType.HINT);
            }
            
            protected File copyRootHintsFile(File zonesDirectory) throws IOException {
                // The file is always named db.cache inside the zones folder, so running the wizard
                // again overwrites it.
                File newRootHintsFile = FileUtils.resolveFile(zonesDirectory, "db.cache");
                copyResource("/data/db.cache", newRootHintsFile);
                return newRootHintsFile;
            }
            
            // Streams the bundled classpath resource into the target file. The nested finally
            // blocks close the writer and then the input stream, even when the copy fails.
            protected void copyResource(String resource, File targetFile) throws IOException {
                InputStream input = getClass().getResourceAsStream(resource);
                try {
                    FileWriter writer = new FileWriter(targetFile);
                    try {
                        IOUtils.copy(input, writer);
                    } finally {
                        IOUtils.closeQuietly(writer);
                    }
                } finally {
                    IOUtils.closeQuietly(input);
                }
            }

            // Creates the zone and its file first, then sets the SOA fields, then adds the
            // records. With the defaults the zone is "mydomain.com." and the SOA admin is
            // "hostmaster.mydomain.com.".
            protected ARecord createForwardZone(Domain named, String zoneName,
                    String nsHostname, String nsIpAddress, File zonesDirectory) 
            {
                Zone zone = new Zone(zoneName);
                File newZoneFile = FileUtils.resolveFile(zonesDirectory, zone.getName()+"zone");
                // The zone has to join the root view before its SOA record and records are
                // changed, because the changes are made on the zone object that was registered.
                named.getRootView().addZoneFromFile(zone, newZoneFile, ZoneType.MASTER);
                zone.getSoaRecord().setNameServerAsString(nsHostname);
                zone.getSoaRecord().setZoneAdminEmailAsString("hostmaster."+zone.getName());

                ZoneRecordFactory recordFactory = ZoneRecordFactory.create(zone);
                // Adds the nameserver host with its address and keeps the returned A record for
                // createReverseZone.
                ARecord aRecord = recordFactory.addHostWithIp(DnsName.fromString(nsHostname), nsIpAddress);
                // An NS record at the zone name points to the same host, so the zone names its own
                // nameserver.
                recordFactory.addNameServer(zone.getName(), DnsName.fromString(nsHostname));
                return aRecord;
            }
            
            protected void createReverseZone(Domain named, ARecord referenceRR, File zonesDirectory) {
                // The reverse zone name comes from the A record's IP address through
                // ArpaNames.reverseZoneName, with 24 given as the second argument.
                String suggestNameforReverseZone = ArpaNames.reverseZoneName(referenceRR.getIpAddress(), 24);
                Zone newZone = new Zone(suggestNameforReverseZone);
                File newZoneFile = FileUtils.resolveFile(zonesDirectory, newZone.getName()+"zone");
                named.getRootView().addZoneFromFile(newZone, newZoneFile, ZoneType.MASTER);
                newZone.getSoaRecord().setNameServer(referenceRR.getHostname());
                // The admin address here is built from the A record's name, not from the reverse
                // zone's name.
                newZone.getSoaRecord().setZoneAdminEmailAsString("hostmaster."+referenceRR.getName());
                
                ZoneRecordFactory recordFactory = ZoneRecordFactory.create(newZone);
                // The PTR record maps the nameserver's address back to its hostname, which mirrors
                // the A record in the forward zone.
                recordFactory.addPointerRecord(referenceRR.getIpAddress(), referenceRR.getHostname().toString());
                recordFactory.addNameServer(newZone.getName(), referenceRR.getHostname());
            }
        };
    }
    
    /**
     * Points the domain at namedFile through a new FileStorageInfo and sets the options directory.
     * zonesDirectoryName must not be null, because isEmpty is called on it.
     */
    private static void configureStorage(Domain named, File namedFile, String zonesDirectoryName) {
        DirectoryNamedObject options = named.getRootView().getOptions();

        FileStorageInfo storageInfo = new FileStorageInfo(namedFile);
        named.setStorageInfo(storageInfo);

        if (!zonesDirectoryName.isEmpty()) {
            options.setDirectory(zonesDirectoryName);
        } else {
            // An empty directory name falls back to the text of Keyword.DIRECTORY and does not
            // leave the option blank.
            options.setDirectory(Keyword.DIRECTORY.toString());
        }
    }

    private static void loadNamedContent(Domain named, NamedPropertiesPanel content) {
        DirectoryNamedObject options = named.getRootView().getOptions();
        // A domain that has not been stored yet has no StorageInfo, and then the file path field
        // keeps its default.
        StorageInfo storageInfo = named.getStorageInfo();
        if (storageInfo != null) {
            content.setFilePath(storageInfo.getPath());
        }
        String existingDirectory = options.getDirectory();
        if (existingDirectory != null) {
            content.setDirectoryPath(existingDirectory);
        }
        content.setDirty(false);
    }

    /**
     * Proposes the named.conf location that NamedConfLocator gives inside the last folder used in
     * the file chooser, and proposes that folder as the directory.
     */
    private static void setNewNamedDefaults(NamedPropertiesPanel content) {
        File dataDirectory = PersistentFileChooser.getLastDirectory();
        File suggestedNamedFile = NamedConfLocator.confFileIn(dataDirectory);
        content.setFilePath(suggestedNamedFile.getAbsolutePath());
        content.setDirectoryPath(dataDirectory.getAbsolutePath());
        content.setDirty(false);
    }


    /**
     * The wizard's suggested file comes from NamedConfLocator with no folder given. The zone
     * defaults to "mydomain.com." and the nameserver host to "ns".
     */
    private static void setWizardDefaults(NamedWizardDialog content) {
        File suggestedNamedFile = NamedConfLocator.confFileIn(null);
        String suggestedNamed = suggestedNamedFile.getAbsolutePath();
        content.setNamedFile(suggestedNamedFile);
        content.setNamedFilePath(suggestedNamed);
        content.setZoneName("mydomain.com.");        
        content.setNameServerHostname("ns");
    }
}
