/*
 * Edits the A records of the zone in the current context. A table is bound to an observable list
 * of records, and the hostname, IP address and TTL editors are bound read-write to the selected
 * row, so typing in them changes that record. setContext must run before the panel shows anything:
 * it copies the zone's A records into the list, sets the table renderers and selects a row. New
 * and delete keep the list and the zone in step. The PTR button walks every record in list order
 * and writes a matching PTR record into a reverse zone, offering to create that zone when none is
 * found.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.Zone;
import com.syrinix.dns.PtrRecordUpdater;
import com.syrinix.dns.ZoneRegistry;
import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.SoaRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.MessageTask;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.dialogs.ZoneDialogs;
import com.syrinix.dnseditor.validation.validators.DomainNameValidator;
import com.syrinix.swing.alttext.ChainedDocumentFilter;
import com.syrinix.swing.panels.IPAddressPanel;
import com.syrinix.swing.panels.TtlPanel;
import com.syrinix.swing.panels.ValidationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

import org.jdesktop.application.Task;
import org.jdesktop.swingx.JXTable;
import org.openide.util.NbBundle;

public class ARecordsPanel extends RecordsPanelBase {

	private static final long serialVersionUID = 1L;

	// variables
	private JButton deleteButton;
	private JTextField hostnameField;
	private IPAddressPanel ipAddressPanel;

	private JLabel hostnameLabel;

	private JLabel ipAddressLabel;
	private JLabel ttlLabel;
	private JLabel updatePtrRecordLabel;
	/**
	 * Observable copy of the zone's A records that backs the table; additions and removals show up
	 * as rows through the table binding.
	 */
	private List<ARecord> records;
	private JXTable masterTable;
	private JButton newButton;
	private JPanel recordPanel;
	private JPanel replicatePanel;
	private JLabel problemLabel;
	private JButton replicateButton;
	private JScrollPane scrollPane;
	private TtlPanel ttlPanel;
	/**
	 * Holds the table binding and the three selected-row field bindings, which become active
	 * together at the end of initComponents.
	 */
	private org.jdesktop.beansbinding.BindingGroup bindingGroup;

	/**
	 * Constructs a new panel instance.
	 */
	public ARecordsPanel() {

		// Must run before initListeners and the validator setup, because both use the components
		// created here.
		initComponents();
		initListeners();

		// Validation problems for the hostname field are shown in problemLabel.
		ValidationController vController = new ValidationController(problemLabel);
		vController.addValidators(hostnameField, new DomainNameValidator());

		
		// guard the entry of Dns names in the hostname field
		AbstractDocument nameFieldDocument = (AbstractDocument) hostnameField.getDocument();
		// The current filter, which may be null, is passed to the chained filter before being
		// replaced.
		DocumentFilter existingFilter = nameFieldDocument.getDocumentFilter();
		nameFieldDocument.setDocumentFilter(new ChainedDocumentFilter(existingFilter));
	}

	private void initListeners() {

		replicateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The task only carries the message text; the PTR writes have already happened by
				// the time it returns.
				Task outcome = createPtrUpdateTask();

				if (outcome != null) {
					// The message task runs through the application's task service rather than on
					// this listener call.
					DnsEditorApp.getApp().getContext().getTaskService().execute(outcome);
				}

			}
		});

		// Wires row selection to the delete button's enabled state, and the new and delete buttons
		// to addRecord and deleteSelected.
		bindControls(masterTable, newButton, this.deleteButton);
	}

	// ----------------------------------------------------------------------------------------------
	// Context Consumer
	// ----------------------------------------------------------------------------------------------
	@Override
	public void setContext(ZnoContext znoContext) {
		// The context must be stored first, because getZone reads it on the next lines.
		super.setContext(znoContext);

		// Clearing before refilling keeps rows from a previously shown zone out of the table; the
		// bound table updates from the observable list.
		records.clear();
		records.addAll(getZone().getARecords());

		applyCellRenderers(getZone(), masterTable);
		// Ends in restoreSelection, which selects the first row when none is selected and focuses
		// the hostname field.
		refresh();
	}

	// ----------------------------------------------------------------------------------------------
	// Operations
	// ----------------------------------------------------------------------------------------------
	@Override
	protected void restoreSelection() {
		// When the table is empty nothing is selected, but focus still moves to the hostname
		// field.
		ensureRowSelected(masterTable);
		hostnameField.requestFocusInWindow();
	}

	@Override
	protected void addRecord() {

		// The new record's values are derived from whatever the editor fields hold at the moment
		// New is pressed.
		Zone zone = getZone();

		// An empty hostname field gives "newhost"; either way the name is passed through the
		// zone's makeUnique before use.
		DnsName suggestedHostName = DnsName.fromString(suggestHostName(hostnameField.getText()));

		String suggestedIpAddress = normalizeIpAddress(ipAddressPanel.getText());
		// The TTL panel's text is ignored; the zone's default TTL is used.
		Ttl suggestedTtl = getDefaultTtl(ttlPanel.getText());

		ARecord record = ZoneRecordFactory.create(zone).addHostWithIp(suggestedHostName, suggestedIpAddress);
		record.setTtl(suggestedTtl);

		// Appending to the observable list adds the row; selecting it below makes the bound fields
		// show the new record.
		records.add(record);

		// The new record's model index, for example 3 when the list grows to 4, turned into its row
		// in the view, which may be sorted.
		int row = masterTable.convertRowIndexToView(records.size() - 1);

		masterTable.setRowSelectionInterval(row, row);
		// Scrolls so the newly selected row is visible even when sorting puts it far down the
		// table.
		masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));

		// Selecting the hostname text lets the user type over the suggested name straight away.
		hostnameField.selectAll();
		hostnameField.requestFocusInWindow();
	}

	@Override
	protected void deleteSelected() {

		// View row indices, which differ from list indices when the table is sorted.
		int[] selected = masterTable.getSelectedRows();
		List<ARecord> toRemove = new ArrayList<ARecord>(selected.length);

		// All records are gathered before any removal, because removing one first would shift the
		// list index of later selections; for example with rows at indices 1 and 3, removing index
		// 1 would move the other to index 2.
		for (int idx = 0; idx < selected.length; idx++) {
			ARecord record = records.get(masterTable.convertRowIndexToModel(selected[idx]));
			toRemove.add(record);
		}

		// Remove from the list
		records.removeAll(toRemove);

		// remove from the data model
		getZone().getARecords().removeAll(toRemove);
	}

	@Override
	public boolean hasSelection() {
		// getSelectedRow returns -1 when no row is selected.
		return masterTable.getSelectedRow() != -1;
	}

	/**
	 * Stops at the first record whose update returns false, leaving the rest untouched, and then
	 * says so in the returned message. With no records the message reports success.
	 */
	public Task createPtrUpdateTask() {

		// Starts as the success text and is replaced only when an update asks to stop.
		String message = "Ptr Records have been updated";
		for (ARecord arecord : records) {
			// Records earlier in the list have already been written when a later one stops the
			// loop.
			if (!updatePtrRecord(arecord.getIpAddress(), arecord.getOwnerAsFqdnString())) {
				message = "Ptr Records were updated only up to " + arecord.getOwnerAsFqdnString();
				break;
			}
		}

		return new MessageTask(DnsEditorApp.getApp(), message);
	}

	private boolean updatePtrRecord(String ipAddress, String host) {

		// Stays true when a reverse zone already exists; otherwise it takes the dialog's result.
		boolean okToContinue = true;

		ZoneRegistry zoneCollection = getZoneCollection();
		// The reverse zone is looked up by the address through the named view's registry.
		Zone matchedReverseZone = zoneCollection.findZoneForAddress(ipAddress);

		// if no reverse zone found - prompt to add one.
		if (matchedReverseZone == null) {
			// A false answer from the dialog makes this method return false, which stops the
			// caller's loop.
			okToContinue = ZoneDialogs.createReverseZone(getNamedView(), ipAddress);
			// Looked up again because the dialog may have added the zone to the registry.
			matchedReverseZone = zoneCollection.findZoneForAddress(ipAddress);

			if (matchedReverseZone != null) {
				// A newly created reverse zone copies its SOA primary name server and responsible
				// mailbox from the forward zone being edited, fully qualified in that zone.
				SoaRecord soa = getZone().getSoaRecord();
				matchedReverseZone.getSoaRecord().setNameServerAsString(soa.qualifyName(soa.getNameServerAsString()));
				matchedReverseZone.getSoaRecord().setZoneAdminEmailAsString(soa.qualifyName(soa.getZoneAdminEmailAsString()));
			}
		}

		// When the dialog answered true but no zone exists afterwards, nothing is written, yet
		// true is returned and the caller moves on to the next record.
		if (okToContinue && matchedReverseZone != null) {
			PtrRecordUpdater.upsertPtrRecord(ipAddress, host, matchedReverseZone);
		}

		return okToContinue;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Must be observable so the table binding sees adds and removals made by addRecord and
        // deleteSelected.
        records = org.jdesktop.observablecollections.ObservableCollections.observableList(new ArrayList<ARecord>());
        scrollPane = new javax.swing.JScrollPane();
        masterTable = new org.jdesktop.swingx.JXTable();
        recordPanel = new javax.swing.JPanel();
        hostnameLabel = new javax.swing.JLabel();
        hostnameField = new javax.swing.JTextField();
        ipAddressLabel = new javax.swing.JLabel();
        ipAddressPanel = new com.syrinix.swing.panels.IPAddressPanel();
        ttlPanel = new com.syrinix.swing.panels.TtlPanel();
        ttlLabel = new javax.swing.JLabel();
        problemLabel = new javax.swing.JLabel();
        replicatePanel = new javax.swing.JPanel();
        replicateButton = new javax.swing.JButton();
        updatePtrRecordLabel = new javax.swing.JLabel();
        newButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        setName("ARecordsPanel"); // NOI18N

        scrollPane.setName("spARecords"); // NOI18N

        masterTable.setHighlighters(org.jdesktop.swingx.decorator.HighlighterFactory.createSimpleStriping());
        masterTable.setName("masterTable"); // NOI18N
        masterTable.getTableHeader().setReorderingAllowed(false);

        // READ_WRITE lets edits in table cells go back into the ARecord properties named by the
        // three column expressions.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, records, masterTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ownerAsString}"));
        columnBinding.setColumnName("Owner As String");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ipAddress}"));
        columnBinding.setColumnName("Ip Address");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ttl.asString}"));
        columnBinding.setColumnName("Ttl.as String");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        scrollPane.setViewportView(masterTable);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(ARecordsPanel.class);
        // This is the column selection model; rows are still selected through the table's own
        // selection model, which deleteSelected and the bindings read.
        masterTable.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Header text comes from the resource map and replaces the column names set on the
        // bindings.
        masterTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("masterTable.columnModel.title0")); // NOI18N
        masterTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("masterTable.columnModel.title1")); // NOI18N
        masterTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("masterTable.columnModel.title2")); // NOI18N

        recordPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("pnlARecord.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.ABOVE_TOP, resourceMap.getFont("pnlARecord.border.titleFont"))); // NOI18N
        recordPanel.setName("pnlARecord"); // NOI18N

        hostnameLabel.setText(resourceMap.getString("lblHostname.text")); // NOI18N
        hostnameLabel.setFocusable(false);
        hostnameLabel.setName("lblHostname"); // NOI18N

        hostnameField.setName("hostnameField"); // NOI18N

        // Follows the table's selected element, so the hostname field shows and edits the owner of
        // the selected record.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, masterTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.ownerAsString}"), hostnameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "BindNameFieldText");
        bindingGroup.addBinding(binding);

        ipAddressLabel.setText(resourceMap.getString("lblIpAddress.text")); // NOI18N
        ipAddressLabel.setFocusable(false);
        ipAddressLabel.setName("lblIpAddress"); // NOI18N

        ipAddressPanel.setName("ipAddressPanel"); // NOI18N

        // The IP address panel reads and writes the selected record's address through its text
        // property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, masterTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.ipAddress}"), ipAddressPanel, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ttlPanel.setToolTipText(NbBundle.getMessage(ARecordsPanel.class, "RecordsPanel.ttl.tooltip.text"));
        ttlPanel.setName("ttlPanel"); // NOI18N

        // The TTL panel edits the selected record's TTL through its string form.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, masterTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.ttl.asString}"), ttlPanel, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ttlLabel.setText(resourceMap.getString("lblTtl.text")); // NOI18N
        ttlLabel.setToolTipText(NbBundle.getMessage(ARecordsPanel.class, "RecordsPanel.ttl.tooltip.text"));
        ttlLabel.setName("lblTtl"); // NOI18N

        javax.swing.GroupLayout pnlARecordLayout = new javax.swing.GroupLayout(recordPanel);
        recordPanel.setLayout(pnlARecordLayout);
        pnlARecordLayout.setHorizontalGroup(
            pnlARecordLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlARecordLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlARecordLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(hostnameLabel)
                    .addComponent(ipAddressLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(pnlARecordLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlARecordLayout.createSequentialGroup()
                        .addComponent(ipAddressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(37, 37, 37)
                        .addComponent(ttlLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ttlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(hostnameField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlARecordLayout.setVerticalGroup(
            pnlARecordLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlARecordLayout.createSequentialGroup()
                .addGroup(pnlARecordLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(hostnameLabel)
                    .addComponent(hostnameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlARecordLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipAddressLabel)
                    .addComponent(ipAddressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ttlLabel)
                    .addComponent(ttlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        problemLabel.setName("problemLabel"); // NOI18N

        // Groups the PTR button and its explanatory label, which share one tooltip.
        replicatePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        replicatePanel.setToolTipText(NbBundle.getMessage(ARecordsPanel.class, "arecordspanel.field.updateptrrecord.tooltip"));
        replicatePanel.setName("pnlReplicate"); // NOI18N

        replicateButton.setText(resourceMap.getString("replicateButton.text")); // NOI18N
        replicateButton.setToolTipText(NbBundle.getMessage(ARecordsPanel.class, "arecordspanel.field.updateptrrecord.tooltip"));
        replicateButton.setName("replicateButton"); // NOI18N

        updatePtrRecordLabel.setFont(resourceMap.getFont("lblUpdatePtrRecord.font")); // NOI18N
        updatePtrRecordLabel.setForeground(resourceMap.getColor("lblUpdatePtrRecord.foreground")); // NOI18N
        updatePtrRecordLabel.setText(NbBundle.getMessage(ARecordsPanel.class, "arecordspanel.field.updateptrrecord"));
        updatePtrRecordLabel.setToolTipText(NbBundle.getMessage(ARecordsPanel.class, "arecordspanel.field.updateptrrecord.tooltip"));
        updatePtrRecordLabel.setName("lblUpdatePtrRecord"); // NOI18N

        javax.swing.GroupLayout pnlReplicateLayout = new javax.swing.GroupLayout(replicatePanel);
        replicatePanel.setLayout(pnlReplicateLayout);
        pnlReplicateLayout.setHorizontalGroup(
            pnlReplicateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReplicateLayout.createSequentialGroup()
                .addComponent(replicateButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updatePtrRecordLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlReplicateLayout.setVerticalGroup(
            pnlReplicateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReplicateLayout.createSequentialGroup()
                .addGroup(pnlReplicateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(replicateButton)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlReplicateLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(updatePtrRecordLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)))
                .addContainerGap())
        );

        newButton.setText(NbBundle.getMessage(ARecordsPanel.class, "RecordsPanel.newbutton.text"));
        newButton.setToolTipText(NbBundle.getMessage(ARecordsPanel.class, "RecordsPanel.newbutton.tooltip.text"));
        newButton.setName("newButton"); // NOI18N

        deleteButton.setText(NbBundle.getMessage(ARecordsPanel.class, "RecordsPanel.deletebutton.text"));
        // Starts disabled; the selection listener from bindControls enables it once a row is
        // selected.
        deleteButton.setEnabled(false);
        deleteButton.setName("deleteButton"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(problemLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(replicatePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 62, Short.MAX_VALUE)
                        .addComponent(newButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(recordPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 274, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(recordPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(problemLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(deleteButton)
                        .addComponent(newButton))
                    .addComponent(replicatePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(95, Short.MAX_VALUE))
        );

        // Activates the field bindings added to the group; the table binding was already bound
        // earlier so these can follow its selected element.
        bindingGroup.bind();
    }
}
