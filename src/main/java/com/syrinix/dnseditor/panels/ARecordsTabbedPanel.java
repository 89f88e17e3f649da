/*
 * Holds a single shared panel whose tabbed pane shows an A-records editor and an NS-records
 * editor. A context given to setContext is passed down to each tab that is a ReverseZonePanel.
 * Switching tabs refreshes the newly selected tab when it is one. Construction must run
 * initComponents first, because addTabs and initListeners both use the tabbed pane it creates.
 */
package com.syrinix.dnseditor.panels;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;

import com.syrinix.dnseditor.ZnoContext;

public class ARecordsTabbedPanel extends EditorPanelBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Built eagerly when the class loads. With the private constructor this is the only instance,
	 * so all callers share one set of tabs and their state.
	 */
	private static ARecordsTabbedPanel instance = new ARecordsTabbedPanel();
	public static ARecordsTabbedPanel getInstance() { return instance; }

    private JTabbedPane tabbedPane;

	private ARecordsTabbedPanel() {
		initComponents();
		addTabs();
		// The listener is registered after the tabs are added, so adding the first tab (which
		// selects it) does not trigger a refresh during construction.
		initListeners();
	}

	@Override
	public void setContext(ZnoContext context) {
		for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
			Component component = tabbedPane.getComponent(i);
			if (component instanceof ReverseZonePanel) {
				((ReverseZonePanel) component).setContext(context);
			}
		}
	}

	@Override
	protected void restoreSelection() {
		// Any call throws UnsupportedOperationException, so selection restoring must not be routed
		// to this container.
		throw new UnsupportedOperationException("Not Expecting to be invoked ourself.");
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        tabbedPane = new JTabbedPane();

        setName("zoneTabbedPanel"); // NOI18N

        tabbedPane.setName("zoneTabbedPanel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>                        

	private void addTabs() {
		EditorPanelBase aPanel = new ARecordsPanel();
		NsRecordsPanel nsPanel = new NsRecordsPanel();


		// Both titles are read under ZoneTabbedPanel's bundle keys, so the NS tab here carries the
		// same title as the NS tab in ZoneTabbedPanel.
		String aRecordsTitle = NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.ARecords.title");
		String nsRecordsTitle = NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.NsRecords.title");

		tabbedPane.addTab(aRecordsTitle, aPanel);
		tabbedPane.addTab(nsRecordsTitle, nsPanel);
	}

	private void initListeners() {
		// listen for changes on the tabbed pane
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				JTabbedPane pane = (JTabbedPane) event.getSource();
				Object o = pane.getSelectedComponent();
				// Tabs that are not ReverseZonePanel are left alone. A matching tab is cast to
				// EditorPanelBase to reach refresh.
				if (o instanceof ReverseZonePanel) {
					EditorPanelBase panel = (EditorPanelBase) o;
					panel.refresh();
				}
			}
		});
	}

}
