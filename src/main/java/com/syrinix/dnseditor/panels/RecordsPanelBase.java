/*
 * Adds new and delete wiring on top of EditorPanelBase. Subclasses supply addRecord,
 * deleteSelected and hasSelection, and call bindControls with their table and buttons.
 */
package com.syrinix.dnseditor.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTable;

public abstract class RecordsPanelBase extends EditorPanelBase {

	private static final long serialVersionUID = 1L;

	protected abstract void addRecord();

	protected abstract void deleteSelected();

	protected abstract boolean hasSelection();

	protected void bindControls(final JXTable masterTable, JButton newButton, final JButton deleteButton) {
		masterTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				// The old and new values are always opposite, so the event fires on every
				// selection change instead of being skipped as equal.
				firePropertyChange("recordSelected", !hasSelection(), hasSelection());
				deleteButton.setEnabled(hasSelection());
			}

		});

		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				addRecord();
			}

		});

		// Actions on push button
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				deleteSelected();
			}
		});
	}
}
