package com.syrinix.dnseditor.panels.named;

import com.syrinix.dnseditor.panels.FileMode;
import com.syrinix.swing.SuffixFileFilter;
import com.syrinix.swing.panels.IPAddressPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.io.FilenameUtils;

/**
 * Provides a panel which collects zone data such as the zone name and file
 * location.
 */
public final class ZonePropertiesPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * File browsing mode.
	 */
	private FileMode mode;

	/**
	 * Chooses the zone file.
	 */
	private com.syrinix.swing.chooser.PersistentFileChooser fileChooser;

	/**
	 * Creates new form ZonePropertiesPanel
	 *
	 * @param mode The file browsing mode.
	 */
	public ZonePropertiesPanel(FileMode mode) {
		// The file chooser is created inside initComponents, so the filter can only be added after
		// this call.
		initComponents();                
		fileChooser.addChoosableFileFilter(new SuffixFileFilter("zone", "db", "Zone Files"));		
		// Clears the text that initComponents loads from the bundle, so the label starts empty
		// until setInfoLabel is called.
		infoLabel.setText("");
		// Listeners are attached only after every component exists. mode is read only when the
		// browse button is pressed, so assigning it last is fine.
		addListeners();
		this.mode = mode;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fileChooser = new com.syrinix.swing.chooser.PersistentFileChooser();
        zonePropertiesPanel = new javax.swing.JPanel();
        ipAddressPanel = new com.syrinix.swing.panels.IPAddressPanel();
        zoneNameLabel = new javax.swing.JLabel();
        zoneFileLabel = new javax.swing.JLabel();
        zoneNameField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        autoGenerateCheckBox = new javax.swing.JCheckBox();
        zoneFileField = new javax.swing.JTextField();
        infoLabel = new javax.swing.JLabel();

        fileChooser.setName("zoneFileChooser"); // NOI18N

        setName("Form"); // NOI18N

        zonePropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "panel.zone.properties.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
        zonePropertiesPanel.setName("pnlZonePropertiesContent"); // NOI18N

        ipAddressPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        ipAddressPanel.setToolTipText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "tooltip.whatis thepurposeofthegenerateoption")); // NOI18N
        // Starts disabled. Only updateIpAddressState enables it, when the auto-generate box is
        // selected.
        ipAddressPanel.setEnabled(false);
        ipAddressPanel.setName("zonePropertiesIpAddressPanel"); // NOI18N

        zoneNameLabel.setText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "ZonePropertiesContentPanel.lblZoneName.text")); // NOI18N
        zoneNameLabel.setName("lblZoneName"); // NOI18N

        zoneFileLabel.setText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "ZonePropertiesContentPanel.lblZoneFile.text")); // NOI18N
        zoneFileLabel.setName("lblZoneFile"); // NOI18N

        zoneNameField.setName("zoneNameField"); // NOI18N

        browseButton.setText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "ZonePropertiesContentPanel.btnZoneFileChooser.text")); // NOI18N
        browseButton.setName("btnZoneFileChooser"); // NOI18N

        autoGenerateCheckBox.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N
        autoGenerateCheckBox.setText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "ZonePropertiesContentPanel.cbAutoGenerate.text")); // NOI18N
        autoGenerateCheckBox.setToolTipText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "tooltip.whatis thepurposeofthegenerateoption")); // NOI18N
        autoGenerateCheckBox.setName("cbAutoGenerate"); // NOI18N

        zoneFileField.setName("zoneFileField"); // NOI18N

        javax.swing.GroupLayout pnlZonePropertiesContentLayout = new javax.swing.GroupLayout(zonePropertiesPanel);
        zonePropertiesPanel.setLayout(pnlZonePropertiesContentLayout);
        pnlZonePropertiesContentLayout.setHorizontalGroup(
            pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlZonePropertiesContentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(zoneNameLabel)
                    .addComponent(zoneFileLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE))
                .addGroup(pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlZonePropertiesContentLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(autoGenerateCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 291, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ipAddressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlZonePropertiesContentLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(zoneNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 402, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlZonePropertiesContentLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(zoneFileField, javax.swing.GroupLayout.PREFERRED_SIZE, 402, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlZonePropertiesContentLayout.setVerticalGroup(
            pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlZonePropertiesContentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(autoGenerateCheckBox)
                    .addComponent(ipAddressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlZonePropertiesContentLayout.createSequentialGroup()
                        .addComponent(zoneNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlZonePropertiesContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(zoneFileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(zoneFileLabel)
                            .addComponent(browseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(zoneNameLabel))
                .addGap(37, 37, 37))
        );

        infoLabel.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        infoLabel.setForeground(new java.awt.Color(204, 0, 51));
        infoLabel.setText(org.openide.util.NbBundle.getMessage(ZonePropertiesPanel.class, "ZonePropertiesContentPanel.lblInformation.text")); // NOI18N
        infoLabel.setName("lblInformation"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(zonePropertiesPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)
                    .addComponent(infoLabel, javax.swing.GroupLayout.Alignment.LEADING))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(infoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zonePropertiesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Adds listeners to the IP address panel, the browse button and the
	 * auto-generate check box.
	 */
	private void addListeners() {
		// Fires on every edit of the address. It rebuilds the zone name each time, so any name
		// typed by hand is replaced.
		ipAddressPanel.addPropertyChangeListener("text", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				// Builds the reverse lookup zone name from the first three octets, last octet first
				StringBuilder newName = new StringBuilder();
				// Walks octets 2, 1, 0 and never reads octet 3. For example, 192.168.1.x gives
				// "1.168.192.in-addr.arpa.".
				for (int i = 2; i >= 0; i--) {
					String s = ipAddressPanel.getOctet(i);
					// Empty or null octets are skipped, so a partial address still yields a name.
					// For example, with only "10" in octet 0 the result is "10.in-addr.arpa.".
					if (s != null && !s.equals("")) {
						newName.append(s);
						newName.append(".");
					}
				}
				newName.append("in-addr.arpa.");
				setZoneName(newName.toString());
			}
		});

		browseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				browseZoneFile();
			}
		});

		// setAutoGenerate does not fire this listener, because JCheckBox.setSelected raises no
		// ActionEvent. Callers that set the box in code must call updateIpAddressState themselves.
		autoGenerateCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateIpAddressState();
			}
		});
	}

	/**
	 * Based on the current state of {@link #isAutoGenerate()}, updates the
	 * state of {@link #ipAddressPanel} to either enabled or disabled.
	 */
	public void updateIpAddressState() {
		if (isAutoGenerate()) {
			getIpAddressPanel().setEnabled(true);
			// Requires the address panel to have at least one child component. Focus goes to the
			// first child.
			getIpAddressPanel().getComponent(0).requestFocusInWindow();
		}
		else {
			// Focus moves to the zone name before the panel is disabled, so it does not stay on a
			// field that is about to be disabled.
			getZoneNameField().requestFocusInWindow();
			getIpAddressPanel().setEnabled(false);
		}
	}

	/**
	 * Displays a file browser dialog.
	 */
	public void browseZoneFile() {
		int returnVal;
		// Only FileMode.OPEN shows an open dialog. Every other mode, including null, shows a save
		// dialog.
		if (mode == FileMode.OPEN) {
			returnVal = fileChooser.showOpenDialog(ZonePropertiesPanel.this);
		}
		else {
			returnVal = fileChooser.showSaveDialog(ZonePropertiesPanel.this);
		}
		// On cancel or error, both fields are left unchanged.
		if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			zoneFileField.setText(selectedFile.getAbsolutePath());
			// The file name fills the zone name only when none has been entered. For example,
			// "example.com.zone" becomes "example.com", since removeExtension strips only the last
			// extension.
			if (getZoneName() == null || getZoneName().isEmpty()) {
				String fileName = selectedFile.getName();
				String fileNameWithoutExtension = FilenameUtils.removeExtension(fileName);
				setZoneName(fileNameWithoutExtension);
			}
		}
	}

	/**
	 * Returns the zone name text field component.
	 *
	 * @return The zone name text field component.
	 */
	public JTextField getZoneNameField() {
		return zoneNameField;
	}

	/**
	 * Sets the zone name value.
	 *
	 * @param newZoneName The zone name.
	 */
	public void setZoneName(String newZoneName) {
		zoneNameField.setText(newZoneName);
	}

	/**
	 * Returns the zone name value.
	 *
	 * @return The zone name value.
	 */
	public String getZoneName() {
		return zoneNameField.getText();
	}

	/**
	 * Sets the current directory of the file browser.
	 *
	 * @param directory The directory used when the file browser opens.
	 */
	public void setChooserDirectory(File directory) {
		// A null argument or a path that is not an existing directory is ignored, and the chooser
		// keeps its previous directory.
		if (directory != null && directory.isDirectory()) {
			fileChooser.setCurrentDirectory(directory);
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox autoGenerateCheckBox;
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel infoLabel;
    private com.syrinix.swing.panels.IPAddressPanel ipAddressPanel;
    private javax.swing.JPanel zonePropertiesPanel;
    private javax.swing.JTextField zoneFileField;
    private javax.swing.JLabel zoneFileLabel;
    private javax.swing.JTextField zoneNameField;
    private javax.swing.JLabel zoneNameLabel;
    // End of variables declaration//GEN-END:variables

	/**
	 * Returns the zone file text field component.
	 *
	 * @return The zone file text field component.
	 */
	public JTextField getZoneFileField() {
		return zoneFileField;
	}

	/**
	 * Sets the zone file name value.
	 *
	 * @param zoneFileName The zone file name.
	 */
	public void setZoneFileName(String zoneFileName) {
		zoneFileField.setText(zoneFileName);
	}

	/**
	 * Returns the zone file name value.
	 *
	 * @return The zone file name value.
	 */
	public String getZoneFileName() {
		// Returns the text as entered, which may be empty. It is not checked against the file
		// system.
		return zoneFileField.getText();
	}

	/**
	 * Sets the information label text value.
	 *
	 * @param info The information label text value.
	 */
	public void setInfoLabel(String info) {
		infoLabel.setText(info);
	}

	/**
	 * Sets the ip address value.
	 *
	 * @param ipAddress The IP address value.
	 */
	public void setIpAddress(String ipAddress) {
		// Setting the text here can fire the "text" listener, which rewrites the zone name.
		ipAddressPanel.setText(ipAddress);
	}

	/**
	 * Returns the {@link #ipAddressPanel} component.
	 *
	 * @return The {@link #ipAddressPanel} component.
	 */
	public IPAddressPanel getIpAddressPanel() {
		return ipAddressPanel;
	}

	/**
	 * Determines whether the reverse lookup zone name should be automatically
	 * added to the name for each reverse zone lookup entry.
	 *
	 * @return True if the reverse lookup zone name should be automatically
	 * added to the name for each reverse zone lookup entry, false otherwise.
	 */
	public boolean isAutoGenerate() {
		return autoGenerateCheckBox.isSelected();
	}

	/**
	 * Sets whether the reverse lookup zone name should be automatically added
	 * to the name for each reverse zone lookup entry.
	 *
	 * @param isSelected True if the reverse lookup zone name should be
	 * automatically added to the name for each reverse zone lookup entry, false
	 * otherwise.
	 */
	public void setAutoGenerate(boolean isSelected) {
		// Does not enable or disable the address panel. Call updateIpAddressState afterwards.
		autoGenerateCheckBox.setSelected(isSelected);
	}	
}
