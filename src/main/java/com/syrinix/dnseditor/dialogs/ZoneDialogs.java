/*
 * Static dialog flows that add zones to a View. Each one builds a ZonePropertiesPanel, points its
 * file chooser at the domain's directory, and wraps it in a DialogPanel whose validation group
 * must pass before OK. The zone is only touched when showDialog reports that the user confirmed.
 * createZone and createReverseZone add a new master zone from a name and a file path; importZone
 * loads a master zone from an existing file and selects it in the tree.
 */
package com.syrinix.dnseditor.dialogs;

import com.syrinix.Zone;
import com.syrinix.ZoneRuntimeException;
import com.syrinix.ZoneWrapperException;
import com.syrinix.dns.ArpaNames;
import com.syrinix.dnseditor.actions.ZoneActions;
import com.syrinix.dnseditor.panels.FileMode;
import com.syrinix.dnseditor.panels.named.ZonePropertiesPanel;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.domain.ZoneType;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.swing.panels.DialogPanel;

import java.io.File;

import org.netbeans.validation.api.builtin.Validators;
import org.netbeans.validation.api.ui.ValidationGroup;

/**
 *  Provides standard methods for managing zone dialogs.
 */
public class ZoneDialogs
{

    /**
     * Returns the added zone, or null when the user cancels or addZoneFromName throws; a failure
     * is logged and shown before null is returned.
     */
    public static ZoneNamedObject createZone(View view)
    {
        ZoneNamedObject newZno = null;
        final ZonePropertiesPanel content = new ZonePropertiesPanel(FileMode.CREATE);
        content.setName("pnlCreateZoneContent");

        applyZoneDirectory(view.getDomain(), content);

        DialogPanel panel = new DialogPanel()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void requestInitialFocus()
            {
                content.getZoneNameField().requestFocusInWindow();
            }
        };

        panel.setName("pnlCreateZoneValidation");
        panel.setContent(content);

        ValidationGroup group = panel.getValidationGroup();
        // Both fields only have to be non-empty, because the zone file is being created and need
        // not exist yet.
        group.add(content.getZoneNameField(), Validators.REQUIRE_NON_EMPTY_STRING);
        group.add(content.getZoneFileField(), Validators.REQUIRE_NON_EMPTY_STRING);

        if (panel.showDialog("Create New Zone","dlgCreateNewZone"))
        {        
            Zone newZone = new Zone(content.getZoneName());
            
            try
            {
                newZno = view.addZoneFromName(
                                newZone,
                                content.getZoneFileName(),
                                ZoneType.MASTER);
            }
            catch (Exception ex)
            {
                ZoneActions.logError(ex.getMessage(), ex);
                ZoneActions.showError(ex.getMessage());
            }            
        }
        
        return newZno;        
    }
    
    
    /**
     *  Offers the user a suggested reverse map zone for an IPv4
     *  address and adds it to the view when the user confirms.
     * 
     * @param view  View to add the zone to.
     * @param ip4Address IPv4 address to make the reverse entry.
     * @return <code>true</code> if the user confirmed the dialog.
     */
    public static boolean createReverseZone(final View view, String ip4Address)
    {
        final ZonePropertiesPanel content = new ZonePropertiesPanel(FileMode.CREATE);
        applyZoneDirectory(view.getDomain(), content);
        
        // The IP field is filled from the suggested zone name through arpaZoneToPrefix rather than
        // from ip4Address directly.
        String suggestNameforReverseZone = ArpaNames.reverseZoneName(ip4Address, 24);
        String ip4AddrFromARPAIdentifier = ArpaNames.arpaZoneToPrefix( suggestNameforReverseZone );
        
        String suggestedDirectory = view.getDomain().getDirectory().toString();
        // Adds a separator only when it is missing, so on Unix a directory of /var/named becomes
        // /var/named/ and the suggested file is /var/named/ followed by the zone name and ".zone".
        if (!suggestedDirectory.endsWith(File.separator))
            suggestedDirectory = suggestedDirectory + File.separator;
        
        StringBuffer suggestedFileName = new StringBuffer(suggestedDirectory);
        suggestedFileName.append(suggestNameforReverseZone);
        suggestedFileName.append(".zone");
        
        content.setZoneFileName(suggestedFileName.toString());
        content.setZoneName(suggestNameforReverseZone);
        content.setIpAddress(ip4AddrFromARPAIdentifier);
        content.setInfoLabel("<html><p>An Existing Reverse Map Zone cannot be found.&nbsp;" +
                "Create the following suggested Reverse Map?</p><html>");
        
        DialogPanel panel = new DialogPanel()
        {
            private static final long serialVersionUID = 1L;

            // Switches the panel to auto-generate and focuses the first component of the IP
            // address panel, so the user starts by editing the address.
            @Override
            public void requestInitialFocus()
            {
                content.setAutoGenerate(true);
                content.getIpAddressPanel().setEnabled(true);
                content.getIpAddressPanel().getComponent(0).requestFocusInWindow();
            }
        };

        panel.setContent(content);
        ValidationGroup group = panel.getValidationGroup();
        group.add(content.getZoneNameField(), Validators.REQUIRE_NON_EMPTY_STRING);
        group.add(content.getZoneFileField(), Validators.REQUIRE_NON_EMPTY_STRING);

        boolean showCreateZoneDialog = panel.showDialog("Create New Zone", "dlgCreateNewZone");
        if (showCreateZoneDialog)  //  User said OK?
        {        
            Zone newZone = new Zone(content.getZoneName());
            
            // Not wrapped in try, so an exception from addZoneFromName reaches the caller instead
            // of being shown here.
            view.addZoneFromName( newZone, content.getZoneFileName(), ZoneType.MASTER );
        }
        
        // True means only that the user confirmed; if no exception came back, the zone was added.
        return showCreateZoneDialog;
    }

    
    public static void importZone(View view)
    {
        final ZonePropertiesPanel content = new ZonePropertiesPanel(FileMode.OPEN);
        applyZoneDirectory(view.getDomain(), content);
        
        DialogPanel panel = new DialogPanel()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void requestInitialFocus()
            {
                content.getZoneNameField().requestFocusInWindow();
            }
        };

        panel.setContent(content);
        ValidationGroup group = panel.getValidationGroup();
        group.add(content.getZoneNameField(), Validators.REQUIRE_NON_EMPTY_STRING);
        // Import needs an existing file, so FILE_MUST_BE_FILE replaces the non-empty check used
        // when creating.
        group.add(content.getZoneFileField(), Validators.FILE_MUST_BE_FILE);

        if (panel.showDialog("Import Zone", "dlgImportZone"))
        {
            try
            {
                ZoneNamedObject newZno = view.loadZoneFromFile(content.getZoneName(), content.getZoneFileName(), ZoneType.MASTER);
                // A file that cannot be read or parsed loads with its reason, which is shown here.
                if (!newZno.isZonePresent())
                    ZoneActions.showError(newZno.getRepositoryInfo().getStatus());
    
                // Runs even when the zone did not load, so its node is selected after the error
                // has been shown.
                addZoneToTree(newZno);
            }
            catch (ZoneWrapperException | ZoneRuntimeException ex)
            {
                // Only the two zone exception types are caught; any other exception reaches the
                // caller.
                ZoneActions.logError(ex.getMessage(), ex);
                ZoneActions.showError(ex.getMessage());
            }
        }
    }
    
    
    private static void applyZoneDirectory(Domain named, ZonePropertiesPanel content)
    {
        File suggestedZoneDirectory = named.getDirectory();
        // With no directory set, the chooser keeps its own starting folder.
        if (suggestedZoneDirectory != null)
        {
            content.setChooserDirectory(suggestedZoneDirectory);
        }                
    }

    
    private static void addZoneToTree(ZoneNamedObject zno)
    {
        // Uses the shared tree manager instance and only selects the zone's node there.
        DnsTreeManager namedTreeManager = DnsTreeManager.getInstance();
        namedTreeManager.selectZoneNode(zno);
    }


}
