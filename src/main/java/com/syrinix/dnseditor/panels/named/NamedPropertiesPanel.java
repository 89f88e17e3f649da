package com.syrinix.dnseditor.panels.named;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

import com.syrinix.swing.chooser.PersistentFileChooser;
import com.syrinix.swing.panels.DirtyTrackingPanel;

/**
 * Panel for choosing the Named conf file and the directory
 * holding its zone files.
 */
public class NamedPropertiesPanel extends DirtyTrackingPanel {
    private static final long serialVersionUID = 1L;

    /**
     * true if the file chooser shows an open dialog, false for a save dialog
     */
    private boolean openMode = true;

    private JButton chooseDirectoryButton;
    private JButton chooseFileButton;
    private JLabel directoryLabel;
    private JLabel fileLabel;
    private PersistentFileChooser fileChooser;
    private PersistentFileChooser directoryChooser;
    private JPanel containerPanel;
    private JPanel optionsPanel;
    private JTextField fileField;
    private JTextField directoryField;

    /**
     * Creates a new instance of NamedPropertiesPanel in open mode.
     */
    public NamedPropertiesPanel() {
	this(true);
    }

    /**
     * Constructor
     * 
     * @param isOpenMode
     *            true implies that this panel will operate in open mode and
     *            prompt for an existing Named conf file - false implies that
     *            this panel will run in save mode and prompt for a file to
     *            create.
     */
    public NamedPropertiesPanel(boolean isOpenMode) {

	// persist this for future ref
	openMode = isOpenMode;

	// initComponents must run first, because every component field stays null until it does,
	// including the chooser and buttons set up below.
	initComponents();

	// set criteria for PersistentFileChooser to only prompt for directory
	directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

	// The listeners only forward to the public browse methods, so those methods can also be called
	// directly with the same effect.
	chooseFileButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		NamedPropertiesPanel.this.browseFile();
	    }
	});

	chooseDirectoryButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		NamedPropertiesPanel.this.browseDirectory();
	    }
	});

	// make sure certain components are tracked for changes
	trackChanges(fileField);
	// Change tracking starts only after initComponents has filled both fields. The dirty flag is
	// cleared last so that nothing done during construction leaves the panel marked as changed.
	trackChanges(directoryField);

	// finishing by initializing the dirty state to false
	setDirty(false);
    }

    /**
     * Creates the child components and lays them out.
     */
    // CHECKSTYLE:OFF
    private void initComponents() {
        fileChooser = new PersistentFileChooser();
        directoryChooser = new PersistentFileChooser();
        containerPanel = new JPanel();
        fileLabel = new JLabel();
        fileField = new JTextField();
        chooseFileButton = new JButton();
        optionsPanel = new JPanel();
        directoryLabel = new JLabel();
        directoryField = new JTextField();
        chooseDirectoryButton = new JButton();

        // Component names are fixed identifiers, not user-facing text, so they are marked NOI18N
        // and kept out of the resource bundle.
        fileChooser.setName("namedFileChooser"); // NOI18N

        directoryChooser.setName("namedResourcesDirectoryChooser"); // NOI18N

        setName("namedPropertiesContentPanel"); // NOI18N

        // NbBundle.getMessage throws MissingResourceException when a key is absent, so each key
        // used here must exist in this package's bundle.
        containerPanel.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(NamedPropertiesPanel.class, "panel.named.properties.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP)); // NOI18N
        containerPanel.setName("pnlContainer"); // NOI18N

        // Style 1 is Font.BOLD; style 0, used for the options title below, is Font.PLAIN.
        fileLabel.setFont(new Font("Verdana", 1, 10)); // NOI18N
        fileLabel.setText(NbBundle.getMessage(NamedPropertiesPanel.class, "NamedPropertiesContentPanel.lblNamedFile.text")); // NOI18N
        fileLabel.setName("lblNamedFile"); // NOI18N

        // The field starts with the bundle's text rather than empty, and that text is what getFile
        // and the validators see until the user changes it.
        fileField.setText(NbBundle.getMessage(NamedPropertiesPanel.class, "NamedPropertiesContentPanel.txtNamedFile.text")); // NOI18N
        fileField.setName("txtNamedFile"); // NOI18N

        chooseFileButton.setText(NbBundle.getMessage(NamedPropertiesPanel.class, "NamedPropertiesContentPanel.btnChooseNamedFile.text")); // NOI18N
        chooseFileButton.setName("btnChooseNamedFile"); // NOI18N

        optionsPanel.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(NamedPropertiesPanel.class, "title.panel.options"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.BELOW_TOP, new Font("Verdana", 0, 11))); // NOI18N
        optionsPanel.setName("pnlOptions"); // NOI18N

        directoryLabel.setFont(new Font("Verdana", 1, 10)); // NOI18N
        directoryLabel.setText(NbBundle.getMessage(NamedPropertiesPanel.class, "NamedPropertiesContentPanel.lblDirectory.text")); // NOI18N
        directoryLabel.setName("lblDirectory"); // NOI18N

        directoryField.setText(NbBundle.getMessage(NamedPropertiesPanel.class, "NamedPropertiesContentPanel.txtZonesDirectory.text")); // NOI18N
        directoryField.setName("txtZonesDirectory"); // NOI18N

        chooseDirectoryButton.setText(NbBundle.getMessage(NamedPropertiesPanel.class, "NamedPropertiesContentPanel.btnChooseDirectory.text")); // NOI18N
        chooseDirectoryButton.setName("btnChooseDirectory"); // NOI18N

        GroupLayout pnlOptionsLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(pnlOptionsLayout);
        // The directory field has a preferred width of 385 and takes all extra horizontal space,
        // while the label and button keep their preferred widths.
        pnlOptionsLayout.setHorizontalGroup(
            pnlOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOptionsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(directoryLabel)
                .addGap(18, 18, 18)
                .addComponent(directoryField, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooseDirectoryButton)
                .addContainerGap())
        );
        pnlOptionsLayout.setVerticalGroup(
            pnlOptionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlOptionsLayout.createSequentialGroup()
                .addGroup(pnlOptionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(directoryLabel)
                    .addComponent(directoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseDirectoryButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout pnlContainerLayout = new GroupLayout(containerPanel);
        containerPanel.setLayout(pnlContainerLayout);
        // The file field is fixed at a width of 403, unlike the directory field, so widening the
        // dialog only grows the trailing gap on this row.
        pnlContainerLayout.setHorizontalGroup(
            pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlContainerLayout.createSequentialGroup()
                        .addComponent(fileLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fileField, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chooseFileButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlContainerLayout.setVerticalGroup(
            pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlContainerLayout.createSequentialGroup()
                .addGroup(pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileLabel)
                    .addComponent(fileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseFileButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(containerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The container prefers a height of 172 and may grow without limit; the container gaps
        // keep it inset from the panel edges.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(containerPanel, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    // CHECKSTYLE:ON
    // property accessors
    /**
     * @return Returns the directory text field.
     */
    public JTextField getDirectoryField() {
	// This returns the live field rather than a copy of its text, so validators attached to it see
	// every edit made in this panel.
	return directoryField;
    }

    /**
     * @param filename
     *            The directory name to set.
     */
    public void setDirectoryPath(String filename) {
	this.directoryField.setText(filename);
    }

    /**
     * @return returns the directory name for ZoneFiles
     */
    public String getDirectoryPath() {
	// The raw text is returned untrimmed and unchecked, so it may be blank or name a path that
	// does not exist.
	return directoryField.getText();
    }

    /**
     * @return Returns the fileField.
     */
    public JTextField getFileField() {
	return fileField;
    }

    /**
     * @param filename
     *            The filename to set.
     */
    public void setFilePath(String filename) {
	this.fileField.setText(filename);
    }

    /**
     * @return returns the selected named conf file
     */
    public File getFile() {
	// A new File is built from the current text on every call, and nothing checks that the path
	// exists.
	return new File(fileField.getText());
    }

    /**
     * Responsible for bringing up the file chooser dialog for selecting Named
     * conf file This method is also responsible for refreshing the value of the
     * fileField after a file selection has been made.
     */
    public void browseFile() {
	// openMode is fixed at construction, so one panel always shows the same kind of file dialog.
	int returnVal;
	if (openMode) {
	    returnVal = fileChooser.showOpenDialog(this);
	} else {
	    returnVal = fileChooser.showSaveDialog(this);
	}
	// Cancel or an error leaves the field unchanged; only an approved choice replaces its text.
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    // Update the text in the textfield to be the file the user selected
	    // to open
	    String selFilePath = fileChooser.getSelectedFile().getAbsolutePath();
	    this.setFilePath(selFilePath);
	}
    }

    /**
     * Responsible for bringing up the file chooser dialog for selecting
     * directory for ZoneFiles. This method is also responsible for refreshing
     * <code>directoryField</code> value after a selection has been made.
     */
    public void browseDirectory() {
	// An open dialog is used in both modes, so the zone directory is always picked from existing
	// directories.
	int returnVal = directoryChooser.showOpenDialog(this);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    // Update the text in the textfield to be the file the user selected
	    String selFilePath = directoryChooser.getSelectedFile().getAbsolutePath();
	    this.setDirectoryPath(selFilePath);
	}
    }
}
