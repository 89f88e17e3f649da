/*
 * Shows a zone's PTR records in a table and edits the selected record through controls bound to
 * that row. A local observable list is filled from the zone whenever a context is set, and a Beans
 * Binding table binding turns its contents into rows. Further bindings tie the host combo, TTL
 * panel and owner-name field to the table's selected element, so edits there are written back into
 * that record. Adding builds a record through the zone's record factory from values already in the
 * editor controls, then appends and selects it; deleting removes the selected records from both
 * the list and the zone. A check box switches entry between an owner domain name and an IP
 * address, whose panel text is bound to the owner field's alternate text.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.Zone;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.validation.format.ValueFormatter;
import com.syrinix.dnseditor.validation.validators.DomainNameValidator;
import com.syrinix.dns2.PTRRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.Ttl;
import com.syrinix.swing.alttext.AltTextField;
import com.syrinix.swing.alttext.ChainedDocumentFilter;
import com.syrinix.swing.panels.IPAddressPanel;
import com.syrinix.swing.panels.TtlPanel;
import com.syrinix.swing.panels.ValidationController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.beansbinding.PropertyStateEvent;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.netbeans.validation.api.builtin.Validators;
import org.openide.util.NbBundle;

/**
 * Each editor control reads and writes the record selected in masterTable, so every edit path
 * depends on a row being selected.
 */
public class PtrRecordsPanel extends RecordsPanelBase {
  private static final long serialVersionUID = 1L;
  private JComboBox hostCombo;
  private JLabel hostLabel;
  private JButton deleteButton;
  private JPanel ipAddressDetails;
  private JLabel ipAddressLabel;
  private IPAddressPanel ipAddressPanel;
  private AltTextField ipFqdnField;
  private JLabel ipFqdnLabel;
  /**
   * The observable list behind the table binding; it is refilled and edited in place and never
   * reassigned, because the binding keeps this instance.
   */
  private List<PTRRecord> records;
  private JXTable masterTable;
  private JButton newButton;
  private JLabel problemLabel;
  private JPanel ptrRecordPanel;
  private JScrollPane ptrRecordsScrollPane;
  private JLabel ttlLabel;
  private TtlPanel ttlPanel;
  private JCheckBox useIpCheckBox;
  /**
   * Holds the table binding and every editor binding; the whole group is bound at the end of
   * initComponents.
   */
  private BindingGroup bindingGroup;

  public PtrRecordsPanel() {
    initComponents();
    initListeners();
    // Validation is attached only after initComponents, because the owner field and problem label
    // are created there.
    ValidationController vController = new ValidationController(problemLabel);
    vController.addValidators(ipFqdnField, Validators.REQUIRE_NON_EMPTY_STRING,
        new DomainNameValidator());
    // The document's current filter, which may be null, is passed into the new
    // ChainedDocumentFilter instead of being discarded when the filter is replaced.
    AbstractDocument nameFieldDocument = (AbstractDocument) ipFqdnField.getDocument();
    DocumentFilter existingFilter = nameFieldDocument.getDocumentFilter();
    nameFieldDocument.setDocumentFilter(new ChainedDocumentFilter(existingFilter));
  }

  private void initListeners() {
    bindControls(masterTable, newButton, deleteButton);
    bindingGroup.addBindingListener(new AbstractBindingListener() {
      @Override
      public void targetChanged(Binding binding, PropertyStateEvent event) {
        // nothing to do when a binding target changes
      }
    });
    // Toggles between entering the owner as an IP address or as a domain name.
    useIpCheckBox.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // SELECTED means IP entry: the owner-name row is disabled and the IP row enabled;
        // DESELECTED reverses this. The listener fires only on later changes, so initComponents
        // must set a matching start state: box checked, name row disabled.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          ipFqdnLabel.setEnabled(false);
          ipFqdnField.setEnabled(false);
          ipAddressLabel.setEnabled(true);
          ipAddressPanel.setEnabled(true);
        } else {
          ipFqdnLabel.setEnabled(true);
          ipFqdnField.setEnabled(true);
          ipAddressLabel.setEnabled(false);
          ipAddressPanel.setEnabled(false);
        }
      }
    });
  }

  @Override
  public void setContext(ZnoContext znoContext) {
    super.setContext(znoContext);
    // The bound list is emptied and refilled rather than replaced, so the table binding sees the
    // new zone's records as row changes.
    records.clear();
    records.addAll(getZone().getPtrRecords());
    applyCellRenderers(getZone(), masterTable);
    refresh();
  }

  /**
   * Offers every hostname already used by the zone's PTR records. An empty zone gives an empty
   * combo. The new list keeps the host shown, so the bound record keeps its hostname.
   */
  @Override
  protected void restoreSelection() {
    // DefaultComboBoxModel built from a non-empty array selects its first item. Hostnames come in
    // zone record order, and nothing removes repeats, so a name used by two records appears twice.
    ComboBoxModel cbm = new DefaultComboBoxModel<>(hostnamesOf(getZone()).toArray());
    // The current host is selected on the new model before it is installed. For example, with
    // hosts [a, b] and b shown, installing first would show a, and the READ_WRITE binding would
    // write a into the selected record.
    cbm.setSelectedItem(hostCombo.getSelectedItem());
    hostCombo.setModel(cbm);
    ensureRowSelected(masterTable);
    hostCombo.requestFocusInWindow();
  }

  /**
   * Returns a new list on each call; an empty zone yields an empty list.
   */
  private List<String> hostnamesOf(Zone zone) {
    LinkedList<String> hosts = new LinkedList<>();
    for (PTRRecord record : zone.getPtrRecords()) {
      hosts.addLast(record.getHostnameAsString());
    }
    return hosts;
  }

  @Override
  public void addRecord() {
    Zone zone = getZone();
    // Suggestions are read from the editor controls, which the bindings fill from the selected
    // row, so a new record starts from the selected record's host, IP text and TTL. With no host
    // chosen, the combo's selected item is null.
    String suggestedHostName = suggestHostName((String) hostCombo.getSelectedItem());
    String suggestedIpAddress = normalizeIpAddress(ipAddressPanel.getText());
    Ttl suggestedTtl = getDefaultTtl(ttlPanel.getText());
    // The record comes from the zone's factory, and its TTL is set separately afterwards.
    PTRRecord record =
        ZoneRecordFactory.create(zone).addPointerRecord(suggestedIpAddress, suggestedHostName);
    record.setTtl(suggestedTtl);
    // Appending to the observable list is what makes the table add a row for the record.
    records.add(record);
    // The new record is last in the list. With 3 rows it lands at model index 2, shown at its view row.
    int row = masterTable.convertRowIndexToView(records.size() - 1);
    // Selecting the row changes selectedElement, so every bound editor control switches to the new
    // record.
    masterTable.setRowSelectionInterval(row, row);
    masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    ipAddressPanel.requestFocusInWindow();
  }

  @Override
  public boolean hasSelection() {
    // JTable returns -1 when no row is selected.
    return masterTable.getSelectedRow() != -1;
  }

  @Override
  public void deleteSelected() {
    // View indexes are mapped to model indexes because the table's row order can differ from the
    // list's. For example, a view row 0 that shows the third record maps to model index 2. An
    // empty selection removes nothing.
    int[] selected = masterTable.getSelectedRows();
    // Records are gathered first and removed afterwards, because removing by index inside the loop
    // would shift the indexes still to be read.
    List<PTRRecord> toRemove = new ArrayList<>(selected.length);
    for (int idx = 0; idx < selected.length; idx++) {
      PTRRecord record = records.get(masterTable.convertRowIndexToModel(selected[idx]));
      toRemove.add(record);
    }
    records.removeAll(toRemove);
    // The records are removed from the bound list, which updates the table, and separately from
    // the zone's own PTR list.
    getZone().getPtrRecords().removeAll(toRemove);
  }


  private void initComponents() {
    // The group and the observable list are created first, because the bindings built below
    // capture both.
    bindingGroup = new BindingGroup();
    records =
        ObservableCollections.observableList(new ArrayList<PTRRecord>());

    ptrRecordsScrollPane = new JScrollPane();
    masterTable = new JXTable();
    ptrRecordPanel = new JPanel();
    hostLabel = new JLabel();
    hostCombo = new JComboBox<String>();
    ttlPanel = new TtlPanel();
    ttlLabel = new JLabel();
    ipAddressDetails = new JPanel();
    ipFqdnLabel = new JLabel();
    useIpCheckBox = new JCheckBox();
    ipAddressLabel = new JLabel();
    ipAddressPanel = new IPAddressPanel();
    ipFqdnField = new AltTextField();
    problemLabel = new JLabel();
    newButton = new JButton();
    deleteButton = new JButton();

    setName("PtrRecordsPanel");

    ptrRecordsScrollPane.setName("spPtrRecords");

    masterTable.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
    masterTable.setName("masterTable");
    // Reordering is disabled so view column indexes stay in binding order, which the header setup
    // below relies on.
    masterTable.getTableHeader().setReorderingAllowed(false);

    // READ_WRITE lets cell edits write back into the PTRRecord properties named by each column
    // expression.
    JTableBinding jTableBinding =
        SwingBindings
            .createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, records, masterTable);
    JTableBinding.ColumnBinding columnBinding =
        jTableBinding.addColumnBinding(ELProperty.create("${ownerAsString}"));
    columnBinding.setColumnName("Owner As String");
    columnBinding.setColumnClass(String.class);
    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${hostnameAsString}"));
    columnBinding.setColumnName("Hostname As String");
    columnBinding.setColumnClass(String.class);
    columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ttl.asString}"));
    columnBinding.setColumnName("Ttl.as String");
    columnBinding.setColumnClass(String.class);
    bindingGroup.addBinding(jTableBinding);
    // This binding is bound on its own, ahead of the group, so the table's three columns exist
    // before their headers are set.
    jTableBinding.bind();
    ptrRecordsScrollPane.setViewportView(masterTable);

    ResourceMap resourceMap =
        Application.getInstance().getContext().getResourceMap(PtrRecordsPanel.class);
    // This mode applies to the column selection model only; row selection is left unchanged, which
    // is why deleteSelected handles several selected rows.
    masterTable.getColumnModel().getSelectionModel()
        .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // These resource strings replace the column names given to the column bindings above.
    masterTable.getColumnModel().getColumn(0)
        .setHeaderValue(resourceMap.getString("masterTable.columnModel.title0"));
    masterTable.getColumnModel().getColumn(1)
        .setHeaderValue(resourceMap.getString("masterTable.columnModel.title1"));
    masterTable.getColumnModel().getColumn(2)
        .setHeaderValue(resourceMap.getString("masterTable.columnModel.title2"));

    ptrRecordPanel.setBorder(BorderFactory.createTitledBorder(null, resourceMap
        .getString("ptrRecordPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.TOP, resourceMap.getFont("ptrRecordPanel.border.titleFont")));
    ptrRecordPanel.setName("ptrRecordPanel");

    hostLabel.setText(resourceMap.getString("cbHostLabel.text"));
    hostLabel.setName("cbHostLabel");

    hostCombo.setName("cbHost");
    // Selecting a row puts its hostname into the combo, and choosing a host writes it into the
    // selected record's hostnameAsString.
    Binding binding =
        Bindings
            .createAutoBinding(UpdateStrategy.READ_WRITE, masterTable,
                ELProperty.create("${selectedElement.hostnameAsString}"), hostCombo,
                BeanProperty.create("selectedItem"));
    bindingGroup.addBinding(binding);

    ttlPanel.setToolTipText(NbBundle.getMessage(PtrRecordsPanel.class, "RecordsPanel.ttl.tooltip.text"));
    ttlPanel.setName("ttlPanel");
    // The TTL travels as text through ttl.asString in both directions.
    binding =
        Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, masterTable,
            ELProperty.create("${selectedElement.ttl.asString}"), ttlPanel, BeanProperty.create("text"));
    bindingGroup.addBinding(binding);

    ttlLabel.setText(resourceMap.getString("ttlLabel.text"));
    ttlLabel.setToolTipText(NbBundle.getMessage(PtrRecordsPanel.class, "RecordsPanel.ttl.tooltip.text"));
    ttlLabel.setName("ttlLabel");

    ipAddressDetails.setBorder(BorderFactory.createTitledBorder(null, resourceMap
        .getString("ipAddressDetails.border.title"), TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.TOP, resourceMap.getFont("ipAddressDetails.border.titleFont"),
        resourceMap.getColor("ipAddressDetails.border.titleColor")));
    ipAddressDetails.setName("ipAddressDetails");

    ipFqdnLabel.setText(resourceMap.getString("ipFqdnLabel.text"));
    ipFqdnLabel.setEnabled(false);
    ipFqdnLabel.setName("ipFqdnLabel");

    // Starts checked to match the disabled owner-name label and field.
    useIpCheckBox.setSelected(true);
    useIpCheckBox.setText(resourceMap.getString("useIpCb.text"));
    useIpCheckBox.setName("useIpCb");

    ipAddressLabel.setText(resourceMap.getString("ipAddressLabel.text"));
    ipAddressLabel.setName("ipAddressLabel");

    ipAddressPanel.setName("ipAddressPanel");

    ipFqdnField.setConverter(new ValueFormatter());
    ipFqdnField.setEnabled(false);
    ipFqdnField.setName("ipFqdnField");
    // The owner field shows and edits the selected record's owner as an FQDN string.
    binding =
        Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, masterTable,
            ELProperty.create("${selectedElement.ownerAsFqdnString}"), ipFqdnField,
            BeanProperty.create("text"));
    bindingGroup.addBinding(binding);
    // The IP panel is bound to the owner field's altText property rather than to a record
    // property, so in this panel its only link to the selected record runs through that field.
    binding =
        Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, ipAddressPanel,
            ELProperty.create("${text}"), ipFqdnField, BeanProperty.create("altText"));
    bindingGroup.addBinding(binding);

    // The check box sits on top, with a labels column beside an inputs column; the owner field
    // prefers 458 wide and can grow, while the IP panel stays at its preferred size.
    GroupLayout ipAddressDetailsLayout = new GroupLayout(ipAddressDetails);
    ipAddressDetails.setLayout(ipAddressDetailsLayout);
    ipAddressDetailsLayout.setHorizontalGroup(ipAddressDetailsLayout.createParallelGroup(
        Alignment.LEADING).addGroup(
        ipAddressDetailsLayout.createSequentialGroup().addContainerGap().addGroup(
            ipAddressDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(useIpCheckBox).addGroup(
                ipAddressDetailsLayout.createSequentialGroup().addGroup(
                    ipAddressDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(ipAddressLabel)
                        .addComponent(ipFqdnLabel)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
                    ipAddressDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(ipFqdnField,
                        GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE).addComponent(ipAddressPanel,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
    // A stretchable gap below the check box and a fixed 28-pixel gap at the bottom place the two
    // input rows within the box's height.
    ipAddressDetailsLayout.setVerticalGroup(ipAddressDetailsLayout.createParallelGroup(
        Alignment.LEADING).addGroup(
        Alignment.TRAILING,
        ipAddressDetailsLayout.createSequentialGroup().addComponent(useIpCheckBox).addPreferredGap(
            ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
            ipAddressDetailsLayout.createParallelGroup(Alignment.BASELINE).addComponent(ipFqdnLabel)
                .addComponent(ipFqdnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(
                ipAddressDetailsLayout.createParallelGroup(Alignment.LEADING).addComponent(ipAddressLabel)
                    .addComponent(ipAddressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE)).addGap(28, 28, 28)));

    GroupLayout ptrRecordPanelLayout = new GroupLayout(ptrRecordPanel);
    ptrRecordPanel.setLayout(ptrRecordPanelLayout);
    ptrRecordPanelLayout.setHorizontalGroup(ptrRecordPanelLayout.createParallelGroup(
        Alignment.LEADING).addGroup(
        Alignment.TRAILING,
        ptrRecordPanelLayout.createSequentialGroup().addContainerGap().addGroup(
            ptrRecordPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(ipAddressDetails,
                Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addGroup(
                ptrRecordPanelLayout.createSequentialGroup().addGroup(
                    ptrRecordPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(hostLabel)
                        .addComponent(ttlLabel)).addGap(38, 38, 38).addGroup(
                    ptrRecordPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(ttlPanel,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).addComponent(hostCombo, 0, 460, Short.MAX_VALUE)))).addContainerGap()));
    // The address box is fixed at 127 pixels high, and the host and TTL rows follow beneath it.
    ptrRecordPanelLayout.setVerticalGroup(ptrRecordPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(
            Alignment.TRAILING,
            ptrRecordPanelLayout.createSequentialGroup().addComponent(ipAddressDetails,
                GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                ComponentPlacement.RELATED).addGroup(
                ptrRecordPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(hostCombo,
                    GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE).addComponent(hostLabel))
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(
                    ptrRecordPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(ttlLabel)
                        .addComponent(ttlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE)));

    problemLabel.setName("problemLabel");

    newButton.setText(NbBundle.getMessage(PtrRecordsPanel.class, "RecordsPanel.newbutton.text"));
    newButton.setToolTipText(NbBundle.getMessage(PtrRecordsPanel.class,
        "RecordsPanel.newbutton.tooltip.text"));
    newButton.setName("newButton");

    deleteButton.setText(NbBundle.getMessage(PtrRecordsPanel.class, "RecordsPanel.deletebutton.text"));
    // Starts disabled because no row is selected when the panel is built.
    deleteButton.setEnabled(false);
    deleteButton.setName("deleteButton");

    // Stacks the table (209 pixels high), the editor panel, and a row holding the 419-wide problem
    // label and two 85-wide buttons.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
        layout.createSequentialGroup().addContainerGap().addGroup(
            layout.createParallelGroup(Alignment.LEADING).addComponent(ptrRecordPanel,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(ptrRecordsScrollPane,
                GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE).addGroup(
                layout.createSequentialGroup().addComponent(problemLabel, GroupLayout.PREFERRED_SIZE, 419,
                    GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED).addComponent(deleteButton,
                        GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
        Alignment.TRAILING,
        layout.createSequentialGroup().addComponent(ptrRecordsScrollPane, GroupLayout.PREFERRED_SIZE, 209,
            GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(ptrRecordPanel,
            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
            ComponentPlacement.RELATED).addGroup(
            layout.createParallelGroup(Alignment.LEADING).addComponent(problemLabel, GroupLayout.PREFERRED_SIZE,
                22, GroupLayout.PREFERRED_SIZE).addGroup(
                layout.createParallelGroup(Alignment.BASELINE).addComponent(newButton).addComponent(deleteButton,
                    GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))).addContainerGap(
            92, Short.MAX_VALUE)));

    // Binds the group's remaining bindings last, after every control, model and listener is in
    // place.
    bindingGroup.bind();
  }
}
