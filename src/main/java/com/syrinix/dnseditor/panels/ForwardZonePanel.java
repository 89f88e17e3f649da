/*
 * Builds a panel whose single child is a tabbed pane with five record editor tabs, titled from
 * ZoneTabbedPanel's resource bundle. Choosing a tab calls refresh on the chosen tab when it is an
 * EditorPanelBase. setContext hands the zone context to every tab that implements
 * ReverseZonePanel.
 */
package com.syrinix.dnseditor.panels;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;

import com.syrinix.dnseditor.ZnoContext;

/**
 * Holds the SOA, NS, A, CNAME and MX tabs of a forward zone; context forwarding and
 * refresh-on-select work as in ZoneTabbedPanel.
 */
public class ForwardZonePanel extends JPanel implements ReverseZonePanel {
	private static final long serialVersionUID = 1L;

	private JTabbedPane tabbedPane = new JTabbedPane();

	/**
	 * The constructor is private, so this factory is the only way to get an instance.
	 */
	public static ForwardZonePanel create() {
		return new ForwardZonePanel();
	}

	private ForwardZonePanel() {
		setName("forwardZonePanel"); // NOI18N
		tabbedPane.setName("zoneTabbedPanel"); // NOI18N
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);

		// The titles use ZoneTabbedPanel's bundle keys, not keys of this class.
		tabbedPane.addTab(NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.SoaPanel.title"), new SoaPanel());
		tabbedPane.addTab(NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.NsRecords.title"), new NsRecordsPanel());
		tabbedPane.addTab(NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.ARecords.title"), new ARecordsPanel());
		tabbedPane.addTab(NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.CnameRecords.title"), new CnameRecordsPanel());
		tabbedPane.addTab(NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.MxRecords.title"), new MxRecordsPanel());

		// listen for changes on the tabbed pane
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				// Only the newly selected tab is refreshed; the other tabs are left as they are
				// until they are selected.
				Object o = tabbedPane.getSelectedComponent();
				if (o instanceof EditorPanelBase) {
					((EditorPanelBase) o).refresh();
				}
			}
		});
	}

	@Override
	public void setContext(ZnoContext context) {
		// Walks the pane's child components; any that does not implement ReverseZonePanel is
		// skipped and gets no context.
		for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
			Component component = tabbedPane.getComponent(i);
			if (component instanceof ReverseZonePanel) {
				((ReverseZonePanel) component).setContext(context);
			}
		}
	}
}
