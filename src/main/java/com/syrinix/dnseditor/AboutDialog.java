/*
 * Builds and runs a modal, fixed-size about box showing the product name, version, a vendor
 * home-page link and a two-column table of license details. The constructor first calls
 * initComponents to create every widget and lay it out with GroupLayout. It then fills the table
 * from the license's detail map, narrows and re-renders the first column, and wires the close,
 * install-license and link buttons. This wiring runs after initComponents, so values set there,
 * such as the version label text, are overwritten by the constructor. Text comes from NetBeans
 * message bundles and the application framework's resource map. Both buttons are also bound to the
 * closeAboutBox action through the framework's action map.
 */
package com.syrinix.dnseditor;

import com.syrinix.dnseditor.validation.util.LicenseInstaller;
import com.syrinix.license.ProductLicense;
import com.syrinix.version.Version;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTable;
import org.openide.util.Exceptions;

/**
 * The application's about box.
 * 
 */
public class AboutDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Widgets created in initComponents and touched again by the constructor; they are null until
     * initComponents has run.
     */
    private JButton installLicenseButton;
    private JButton closeButton;
    private JLabel versionLabel;
    private JXHyperlink homePageLink;
    private JPanel licensePanel;
    private JPanel productPanel;
    private JXTable licenseTable;

    /**
     * Takes the license whose getDetails map fills the table; a null license fails with a
     * NullPointerException at the populate step, after the widgets are already built.
     */
    public AboutDialog(Frame parent, ProductLicense license) {
        super(parent);
        // Must come first: every field used below is assigned here, and the cast to
        // DefaultTableModel relies on the model that initComponents sets.
        initComponents();
        // populate the details table
        populateLicenseTable((DefaultTableModel) licenseTable.getModel(),
                license.getDetails());

        // set column widths
        TableColumn column0 = licenseTable.getColumnModel().getColumn(0);
        // The first column, which holds the detail keys, starts at 150 pixels and can widen to at
        // most 180, leaving the rest of the table's width to the value column.
        column0.setPreferredWidth(150);
        column0.setMaxWidth(180);
        // replace the default renderer
        column0.setCellRenderer(new LicenseCellRenderer());

        // close button
        getRootPane().setDefaultButton(closeButton);
        // Disposes the dialog; the button's closeAboutBox action, set in initComponents, also
        // disposes it, so one press runs both.
        closeButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                AboutDialog.this.dispose();
            }
        });

        // install license button
        installLicenseButton.addActionListener(createInstallListener(this,
                DnsEditorApp.PROJECT_NAME, DnsEditorApp.LICENSE_FILENAME));

        // version label
        versionLabel.setText(Version.getFullVersion());
        // web site link
        homePageLink.addActionListener(createBrowseListener(homePageLink
                .getActionCommand()));
    }

    /**
     * Builds the install button's listener. It passes this dialog as parent, plus the project name
     * and license file name from DnsEditorApp, to LicenseInstaller.chooseLicenseFile; the three
     * values are fixed when the listener is built.
     */
    private ActionListener createInstallListener(final Component parent,
            final String projectName, final String targetFilename) {
        return (new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                LicenseInstaller.chooseLicenseFile(parent, projectName,
                        targetFilename);
            }
        });
    }

    /**
     * Builds the home-page link's listener. The URI string is captured once, when the constructor
     * reads the link's action command. AbstractButton returns its text when no command is set, and
     * in that case the label text from the bundle becomes the address. Changing the link
     * afterwards does not change where it opens.
     */
    private ActionListener createBrowseListener(final String link) {
        return (new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // When the Desktop API is unsupported on this host, a click does nothing and shows
                // no message.
                Desktop desktop = null;
                // Before more Desktop API is used, first check
                // whether the API is supported by this particular
                // virtual machine (VM) on this particular host.
                if (Desktop.isDesktopSupported()) {
                    // Only IOException from browse is caught; it is reported through
                    // Exceptions.printStackTrace and the dialog stays open.
                    try {
                        desktop = Desktop.getDesktop();
                        desktop.browse(URI.create(link));
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }

                }
            }
        });
    }

    /**
     * Appends one row of key and value per map entry, in the map's iteration order, without
     * clearing rows already present, and returns the same model it was given. An empty map adds no
     * rows; a map with three entries adds three rows after any existing ones. It is static and
     * touches no dialog state.
     */
    public static TableModel populateLicenseTable(DefaultTableModel model,
            Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            model.addRow(new Object[] { e.getKey(), e.getValue() });
        }

        return model;
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }

    /**
     * Creates every widget, sets the dialog's properties, and fills texts, fonts and icons from
     * the message bundles and the resource map. It then lays out the two panels and the buttons
     * and finally packs the dialog. It sets the buttons' actions but adds no listeners; that is
     * left to the constructor.
     */
    @SuppressWarnings("hiding")
    private void initComponents() {
        // All widgets, fields and local labels alike, are created up front so the layout code
        // below can refer to each of them.
        licensePanel = new JPanel();
        licenseTable = new JXTable();
        productPanel = new JPanel();
        JLabel lblProductNameTitle = new JLabel();
        JLabel lblProductNameInfo = new JLabel();
        JLabel lblProductVersionTitle = new JLabel();
        versionLabel = new JLabel();
        JLabel lblVendorHomePage = new JLabel();
        homePageLink = new JXHyperlink();
        JLabel imageLabel = new JLabel();
        closeButton = new JButton();
        installLicenseButton = new JButton();

        // Closing through the window frame disposes the dialog, the same end state as the close
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AboutDialog.class,
                "AboutBox.title.text")); // NOI18N
        // Modal: a caller of setVisible(true) is blocked until the dialog is disposed.
        setModal(true);
        setName("aboutBox"); // NOI18N
        // Not resizable, so the sizes fixed in the layouts below, applied by pack, are the final
        // size.
        setResizable(false);

        // Reads from the running application's context; the resource keys used below are looked up
        // in the resource map for AboutDialog.
        ResourceMap resourceMap = Application.getInstance().getContext()
                .getResourceMap(AboutDialog.class);

        // This panel title comes from the resource map, while most other text comes from NetBeans
        // bundles.
        licensePanel.setBorder(BorderFactory.createTitledBorder(null,
                resourceMap.getString("pnlLicense.border.title", new Object[0]), //$NON-NLS-1$
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
        licensePanel.setName("pnlLicense"); // NOI18N

        // An empty two-column model; rows are only added later by populateLicenseTable. Setting
        // the model creates the table's columns, which the header code below and the constructor's
        // width code index as 0 and 1.
        licenseTable.setModel(new DefaultTableModel(new Object[][] {

        }, new String[] {
                "License", "Details"
        }));
        licenseTable.setName("tblLicenseDetails"); // NOI18N
        // The scroll pane shows the column headers and reaches rows past its fixed height.
        JScrollPane licenseScrollPane = new JScrollPane(licenseTable);

        GroupLayout pnlLicenseLayout = new GroupLayout(licensePanel);
        licensePanel.setLayout(pnlLicenseLayout);
        // The table's scroll pane has a fixed width of 600 pixels, pushed to the right by a
        // stretchable leading gap.
        pnlLicenseLayout
                .setHorizontalGroup(pnlLicenseLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                pnlLicenseLayout
                                        .createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(licenseScrollPane,
                                                GroupLayout.PREFERRED_SIZE, 600,
                                                GroupLayout.PREFERRED_SIZE)));
        // The table's scroll pane has a fixed height of 108 pixels; the trailing gap absorbs any
        // extra panel height.
        pnlLicenseLayout.setVerticalGroup(pnlLicenseLayout.createParallelGroup(
                Alignment.LEADING).addGroup(
                pnlLicenseLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addComponent(licenseScrollPane,
                                GroupLayout.PREFERRED_SIZE, 108,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));

        // Replaces the model's placeholder headers with localized ones. These are stored on the
        // column objects, so a later setModel would rebuild the columns and bring back the model's
        // names.
        licenseTable.getColumnModel().getColumn(0)
                .setHeaderValue(org.openide.util.NbBundle.getMessage(
                        AboutDialog.class,
                        "AboutBox.licenseDetails.table.column0")); // NOI18N
        licenseTable.getColumnModel().getColumn(1)
                .setHeaderValue(org.openide.util.NbBundle.getMessage(
                        AboutDialog.class,
                        "AboutBox.licenseDetails.table.column1")); // NOI18N

        productPanel.setBorder(BorderFactory.createTitledBorder(null,
                        resourceMap.getString("pnlProduct.border.title", new Object[0]), //$NON-NLS-1$
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.TOP));
        productPanel.setName("pnlProduct"); // NOI18N

        // The product-name title font comes from the resource map, while the other two title
        // labels are made bold in code below.
        lblProductNameTitle.setFont(
                resourceMap.getFont("lblProductNameTitle.font")); // NOI18N
        lblProductNameTitle.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class, "AboutBox.lblProductName.text")); // NOI18N
        lblProductNameTitle.setName("lblProductNameTitle"); // NOI18N

        lblProductNameInfo.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class, "AboutBox.lblProductName.value.text")); // NOI18N
        lblProductNameInfo.setName("lblProductNameInfo"); // NOI18N

        // Keeps the label's current style bits and ORs in BOLD, so a plain font becomes bold and
        // an italic one becomes bold italic.
        lblProductVersionTitle.setFont(lblProductVersionTitle.getFont()
                .deriveFont(lblProductVersionTitle.getFont().getStyle() | Font.BOLD));
        lblProductVersionTitle.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class, "AboutBox.lblProductVersion.text")); // NOI18N
        lblProductVersionTitle.setName("lblProductVersionTitle"); // NOI18N

        // Placeholder text from the bundle; the constructor replaces it with
        // Version.getFullVersion() once initComponents returns.
        versionLabel.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class,
                "AboutBox.lblProductVersion.value.text")); // NOI18N
        versionLabel.setName("lblProductVersionInfo"); // NOI18N

        lblVendorHomePage.setFont(lblVendorHomePage.getFont().deriveFont(
                lblVendorHomePage.getFont().getStyle() | Font.BOLD));
        lblVendorHomePage.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class, "AboutBox.lblVendorHomePage.text")); // NOI18N
        lblVendorHomePage.setName("lblVendorHomePage"); // NOI18N

        // Action map holding this dialog's @Action methods; it is looked up once and used for the
        // link and both buttons.
        ActionMap actionMap = Application.getInstance().getContext()
                .getActionMap(AboutDialog.class, this);
        homePageLink.setAction(actionMap.get("doPress")); // NOI18N
        homePageLink.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class, "AboutBox.lnkVendorHomePage.text")); // NOI18N
        // Text and tooltip share one bundle key, so the tooltip repeats the visible link text.
        homePageLink
                .setToolTipText(org.openide.util.NbBundle.getMessage(
                        AboutDialog.class, "AboutBox.lnkVendorHomePage.text")); // NOI18N
        homePageLink.setName("lnkVendorHomePage"); // NOI18N

        // The product image is framed by a 2-pixel line border in a colour taken from the resource
        // map.
        imageLabel.setIcon(resourceMap.getIcon("imageLabel.icon")); // NOI18N
        imageLabel.setBorder(BorderFactory.createLineBorder(resourceMap
                .getColor("imageLabel.border.lineColor"), 2)); //$NON-NLS-1$
        imageLabel.setName("imageLabel"); // NOI18N

        // Horizontal layout: the image is fixed at 228 pixels, followed by a related gap and a
        // column of title labels. A fixed 37-pixel gap comes next, then a column of values in
        // which the product name prefers 239 pixels and may stretch.
        GroupLayout pnlProductLayout = new GroupLayout(productPanel);
        productPanel.setLayout(pnlProductLayout);
        pnlProductLayout
                .setHorizontalGroup(pnlProductLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                pnlProductLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(imageLabel,
                                                GroupLayout.PREFERRED_SIZE, 228,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                pnlProductLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                lblProductVersionTitle)
                                                        .addComponent(
                                                                lblProductNameTitle)
                                                        .addComponent(
                                                                lblVendorHomePage))
                                        .addGap(37, 37, 37)
                                        .addGroup(
                                                pnlProductLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                lblProductNameInfo,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                239,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                versionLabel)
                                                        .addComponent(
                                                                homePageLink,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap()));
        // Vertical layout: the text rows and the image form two parallel branches. The text starts
        // 18 pixels down, with the name pair on one baseline, an unrelated gap, the version value
        // 6 pixels below its title's top, a fixed 26-pixel gap, and the home-page pair on one
        // baseline. The image is fixed at 128 pixels after a container gap. A trailing gap absorbs
        // any extra height.
        pnlProductLayout
                .setVerticalGroup(pnlProductLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                pnlProductLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                pnlProductLayout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addGroup(
                                                                pnlProductLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(18,
                                                                                18,
                                                                                18)
                                                                        .addGroup(
                                                                                pnlProductLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblProductNameInfo,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblProductNameTitle))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                pnlProductLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.LEADING)
                                                                                        .addGroup(
                                                                                                pnlProductLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addGap(6,
                                                                                                                6,
                                                                                                                6)
                                                                                                        .addComponent(
                                                                                                                versionLabel))
                                                                                        .addComponent(
                                                                                                lblProductVersionTitle))
                                                                        .addGap(26,
                                                                                26,
                                                                                26)
                                                                        .addGroup(
                                                                                pnlProductLayout
                                                                                        .createParallelGroup(
                                                                                                Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblVendorHomePage)
                                                                                        .addComponent(
                                                                                                homePageLink,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(
                                                pnlProductLayout
                                                        .createSequentialGroup()
                                                        .addContainerGap()
                                                        .addComponent(
                                                                imageLabel,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                128,
                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        // setAction also copies the action's name into the button text, so the setText that
        // follows overrides it with the bundle text.
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setText(org.openide.util.NbBundle.getMessage(
                AboutDialog.class, "AboutBox.closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        // The install button gets the same close action as the close button, so a press disposes
        // the dialog and also runs the install listener that the constructor adds.
        installLicenseButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        installLicenseButton
                .setText(org.openide.util.NbBundle.getMessage(
                        AboutDialog.class, "AboutBox.btnInstallLicense.text")); // NOI18N
        installLicenseButton.setName("btnInstallLicense"); // NOI18N

        // Horizontal layout: the install button is fixed at 135 pixels, followed by a gap that
        // prefers 438 pixels and stretches, pushing the close button to the right edge. Both
        // panels span the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(
                                                                        installLicenseButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        135,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED,
                                                                        438,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(
                                                                        closeButton))
                                                .addComponent(licensePanel,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(productPanel,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
                                .addContainerGap()));
        // Vertical layout: the product panel takes its preferred height and the license panel
        // takes all spare height. The two buttons follow on a shared baseline, with a fixed
        // 14-pixel gap at the bottom.
        layout.setVerticalGroup(layout
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(productPanel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(licensePanel,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        layout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(installLicenseButton)
                                                .addComponent(closeButton))
                                .addGap(14, 14, 14)));

        // Sizes the dialog to the layouts' preferred sizes; since the dialog is not resizable,
        // this is its final size.
        pack();
    }
}
