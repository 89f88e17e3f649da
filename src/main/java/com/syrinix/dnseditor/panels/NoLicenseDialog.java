/*
 * Shows a dialog when no usable license is found and lets the user choose a license file, leave,
 * or open a download or purchase page in the browser. The constructor builds the widgets, replaces
 * the message text according to the license state, and then attaches a listener to each button and
 * link. Closing through closeDialog stores a return status before hiding and disposing the dialog,
 * so callers read getReturnStatus() and getSelectedFile() once it has closed. Closing from the
 * title bar skips closeDialog, leaving the status at its initial RET_EXIT.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.validation.util.LicenseInstaller;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.ProductLicense;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.MessageFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXHyperlink;
import org.openide.util.Exceptions;

/**
 * A dialog to notify the user that no valid license was available.
 *
 */
public class NoLicenseDialog extends javax.swing.JDialog {

    /** Serial version UID*/
    private static final long serialVersionUID = 1L;

    /** Return status returned for Cancel or Close using the exit button */
    public static final int RET_EXIT = 3;
    /** Return status returned when a license file was chosen */
    public static final int RET_LICENSE_CHOSEN = 2;
    public static final int RET_ALT_10 = 10;
    public static final int RET_ALT_11 = 11;
    public static final int RET_DEFAULT = 12;
    /** The status that should be returned when the dialog is closed */
    private int returnStatus = RET_EXIT;
    /** The default status that should be returned */
    private int defaultReturnStatus = RET_DEFAULT;
    /** The license file that could optionally have been selected */
    private File selectedFile;
    /** Choose license button */
    private JButton chooseLicenseButton;
    /** Exit button */
    private JButton exitButton;
    /** Message label */
    private JLabel messageLabel;
    /** An explanatory label for the purchase link */
    private JLabel purchaseLabel;
    /** An explanatory label for the evaluation download */
    private JLabel requestLabel;
    /** A link to the project download page */
    private JXHyperlink downloadLink;
    /** A link pointing to the relevant store page */
    private JXHyperlink purchaseLink;
    /** A panel to highlight the links to the relevant pages */
    private JPanel usefulLinksPanel;

    /**
     * Creates new form NoLicenseDialog.
     */
    public NoLicenseDialog(java.awt.Frame parent, boolean modal, final String projectName, final String targetLicenseFilename, final ProductLicense license) {
        // The superclass constructor must run first; it attaches the dialog to the parent frame
        // and sets whether it is modal.
        super(parent, modal);
        // Every component field is null until initComponents runs, so the message text and
        // listeners below must come after this call.
        initComponents();

        // The null check must come first: it sends a missing license here before isExpired() is
        // called on it. Incomplete licenses get the same no-license text.
        if ((license == null) || license.isIncomplete()) {
            final String message = org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.noLicenseDetected.text");
            messageLabel.setText(message);
        } else if (license.isExpired()) {

            // Expired licenses read this bundle text, which is used as a MessageFormat pattern
            // when an expiration date can be filled in.
            String message = org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.expiredLicenseDetected.text");

            // Without an expiry license or its start date, the pattern is shown unformatted, so any
            // placeholder in the bundle text appears as is.
            final ExpiryLicense expiryLicense = license.getExpiryLicense();
            // Without an expiry license or a start date, the raw pattern is shown as it is.
            if (expiryLicense != null && expiryLicense.getStartDate() != null) {
                // MessageFormat puts the expiration date text into the {0} placeholder, and a
                // single quote in the bundle text must be doubled to appear literally.
                message = MessageFormat.format(message, expiryLicense.getExpirationDateText());
            }

            messageLabel.setText(message);

        } else {
            // Reached for any license that is non-null, complete and not expired.
            String message = org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.invalidLicenseDetected.text");
            messageLabel.setText(message);
        }

        // Listeners are attached only after the message is set, so no click can be handled before
        // the dialog's text is final.
        exitButton.addActionListener(createExitListener());
        // The dialog itself is passed as the parent, so the file chooser is centred over this
        // dialog rather than over the frame.
        chooseLicenseButton.addActionListener(createChooseLicenseListener(this, projectName, targetLicenseFilename));
        // The URL each link opens is its action command, which initComponents loads from the
        // bundle; reading it here depends on that call having run.
        downloadLink.addActionListener(createLinkListener(downloadLink.getActionCommand()));
        purchaseLink.addActionListener(createLinkListener(purchaseLink.getActionCommand()));

    }

    /**
     * Creates each widget, takes every text, title and URL from the NbBundle resources, lays the
     * widgets out with GroupLayout, and packs the dialog.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        chooseLicenseButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        messageLabel = new javax.swing.JLabel();
        usefulLinksPanel = new javax.swing.JPanel();
        requestLabel = new javax.swing.JLabel();
        downloadLink = new org.jdesktop.swingx.JXHyperlink();
        purchaseLabel = new javax.swing.JLabel();
        purchaseLink = new org.jdesktop.swingx.JXHyperlink();

        // A title-bar close only disposes the window and does not call closeDialog, so
        // returnStatus keeps whatever it held, RET_EXIT by default.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.title")); // NOI18N
        setName("NoLicenseDialog"); // NOI18N

        chooseLicenseButton.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.btnChooseLicense.text")); // NOI18N
        chooseLicenseButton.setName("btnChooseLicense"); // NOI18N

        exitButton.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.btnExit.text")); // NOI18N
        exitButton.setName("btnExit"); // NOI18N

        // This placeholder text is always replaced by the constructor, which sets the message in
        // each of its three branches.
        messageLabel.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lblInformation.text")); // NOI18N
        messageLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        messageLabel.setName("lblInformation"); // NOI18N

        usefulLinksPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.pnlUsefulLinks.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("sansserif", 1, 12), new java.awt.Color(102, 102, 102))); // NOI18N
        usefulLinksPanel.setName("pnlUsefulLinks"); // NOI18N

        requestLabel.setForeground(new java.awt.Color(153, 153, 153));
        requestLabel.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lblRequestEvaluationLicense.text")); // NOI18N
        requestLabel.setName("lblRequestEvaluationLicense"); // NOI18N

        downloadLink.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lnkDownload.text")); // NOI18N
        // The action command holds the link's target URI, which createLinkListener later passes to
        // the browser.
        downloadLink.setActionCommand(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lnkDownload.actionCommand")); // NOI18N
        downloadLink.setName("lnkDownload"); // NOI18N

        purchaseLabel.setForeground(new java.awt.Color(153, 153, 153));
        purchaseLabel.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lblPurchaseLicense.text")); // NOI18N
        purchaseLabel.setName("lblPurchaseLicense"); // NOI18N

        purchaseLink.setText(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lnkPurchase.text")); // NOI18N
        purchaseLink.setActionCommand(org.openide.util.NbBundle.getMessage(NoLicenseDialog.class, "NoLicenseDialog.lnkPurchase.actionCommand")); // NOI18N
        purchaseLink.setName("lnkPurchase"); // NOI18N

        GroupLayout pnlUsefulLinksLayout = new GroupLayout(usefulLinksPanel);
        usefulLinksPanel.setLayout(pnlUsefulLinksLayout);
        pnlUsefulLinksLayout.setHorizontalGroup(
            pnlUsefulLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlUsefulLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUsefulLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(requestLabel)
                    .addComponent(purchaseLabel))
                .addGap(18, 18, 18)
                .addGroup(pnlUsefulLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(purchaseLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(downloadLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(53, Short.MAX_VALUE))
        );
        pnlUsefulLinksLayout.setVerticalGroup(
            pnlUsefulLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlUsefulLinksLayout.createSequentialGroup()
                .addGroup(pnlUsefulLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUsefulLinksLayout.createSequentialGroup()
                        .addComponent(downloadLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlUsefulLinksLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(purchaseLabel)
                            .addComponent(purchaseLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(requestLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The message label is at least 518 pixels wide and can grow; the exit button is fixed at
        // 106 pixels and pushed to the right edge by a flexible gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(chooseLicenseButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE))
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
                    .addComponent(usefulLinksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        // The message label has a fixed height of 300 pixels, with the buttons below it and the
        // links panel at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chooseLicenseButton)
                    .addComponent(exitButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(usefulLinksPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the preferred sizes that the layouts above work out.
        pack();
    } // </editor-fold>

    /**
     * The status is stored before the dialog is hidden, so a caller waiting on a modal
     * setVisible(true) already sees the new value when that call returns.
     */
    private void closeDialog(int retStatus) {
        this.returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Returns RET_EXIT unless a license file was chosen, in which case it returns
     * RET_LICENSE_CHOSEN.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Returns defaultReturnStatus, which starts as RET_DEFAULT (12) and is not reassigned in this
     * class.
     */
    public int getDefaultReturnStatus() {
        return defaultReturnStatus;
    }
    
    private ActionListener createExitListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                closeDialog(RET_EXIT);
            }
        };
    }

    /**
     * Opens the license chooser and closes the dialog with RET_LICENSE_CHOSEN only when a file
     * comes back.
     */
    private ActionListener createChooseLicenseListener(final Component parent, final String projectName, final String targetFilename) {
        return new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {                

                final File selFile = LicenseInstaller.chooseLicenseFile(parent, projectName, targetFilename);
                // The field is overwritten even with null, so a later cancelled choice clears an
                // earlier selection.
                setSelectedFile(selFile);                
                
                // A null result leaves the dialog open, so the user can try again or exit.
                if (selFile != null) {                    
                    closeDialog(RET_LICENSE_CHOSEN);
                } 
                
            }
        };
    }

    /**
     * Each link gets its own listener, which keeps the URI string captured when the listener was
     * created.
     */
    private ActionListener createLinkListener(final String link) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Desktop desktop = null;
                // On platforms without Desktop support, clicking a link does nothing.
                if (Desktop.isDesktopSupported()) {
                    try {
                        desktop = Desktop.getDesktop();
                        desktop.browse(URI.create(link));
                    } catch (IOException ex) {
                        // A failure to launch the browser is reported through the platform
                        // exception handler, and the dialog stays open.
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        };
    }

    public void setSelectedFile(File selFile) {
        this.selectedFile = selFile;        
    }

    public File getSelectedFile() {
        return selectedFile;
    }

}
