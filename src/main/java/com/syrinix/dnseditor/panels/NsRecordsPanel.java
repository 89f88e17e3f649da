/*
 * Edits the NS records of a zone in a table with a detail form below it, where the form fields
 * edit the record selected in the table. The observable list records backs the table through a
 * read-write binding, and the owner field, name-server combo box and TTL panel are bound to
 * properties of the selected element, so edits write straight back to that record. setContext
 * refills the list from the zone and refreshes the widgets. addRecord creates a record through
 * ZoneRecordFactory, appends it and selects it, while deleteSelected removes the selected rows
 * from both the table list and the zone's own NS list. The constructor must finish building and
 * binding the widgets before any of these methods are used.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.Zone;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.validation.validators.DomainNameValidator;
import com.syrinix.dns2.NSRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.swing.alttext.ChainedDocumentFilter;
import com.syrinix.swing.panels.TtlPanel;
import com.syrinix.swing.panels.ValidationController;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.openide.util.NbBundle;

/**
 * The NsRecordsPanel is a JPanel derived class which is responsible
 * for managing NS records within a Zone and synchronizing between the GUI
 * widgets and the underlying data model.  The primary UI consist of a bound table widget,
 * text and select controls for creating and editing records and New/Delete buttons.
 *
 *
 */
public class NsRecordsPanel extends RecordsPanelBase {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Editable combo box for the name server, listing hosts filled in by populateHostCombo and
     * bound to the selected record's name server.
     */
    private JComboBox nameServerBox;
    private JButton deleteButton;
    private JTextField domainField;
    private JLabel domainLabel;
    /**
     * Observable list behind the table; changes to it are seen by the table binding, so adding or
     * removing elements updates the rows.
     */
    @SuppressWarnings(value = "unchecked")
    private List<NSRecord> records;
    private JXTable recordTable;
    private JLabel nameserverLabel;
    private JButton newButton;
    private JPanel nsRecordPanel;
    private JLabel problemLabel;
    private JScrollPane recordsScrollPane;
    private JLabel ttlLabel;
    private TtlPanel ttlPanel;
    /**
     * Holds the table binding and the three detail-field bindings, all of which are activated
     * together at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    /** Default ctor */
    public NsRecordsPanel() {
        // Components must exist before configureActions wires them, and before the validator and
        // document filter below are attached to the domain field.
        initComponents();
        configureActions();

        // setup the validation controller for the domain field
        final ValidationController vController = new ValidationController(problemLabel);
        // Problems found in the domain field by DomainNameValidator are shown in problemLabel.
        vController.addValidators(domainField, new DomainNameValidator());

        // install the domain name field document filter
        final AbstractDocument nameFieldDocument = (AbstractDocument) domainField.getDocument();
        final DocumentFilter existingFilter = nameFieldDocument.getDocumentFilter();
        // The document's current filter is handed to the new ChainedDocumentFilter instead of
        // being dropped.
        nameFieldDocument.setDocumentFilter(new ChainedDocumentFilter(existingFilter));
    }

    /**
     * Links the table's selection to the New and Delete buttons through the base class.
     */
    private void configureActions() {

        // bind the master table for selection monitoring
        bindControls(recordTable, newButton, deleteButton);
    }

    /**
     * The base class is given the context first, so that getZone() below returns the zone of the
     * new context.
     */
    @Override public void setContext(final ZnoContext znoContext) {
        super.setContext(znoContext);

        // setup the components to be rendered
        final Zone currentZone = getZone();

        // rebuild collections
        records.clear();
        // The list is cleared before it is refilled, so records from an earlier context are not
        // shown twice; both changes reach the table through the observable list.
        records.addAll(currentZone.getNsRecords());

        // Renderers are applied only after the rows are loaded, using the current zone.
        applyCellRenderers(currentZone, recordTable);

        // generic restoral
        refresh();
    }

    /**
     * Conducts the bulk of the widget state restoral operations after either the completely initial pass
     * or a refresh cycle.
     */
    @Override protected void restoreSelection() {
        // populate the name server box
        populateHostCombo(nameServerBox);

        // Called after the combo box has been filled, so the record selected here shows its name
        // server among the listed hosts.
        ensureRowSelected(recordTable);
        domainField.requestFocusInWindow();
    }

    /**
     * Creates a new Record of the appropriate type, based on the contents of our edit/view box and sets it
     * to be the selected record in the master table view.
     */
    @Override public void addRecord() {
        // Each suggestion is derived from what the detail fields currently show, so a new record
        // starts as a variant of the selected one.
        final DnsName suggestedDomain = suggestDomainName(domainField.getText());
        final String suggestedNameServer = suggestTargetName((String) nameServerBox.getSelectedItem());
        final Ttl suggestedTtl = getDefaultTtl(ttlPanel.getText());

        // create the record
        final ZoneRecordFactory recordFactory = ZoneRecordFactory.create(getZone());
        // The factory is created for the current zone, and the record it returns is then given the
        // suggested TTL.
        final NSRecord ns = recordFactory.addNameServer(suggestedDomain.getName(), suggestedNameServer);
        ns.setTtl(suggestedTtl);

        // add it to the table
        records.add(ns);

        // set the selection to it
        final int row = recordTable.convertRowIndexToView(records.size() - 1);
        // The new record is always last in the model, but the table may be sorted; for example,
        // with three records, model index 2 may appear at view row 0. Selecting that view row
        // moves the detail bindings onto the new record.
        recordTable.setRowSelectionInterval(row, row);
        // Scrolls so the new row is visible even when the table is longer than its 270-pixel
        // viewport.
        recordTable.scrollRectToVisible(recordTable.getCellRect(row, 0, true));

        // Selecting the owner text lets the user's typing replace the suggested name at once.
        domainField.selectAll();
        domainField.requestFocusInWindow();
    }

    /**
     * getSelectedRow() returns -1 when nothing is selected; with several rows selected it returns
     * the first one.
     */
    @Override public boolean hasSelection() {
        final int index = recordTable.getSelectedRow();
        return (index != -1);

    }

    /**
     * With no rows selected the array is empty and nothing is removed.
     */
    @Override public void deleteSelected() {

        // get the list of selected rows
        final int[] rows = recordTable.getSelectedRows();

        // build a local deletion list
        final List<NSRecord> toRemove = new ArrayList<NSRecord>(rows.length);
        // Each view row is mapped to its model index, because sorting can reorder rows. For
        // example, view rows {0, 2} might map to records 4 and 1.
        for (int idx = 0; idx < rows.length; idx++) {
            final int index = rows[idx];

            // The records are collected first and removed afterwards, because removing inside the
            // loop would shift the model indexes of the rows still to be read.
            final NSRecord ns = records.get(recordTable.convertRowIndexToModel(index));
            toRemove.add(ns);

        }

        // remove the records
        records.removeAll(toRemove);
        // The records are removed from the zone's own NS list as well as from the table list,
        // keeping the two in step.
        getZone().getNsRecords().removeAll(toRemove);

    }

    /**
     * Creates the widgets, binds the table and detail fields to records, sets texts from the
     * resource map and bundle, and lays everything out.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();
        // The observable list must exist before the table binding below is created over it.
        records = ObservableCollections.observableList(new ArrayList<NSRecord>());
        recordsScrollPane = new JScrollPane();
        recordTable = new JXTable();
        nsRecordPanel = new JPanel();
        domainLabel = new JLabel();
        domainField = new JTextField();
        nameserverLabel = new JLabel();
        nameServerBox = new JComboBox<String>();
        ttlPanel = new TtlPanel();
        ttlLabel = new JLabel();
        deleteButton = new JButton();
        newButton = new JButton();
        problemLabel = new JLabel();

        setName("NsRecordsPanel");

        recordsScrollPane.setName("spNsRecords"); // NOI18N

        recordTable.setColumnSelectionAllowed(true);
        recordTable.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() });
        recordTable.setName("masterTable");

        // The table has three columns in binding order (owner, name server, TTL), each shown as a
        // string; READ_WRITE lets edits in the cells reach the records.
        final JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                records, recordTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${ownerAsString}"));
        columnBinding.setColumnName("Owner As String");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${nameServerAsString}"));
        columnBinding.setColumnName("Name Server As String");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ttl.asString}"));
        columnBinding.setColumnName("Ttl.as String");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        // Binding creates the table's columns, so the header values at indexes 0 to 2 below can
        // only be set after this call.
        jTableBinding.bind();
        recordsScrollPane.setViewportView(recordTable);

        final ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext()
                .getResourceMap(NsRecordsPanel.class);
        // Only the column selection is limited to single selection; rows keep the table's default
        // multiple selection, which deleteSelected relies on.
        recordTable.getColumnModel().getSelectionModel()
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        recordTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap
                .getString("masterTable.columnModel.title0")); // NOI18N
        recordTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap
                .getString("masterTable.columnModel.title1")); // NOI18N
        recordTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap
                .getString("masterTable.columnModel.title2")); // NOI18N

        nsRecordPanel.setBorder(BorderFactory.createTitledBorder(null, resourceMap
                .getString("nsRecordPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, // NOI18N
                TitledBorder.ABOVE_TOP, resourceMap.getFont("nsRecordPanel.border.titleFont"))); // NOI18N
        nsRecordPanel.setName("nsRecordPanel"); // NOI18N

        domainLabel.setText(resourceMap.getString("domainLabel.text")); // NOI18N
        domainLabel.setName("domainLabel"); // NOI18N

        domainField.setName("domainField"); // NOI18N

        // While a row is selected, text typed in the owner field is written back to that record's
        // ownerAsString.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, recordTable,
                ELProperty.create("${selectedElement.ownerAsString}"), domainField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        nameserverLabel.setText(resourceMap.getString("nameserverLabel.text")); // NOI18N
        nameserverLabel.setName("nameserverLabel"); // NOI18N

        // Editable so a name server that is not in the host list can be typed in.
        nameServerBox.setEditable(true);
        nameServerBox.setName("cbNameserver"); // NOI18N

        // The combo box's selected item follows the selected record's name server and writes
        // changes back to it.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, recordTable,
                ELProperty.create("${selectedElement.nameServerAsString}"), nameServerBox, BeanProperty
                        .create("selectedItem"));
        bindingGroup.addBinding(binding);

        ttlPanel.setToolTipText(NbBundle.getMessage(NsRecordsPanel.class, "RecordsPanel.ttl.tooltip.text")); // NOI18N
        ttlPanel.setName("ttlPanel"); // NOI18N

        // The TTL panel's text is tied to the selected record's TTL string in both directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, recordTable,
                ELProperty.create("${selectedElement.ttl.asString}"), ttlPanel, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ttlLabel.setText(resourceMap.getString("ttlLabel.text")); // NOI18N
        ttlLabel.setToolTipText(NbBundle.getMessage(NsRecordsPanel.class, "RecordsPanel.ttl.tooltip.text")); // NOI18N
        ttlLabel.setName("ttlLabel"); // NOI18N

        final GroupLayout nsRecordPanelLayout = new GroupLayout(nsRecordPanel);
        nsRecordPanel.setLayout(nsRecordPanelLayout);
        // Labels share one column; the fields have a preferred width of 449 pixels and grow with
        // the panel.
        nsRecordPanelLayout.setHorizontalGroup(nsRecordPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                nsRecordPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                        nsRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                nameserverLabel).addComponent(ttlLabel).addComponent(domainLabel)).addGap(38, 38, 38).addGroup(
                        nsRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                                domainField, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
                                .addComponent(ttlPanel, GroupLayout.Alignment.LEADING,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE).addComponent(nameServerBox,
                                        GroupLayout.Alignment.LEADING, 0, 449, Short.MAX_VALUE)).addContainerGap()));
        nsRecordPanelLayout.setVerticalGroup(nsRecordPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                nsRecordPanelLayout
                        .createSequentialGroup()
                        .addGroup(
                                nsRecordPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE).addComponent(domainLabel).addComponent(
                                        domainField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)).addGap(9, 9, 9).addGroup(
                                nsRecordPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE).addComponent(nameserverLabel).addComponent(
                                        nameServerBox,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                nsRecordPanelLayout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING).addComponent(ttlPanel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE).addComponent(ttlLabel)).addContainerGap(
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        deleteButton.setText(NbBundle.getMessage(NsRecordsPanel.class, "RecordsPanel.deletebutton.text")); // NOI18N
        deleteButton.setName("deleteButton"); // NOI18N

        newButton.setText(NbBundle.getMessage(NsRecordsPanel.class, "RecordsPanel.newbutton.text")); // NOI18N
        newButton.setToolTipText(NbBundle.getMessage(NsRecordsPanel.class,
                "RecordsPanel.newbutton.tooltip.text")); // NOI18N
        newButton.setName("newButton"); // NOI18N

        problemLabel.setName("problemLabel"); // NOI18N

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table is at least 606 pixels wide; the problem label is fixed at 413 pixels, and the
        // two buttons at 85 pixels each.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                recordsScrollPane, GroupLayout.DEFAULT_SIZE, 606,
                                Short.MAX_VALUE).addComponent(nsRecordPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
                                layout
                                        .createSequentialGroup()
                                        .addComponent(
                                                problemLabel,
                                                GroupLayout.PREFERRED_SIZE,
                                                413,
                                                GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                                        .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 85,
                                                GroupLayout.PREFERRED_SIZE).addGap(5, 5, 5)
                                        .addComponent(deleteButton,
                                                GroupLayout.PREFERRED_SIZE, 85,
                                                GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The table's scroll pane is fixed at 270 pixels high, with the detail panel and the row
        // of buttons below it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(recordsScrollPane,
                        GroupLayout.PREFERRED_SIZE, 270,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addComponent(nsRecordPanel,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(
                                problemLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(deleteButton, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                                        newButton, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(
                        114, Short.MAX_VALUE)));

        // Activates every binding in the group once all components exist, so the detail fields
        // start tracking the table selection.
        bindingGroup.bind();
    }

}
