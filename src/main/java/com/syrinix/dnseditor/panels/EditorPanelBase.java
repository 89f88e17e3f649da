/*
 * Common base for the zone editor panels. It holds the context given to setContext, from which the
 * zone, the named view and the zone registry are read, so those getters fail with a
 * NullPointerException until setContext has run. It also supplies default values for new records,
 * cell renderers picked by column identifier, a helper that selects the first row, and host-name
 * lists for combo boxes. refresh simply calls the subclass's restoreSelection.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.Zone;
import com.syrinix.dns.ZoneContext;
import com.syrinix.dns.ZoneRegistry;
import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.CNameRecord;
import com.syrinix.dns2.NSRecord;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.tree.renderer.FqdnCellRenderer;
import com.syrinix.dnseditor.tree.renderer.TtlCellRenderer;
import com.syrinix.domain.View;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;

public abstract class EditorPanelBase extends JPanel implements ReverseZonePanel {

	// --------------------------------------------------------------------------
	// Constants
	// --------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	/**
	 * Used by normalizeIpAddress when the address input is empty or begins with "..".
	 */
	protected static final String DEFAULT_IP_ADDRESS = "255.255.255.255";
	protected static final String DEFAULT_HOST_NAME = "newhost";
	protected static final String DEFAULT_ALIAS_NAME = "alias";

	// --------------------------------------------------------------------------
	// Private Fields
	// --------------------------------------------------------------------------
	private ZnoContext context;

	// ----------------------------------------------------------------------------------------------
	// Context Contract
	// ----------------------------------------------------------------------------------------------

	@Override
	public void setContext(ZnoContext context) {
		this.context = context;
	}

	protected ZnoContext getContext() {
		return context;
	}

	protected View getNamedView() {
		return context.getNamedView();
	}

	protected Zone getZone() {
		return context.getZoneConfig();
	}

	/**
	 * @return the zoneCollection
	 */
	protected ZoneRegistry getZoneCollection() {
		return context.getNamedView().getResolver();
	}

	// --------------------------------------------------------------------------
	// Operations
	// --------------------------------------------------------------------------
	protected void refresh() {
		restoreSelection();
	}

	protected abstract void restoreSelection();

	// ----------------------------------------------------------------------------------------------
	// Helper Methods
	// ----------------------------------------------------------------------------------------------

	public static final List<String> RECORD_COLUMNS = Arrays.asList("Name", "IP Address", "Alias", "Original Hostname",
	        "Mail Server", "Name Server");

	public static final List<String> TTL_COLUMNS = Arrays.asList("Ttl", "Time to Live");

	/**
	 * @param zone
	 * @param table
	 */
	protected void applyCellRenderers(Zone zone, JXTable table) {
		// Renderers are chosen by each column's identifier, not by its header text; identifiers
		// must be Strings or null, or the cast fails.
		TableColumnModel tcm = table.getColumnModel();
		Enumeration<TableColumn> tcms = tcm.getColumns();
		while (tcms.hasMoreElements()) {
			TableColumn tc = tcms.nextElement();

			String columnId = (String) tc.getIdentifier();
			if ((columnId != null && RECORD_COLUMNS.contains(columnId))) {
				// Columns listed in RECORD_COLUMNS get a renderer built with the zone; TTL columns
				// get one built with the zone's default TTL.
				tc.setCellRenderer(new FqdnCellRenderer(zone));
			} else if ((columnId != null && TTL_COLUMNS.contains(columnId))) {
				tc.setCellRenderer(new TtlCellRenderer(zone.getDefaultTtl()));
			}
		}
	}

	/**
	 * @param table
	 * @return
	 */
	protected boolean ensureRowSelected(JXTable table) {
		boolean selected = false;
		int rowIndex = table.getSelectedRow();

		// Returns false only when nothing is selected and the model has no rows; otherwise a row
		// is selected on return.
		if (rowIndex == -1) {
			if (table.getModel().getRowCount() > 0) {
				table.setRowSelectionInterval(0, 0);
				table.requestFocusInWindow();
				selected = true;
			}
		} else {
			selected = true;
		}

		return selected;
	}

	protected Set<String> collectHostNames(Zone zone, boolean includeCNames) {
		// A set, so a name that is both an A record owner and a name server appears once;
		// iteration order is not defined.
		Set<String> hosts = new HashSet<String>();

		for (final ARecord record : zone.getARecords()) {
			hosts.add(record.getOwnerAsString());
		}

		for (NSRecord ns : zone.getNsRecords()) {
			hosts.add(ns.getNameServerAsString());
		}

		if (includeCNames) {
			for (CNameRecord cname : zone.getCnameRecords()) {
				hosts.add(cname.getOwnerAsString());
			}
		}

		return hosts;
	}

	protected void populateHostCombo(JComboBox cb) {
		String currentlySelectedHost = (String) cb.getSelectedItem();

		// The list is rebuilt from the current zone each time, and CNAME owners are included.
		ComboBoxModel cbm = new DefaultComboBoxModel(collectHostNames(getZone(), true).toArray());
		if (currentlySelectedHost != null) {
			cbm.setSelectedItem(currentlySelectedHost);
		}
		cb.setModel(cbm);
		// Reselected after the model is replaced, keeping the user's previous choice in the new
		// model.
		cb.setSelectedItem(currentlySelectedHost);
	}

	protected String suggestHostName(String input) {

		if (input == null || input.isEmpty()) {
			input = DEFAULT_HOST_NAME;
		}

		// The input, or "newhost" when it is null or empty, is made unique within the zone.
		ZoneContext zoneContext = new ZoneContext(getZone());
		return zoneContext.makeUnique(input);
	}

	protected String suggestAliasName(String input) {

		if (input == null || input.isEmpty()) {
			input = DEFAULT_ALIAS_NAME;
		}

		ZoneContext zoneContext = new ZoneContext(getZone());
		return zoneContext.makeUnique(input);
	}

	protected DnsName suggestDomainName(String input) {
		// Null or empty input falls back to the zone's own name.
		DnsName suggestedDomainName = getZone().getName();

		if (input != null && !input.isEmpty()) {
			suggestedDomainName = DnsName.fromString(input);
		}

		return suggestedDomainName;
	}

	protected String suggestTargetName(String input) {

		if (input == null || input.isEmpty()) {
			// CNAME owners are left out, so the chosen target is an A record owner or a name
			// server; the set's iteration order decides which.
			Set<String> possibleNamedHosts = collectHostNames(getZone(), false);
			if (possibleNamedHosts != null && possibleNamedHosts.size() > 0) {
				Iterator<String> iterator = possibleNamedHosts.iterator();
				if (iterator.hasNext()) {
					input = iterator.next();
				}
			} else {
				// Only the placeholder is made unique; a chosen target names an existing host.
				ZoneContext zoneContext = new ZoneContext(getZone());
				input = zoneContext.makeUnique(DEFAULT_HOST_NAME);
			}
		}

		return input;
	}

	protected String normalizeIpAddress(String input) {

		if (input == null || input.isEmpty() || input.startsWith("..")) {
			input = DEFAULT_IP_ADDRESS;
		}

		return input;
	}

	protected Ttl getDefaultTtl(String input) {
		// The input is not used; every caller gets the zone's default TTL.
		return getZone().getDefaultTtl();
	}

}
