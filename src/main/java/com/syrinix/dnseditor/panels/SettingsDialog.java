/*
 * Shows a dialog with three checkboxes that edit confirmation settings held by AppSettings:
 * confirm zone deletion, confirm view deletion and confirm zone move. The constructor copies the
 * current settings into the checkboxes. Only the OK button writes them back; Cancel and the
 * window's close button leave the settings untouched. Every exit goes through closeDialog, which
 * records RET_OK or RET_CANCEL and then hides and disposes the dialog. This lets the caller of a
 * modal instance read getReturnStatus once setVisible(true) returns.
 */
package com.syrinix.dnseditor.panels;

import javax.swing.JDialog;

import com.syrinix.dnseditor.AppSettings;

public class SettingsDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;

    /**
     * Creates new form SettingsDialog
     */
    public SettingsDialog(java.awt.Frame parent, boolean modal) {
        // parent is the owning frame. With modal set to true, setVisible(true) blocks the caller
        // until the dialog is hidden.
        super(parent, modal);
        initComponents();
        // Must follow initComponents, because the checkboxes do not exist until that method
        // creates them.
        AppSettings prefs = AppSettings.getInstance();
        zoneDeletionCheckBox.setSelected(prefs.isConfirmDeleteZone());
        viewDeletionCheckBox.setSelected(prefs.isConfirmDeleteView());
        zoneMoveCheckBox.setSelected(prefs.isConfirmMoveZone());
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // Meaningful after the dialog closes. Before that it still reports the initial RET_CANCEL.
        return returnStatus;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        confirmationsPanel = new org.jdesktop.swingx.JXPanel();
        zoneDeletionCheckBox = new javax.swing.JCheckBox();
        viewDeletionCheckBox = new javax.swing.JCheckBox();
        zoneMoveCheckBox = new javax.swing.JCheckBox();

        setTitle(org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.title.text")); // NOI18N
        setName("settingsDialog"); // NOI18N
        // Routes the window's close button to the same cancel path as the Cancel button, so
        // closing the window never saves changes.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        okButton.setText(org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        confirmationsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.ConfirmationsPanel.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP)); // NOI18N
        confirmationsPanel.setName("pnlConfirmations"); // NOI18N

        zoneDeletionCheckBox.setText(org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.ConfirmDeletionOfZone.text")); // NOI18N
        zoneDeletionCheckBox.setName("cbConfirmDeletionOfZones"); // NOI18N

        viewDeletionCheckBox.setText(org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.ConfirmDeletionOfView.text")); // NOI18N
        viewDeletionCheckBox.setName("cbConfirmDeletionOfViews"); // NOI18N

        zoneMoveCheckBox.setText(org.openide.util.NbBundle.getMessage(SettingsDialog.class, "SettingsDialog.cbConfirmMoveOfZones.text")); // NOI18N
        zoneMoveCheckBox.setName("cbConfirmMoveOfZones"); // NOI18N

        javax.swing.GroupLayout pnlConfirmationsLayout = new javax.swing.GroupLayout(confirmationsPanel);
        confirmationsPanel.setLayout(pnlConfirmationsLayout);
        pnlConfirmationsLayout.setHorizontalGroup(
            pnlConfirmationsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConfirmationsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlConfirmationsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(zoneDeletionCheckBox)
                    .addComponent(viewDeletionCheckBox)
                    .addComponent(zoneMoveCheckBox))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        pnlConfirmationsLayout.setVerticalGroup(
            pnlConfirmationsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConfirmationsLayout.createSequentialGroup()
                .addComponent(zoneDeletionCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(viewDeletionCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zoneMoveCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // OK and Cancel sit right-aligned at a fixed width of 87 pixels. A flexible gap of at
        // least 79 pixels pushes them to the trailing edge. The confirmations panel sits on its
        // own row at its preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(79, Short.MAX_VALUE)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmationsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the confirmations panel comes first and the button row follows it, with a
        // fixed 11-pixel margin below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmationsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(11, 11, 11))
        );

        // Sizes the dialog to the preferred sizes of its laid-out contents. Positioning and
        // showing the dialog are left to the caller.
        pack();
    }// </editor-fold>

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // All three values are written before closing. By the time the caller sees RET_OK, the
        // settings already hold the checkbox states.
        AppSettings prefs = AppSettings.getInstance();
        prefs.setConfirmDeleteZone(zoneDeletionCheckBox.isSelected());
        prefs.setConfirmDeleteView(viewDeletionCheckBox.isSelected());
        prefs.setConfirmMoveZone(zoneMoveCheckBox.isSelected());
        closeDialog(RET_OK);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        closeDialog(RET_CANCEL);
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(RET_CANCEL);
    }

    private void closeDialog(int retStatus) {
        // The status is stored before hiding, because hiding is what lets a modal setVisible(true)
        // return to the caller, which then reads the status.
        returnStatus = retStatus;
        setVisible(false);
        // Releases the dialog's native window resources. The object can still answer
        // getReturnStatus afterwards.
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private org.jdesktop.swingx.JXPanel confirmationsPanel;
    private javax.swing.JButton okButton;
    /**
     * Defaults to RET_CANCEL, so any close other than OK reports cancel.
     */
    private int returnStatus = RET_CANCEL;
    private javax.swing.JCheckBox viewDeletionCheckBox;
    private javax.swing.JCheckBox zoneDeletionCheckBox;
    private javax.swing.JCheckBox zoneMoveCheckBox;
}
