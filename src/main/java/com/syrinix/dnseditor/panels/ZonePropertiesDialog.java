/*
 * Shows a dialog for creating a forward zone, where the user types the zone name and the zone file
 * path, or picks the path with a save-file chooser. Both text fields carry a RequiredFieldVerifier
 * and are registered for validation. OK runs validateAndAccept, which closes the dialog only when
 * both fields are non-empty. Cancel and closing the window both close with RET_CANCEL through
 * doClose, which stores returnStatus before hiding and disposing, so callers read getReturnStatus
 * after the modal dialog returns.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.validation.validators.RequiredFieldVerifier;
import com.syrinix.swing.chooser.PersistentFileChooser;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ZonePropertiesDialog extends AbstractZonePropertiesDialog {

    private static final long serialVersionUID = 1L;
	/**
	 * These are the values for returnStatus. It starts at RET_CANCEL, so only a successful
	 * validateAndAccept yields RET_OK.
	 */
	public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;

    private JButton cancelButton;
    private JButton fileChooserButton;
    private JButton okButton;
    private JCheckBox importCheckBox;
    private JLabel zoneFileLabel;
    private JLabel zoneNameLabel;
    private JTextField zoneFileField;
    private JTextField zoneNameField;
    /**
     * The constructor may preset this chooser's starting directory, and chooseFile shows it.
     */
    private PersistentFileChooser fileChooser;

    /** Creates new form ZonePropertiesDialog */
    public ZonePropertiesDialog(Frame parent, boolean modal, boolean allowImport, File initialDirectory) {

        super(parent, modal);
        // This must come before the remaining steps, which all use the widgets it creates.
        initComponents();
        // Import is offered and ticked only when the caller allows it; otherwise the box stays
        // disabled and unticked.
        importCheckBox.setEnabled(allowImport);
        importCheckBox.setSelected(allowImport);
        // Registers both text fields with the inherited registerComponent for validation.
        registerComponent(zoneNameField);
        registerComponent(zoneFileField);
        // OK has a plain listener instead of an Action, so pressing it always goes through
        // validateAndAccept.
        okButton.addActionListener(createOkListener());

        // A null directory leaves the chooser at its default directory.
        if ( initialDirectory != null )
            fileChooser.setCurrentDirectory(initialDirectory);

    }

    @Override
    public String getZoneFileName() {

        return zoneFileField.getText();
    }

    public void setZoneFileName(String filename ) {

        // Unlike the setter in the reverse dialog, this passes the text straight to the field.
        this.zoneFileField.setText(filename);
    }

    @Override
    public String getZoneName() {

        return zoneNameField.getText();
    }

    public void setZoneName(String zoneName) {

        this.zoneNameField.setText(zoneName);
    }

    @Override
    public boolean isImportIntoZone()
    {

        return importCheckBox.isSelected();
    }

    @Override
    public int getReturnStatus()
    {
        return returnStatus;
    }

    /**
     * Creates the widgets, fills the labels and the fields' starting text from this class's
     * resource map, and wires cancel and window closing. It then lays everything out with
     * GroupLayout before pack sizes the dialog.
     */
    private void initComponents() {

        fileChooser = new PersistentFileChooser();
        okButton = new JButton();
        cancelButton = new JButton();
        zoneNameLabel = new JLabel();
        zoneNameField = new JTextField();
        fileChooserButton = new JButton();
        zoneFileLabel = new JLabel();
        zoneFileField = new JTextField();
        importCheckBox = new JCheckBox();

        fileChooser.setName("zoneFileChooser");

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(ZonePropertiesDialog.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        // Closing the dialog from the window frame counts as cancel.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                handleWindowClosing(evt);
            }
        });

        okButton.setText(resourceMap.getString("btnOK.text"));
        okButton.setName("btnOK");

        cancelButton.setText(resourceMap.getString("btnCancel.text"));
        cancelButton.setName("btnCancel");
        // Here Cancel is a direct listener rather than an @Action, and it goes to handleCancel.
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                handleCancel(evt);
            }
        });

        zoneNameLabel.setText(resourceMap.getString("lblZoneName.text"));
        zoneNameLabel.setName("lblZoneName");

        // The starting text comes from the resource map, and setZoneName can replace it before the
        // dialog is shown.
        zoneNameField.setText(resourceMap.getString("txtZoneName.text"));
        zoneNameField.setInputVerifier(new RequiredFieldVerifier(this, zoneNameField, "Field cannot be null."));
        zoneNameField.setName("txtZoneName");

        // chooseFile resolves to the @Action method of the same name on this instance.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(ZonePropertiesDialog.class, this);
        fileChooserButton.setAction(actionMap.get("chooseFile"));
        fileChooserButton.setName("btnFileChooser");

        zoneFileLabel.setText(resourceMap.getString("lblZoneFile.text"));
        zoneFileLabel.setName("lblZoneFile");

        zoneFileField.setText(resourceMap.getString("txtZoneFile.text"));
        zoneFileField.setInputVerifier(new RequiredFieldVerifier(this, zoneFileField, "Field cannot be null."));
        zoneFileField.setName("txtZoneFile");

        importCheckBox.setText(resourceMap.getString("importIntoZone.text"));
        importCheckBox.setToolTipText(resourceMap.getString("importIntoZone.toolTipText"));
        // The box stays disabled until the constructor applies allowImport.
        importCheckBox.setEnabled(false);
        importCheckBox.setName("importIntoZone");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(zoneNameLabel)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(zoneFileField, GroupLayout.DEFAULT_SIZE, 429, 32767)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileChooserButton))
                            .addComponent(zoneNameField, GroupLayout.DEFAULT_SIZE, 472, 32767)))
                    .addComponent(zoneFileLabel)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(importCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 284, 32767)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Gives the OK and Cancel buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zoneNameLabel)
                    .addComponent(zoneNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zoneFileLabel)
                    .addComponent(fileChooserButton, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(zoneFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(importCheckBox))
                .addContainerGap())
        );

        pack();
    }

    private void handleCancel(ActionEvent evt) {

        doClose(RET_CANCEL);
    }

    private void handleWindowClosing(WindowEvent evt) {

        doClose(RET_CANCEL);
    }

    /**
     * The status is stored before the dialog is hidden, so a caller blocked in a modal
     * setVisible(true) reads it through getReturnStatus. dispose then releases the window.
     */
    private void doClose(int retStatus) {

        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * With no name given, the action takes the method name, and the action map lookup in
     * initComponents relies on that name.
     */
    @Action
    public void chooseFile()
    {
        // Unlike the reverse dialog, the chooser is not first pointed at the field's current path.
        // Only an approved choice overwrites the field.
        int returnVal = fileChooser.showSaveDialog(ZonePropertiesDialog.this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String selFilePath = fileChooser.getSelectedFile().getAbsolutePath();
            zoneFileField.setText(selFilePath);
        }
    }

    private ActionListener createOkListener()
    {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                validateAndAccept();
            }
        };
    }

    /**
     * Checks the zone name and then the file name. The first empty one gets an error message and
     * focus while the dialog stays open, and only when both are filled does it close with RET_OK.
     */
    public void validateAndAccept()
    {
    	String zoneNameText = getZoneName();
    	String zoneFilenameText = getZoneFileName();
        if ( zoneNameText == null || zoneNameText.equals("")  ) {
            JOptionPane.showMessageDialog(this, "You must enter a Zone!", "Form Validation Error", JOptionPane.ERROR_MESSAGE);
            zoneNameField.requestFocusInWindow();
        }
        else if ( zoneFilenameText == null || zoneFilenameText.equals("")  ) {
            JOptionPane.showMessageDialog(this, "You must enter a name for the file that will store the Zone!", "Form Validation Error", JOptionPane.ERROR_MESSAGE);
            zoneFileField.requestFocusInWindow();
        }
        else {
            doClose(RET_OK);
        }
    }

    /**
     * Starts at RET_CANCEL, so a dialog closed by any path other than a valid OK reports cancel.
     */
    private int returnStatus = RET_CANCEL;
}
