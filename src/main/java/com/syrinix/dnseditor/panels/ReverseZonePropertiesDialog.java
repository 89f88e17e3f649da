/*
 * Shows a dialog for creating a reverse-lookup zone. The user types the first three octets of a
 * network address, and a property listener rebuilds the read-only zone name from those octets in
 * reverse order. Until the user opens the file chooser, the listener also proposes a zone file
 * path in the chooser's current directory. OK runs validateAndAccept, while Cancel and closing the
 * window go through cancel or handleWindowClosing. Each of these paths ends in doClose, which
 * stores returnStatus so that callers can read getReturnStatus after the modal dialog returns.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.validation.validators.RequiredFieldVerifier;
import com.syrinix.swing.chooser.PersistentFileChooser;
import com.syrinix.swing.panels.IPAddressPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

public class ReverseZonePropertiesDialog extends AbstractZonePropertiesDialog {

    private static final long serialVersionUID = 1L;
	/**
	 * These are the values held in returnStatus. RET_CANCEL is also the starting value, so any
	 * close other than a successful OK reports cancel.
	 */
	public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;
    
    private JButton cancelButton;
    private JButton fileChooserButton;
    private JButton okButton;
    private JCheckBox importCheckBox;
    private IPAddressPanel networkIdPanel;
    private JLabel instructionsLabel;
    private JLabel networkIdLabel;
    private JLabel zoneFileLabel;
    private JLabel zoneNameLabel;
    private JTextField zoneFileField;
    private JTextField zoneNameField;
    /**
     * The auto-filled file path takes its directory from this chooser, and browseForZoneFile shows
     * it; the constructor may preset its starting directory.
     */
    private PersistentFileChooser fileChooser;

    /** Creates new form ReverseZonePropertiesDialog */
    public ReverseZonePropertiesDialog(Frame parent, boolean modal, boolean allowImport, File initialDirectory) {
        super(parent, modal);
        // This must run first, because every later step uses the widgets it creates.
        initComponents();
        configureImport(allowImport);
        installNetworkIdListener();
        // OK gets a plain listener rather than an Action, so pressing it always goes through the
        // checks in validateAndAccept.
        okButton.addActionListener(createOkListener());
                
        // A null directory leaves the chooser at its own starting directory.
        if ( initialDirectory != null )
            fileChooser.setCurrentDirectory(initialDirectory);
 
    }

    @Override
    public String getZoneFileName() {
        return zoneFileField.getText();
    }

    public void setZoneFileName(String filename ) {
        // Null is refused here: copying a null String throws NullPointerException, unlike
        // setZoneName, which passes its value straight to the field.
        this.zoneFileField.setText(new String(filename));
    }

    @Override
    public String getZoneName() {
        return zoneNameField.getText();
    }

    public void setZoneName(String zoneName) {
        this.zoneNameField.setText(zoneName);
    }

    public String getNetworkId() {
        return networkIdPanel.getText();
    }

    public void setNetworkId(String networkId) {
    	// A null network id leaves the panel's current value unchanged.
    	if ( networkId != null )
    		networkIdPanel.setText(networkId);
    }

    @Override
    public boolean isImportIntoZone()
    {
        return importCheckBox.isSelected();
    }

    private void configureImport(boolean allowImport)
    {
    	// The fourth octet is disabled, and the listener below reads only octets 2 down to 0.
    	networkIdPanel.setOctetEnabled(3, false);
        // Import is offered and ticked only when the caller allows it; otherwise the box stays
        // disabled and unticked.
        importCheckBox.setEnabled(allowImport);
        importCheckBox.setSelected(allowImport);
        
        // register components for validation
        registerComponent(networkIdPanel);
    }

    /**
     * by naming convention, the zone name should be
     * <reverse-net-address>.in-addr.arpa
     *
     */
    private void installNetworkIdListener()
    {
        // This fires on every change to the panel's text property, so the zone name tracks each
        // edit, and so does the file path while autoFillFileName is true.
        networkIdPanel.addPropertyChangeListener("text", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent arg0)
            {
                StringBuilder prefix = new StringBuilder();
                
                // The loop walks the octets from index 2 down to 0 and skips null or empty ones,
                // which reverses the address. For example, octets 0, 1 and 2 holding 192, 168 and
                // 1 give the prefix 1.168.192. and the zone name 1.168.192.in-addr.arpa.
                for(int i=2; i>=0; --i) {
                	final String s = networkIdPanel.getOctet(i);
                	if ( s == null || s.equals("") ) continue;
                	prefix.append(s);
                	prefix.append(".");
                }

                // When no octets are filled, the prefix is empty and the name is just
                // in-addr.arpa. with its trailing dot.
                zoneNameField.setText(prefix + "in-addr.arpa.");
                
                // This is skipped once browseForZoneFile has run, whether or not a file was
                // chosen, so later octet edits no longer overwrite the field.
                if ( ReverseZonePropertiesDialog.this.autoFillFileName ) {
                	// Continuing the same example, a current directory of /zones with / as
                	// separator gives /zones/1.168.192.zone, because the prefix already ends in a
                	// dot.
                	String directory = ReverseZonePropertiesDialog.this.fileChooser.getCurrentDirectory().getPath();
                	directory += File.separator;
                	directory += prefix;
                	directory += "zone";
                	zoneFileField.setText(directory);
                }
            }
        });
    }

    @Override
    public int getReturnStatus()
    {
        return returnStatus;
    }

    /**
     * Creates the widgets, takes their texts, fonts and tooltips from this class's resource map,
     * and lays them out with GroupLayout before pack sizes the dialog.
     */
    private void initComponents() {

        fileChooser = new PersistentFileChooser();
        okButton = new JButton();
        cancelButton = new JButton();
        instructionsLabel = new JLabel();
        networkIdLabel = new JLabel();
        networkIdPanel = new IPAddressPanel();
        zoneNameLabel = new JLabel();
        zoneNameField = new JTextField();
        zoneFileField = new JTextField();
        zoneFileLabel = new JLabel();
        fileChooserButton = new JButton();
        importCheckBox = new JCheckBox();

        fileChooser.setName("zoneFileChooser");

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(ReverseZonePropertiesDialog.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        // Closing the dialog from the window frame is treated as cancel.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                handleWindowClosing(evt);
            }
        });

        okButton.setText(resourceMap.getString("btnOK.text")); // NOI18N
        okButton.setName("btnOK");

        // Looks up the @Action methods of this instance: btnCancel resolves to cancel, and
        // chooseFile resolves to browseForZoneFile.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(ReverseZonePropertiesDialog.class, this);
        cancelButton.setAction(actionMap.get("btnCancel"));
        cancelButton.setText(resourceMap.getString("btnCancel.text")); // NOI18N
        cancelButton.setName("btnCancel");

        instructionsLabel.setFont(resourceMap.getFont("lblInstructions.font")); // NOI18N
        instructionsLabel.setText(resourceMap.getString("lblInstructions.text")); // NOI18N
        instructionsLabel.setName("lblInstructions");

        networkIdLabel.setText(resourceMap.getString("lblNetworkId.text")); // NOI18N
        networkIdLabel.setToolTipText(resourceMap.getString("networkId.toolTipText")); // NOI18N
        networkIdLabel.setName("lblNetworkId");

        // Each required widget gets a RequiredFieldVerifier bound to this dialog.
        // validateAndAccept repeats the emptiness checks for the zone name and the file name when
        // OK is pressed.
        networkIdPanel.setInputVerifier(new RequiredFieldVerifier(this, networkIdPanel, "Field cannot be null."));
        networkIdPanel.setName("ipNetworkId");

        zoneNameLabel.setText(resourceMap.getString("lblZoneName.text")); // NOI18N
        zoneNameLabel.setName("lblZoneName");

        // The user cannot type here; the text comes only from the network id listener or from
        // setZoneName.
        zoneNameField.setEnabled(false);
        zoneNameField.setInputVerifier(new RequiredFieldVerifier(this, zoneNameField, "Field cannot be null."));
        zoneNameField.setName("txtZoneName");

        zoneFileField.setInputVerifier(new RequiredFieldVerifier(this, zoneFileField, "Field cannot be null."));
        zoneFileField.setName("txtZoneFileName");

        zoneFileLabel.setText(resourceMap.getString("lblZoneFileName.text")); // NOI18N
        zoneFileLabel.setName("lblZoneFileName");

        fileChooserButton.setAction(actionMap.get("chooseFile"));
        fileChooserButton.setName("btnFileChooser");

        importCheckBox.setText(resourceMap.getString("importIntoZone.text")); // NOI18N
        importCheckBox.setToolTipText(resourceMap.getString("importIntoZone.toolTipText")); // NOI18N
        // The box starts disabled, and configureImport enables it when the caller allows import.
        importCheckBox.setEnabled(false);
        importCheckBox.setName("importIntoZone");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(importCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 319, 32767)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(instructionsLabel, GroupLayout.DEFAULT_SIZE, 593, 32767)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(networkIdLabel)
                        .addGap(18, 18, 18)
                        .addComponent(networkIdPanel, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(zoneNameLabel)
                            .addComponent(zoneFileLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(zoneFileField, GroupLayout.PREFERRED_SIZE, 442, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(fileChooserButton, GroupLayout.DEFAULT_SIZE, 53, 32767))
                            .addComponent(zoneNameField, GroupLayout.DEFAULT_SIZE, 513, 32767))))
                .addContainerGap())
        );
        // Gives the OK and Cancel buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(instructionsLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(networkIdLabel)
                    .addComponent(networkIdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zoneNameLabel)
                    .addComponent(zoneNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zoneFileLabel)
                    .addComponent(zoneFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fileChooserButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 32767)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton)
                    .addComponent(importCheckBox))
                .addContainerGap())
        );

        pack();
    }

    private void handleWindowClosing(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * The status is stored before the dialog is hidden, so a caller blocked in a modal
     * setVisible(true) reads it through getReturnStatus once control returns. dispose then
     * releases the window.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    @Action(name = "chooseFile")
    public void browseForZoneFile()
    { 
    	// Auto-fill is turned off as soon as the chooser opens, even if the user then cancels, so
    	// from then on the field belongs to the user.
    	autoFillFileName = false;
        // A non-empty field, such as an auto-filled path, sets the chooser's starting location.
        if ( zoneFileField.getText().length() >  0 ) {
            fileChooser.setCurrentDirectory(new File(zoneFileField.getText()));
        }
        // Only an approved choice overwrites the field; cancelling keeps the current text.
        int returnVal = fileChooser.showSaveDialog(ReverseZonePropertiesDialog.this);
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
     * Checks the zone name first and the file name second. On the first empty one it shows an
     * error, moves focus there and leaves the dialog open. Only when both hold text does it close
     * with RET_OK.
     */
    public void validateAndAccept()
    {
    	String zoneNameText = getZoneName();
    	String zoneFilenameText = getZoneFileName();
        if ( zoneNameText == null || zoneNameText.equals("")  ) {
            JOptionPane.showMessageDialog(this, "You must enter a Zone!", "Form Validation Error", JOptionPane.ERROR_MESSAGE);
            // Focus goes to the first child of the network id panel, because the zone name field
            // is disabled and its text is derived from the network id.
            networkIdPanel.getComponent(0).requestFocusInWindow();
        }
        else if ( zoneFilenameText == null || zoneFilenameText.equals("")  ) {
            JOptionPane.showMessageDialog(this, "You must enter a name for the file that will store the Zone!", "Form Validation Error", JOptionPane.ERROR_MESSAGE);
            zoneFileField.requestFocusInWindow();            
        }
        else {
            doClose(RET_OK);
        }
    }

    @Action(name = "btnCancel")
    public void cancel()
    {
        doClose(RET_CANCEL);
    }


    /**
     * Like any field initialiser, this runs before the constructor body, even though it is
     * declared last.
     */
    private int returnStatus = RET_CANCEL;
    /**
     * Stays true until browseForZoneFile runs, and controls whether the network id listener
     * proposes a file path.
     */
    private boolean autoFillFileName = true;
}
