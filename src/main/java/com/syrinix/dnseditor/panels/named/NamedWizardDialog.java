/*
 * A two-tab wizard dialog that gathers settings: on step 1 a target file path and a root-hints
 * flag, and on step 2 a zone name plus a name server hostname and address. Callers start it with
 * showStep1, which enables only the current tab, binds that step's validation controller the first
 * time, shows the dialog and then returns the stored result. Next and Back move between tabs
 * through the same show methods, so each controller is bound at most once and whatever was typed
 * in either tab stays in its fields. Cancel and Finish both go through close, which records
 * RET_CANCEL or RET_OK before hiding and disposing the dialog. Finish first refuses an address
 * that is not four dot-separated digit groups. Afterwards callers read the entered values through
 * the getters.
 */
package com.syrinix.dnseditor.panels.named;

import com.syrinix.dnseditor.validation.validators.DomainNameValidator;
import com.syrinix.dnseditor.validation.validators.PossibleFileValidator;
import com.syrinix.swing.chooser.PersistentFileChooser;
import com.syrinix.swing.panels.IPAddressPanel;
import com.syrinix.swing.panels.ValidationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.validation.api.builtin.Validators;
import org.openide.util.NbBundle;

/**
 * Every widget field is created in initComponents. The constructor only adds the button listeners
 * once the widgets exist, and the show methods add validation later.
 */
public class NamedWizardDialog extends javax.swing.JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * The two return codes are 0 and 2, so callers must compare getResult with these constants
     * rather than treat it as a boolean or an index.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 2;
    /**
     * Starts as RET_CANCEL and changes only in close. Closing the window from its title bar goes
     * around close, so on a first showing that path still reports a cancel.
     */
    private int result = RET_CANCEL;
    private javax.swing.JButton backStep2Button;
    private javax.swing.JButton cancelStep1Button;
    private javax.swing.JButton cancelStep2Button;
    private javax.swing.JButton chooseFileButton;
    private javax.swing.JButton finishButton;
    private javax.swing.JButton nextStep1Button;
    private javax.swing.JCheckBox includeRootHintsCheckBox;
    /**
     * No validation controller watches this panel. Its value is checked only when finish runs.
     */
    private IPAddressPanel nameServerIpPanel;
    private javax.swing.JLabel includeRootHintsLabel;
    private javax.swing.JLabel nameServerHostnameLabel;
    private javax.swing.JLabel nameServerIpLabel;
    private javax.swing.JLabel namedFileLabel;
    private javax.swing.JLabel zoneNameLabel;
    /**
     * Used only by setNamedFile, which presets its selection, and chooseNamedFile, which opens it.
     */
    private PersistentFileChooser fileChooser;
    private javax.swing.JPanel nameServerPanel;
    private javax.swing.JPanel namedPropertiesPanel;
    private javax.swing.JPanel zonePropertiesPanel;
    /**
     * The step 1 and step 2 controllers write their problem messages into these two red labels.
     */
    private javax.swing.JLabel step1ProblemLabel;
    private javax.swing.JLabel step2ProblemLabel;
    private javax.swing.JTextField nameServerHostnameField;
    private javax.swing.JTextField namedFileField;
    private javax.swing.JTextField zoneNameField;
    private javax.swing.JPanel step1Panel;
    private javax.swing.JPanel step2Panel;
    private javax.swing.JTabbedPane tabbedPane;
    /**
     * Both controllers stay null until their step is first shown. That null check is what keeps
     * each one from being bound twice.
     */
    private ValidationController step1Controller;
    private ValidationController step2Controller;

    /**
     * Creates new form NamedWizard
     */
    public NamedWizardDialog(java.awt.Frame parent, boolean modal) {
        // With modal set to true, the setVisible(true) call in showStep1 and showStep2 blocks the
        // caller until close hides the dialog. That is what lets those methods return the final
        // result.
        super(parent, modal);
        // Must run before the listener wiring below, because the buttons are null until
        // initComponents creates them and addActionListener would then throw a
        // NullPointerException.
        initComponents();
        nextStep1Button.addActionListener(nextStep1Listener());
        backStep2Button.addActionListener(backStep2Listener());
        // Both Cancel buttons share one behaviour, so cancelling from either tab gives RET_CANCEL.
        cancelStep1Button.addActionListener(cancelListener());
        cancelStep2Button.addActionListener(cancelListener());
        finishButton.addActionListener(finishListener());
        chooseFileButton.addActionListener(chooseFileListener());
    }

    /**
     * Sets only the chooser's starting selection. The text field and the value returned by
     * getNamedFile stay unchanged until the user approves a file in chooseNamedFile.
     */
    public void setNamedFile(File file) {
        fileChooser.setSelectedFile(file);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every component is constructed before any of them is configured, because the layout
        // groups further down refer to them all.
        fileChooser = new com.syrinix.swing.chooser.PersistentFileChooser();
        tabbedPane = new javax.swing.JTabbedPane();
        step1Panel = new javax.swing.JPanel();
        namedPropertiesPanel = new javax.swing.JPanel();
        namedFileLabel = new javax.swing.JLabel();
        chooseFileButton = new javax.swing.JButton();
        namedFileField = new javax.swing.JTextField();
        includeRootHintsLabel = new javax.swing.JLabel();
        includeRootHintsCheckBox = new javax.swing.JCheckBox();
        nextStep1Button = new javax.swing.JButton();
        cancelStep1Button = new javax.swing.JButton();
        step1ProblemLabel = new javax.swing.JLabel();
        step2Panel = new javax.swing.JPanel();
        zonePropertiesPanel = new javax.swing.JPanel();
        zoneNameLabel = new javax.swing.JLabel();
        zoneNameField = new javax.swing.JTextField();
        nameServerPanel = new javax.swing.JPanel();
        nameServerHostnameLabel = new javax.swing.JLabel();
        nameServerHostnameField = new javax.swing.JTextField();
        nameServerIpLabel = new javax.swing.JLabel();
        nameServerIpPanel = new IPAddressPanel();
        finishButton = new javax.swing.JButton();
        cancelStep2Button = new javax.swing.JButton();
        step2ProblemLabel = new javax.swing.JLabel();
        backStep2Button = new javax.swing.JButton();

        // Each component gets a fixed name, separate from its displayed text, so it can be found
        // by name whatever the language of the bundle strings.
        fileChooser.setName("namedFileChooser"); // NOI18N

        // Disposing on the window's close box skips close(), which leaves result as it was.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title and most texts and tooltips are looked up by key in the NbBundle resource for
        // this class, so changing a key here also requires the bundle entry to be renamed.
        setTitle(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.title.text")); // NOI18N
        setName("Form"); // NOI18N

        // The tab headers get an 18-point font, which is larger than the Verdana 10 used for the
        // field labels.
        tabbedPane.setFont(new java.awt.Font("Cambria", 0, 18)); // NOI18N
        tabbedPane.setName("wizardTabbedPanel"); // NOI18N

        step1Panel.setName("wizardStep1Panel"); // NOI18N

        namedPropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.pnlNamedProperties.border.title"))); // NOI18N
        namedPropertiesPanel.setName("pnlNamedProperties"); // NOI18N

        namedFileLabel.setFont(new java.awt.Font("Verdana", 1, 10)); // NOI18N
        namedFileLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lblNamedFile.text")); // NOI18N
        namedFileLabel.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.namedFile.tooltip")); // NOI18N
        namedFileLabel.setName("lblNamedFile"); // NOI18N

        chooseFileButton.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.btnChooseNamedFile.text")); // NOI18N
        chooseFileButton.setName("btnChooseNamedFile"); // NOI18N

        // The field may start out filled with bundle text. bindStep1Controller later clears and
        // restores it, so that starting value is validated as soon as step 1 is first shown.
        namedFileField.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.txtNamedFile.text")); // NOI18N
        namedFileField.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.namedFile.tooltip")); // NOI18N
        namedFileField.setName("txtNamedFile"); // NOI18N

        includeRootHintsLabel.setFont(new java.awt.Font("Verdana", 1, 10)); // NOI18N
        includeRootHintsLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lbIncludeRootHints.text")); // NOI18N
        includeRootHintsLabel.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lbIncludeRootHints.toolTipText")); // NOI18N
        includeRootHintsLabel.setName("lbIncludeRootHints"); // NOI18N

        // The root-hints option starts out selected, so isIncludeRootHints returns true unless the
        // user clears the box.
        includeRootHintsCheckBox.setSelected(true);
        includeRootHintsCheckBox.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.cbIncludeRootHints.text")); // NOI18N
        includeRootHintsCheckBox.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lbIncludeRootHints.toolTipText")); // NOI18N
        includeRootHintsCheckBox.setName("cbIncludeRootHints"); // NOI18N

        // Lays out the step 1 properties as two columns: the two labels on the left, and on the
        // right the file field with its choose button on one row and the checkbox on the next.
        javax.swing.GroupLayout pnlNamedPropertiesLayout = new javax.swing.GroupLayout(namedPropertiesPanel);
        namedPropertiesPanel.setLayout(pnlNamedPropertiesLayout);
        // The file field has a default width of 468 and may grow without limit (Short.MAX_VALUE),
        // so widening the dialog widens the field and not the button.
        pnlNamedPropertiesLayout.setHorizontalGroup(
            pnlNamedPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNamedPropertiesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNamedPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(namedFileLabel)
                    .addComponent(includeRootHintsLabel))
                .addGroup(pnlNamedPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlNamedPropertiesLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(namedFileField, javax.swing.GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chooseFileButton))
                    .addGroup(pnlNamedPropertiesLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(includeRootHintsCheckBox)))
                .addContainerGap())
        );
        // The file row is baseline-aligned and sits 13 pixels above the checkbox row. The trailing
        // gap may stretch so that extra height goes below both rows.
        pnlNamedPropertiesLayout.setVerticalGroup(
            pnlNamedPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNamedPropertiesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNamedPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(namedFileLabel)
                    .addComponent(namedFileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseFileButton))
                .addGap(13, 13, 13)
                .addGroup(pnlNamedPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(includeRootHintsLabel)
                    .addComponent(includeRootHintsCheckBox))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        nextStep1Button.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.btnNextStep1.text")); // NOI18N
        nextStep1Button.setName("btnNextStep1"); // NOI18N

        cancelStep1Button.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.btnCancelStep1.text")); // NOI18N
        cancelStep1Button.setName("btnCancelStep1"); // NOI18N

        // Both problem labels are drawn in red (204, 0, 0) so validation messages stand out.
        step1ProblemLabel.setForeground(new java.awt.Color(204, 0, 0));
        step1ProblemLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.problemLabelStep1.text")); // NOI18N
        step1ProblemLabel.setName("problemLabelStep1"); // NOI18N

        // Step 1 stacks the properties panel above a row holding the 510-wide problem label,
        // Cancel (85) and Next (87).
        javax.swing.GroupLayout wizardStep1PanelLayout = new javax.swing.GroupLayout(step1Panel);
        step1Panel.setLayout(wizardStep1PanelLayout);
        wizardStep1PanelLayout.setHorizontalGroup(
            wizardStep1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(wizardStep1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(wizardStep1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(wizardStep1PanelLayout.createSequentialGroup()
                        .addComponent(step1ProblemLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 510, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelStep1Button, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextStep1Button, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(namedPropertiesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        // Vertically the buttons are placed 40 pixels below the properties panel, while the
        // problem label starts 7 pixels below it and may grow from 80 pixels down the panel.
        wizardStep1PanelLayout.setVerticalGroup(
            wizardStep1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(wizardStep1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(namedPropertiesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(wizardStep1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(wizardStep1PanelLayout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addGroup(wizardStep1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(nextStep1Button)
                            .addComponent(cancelStep1Button))
                        .addContainerGap())
                    .addGroup(wizardStep1PanelLayout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(step1ProblemLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))))
        );

        // This tab gets index 0. showStep1 and showStep2 select and enable tabs by that index, so
        // inserting another tab before it would break both methods.
        tabbedPane.addTab("Step 1", step1Panel);

        step2Panel.setName("wizardStep2Panel"); // NOI18N

        zonePropertiesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.pnlZoneProperties.border.title"))); // NOI18N
        zonePropertiesPanel.setName("pnlZoneProperties"); // NOI18N

        zoneNameLabel.setFont(new java.awt.Font("Verdana", 1, 10)); // NOI18N
        zoneNameLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lblZoneName.text")); // NOI18N
        zoneNameLabel.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.zoneName.tooltip.text")); // NOI18N
        zoneNameLabel.setName("lblZoneName"); // NOI18N

        // As with the file field, the starting zone text comes from the bundle and is validated
        // when bindStep2Controller re-sets it.
        zoneNameField.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.txtZoneName.text")); // NOI18N
        zoneNameField.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.zoneName.tooltip.text")); // NOI18N
        zoneNameField.setName("txtZoneName"); // NOI18N

        // The name server group has its own titled border with a Tahoma 11 font and a blue title
        // colour, set apart from the plain zone properties border.
        nameServerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.pnlNameServer.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(102, 102, 255))); // NOI18N
        nameServerPanel.setName("pnlNameServer"); // NOI18N

        nameServerHostnameLabel.setFont(new java.awt.Font("Verdana", 1, 10)); // NOI18N
        nameServerHostnameLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lblNameServerHostname.text")); // NOI18N
        nameServerHostnameLabel.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.nameserver.tooltip")); // NOI18N
        nameServerHostnameLabel.setName("lblNameServerHostname"); // NOI18N

        nameServerHostnameField.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.txtNameServerHostname.text")); // NOI18N
        nameServerHostnameField.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.nameserver.tooltip")); // NOI18N
        nameServerHostnameField.setName("txtNameServerHostname"); // NOI18N

        nameServerIpLabel.setFont(new java.awt.Font("Verdana", 1, 10)); // NOI18N
        nameServerIpLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.lblNameServerIP.text")); // NOI18N
        nameServerIpLabel.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.nameserver.tooltip")); // NOI18N
        nameServerIpLabel.setName("lblNameServerIP"); // NOI18N

        nameServerIpPanel.setName("iPNameServer"); // NOI18N

        // Places the hostname label, a 206-wide hostname field, the IP label and the IP panel in a
        // single row, with a trailing gap that absorbs extra width.
        javax.swing.GroupLayout pnlNameServerLayout = new javax.swing.GroupLayout(nameServerPanel);
        nameServerPanel.setLayout(pnlNameServerLayout);
        pnlNameServerLayout.setHorizontalGroup(
            pnlNameServerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNameServerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameServerHostnameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameServerHostnameField, javax.swing.GroupLayout.PREFERRED_SIZE, 206, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nameServerIpLabel)
                .addGap(18, 18, 18)
                .addComponent(nameServerIpPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(190, Short.MAX_VALUE))
        );
        // The IP panel is aligned on its trailing edge beside a baseline-aligned group for the
        // hostname label, hostname field and IP label, because a panel offers no single text
        // baseline of its own.
        pnlNameServerLayout.setVerticalGroup(
            pnlNameServerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNameServerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNameServerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nameServerIpPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlNameServerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(nameServerHostnameLabel)
                        .addComponent(nameServerHostnameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(nameServerIpLabel)))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // Inside the zone properties, the zone name row sits above the name server group, which
        // stretches across the full width.
        javax.swing.GroupLayout pnlZonePropertiesLayout = new javax.swing.GroupLayout(zonePropertiesPanel);
        zonePropertiesPanel.setLayout(pnlZonePropertiesLayout);
        // The zone name field starts at 597 wide and grows with the dialog.
        pnlZonePropertiesLayout.setHorizontalGroup(
            pnlZonePropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlZonePropertiesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlZonePropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nameServerPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlZonePropertiesLayout.createSequentialGroup()
                        .addComponent(zoneNameLabel)
                        .addGap(12, 12, 12)
                        .addComponent(zoneNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The zone row comes first, then an 18-pixel gap, then the name server group at its
        // preferred height.
        pnlZonePropertiesLayout.setVerticalGroup(
            pnlZonePropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlZonePropertiesLayout.createSequentialGroup()
                .addGroup(pnlZonePropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zoneNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(zoneNameLabel))
                .addGap(18, 18, 18)
                .addComponent(nameServerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Finish uses a bold 18-point font, larger than the other buttons. It is also allowed to
        // stretch to the full height of its row, as set in the vertical layout below.
        finishButton.setFont(new java.awt.Font("Cambria", 1, 18)); // NOI18N
        finishButton.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.btnFinish.text")); // NOI18N
        finishButton.setToolTipText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.finish.tooltip")); // NOI18N
        finishButton.setName("btnFinish"); // NOI18N

        cancelStep2Button.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.btnCancelStep2.text")); // NOI18N
        cancelStep2Button.setName("btnCancelStep2"); // NOI18N

        step2ProblemLabel.setForeground(new java.awt.Color(204, 0, 0));
        step2ProblemLabel.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.problemLabelStep2.text")); // NOI18N
        step2ProblemLabel.setName("problemLabelStep2"); // NOI18N

        backStep2Button.setText(org.openide.util.NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.btnBackStep2.text")); // NOI18N
        backStep2Button.setName("btnBackStep2"); // NOI18N

        // Step 2 puts the zone properties panel above a row holding the 469-wide problem label,
        // Cancel, Back and Finish, with the buttons held to the right edge.
        javax.swing.GroupLayout wizardStep2PanelLayout = new javax.swing.GroupLayout(step2Panel);
        step2Panel.setLayout(wizardStep2PanelLayout);
        wizardStep2PanelLayout.setHorizontalGroup(
            wizardStep2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(wizardStep2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(wizardStep2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(wizardStep2PanelLayout.createSequentialGroup()
                        .addComponent(zonePropertiesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, wizardStep2PanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(step2ProblemLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 469, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                        .addComponent(cancelStep2Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(backStep2Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finishButton)
                        .addGap(9, 9, 9))))
        );
        // The button row is a non-resizable parallel group, so the problem label and Finish share
        // one height, while Back and Cancel align on their baselines.
        wizardStep2PanelLayout.setVerticalGroup(
            wizardStep2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(wizardStep2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zonePropertiesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(wizardStep2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(step2ProblemLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(finishButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(wizardStep2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(backStep2Button)
                        .addComponent(cancelStep2Button)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This tab gets index 1, the index that showStep2 selects and enables.
        tabbedPane.addTab("Step 2", step2Panel);

        // The tabbed pane is fixed at 734 pixels wide and starts at a default height of 236, which
        // sets the overall dialog size once pack runs.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 734, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layouts above. It runs last, after every
        // component has been added.
        pack();
    }

    /**
     * Returns the live field itself, so a caller can attach listeners or change its text directly.
     * bindStep1Controller also reads its current text through this getter.
     */
    public JTextField getNamedFileField() {
        return namedFileField;
    }

    /**
     * Builds a new File from the raw text on every call. A relative path is resolved against the
     * process working directory when the file is used, and an empty field gives a File with an
     * empty path.
     */
    public File getNamedFile() {
        return new File(namedFileField.getText());
    }

    /**
     * Replacing the text changes the field's document. Once step 1 is bound, that change is seen
     * by its validation, whether it comes from the chooser or from a caller.
     */
    public void setNamedFilePath(String path) {
        namedFileField.setText(path);
    }

    public JTextField getZoneNameField() {
        return zoneNameField;
    }

    /**
     * Returns the text exactly as typed, with no trimming. The step 2 validators see the same raw
     * value.
     */
    public String getZoneName() {
        return zoneNameField.getText();
    }

    /**
     * Used by bindStep2Controller to clear and restore the zone text, and also open to callers who
     * want to prefill the zone name.
     */
    public void setZoneName(String name) {
        zoneNameField.setText(name);
    }

    /**
     * Reads the checkbox at the time of the call, which defaults to true.
     */
    public boolean isIncludeRootHints() {
        return includeRootHintsCheckBox.isSelected();
    }

    public JTextField getNameServerHostnameField() {
        return nameServerHostnameField;
    }

    /**
     * Returns the raw hostname text, which the step 2 controller has already checked for being
     * non-empty and a domain name.
     */
    public String getNameServerHostname() {
        return nameServerHostnameField.getText();
    }

    public void setNameServerHostname(String name) {
        nameServerHostnameField.setText(name);
    }

    public String getNameServerIp() {
        // Returns the empty string for an empty panel, whatever the panel's own getText would
        // give.
        if (nameServerIpPanel.isEmpty()) {
            return "";
        }
        return nameServerIpPanel.getText();
    }
    
    /**
     * Routes through close, so the result becomes RET_CANCEL even if an earlier Finish had set
     * RET_OK.
     */
    public void cancel() {
        close(RET_CANCEL);
    }

    public void finish() {
        // The IP panel is not bound to the step 2 controller, so an empty or partial address can
        // only be caught here. In that case the dialog stays open with the message in the step 2
        // problem label.
        if (!getNameServerIp().matches("\\d+(\\.\\d+){3}")) {
            String problem = NbBundle.getMessage(NamedWizardDialog.class, "NamedWizardDialog.emptyIPAddress");
            step2ProblemLabel.setText(problem);
        } else {
            // Only this path gives RET_OK. Finish is otherwise disabled while the step 2
            // controller reports a problem.
            close(RET_OK);
        }
    }

    /**
     * Lets the user pick the target file with a save dialog, so a file that does not exist yet can
     * be chosen.
     */
    public void chooseNamedFile() {
        // Blocks until the chooser closes. Passing this dialog as parent places the chooser over
        // it.
        int returnVal = fileChooser.showSaveDialog(this);
        // Cancelling or an error returns a value other than APPROVE_OPTION and leaves the text
        // field as it was.
        if (returnVal == PersistentFileChooser.APPROVE_OPTION) {
            // Stores the absolute path. A relative selection therefore never reaches the field,
            // and the new text is then checked by step 1's validation.
            String selFilePath = fileChooser.getSelectedFile().getAbsolutePath();
            setNamedFilePath(selFilePath);
        }
    }

    /**
     * Records the outcome, then hides and disposes the dialog. This is the only place that result
     * changes.
     */
    private void close(int retStatus) {
        // The result must be set before setVisible(false), because hiding a modal dialog releases
        // the caller blocked in showStep1 or showStep2, which reads getResult right away.
        result = retStatus;
        setVisible(false);
        // Dispose frees the window's native resources, but the Swing components and their text
        // survive, so the getters still return the entered values afterwards.
        dispose();
    }

    /**
     * Only meaningful after the dialog has closed. Before that it holds RET_CANCEL, or whatever an
     * earlier close stored.
     */
    public int getResult() {
        return result;
    }
    
    /**
     * Entry point for the wizard. It is also reused by Back while the dialog is already showing.
     */
    public int showStep1() {
        // Selecting a tab works even when it is disabled. The enable calls that follow then lock
        // the header of the other tab.
        tabbedPane.setSelectedIndex(0);
        // Only the current step's tab is enabled, so its header cannot skip Next's validation.
        tabbedPane.setEnabledAt(0, true);
        tabbedPane.setEnabledAt(1, false);
        // Selecting all of the text and focusing the field lets the user overwrite a prefilled
        // path by simply typing.
        namedFileField.selectAll();
        namedFileField.requestFocusInWindow();
        // The controller paints its problem text into step1ProblemLabel and toggles Next. It is
        // bound once and keeps doing so when Back returns to step 1.
        if (step1Controller == null)
            step1Controller = bindStep1Controller();
        // For a modal dialog this blocks until close or the window's close box hides it. For a
        // non-modal one it returns at once with the current result.
        setVisible(true);
        return this.getResult();
    }

    /**
     * Protected and called only once from showStep1. It returns the controller so that the caller
     * can store it and skip binding again.
     */
    protected ValidationController bindStep1Controller() {
        //Create Controller
        final ValidationController vController = new ValidationController(step1ProblemLabel);
        //Start to validate component
        vController.addValidators(namedFileField, new PossibleFileValidator());
        // Next follows the controller's state. For example, any problem reported by
        // PossibleFileValidator disables it, and clearing the problem enables it again.
        vController.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                if (vController.hasProblem()) {
                    nextStep1Button.setEnabled(false);
                } else {
                    nextStep1Button.setEnabled(true);
                }
            }
        });

        //Re-set the text to trigger validation
        String text = getNamedFileField().getText();
        // The current text is read before it is cleared, so the user's or the bundle's value is
        // put back unchanged.
        setNamedFilePath("");
        setNamedFilePath(text);
        return vController;
    }
    
    /**
     * Mirror of showStep1 for the second tab. Next calls it while the dialog is already visible.
     */
    public int showStep2() {
        // Selects the second tab first and then disables the first one, which also stops a
        // tab-header click from going back without using Back.
        tabbedPane.setSelectedIndex(1);
        tabbedPane.setEnabledAt(1, true);
        tabbedPane.setEnabledAt(0, false);
        // The controller reports into step2ProblemLabel and toggles Finish. It is bound once.
        if (step2Controller == null)
            step2Controller = bindStep2Controller();
        setVisible(true);
        return this.getResult();
    }

    /**
     * Protected and called only once from showStep2. The zone name and the name server hostname
     * each must be non-empty and must pass DomainNameValidator.
     */
    protected ValidationController bindStep2Controller() {
        //Create Controller
        final ValidationController vController = new ValidationController(step2ProblemLabel);
        //Start to validate component
        vController.addValidators(zoneNameField, Validators.REQUIRE_NON_EMPTY_STRING, new DomainNameValidator());
        // The IP panel is left out here, so Finish can be enabled while the address is still
        // empty. finish() catches that case.
        vController.addValidators(nameServerHostnameField, Validators.REQUIRE_NON_EMPTY_STRING, new DomainNameValidator());
        // Finish is enabled only while neither text field has a problem. A message in
        // step2ProblemLabel from finish() itself does not disable it.
        vController.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                if (vController.hasProblem()) {
                    finishButton.setEnabled(false);
                } else {
                    finishButton.setEnabled(true);
                }
            }
        });

        //Re-set the text to trigger validation
        String text = getZoneNameField().getText();
        // Only the zone field is cleared and restored here. The hostname field's text is left as
        // it is.
        setZoneName("");
        setZoneName(text);
        return vController;
    }

    /**
     * Each call makes a new listener. The constructor calls it once for the Next button.
     */
    private ActionListener nextStep1Listener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is already visible, so this only switches to the second tab and binds
                // its validation the first time. The result is still set by close().
                showStep2();
            }
        };
    }
    
    /**
     * Returns the listener for the Back button on step 2.
     */
    private ActionListener backStep2Listener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Going back reselects step 1, whose validation stays bound. Anything typed in
                // step 2 stays in its fields.
                showStep1();
            }
        };
    }
    
    /**
     * A single factory serves both Cancel buttons, which then behave the same on either tab.
     */
    private ActionListener cancelListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        };
    }
    
    /**
     * Finish delegates to finish(), which may keep the dialog open and show a problem instead of
     * closing.
     */
    private ActionListener finishListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                finish();
            }
        };
    }
    
    /**
     * The choose button delegates to chooseNamedFile. The chooser remembers nothing here beyond
     * what setNamedFile preset.
     */
    private ActionListener chooseFileListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseNamedFile();
            }
        };
    }
   
}
