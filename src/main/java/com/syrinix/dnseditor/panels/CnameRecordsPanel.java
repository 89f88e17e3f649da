/*
 * Edits the CNAME records of the zone supplied by a ZnoContext: a striped table lists each
 * record's owner, original hostname and TTL, and the fields below edit the selected row. The
 * observable list records is the shared state. The JXTable is bound to it read-write, and the
 * alias field, host combo and TTL panel are bound read-write to the table's selected element.
 * setContext refills the list from the zone, addRecord builds a record with ZoneRecordFactory and
 * appends it, and deleteSelected removes records from both the list and the zone's CNAME list.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.validation.validators.DomainNameValidator;
import com.syrinix.dns2.CNameRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.Ttl;
import com.syrinix.swing.alttext.ChainedDocumentFilter;
import com.syrinix.swing.panels.TtlPanel;
import com.syrinix.swing.panels.ValidationController;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

import org.jdesktop.application.Application;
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
import org.netbeans.validation.api.builtin.Validators;
import org.openide.util.NbBundle;

public class CnameRecordsPanel extends RecordsPanelBase {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * initComponents must run first, because it creates the table, buttons, alias field and
	 * problem label that attachActions, the validation controller and the document wrapping below
	 * all use.
	 */
	public CnameRecordsPanel() {
		initComponents();
		attachActions();
		
		// Validation messages appear in problemLabel; the alias must be non-empty and must pass
		// DomainNameValidator.
		ValidationController vc = new ValidationController(problemLabel);
		vc.addValidators(aliasField, Validators.REQUIRE_NON_EMPTY_STRING, new DomainNameValidator());
		
		// wrap the existing document filter
    	AbstractDocument doc = (AbstractDocument)aliasField.getDocument();
    	// AbstractDocument returns null when no filter is installed, so the chained filter may
    	// receive null as the filter it wraps.
    	DocumentFilter currentFilter = doc.getDocumentFilter();
    	doc.setDocumentFilter(new ChainedDocumentFilter(currentFilter));
	}
	
	private void attachActions() {
		bindControls(masterTable, newButton, deleteButton);
	}
	
	/**
	 * super.setContext must come first so that getZone returns the new zone. The list is cleared
	 * and refilled in place rather than replaced, because the table binding was created on this
	 * exact list object; a new list would leave the table showing the old rows.
	 */
	@Override
	public void setContext(ZnoContext znoContext) {
		super.setContext(znoContext);
		// The table list becomes a copy of the zone's CNAME list at this moment, which is why
		// deleteSelected removes from both.
		records.clear();
		records.addAll(getZone().getCnameRecords());
		applyCellRenderers(getZone(), masterTable);
		
		refresh();
	}
	
	/**
	 * Fills the host combo before a row is selected. A non-editable JComboBox ignores
	 * setSelectedItem for a value that is not among its items, so otherwise the bound host of the
	 * selected record could not show. Focus then goes to the alias field.
	 */
	@Override
	protected void restoreSelection() {
		populateHostCombo(originalHostComboBox);
		ensureRowSelected(masterTable);
		aliasField.requestFocusInWindow();
	}
	
	/**
	 * The seed values are read from the edit fields, which the bindings keep equal to the selected
	 * record, so a new record starts from that row's alias, host and TTL as passed through the
	 * suggest and default helpers. Selecting the new row then loads it into the same fields, and
	 * selectAll lets the next keystroke replace the alias.
	 */
	@Override
	public void addRecord() {
		String alias = suggestAliasName(aliasField.getText());
		String originalHostName = suggestTargetName((String)originalHostComboBox.getSelectedItem());
		Ttl suggestedTtl = getDefaultTtl(ttlPanel.getText());
		
		ZoneRecordFactory recordFactory = ZoneRecordFactory.create(getZone());
		CNameRecord record = recordFactory.addAliasRecord(alias, originalHostName);
		record.setTtl(suggestedTtl);
		records.add(record);
		
		// select the newly added item
		int row = masterTable.convertRowIndexToView(records.size()-1);
		// The new record is the last model row, but the table may be sorted. For example, with
		// three existing rows its model index is 3, yet after sorting by owner it could be view
		// row 0, so the view index is used for selecting and scrolling.
		masterTable.setRowSelectionInterval(row, row);
		// With includeSpacing true the rectangle covers the whole first cell of the row, so that
		// cell scrolls fully into view.
		masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
		
		aliasField.selectAll();
		aliasField.requestFocusInWindow();
	}

	/**
	 * getSelectedRow returns -1 only when no row is selected.
	 */
	@Override
	public boolean hasSelection() {
		return masterTable.getSelectedRow() != -1;
	}
	
	/**
	 * Selected view rows are converted to model indices because sorting can make them differ. All
	 * records are collected before any removal, since removing by index inside the loop would
	 * shift the indices still to be read. With no selection the array is empty and nothing
	 * changes.
	 */
	@Override
	public void deleteSelected() {
		int[] selected = masterTable.getSelectedRows();
		List<CNameRecord> toRemove = new ArrayList<CNameRecord>(selected.length);
		for (int i=0; i < selected.length; i++) {
			CNameRecord record = records.get(masterTable.convertRowIndexToModel(selected[i]));
			toRemove.add(record);
		}
		records.removeAll(toRemove);
		// removeAll drops every element equal to a collected record. The zone's own list must lose
		// them too, because the table list is only the copy made in setContext.
		getZone().getCnameRecords().removeAll(toRemove);
	}

	private void initComponents() {
		bindingGroup = new BindingGroup();
		// Observable, so that clears, adds and removes made elsewhere in this class show up in the
		// bound table without further calls.
		records = ObservableCollections.observableList(new ArrayList<CNameRecord>());
		recordsScrollPane = new JScrollPane();
		masterTable = new JXTable();
		cnameRecordPanel = new JPanel();
		aliasLabel = new JLabel();
		aliasField = new JTextField();
		originalHostLabel = new JLabel();
		originalHostComboBox = new JComboBox<String>();
		ttlPanel = new TtlPanel();
		ttlLabel = new JLabel();
		newButton = new JButton();
		deleteButton = new JButton();
		problemLabel = new JLabel();

		setName("CnameRecordsPanel"); // NOI18N
		setPreferredSize(new Dimension(604, 455));

		recordsScrollPane.setName("spCnameRecords"); // NOI18N

		masterTable
				.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() });
		masterTable.setName("masterTable"); // NOI18N
		// Reordering is off, so the columns stay at positions 0, 1 and 2, the indices that receive
		// the header titles below.
		masterTable.getTableHeader().setReorderingAllowed(false);

		// There is one table row per element of records, and its three columns read the record
		// properties named in the EL expressions. The column names set here are later overwritten
		// by the resource-map titles.
		JTableBinding jTableBinding = SwingBindings
				.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE,
						records, masterTable);
		JTableBinding.ColumnBinding columnBinding = jTableBinding
				.addColumnBinding(ELProperty.create("${ownerAsString}"));
		columnBinding.setColumnName("Owner As String");
		columnBinding.setColumnClass(String.class);
		columnBinding = jTableBinding
				.addColumnBinding(ELProperty
						.create("${originalHostnameAsString}"));
		columnBinding.setColumnName("Original Hostname As String");
		columnBinding.setColumnClass(String.class);
		columnBinding = jTableBinding.addColumnBinding(ELProperty
				.create("${ttl.asString}"));
		columnBinding.setColumnName("Ttl.as String");
		columnBinding.setColumnClass(String.class);
		bindingGroup.addBinding(jTableBinding);

		// Bound ahead of the group because the table only gets its model, and therefore its
		// columns, once this binding is bound; the getColumn calls below would fail on an empty
		// column model.
		jTableBinding.bind();
		recordsScrollPane.setViewportView(masterTable);

		// Header titles and the remaining captions come from the application ResourceMap for this
		// class, while the TTL tooltip and the button texts come from NbBundle.
		ResourceMap resourceMap = Application.getInstance().getContext()
				.getResourceMap(CnameRecordsPanel.class);
		masterTable.getColumnModel()
				.getSelectionModel()
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		masterTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("masterTable.columnModel.title0")); // NOI18N
		masterTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("masterTable.columnModel.title1")); // NOI18N
		masterTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("masterTable.columnModel.title2")); // NOI18N

		cnameRecordPanel.setBorder(BorderFactory.createTitledBorder(null,
				resourceMap.getString("cnameRecordPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.ABOVE_TOP,	resourceMap.getFont("cnameRecordPanel.border.titleFont"))); // NOI18N
		cnameRecordPanel.setName("cnameRecordPanel"); // NOI18N

		aliasLabel.setText(resourceMap.getString("aliasLabel.text")); // NOI18N
		aliasLabel.setName("aliasLabel"); // NOI18N

		aliasField.setName("aliasField"); // NOI18N
		// The alias field reads and writes ownerAsString of the selected record, so an edit goes
		// straight into that record.
		Binding binding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty
						.create("${selectedElement.ownerAsString}"),
				aliasField, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		originalHostLabel.setText(resourceMap.getString("originalHostLabel.text")); // NOI18N
		originalHostLabel.setName("originalHostLabel"); // NOI18N

		originalHostComboBox.setName("cbOriginalHost"); // NOI18N
		// The combo's selectedItem is tied to originalHostnameAsString, which is why
		// restoreSelection fills its items first.
		binding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty
						.create("${selectedElement.originalHostnameAsString}"),
				originalHostComboBox, BeanProperty.create("selectedItem"));
		bindingGroup.addBinding(binding);

		ttlPanel.setToolTipText(NbBundle.getMessage(CnameRecordsPanel.class, "RecordsPanel.ttl.tooltip.text")); // NOI18N
		ttlPanel.setName("ttlPanel"); // NOI18N
		// The TTL panel's text property tracks ttl.asString of the selected record; addRecord
		// reads the same text to seed a new record's TTL.
		binding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty
						.create("${selectedElement.ttl.asString}"), ttlPanel,
				BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		ttlLabel.setText(resourceMap.getString("ttlLabel.text")); // NOI18N
		ttlLabel.setToolTipText(NbBundle.getMessage(CnameRecordsPanel.class, "RecordsPanel.ttl.tooltip.text")); // NOI18N
		ttlLabel.setName("ttlLabel"); // NOI18N

		// The labels share one column placed 38 pixels before the controls; the alias field and
		// host combo stretch (preferred 443), while the TTL panel keeps its preferred size.
		GroupLayout cnameRecordPanelLayout = new GroupLayout(cnameRecordPanel);
		cnameRecordPanel.setLayout(cnameRecordPanelLayout);
		cnameRecordPanelLayout
				.setHorizontalGroup(cnameRecordPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								cnameRecordPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												cnameRecordPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																originalHostLabel)
														.addComponent(ttlLabel)
														.addComponent(
																aliasLabel))
										.addGap(38, 38, 38)
										.addGroup(
												cnameRecordPanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																aliasField,
																GroupLayout.DEFAULT_SIZE,
																443,
																Short.MAX_VALUE)
														.addComponent(ttlPanel,
																Alignment.LEADING,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																originalHostComboBox,
																Alignment.LEADING,
																0, 443,
																Short.MAX_VALUE))
										.addContainerGap()));
		cnameRecordPanelLayout
				.setVerticalGroup(cnameRecordPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								cnameRecordPanelLayout
										.createSequentialGroup()
										.addGroup(
												cnameRecordPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																aliasLabel)
														.addComponent(
																aliasField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(9, 9, 9)
										.addGroup(
												cnameRecordPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																originalHostLabel)
														.addComponent(
																originalHostComboBox,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												cnameRecordPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																ttlPanel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(ttlLabel))
										.addContainerGap(11, Short.MAX_VALUE)));

		newButton.setText(NbBundle.getMessage(CnameRecordsPanel.class, "RecordsPanel.newbutton.text")); // NOI18N
		newButton.setToolTipText(NbBundle.getMessage(CnameRecordsPanel.class, "RecordsPanel.newbutton.tooltip.text")); // NOI18N
		newButton.setName("newButton"); // NOI18N

		deleteButton.setText(NbBundle.getMessage(CnameRecordsPanel.class, "RecordsPanel.deletebutton.text")); // NOI18N
		deleteButton.setEnabled(false);
		deleteButton.setName("deleteButton"); // NOI18N

		problemLabel.setName("problemLabel"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The table area sits above the edit box, followed by a row with the 402-wide problem
		// label beside two 85-wide buttons (402 + 85 + 8 + 85 = 580 pixels plus the unrelated
		// gap). The table is fixed at 269 high, and spare height goes to the bottom gap.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addGroup(
														Alignment.TRAILING,
														layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(
																		recordsScrollPane,
																		GroupLayout.DEFAULT_SIZE,
																		592,
																		Short.MAX_VALUE))
												.addGroup(
														Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(8, 8, 8)
																.addComponent(
																		cnameRecordPanel,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE))
												.addGroup(
														Alignment.TRAILING,
														layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(
																		problemLabel,
																		GroupLayout.PREFERRED_SIZE,
																		402,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		ComponentPlacement.UNRELATED)
																.addComponent(
																		newButton,
																		GroupLayout.PREFERRED_SIZE,
																		85,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(8, 8, 8)
																.addComponent(
																		deleteButton,
																		GroupLayout.PREFERRED_SIZE,
																		85,
																		GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(recordsScrollPane,
										GroupLayout.PREFERRED_SIZE, 269,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(cnameRecordPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.TRAILING)
												.addGroup(
														layout.createParallelGroup(
																Alignment.BASELINE)
																.addComponent(
																		newButton)
																.addComponent(
																		deleteButton))
												.addComponent(problemLabel,
														GroupLayout.PREFERRED_SIZE, 30,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// Binds the field bindings added above, last of all, so that every target component is
		// fully set up before the controls start following the table selection.
		bindingGroup.bind();
	}

	private JTextField aliasField;
	private JLabel aliasLabel;
	/**
	 * Declared as a raw JComboBox although initComponents stores a JComboBox<String> in it, so
	 * addRecord casts its selected item to String.
	 */
	private JComboBox originalHostComboBox;
	private JLabel originalHostLabel;
	private JPanel cnameRecordPanel;
	private JButton deleteButton;
	/**
	 * Shared with the table binding; after initComponents it is only cleared and refilled, never
	 * reassigned.
	 */
	private List<CNameRecord> records;
	private JXTable masterTable;
	private JButton newButton;
	private JLabel problemLabel;
	private JScrollPane recordsScrollPane;
	private JLabel ttlLabel;
	private TtlPanel ttlPanel;
	private BindingGroup bindingGroup;
}
