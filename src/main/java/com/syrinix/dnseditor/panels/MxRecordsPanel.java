/*
 * Edits the MX records of the current zone in a Swing panel: a sortable table sits above a form
 * whose fields follow the selected row. Through Beans Binding, the table and the form fields are
 * tied to one observable list of MXRecord objects, so edits in either place write straight into
 * the record beans. setContext refills that list from the zone. addRecord builds a record from the
 * form values through the zone's record factory, and deleteSelected removes the chosen rows from
 * both the list and the zone. initComponents must run first in the constructor, since every later
 * step uses the widgets and the list it creates.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.Zone;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.validation.validators.DomainNameValidator;
import com.syrinix.dns2.MXRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.swing.alttext.ChainedDocumentFilter;
import com.syrinix.swing.panels.TtlPanel;
import com.syrinix.swing.panels.ValidationController;

import java.awt.Dimension;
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
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.openide.util.NbBundle;

public class MxRecordsPanel extends RecordsPanelBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string so that the default goes through the same Integer.parseInt call as typed
	 * text.
	 */
	private static final String defaultPreference = "10";

	/**
	 * Observable list that the table is bound to. It is assigned only in initComponents and
	 * afterwards only cleared and refilled, because the JTableBinding holds this exact instance.
	 */
	private List<MXRecord> records;

    private JButton deleteButton;
    private JComboBox mailServerBox;
    private JTextField domainField;
    private JLabel domainLabel;
    private JLabel mailServerLabel;
    private JXTable masterTable;
    private JPanel mxRecordPanel;
    private JButton newButton;
    private JTextField preferenceField;
    private JLabel preferenceLabel;
    private JLabel problemLabel;
    private JScrollPane recordsScrollPane;
    private TtlPanel ttlPanel;
    private JLabel ttlLabel;
    /**
     * Holds the table binding and the four form bindings. The bind call at the end of
     * initComponents switches the form bindings on.
     */
    private BindingGroup bindingGroup;

    public MxRecordsPanel() {
        // The widgets and the records list must exist before wireActions and the validator below
        // use them.
        initComponents();
        wireActions();

        // Validation messages for the domain field appear in problemLabel.
        ValidationController vController = new ValidationController(problemLabel);
        vController.addValidators(domainField, new DomainNameValidator());

        // The cast relies on the text field's document being an AbstractDocument, as a default
        // JTextField document is. The current filter, which may be null, is handed to
        // ChainedDocumentFilter instead of being discarded.
        AbstractDocument nameFieldDocument = (AbstractDocument) domainField.getDocument();
        DocumentFilter existingFilter = nameFieldDocument.getDocumentFilter();
        nameFieldDocument.setDocumentFilter(new ChainedDocumentFilter(existingFilter));
    }

    private void wireActions() {
    	bindControls(masterTable, newButton, deleteButton);
    }

    /**
     * Set the current ZnoContext, then reload the table with the
     * MX records of the current Zone and refresh the GUI controls.
     * @param znoContext The current context
     */
    @Override
	public void setContext(ZnoContext znoContext) {
		// super.setContext runs first so that getZone below returns the zone of the new context.
		super.setContext(znoContext);
		Zone currentZone = getZone();

		// Clearing and refilling keeps the list instance the table binding watches; assigning a
		// new list would leave the table showing the old one. addAll copies references, so the
		// list holds the zone's own MXRecord objects and edits made through the table or form
		// change those objects.
		records.clear();
		records.addAll(currentZone.getMxRecords());

		applyCellRenderers(currentZone, masterTable);

		refresh();
	}

	@Override
	protected void restoreSelection() {
		// The combo is filled before a row is selected. Selecting a row pushes that record's mail
		// server into the combo's selectedItem, and a non-editable JComboBox ignores an item its
		// model does not contain.
		populateHostCombo(mailServerBox);
		ensureRowSelected(masterTable);
		domainField.requestFocusInWindow();
	}

	/**
     * Adds a new record to the list of (property-change aware) master records,
     * built from the values currently entered in the form.
     */
    @Override
    public void addRecord() {
    	// Every value is read from the form as it stands. Because the form fields are bound to the
    	// selected row, a new record starts as a copy of that row's values.
    	DnsName suggestedDomain = suggestDomainName(domainField.getText());
    	String suggestedMailServer = suggestTargetName((String)mailServerBox.getSelectedItem());
    	Ttl suggestedTtl = getDefaultTtl(ttlPanel.getText());
    	// A non-numeric preference such as "ten" makes parsePreference throw NumberFormatException
    	// here, before any record is created or added.
    	int suggestedPreference = parsePreference(preferenceField.getText());

		// Use the Zone's record factory
    	ZoneRecordFactory recordFactory = ZoneRecordFactory.create(getZone());
    	MXRecord mx = recordFactory.addMailExchange(suggestedDomain.getName(), suggestedMailServer, suggestedPreference);
    	// The TTL is set after creation because addMailExchange takes only the owner name, mail
    	// server and preference.
    	mx.setTtl(suggestedTtl);
    	// Adding to the observable list makes the table binding show a new row.
    	records.add(mx);

        // Highlight the newly added record, then focus on the domain field,
        // ready for whatever the user might want to do with it
        int row = masterTable.convertRowIndexToView(records.size() - 1);
    	// The new record is last in the list, so its model index is size - 1; the view may be sorted.
    	masterTable.setRowSelectionInterval(row, row);
    	// getCellRect for column 0 of that row, spacing included, gives the area that
    	// scrollRectToVisible brings into view.
    	masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));

        // Selecting all of the domain text lets the next keystrokes replace the copied value
        // instead of appending to it.
        domainField.selectAll();
        domainField.requestFocusInWindow();
	}

	/**
	 * A null or empty string gives the default of 10. Integer.parseInt accepts no spaces or other
	 * text.
	 */
	private int parsePreference(String suggestedPref) {
		// For example, "" becomes "10" and parses to 10, and "-5" parses to -5. " 20" and "abc"
		// throw NumberFormatException up to addRecord, and so does "99999999999", which exceeds
		// int range.
		if (suggestedPref == null || suggestedPref.isEmpty()) {
			suggestedPref = defaultPreference;
		}
		return Integer.parseInt(suggestedPref);
	}

	@Override
	public boolean hasSelection() {
		// getSelectedRow returns -1 when no row is selected.
		return masterTable.getSelectedRow() != -1;
	}

	@Override
	public void deleteSelected() {
		// Selected rows come in view order, which differs from list order once the table is
		// sorted.
		int[] selected = masterTable.getSelectedRows();
		// Records are collected first and removed afterwards. Removing by index inside the loop
		// would shift later indices: with model rows 1 and 3 selected, deleting row 1 first would
		// make index 3 hit the record that followed the intended one.
		List<MXRecord> toRemove = new ArrayList<MXRecord>(selected.length);
		for (int idx = 0; idx < selected.length; idx++) {
			int selectedIdx = masterTable.convertRowIndexToModel(selected[idx]);
			MXRecord mx = records.get(selectedIdx);
			toRemove.add(mx);
		}
		// Remove the selected records from the table model and from the zone
		records.removeAll(toRemove);
		// removeAll drops every element equal to one collected, in both lists, so removal goes by
		// equality rather than by position.
		getZone().getMxRecords().removeAll(toRemove);
	}

	/**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();
        // records must exist before the JTableBinding below is created, because that binding takes
        // this list instance as its source.
        records = ObservableCollections.observableList(new ArrayList<MXRecord>());
        recordsScrollPane = new JScrollPane();
        masterTable = new JXTable();
        mxRecordPanel = new JPanel();
        domainLabel = new JLabel();
        domainField = new JTextField();
        preferenceLabel = new JLabel();
        preferenceField = new JTextField();
        mailServerLabel = new JLabel();
        mailServerBox = new JComboBox<String>();
        ttlPanel = new TtlPanel();
        ttlLabel = new JLabel();
        problemLabel = new JLabel();
        deleteButton = new JButton();
        newButton = new JButton();

        setName("MxRecordsPanel"); // NOI18N
        setPreferredSize(new Dimension(600, 487));

        recordsScrollPane.setName("spMxRecords"); // NOI18N

        masterTable.setColumnControlVisible(true);
        // Alternate rows get a simple stripe highlighter.
        masterTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        masterTable.setName("masterTable"); // NOI18N
        masterTable.getTableHeader().setReorderingAllowed(false);

        // READ_WRITE lets edits made in table cells write back to the MXRecord properties. Each
        // column reads one EL property of the record, and the order of the columns added here
        // fixes the indices 0 to 3 used for the header titles below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, records, masterTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ownerAsString}"));
        columnBinding.setColumnName("Owner As String");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${preference}"));
        columnBinding.setColumnName("Preference");
        columnBinding.setColumnClass(Integer.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${mailServerAsString}"));
        columnBinding.setColumnName("Mail Server As String");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ttl.asString}"));
        columnBinding.setColumnName("Ttl.as String");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        // The table binding is bound now rather than waiting for the group bind at the end, so
        // that the table columns exist when the header titles are set just below.
        jTableBinding.bind();
        recordsScrollPane.setViewportView(masterTable);

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(MxRecordsPanel.class);
        // This sets the mode of the column model's selection model, which governs column
        // selection, not row selection; deleteSelected still handles several selected rows.
        masterTable.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Header titles from the resource map replace the names given in the column bindings,
        // matched by column index.
        masterTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("masterTable.columnModel.title0")); // NOI18N
        masterTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("masterTable.columnModel.title1")); // NOI18N
        masterTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("masterTable.columnModel.title2")); // NOI18N
        masterTable.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("masterTable.columnModel.title3")); // NOI18N

        mxRecordPanel.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("mxRecordPanel.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, resourceMap.getFont("mxRecordPanel.border.titleFont"))); // NOI18N
        mxRecordPanel.setName("mxRecordPanel"); // NOI18N

        domainLabel.setText(resourceMap.getString("domainLabel.text")); // NOI18N
        domainLabel.setName("domainLabel"); // NOI18N

        domainField.setName("domainField"); // NOI18N

        // Each form control is bound READ_WRITE to a property of the table's selected element, so
        // picking a row fills the form and typing in a field updates that record. These bindings
        // take effect when bindingGroup.bind runs at the end.
        Binding binding8 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.ownerAsString}"), domainField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding8);

        preferenceLabel.setText(resourceMap.getString("preferenceLabel.text")); // NOI18N
        preferenceLabel.setName("preferenceLabel"); // NOI18N

        preferenceField.setName("preferenceField"); // NOI18N

        binding8 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.preference}"), preferenceField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding8);

        mailServerLabel.setText(resourceMap.getString("mailserverLabel.text")); // NOI18N
        mailServerLabel.setName("mailserverLabel"); // NOI18N

        mailServerBox.setName("cbMailServer"); // NOI18N

        // The combo's selectedItem carries the mail server as a string in both directions.
        binding8 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.mailServerAsString}"), mailServerBox, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding8);

        ttlPanel.setToolTipText(NbBundle.getMessage(MxRecordsPanel.class, "RecordsPanel.ttl.tooltip.text")); // NOI18N
        ttlPanel.setName("ttlPanel"); // NOI18N

        // The TTL control is bound to the nested ttl.asString path of the selected record.
        binding8 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement.ttl.asString}"), ttlPanel, BeanProperty.create("text"));
        bindingGroup.addBinding(binding8);

        ttlLabel.setText(resourceMap.getString("ttlLabel.text")); // NOI18N
        ttlLabel.setToolTipText(NbBundle.getMessage(MxRecordsPanel.class, "RecordsPanel.ttl.tooltip.text")); // NOI18N
        ttlLabel.setName("ttlLabel"); // NOI18N

        // In the form layout, labels sit in one column, the domain field and mail-server combo in
        // the next, then the TTL and preference labels and their controls. The vertical group
        // aligns each row on its baseline.
        GroupLayout mxRecordPanelLayout = new GroupLayout(mxRecordPanel);
        mxRecordPanel.setLayout(mxRecordPanelLayout);
        mxRecordPanelLayout.setHorizontalGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mxRecordPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mailServerLabel)
                    .addComponent(domainLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(mailServerBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(domainField, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ttlLabel)
                    .addComponent(preferenceLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ttlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preferenceField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                )
        );
        mxRecordPanelLayout.setVerticalGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mxRecordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(domainLabel)
                    .addComponent(domainField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preferenceLabel)
                    .addComponent(preferenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mxRecordPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(mailServerLabel)
                        .addComponent(mailServerBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ttlLabel))
                    .addComponent(ttlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        problemLabel.setName("problemLabel"); // NOI18N

        deleteButton.setText(NbBundle.getMessage(MxRecordsPanel.class, "RecordsPanel.deletebutton.text")); // NOI18N
        deleteButton.setEnabled(false);
        deleteButton.setName("deleteButton"); // NOI18N

        newButton.setText(NbBundle.getMessage(MxRecordsPanel.class, "RecordsPanel.newbutton.text")); // NOI18N
        newButton.setToolTipText(NbBundle.getMessage(MxRecordsPanel.class, "RecordsPanel.newbutton.tooltip.text")); // NOI18N
        newButton.setName("newButton"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(recordsScrollPane, GroupLayout.Alignment.LEADING)
                        .addComponent(mxRecordPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(problemLabel, GroupLayout.PREFERRED_SIZE, 397, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(newButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()
                )
        );
        // The table gets a fixed height of 275 pixels. Below it, the form panel sits at its
        // preferred height, followed by a row holding the problem label and the two buttons.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(recordsScrollPane, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mxRecordPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(problemLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(newButton)
                        .addComponent(deleteButton))
                    )
                .addGap(48, 48, 48))
        );

        // Binds every binding in the group that is not already bound, which switches on the four
        // form bindings; the table binding was bound earlier.
        bindingGroup.bind();
    }

}
