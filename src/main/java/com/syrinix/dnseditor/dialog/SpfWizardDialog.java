/*
 * Runs a three-step dialog that builds an SPF policy string from a zone's MX and A records. On
 * Finish it writes that string into the zone as a text record, and also as an SPF record when that
 * box is ticked. Call setZone first: it fills the two pick lists with host names from the zone and
 * keeps the zone for Finish. The first two pages each have a combo box that picks none, the
 * selected entries or all entries of its list, and getSpfText reads both choices plus the exclude
 * check box each time it is called. One shared action listener drives the buttons, moving a
 * CardLayout and a card counter that must stay in step, and refreshes the read-only preview on the
 * summary page.
 */
package com.syrinix.dnseditor.dialog;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import com.syrinix.Zone;
import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.MXRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;

/**
 * Keeps every Swing component in a field so the listeners and getSpfText can read its state after
 * initComponents has built it.
 */
public class SpfWizardDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JButton backButton;
    private JButton cancelButton;
    private JCheckBox excludeAllOtherSendersCheckBox;
    private JLabel excludeAllOtherSendersLabel;
    private JButton finishButton;
    private JPanel hostPanel;
    /**
     * Its index means 0 no hosts, 1 the selected entries of hostRecordList, 2 every entry;
     * addChosen and the item listener both depend on this order.
     */
    private JComboBox hostRecordTypeComboBox;
    private JLabel hostRecordTypeLabel;
    private JLabel hostSelectedRecordsLabel;
    private JScrollPane mxRecordsScrollPane;
    private JScrollPane hostRecordsScrollPane;
    private JScrollPane spfRecordPreviewScrollPane;
    private JSeparator separator;
    /**
     * After setZone it holds each distinct mail server name without its trailing dot, in the order
     * the zone returned the MX records.
     */
    private JList mxRecordList;
    private JList hostRecordList;
    private JPanel mainPanel;
    private JPanel mxPanel;
    /**
     * Its index means 0 no mail servers, 1 the selected entries of mxRecordList, 2 every entry,
     * matching the item order set in initComponents.
     */
    private JComboBox mxRecordTypeComboBox;
    private JLabel mxRecordTypeLabel;
    private JLabel mxSelectedRecordsLabel;
    private JButton nextButton;
    /**
     * Rewritten by the button listener with the current getSpfText result; nothing else sets its
     * text.
     */
    private JTextArea spfRecordPreviewArea;
    private JLabel spfRecordPreviewLabel;
    private JPanel summaryPanel;
    /**
     * When ticked, Finish adds the same SPF text a second time as an SPF record, after the text
     * record.
     */
    private JCheckBox supportRFC4408CheckBox;
    private JLabel supportRFC4408Label;
    /**
     * Null until setZone runs; Finish hands it to ZoneRecordFactory.create, so setZone must come
     * before Finish is pressed.
     */
    private Zone zone;
    /**
     * Index of the visible card: 0 is the MX page, 1 the host page, 2 the summary. It starts at 0
     * because int fields default to zero, which matches the first card CardLayout shows.
     */
    private int card;
	
	public SpfWizardDialog(Frame parent, boolean modal) {
		super(parent, modal);
		// Must run before the bind calls, because they add listeners to fields that are null until
		// initComponents creates them.
		initComponents();
		bindRecordTypeListener(mxRecordTypeComboBox, mxRecordList, mxSelectedRecordsLabel);
		bindRecordTypeListener(hostRecordTypeComboBox, hostRecordList, hostSelectedRecordsLabel);
		bindButtons();
	}

	/**
	 * Lists the zone's mail servers (MX records) and hosts (A records) to choose from; Finish adds
	 * the SPF text to this zone.
	 */
	public void setZone(Zone zone) {
		this.zone = zone;
		// LinkedHashSet drops a name that several MX records share but keeps first-seen order, so
		// each server appears once in the list.
		Set<String> mailServers = new LinkedHashSet<String>();
		for (MXRecord mx : zone.getMxRecords()) {
			mailServers.add(hostName(mx.getMailServerFqdn()));
		}
		// Replaces the five placeholder items set in initComponents with the zone's names; the
		// host list below gets the same treatment.
		mxRecordList.setListData(new Vector<String>(mailServers));
		Set<String> hosts = new LinkedHashSet<String>();
		for (ARecord a : zone.getARecords()) {
			hosts.add(hostName(a.getHostname()));
		}
		hostRecordList.setListData(new Vector<String>(hosts));
	}

	/**
	 * Strips one trailing dot from the absolute form: "mail.example.com." becomes
	 * "mail.example.com", and a name without a trailing dot comes back unchanged.
	 */
	private static String hostName(DnsName name) {
		String host = name.toString();
		return host.endsWith(".") ? host.substring(0, host.length() - 1) : host;
	}

	/**
	 * The SPF text of the choices: an "a:" term for each chosen mail server and host, then "-all"
	 * when all other senders are excluded.
	 */
	public String getSpfText() {
		// Element type is Object because JList values are Objects. The set makes a name chosen on
		// both pages appear once, at its position from the MX page.
		Set<Object> hosts = new LinkedHashSet<Object>();
		addChosen(hosts, mxRecordTypeComboBox, mxRecordList);
		addChosen(hosts, hostRecordTypeComboBox, hostRecordList);
		StringBuilder sb = new StringBuilder("v=spf1");
		for (Object host : hosts) {
			sb.append(" a:").append(host);
		}
		// With both choices at index 0 and the box unticked, the result is just "v=spf1".
		if (excludeAllOtherSendersCheckBox.isSelected()) {
			sb.append(" -all");
		}
		return sb.toString();
	}

	/**
	 * Index 1 of a record type combo box takes the selected entries of its list, index 2 all of them.
	 */
	private static void addChosen(Set<Object> hosts, JComboBox choice, JList list) {
		// Index 0, or -1 when nothing is selected, adds nothing.
		if (choice.getSelectedIndex() == 1) {
			// Uses the list's current selection whether or not the list is enabled, so a selection
			// made earlier still counts while index 1 stays chosen.
			hosts.addAll(list.getSelectedValuesList());
		} else if (choice.getSelectedIndex() == 2) {
			// Walks the model rather than the selection, so every listed name is added whether
			// selected or not.
			for (int i = 0; i < list.getModel().getSize(); i++) {
				hosts.add(list.getModel().getElementAt(i));
			}
		}
	}

	/**
	 * One listener serves the four buttons and the exclude check box, telling them apart by event
	 * source.
	 */
	private void bindButtons() {
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == cancelButton) {
					dispose();
				} else if (e.getSource() == finishButton) {
					// Both records get text computed at this moment from the current combo, list
					// and check box state, so they are identical.
					ZoneRecordFactory factory = ZoneRecordFactory.create(zone);
					factory.addTextRecord(getSpfText());
					if (supportRFC4408CheckBox.isSelected()) {
						factory.addSpfRecord(getSpfText());
					}
					// Closes only after the records are added; closing by Cancel or the window
					// frame adds nothing.
					dispose();
				} else {
					// The three cards are walked in the order they were added.
					CardLayout cards = (CardLayout) mainPanel.getLayout();
					// The counter must change with every next or previous call. Next is disabled
					// on card 2 and Back on card 0, so CardLayout never wraps from last to first
					// and the counter stays within 0 to 2.
					if (e.getSource() == nextButton) {
						cards.next(mainPanel);
						card++;
					} else if (e.getSource() == backButton) {
						cards.previous(mainPanel);
						card--;
					}
					// The exclude check box also reaches this point, since it is neither Next nor
					// Back: the card stays put and only the button states and preview are
					// refreshed. Example: from card 1, Next gives card 2, Back enabled and Next
					// disabled.
					backButton.setEnabled(card > 0);
					nextButton.setEnabled(card < 2);
					// Combo box and list changes alone do not refresh the preview; it catches up
					// on the next click, which is always needed to reach the summary card.
					spfRecordPreviewArea.setText(getSpfText());
				}
			}
		};
		// Finish and Cancel are never disabled, so the wizard can finish from any card using the
		// defaults of the later pages.
		for (JButton button : new JButton[] { backButton, nextButton, cancelButton, finishButton }) {
			button.addActionListener(listener);
		}
		// Ticking or unticking exclude rewrites the preview at once, adding or dropping " -all".
		excludeAllOtherSendersCheckBox.addActionListener(listener);
	}
	

	/**
	 * Each call adds its own listener, so the MX page and the host page lock and unlock their
	 * lists independently.
	 */
	private void bindRecordTypeListener(final JComboBox recordTypeComboBox, final JList recordList, final JLabel selectedRecordsLabel) {
		recordTypeComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Index 1 is "Only Selected MX Records" (or A Records) in the models set in
				// initComponents, so reordering those items changes which choice unlocks the list. A
				// change fires DESELECTED for the old item and then SELECTED for the new one. The
				// else branch therefore disables first, and the final SELECTED event decides the end
				// state.
				if (e.getStateChange() == ItemEvent.SELECTED && recordTypeComboBox.getSelectedIndex() == 1) {
					recordList.setEnabled(true);
					selectedRecordsLabel.setEnabled(true);
				} else {
					recordList.setEnabled(false);
					selectedRecordsLabel.setEnabled(false);
				}
			}
		});
	}


    // <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

        // Every component is created before any layout code below refers to it.
        mainPanel = new JPanel();
        mxPanel = new JPanel();
        mxRecordsScrollPane = new JScrollPane();
        mxRecordList = new JList();
        mxSelectedRecordsLabel = new JLabel();
        mxRecordTypeComboBox = new JComboBox();
        mxRecordTypeLabel = new JLabel();
        hostPanel = new JPanel();
        hostRecordsScrollPane = new JScrollPane();
        hostRecordList = new JList();
        hostSelectedRecordsLabel = new JLabel();
        hostRecordTypeComboBox = new JComboBox();
        hostRecordTypeLabel = new JLabel();
        summaryPanel = new JPanel();
        excludeAllOtherSendersLabel = new JLabel();
        excludeAllOtherSendersCheckBox = new JCheckBox();
        spfRecordPreviewScrollPane = new JScrollPane();
        spfRecordPreviewArea = new JTextArea();
        spfRecordPreviewLabel = new JLabel();
        supportRFC4408Label = new JLabel();
        supportRFC4408CheckBox = new JCheckBox();
        separator = new JSeparator();
        backButton = new JButton();
        nextButton = new JButton();
        cancelButton = new JButton();
        finishButton = new JButton();

        // Closing the window disposes the dialog without touching the zone, the same as Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        mainPanel.setName("mainPanel"); // NOI18N
        // CardLayout shows the first card added and walks the rest in add order, which the card
        // counter in the listener assumes is MX, host, summary.
        mainPanel.setLayout(new CardLayout());

        // Texts and fonts below are looked up by key in this class's resource map, taken from the
        // running DnsEditorApp instance.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.syrinix.dnseditor.DnsEditorApp.class).getContext().getResourceMap(SpfWizardDialog.class);
        mxPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("mxPanel.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("mxPanel.border.titleFont"))); // NOI18N
        mxPanel.setName("mxPanel"); // NOI18N

        mxRecordsScrollPane.setName("jScrollPane1"); // NOI18N

        // Placeholder entries until setZone lists the zone's mail servers. getElementAt has no
        // bounds check beyond the array's own.
        mxRecordList.setModel(new javax.swing.AbstractListModel() {
            private static final long serialVersionUID = 1L;

            String[] items = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize() { return items.length; }
            public Object getElementAt(int i) { return items[i]; }
        });
        // Starts disabled because the combo box starts at index 0, the same state the item
        // listener would set.
        mxRecordList.setEnabled(false);
        mxRecordList.setName("listMxRecords"); // NOI18N
        mxRecordsScrollPane.setViewportView(mxRecordList);

        mxSelectedRecordsLabel.setText(resourceMap.getString("mxSelectedRecordsLbl.text")); // NOI18N
        mxSelectedRecordsLabel.setEnabled(false);
        mxSelectedRecordsLabel.setName("mxSelectedRecordsLbl"); // NOI18N

        // Item order fixes the indices that addChosen and the item listener test, so reordering
        // changes which choice adds what.
        mxRecordTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "No MX Records", "Only Selected MX Records", "All MX Records" }));
        mxRecordTypeComboBox.setName("mxRecordTypeCb"); // NOI18N

        mxRecordTypeLabel.setText(resourceMap.getString("mxRecordTypeLbl.text")); // NOI18N
        mxRecordTypeLabel.setName("mxRecordTypeLbl"); // NOI18N

        GroupLayout mxPanelLayout = new GroupLayout(mxPanel);
        mxPanel.setLayout(mxPanelLayout);
        mxPanelLayout.setHorizontalGroup(
            mxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(mxRecordsScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addGroup(mxPanelLayout.createSequentialGroup()
                        .addComponent(mxRecordTypeLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mxRecordTypeComboBox, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE))
                    .addComponent(mxSelectedRecordsLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
            )
        );
        mxPanelLayout.setVerticalGroup(
            mxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(mxRecordTypeLabel)
                    .addComponent(mxRecordTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(mxSelectedRecordsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mxRecordsScrollPane, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        // Card names are never looked up elsewhere; the cards are reached only through next and
        // previous.
        mainPanel.add(mxPanel, "1");

        hostPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("hostPanel.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("hostPanel.border.titleFont"))); // NOI18N
        hostPanel.setName("hostPanel"); // NOI18N

        hostRecordsScrollPane.setName("jScrollPane2"); // NOI18N

        // Same fixed five-entry model as the MX list, until setZone lists the zone's hosts.
        hostRecordList.setModel(new javax.swing.AbstractListModel() {
            private static final long serialVersionUID = 1L;

            String[] items = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize() { return items.length; }
            public Object getElementAt(int i) { return items[i]; }
        });
        hostRecordList.setEnabled(false);
        hostRecordList.setName("listMxRecords1"); // NOI18N
        hostRecordsScrollPane.setViewportView(hostRecordList);

        hostSelectedRecordsLabel.setText(resourceMap.getString("hostSelectedRecordsLbl.text")); // NOI18N
        hostSelectedRecordsLabel.setEnabled(false);
        hostSelectedRecordsLabel.setName("hostSelectedRecordsLbl"); // NOI18N

        // Same three-way index meaning as the MX combo box, for the host list.
        hostRecordTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "No A Records", "Only Selected A Records", "All A Records" }));
        hostRecordTypeComboBox.setName("hostRecordTypeCb"); // NOI18N

        hostRecordTypeLabel.setText(resourceMap.getString("hostRecordTypeLbl.text")); // NOI18N
        hostRecordTypeLabel.setName("hostRecordTypeLbl"); // NOI18N

        GroupLayout hostPanelLayout = new GroupLayout(hostPanel);
        hostPanel.setLayout(hostPanelLayout);
        hostPanelLayout.setHorizontalGroup(
            hostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, hostPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(hostPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(hostRecordsScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addGroup(hostPanelLayout.createSequentialGroup()
                        .addComponent(hostRecordTypeLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(hostRecordTypeComboBox, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE))
                    .addComponent(hostSelectedRecordsLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
            )
        );
        hostPanelLayout.setVerticalGroup(
            hostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(hostPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(hostPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(hostRecordTypeLabel)
                    .addComponent(hostRecordTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hostSelectedRecordsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hostRecordsScrollPane, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        mainPanel.add(hostPanel, "2");

        // Unlike the other two pages, the title and font here are literals, not resource map
        // entries.
        summaryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Step 3 - Summary", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N
        summaryPanel.setName("summaryPanel"); // NOI18N

        excludeAllOtherSendersLabel.setText(resourceMap.getString("excludeAllOtherSendersLbl.text")); // NOI18N
        excludeAllOtherSendersLabel.setToolTipText(resourceMap.getString("excludeAllOtherSenders.toolTipText")); // NOI18N
        excludeAllOtherSendersLabel.setName("excludeAllOtherSendersLbl"); // NOI18N

        // Starts ticked, so the default SPF text ends with " -all".
        excludeAllOtherSendersCheckBox.setSelected(true);
        excludeAllOtherSendersCheckBox.setText(resourceMap.getString("excludeAllOtherSendersCb.text")); // NOI18N
        excludeAllOtherSendersCheckBox.setToolTipText(resourceMap.getString("excludeAllOtherSenders.toolTipText")); // NOI18N
        excludeAllOtherSendersCheckBox.setName("excludeAllOtherSendersCb"); // NOI18N

        spfRecordPreviewScrollPane.setName("jScrollPane3"); // NOI18N

        spfRecordPreviewArea.setColumns(20);
        spfRecordPreviewArea.setRows(5);
        // Disabled so the preview shows getSpfText output but cannot be edited.
        spfRecordPreviewArea.setEnabled(false);
        spfRecordPreviewArea.setName("spfRecordPreview"); // NOI18N
        spfRecordPreviewScrollPane.setViewportView(spfRecordPreviewArea);

        spfRecordPreviewLabel.setText(resourceMap.getString("spfRecordPreviewLbl.text")); // NOI18N
        spfRecordPreviewLabel.setName("spfRecordPreviewLbl"); // NOI18N

        supportRFC4408Label.setText(resourceMap.getString("supportRFC4408Lbl.text")); // NOI18N
        supportRFC4408Label.setName("supportRFC4408Lbl"); // NOI18N

        // Starts ticked, so by default Finish adds both a text record and an SPF record. This
        // check box has no text of its own; the label beside it carries the caption.
        supportRFC4408CheckBox.setSelected(true);
        supportRFC4408CheckBox.setName("supportRFC4408Cb"); // NOI18N

        GroupLayout summaryPanelLayout = new GroupLayout(summaryPanel);
        summaryPanel.setLayout(summaryPanelLayout);
        summaryPanelLayout.setHorizontalGroup(
            summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(summaryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(summaryPanelLayout.createSequentialGroup()
                        .addComponent(spfRecordPreviewScrollPane, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(summaryPanelLayout.createSequentialGroup()
                        .addGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(summaryPanelLayout.createSequentialGroup()
                                .addComponent(excludeAllOtherSendersLabel, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(excludeAllOtherSendersCheckBox))
                            .addGroup(summaryPanelLayout.createSequentialGroup()
                                .addComponent(supportRFC4408Label, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(supportRFC4408CheckBox)))
                        .addGap(310, 310, 310))
                    .addGroup(summaryPanelLayout.createSequentialGroup()
                        .addComponent(spfRecordPreviewLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                        .addGap(251, 251, 251))))
        );
        summaryPanelLayout.setVerticalGroup(
            summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(summaryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(excludeAllOtherSendersLabel)
                    .addComponent(excludeAllOtherSendersCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supportRFC4408Label)
                    .addComponent(supportRFC4408CheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(spfRecordPreviewLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spfRecordPreviewScrollPane, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        // Added last, so it is card index 2, where Next becomes disabled.
        mainPanel.add(summaryPanel, "3");

        separator.setName("jSeparator1"); // NOI18N

        backButton.setText(resourceMap.getString("backButton.text")); // NOI18N
        // Starts disabled because the dialog opens on card 0; the listener recomputes this after
        // each click.
        backButton.setEnabled(false);
        backButton.setName("backButton"); // NOI18N

        nextButton.setText(resourceMap.getString("nextButton.text")); // NOI18N
        nextButton.setName("nextButton"); // NOI18N

        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N

        finishButton.setText(resourceMap.getString("finishButton.text")); // NOI18N
        finishButton.setName("finishButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(242, Short.MAX_VALUE)
                .addComponent(backButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(finishButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE)
        );

        // Back, Cancel and Next share one width; Finish keeps its own preferred width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backButton, cancelButton, nextButton});

        // The card area is held at a fixed 277-pixel height, with the separator and button row
        // below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(backButton)
                    .addComponent(nextButton)
                    .addComponent(cancelButton)
                    .addComponent(finishButton))
                .addContainerGap()
            )
        );

        // Sizes the dialog to the preferred sizes of the layout built above.
        pack();
    }// </editor-fold>
	

}
