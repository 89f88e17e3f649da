/*
 * Holds a single shared panel with three tabs for a reverse zone: SOA, NS records and PTR records.
 * It implements ReverseZonePanel itself, so a parent can hand it a context. It forwards that
 * context to each tab that is also a ReverseZonePanel. Selecting a tab refreshes that tab when it
 * is a ReverseZonePanel.
 */
package com.syrinix.dnseditor.panels;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;

import com.syrinix.dnseditor.ZnoContext;

public class ZoneTabbedPanel extends JPanel implements ReverseZonePanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Created once when the class loads. The private constructor keeps this the only instance, so
	 * every caller shares the same tabs.
	 */
	private static ZoneTabbedPanel instance = new ZoneTabbedPanel();
	public static ZoneTabbedPanel getInstance() { return instance; }
	
	private JTabbedPane tabbedPane;
	
	private ZoneTabbedPanel() {
		// initComponents must come first, because addTabs and the listener below both use the
		// tabbed pane it creates.
		initComponents();
		addTabs();
		
		// listen for changes on the tabbed pane
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				JTabbedPane pane = (JTabbedPane) event.getSource();
				Object o = pane.getSelectedComponent();
				if (o instanceof ReverseZonePanel) {
					// The cast relies on each ReverseZonePanel tab also being an EditorPanelBase,
					// which is the type that provides refresh.
					EditorPanelBase panel = (EditorPanelBase)o;
					panel.refresh();
				}
			}
		});
	}

	private void addTabs() {
		SoaPanel soaPanel = new SoaPanel();
		NsRecordsPanel nsPanel = new NsRecordsPanel();
		PtrRecordsPanel ptrPanel = new PtrRecordsPanel();
		
		String soaTitle = NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.SoaPanel.title");
		String nsRecordsTitle = NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.NsRecords.title");
		String ptrRecordsTitle = NbBundle.getMessage(ZoneTabbedPanel.class, "ZoneTabbedPanel.PtrRecords.title");
		
		// Insertion order sets tab order: SOA at index 0, which the pane selects when it is first
		// added, then NS, then PTR.
		tabbedPane.addTab(soaTitle, soaPanel);
		tabbedPane.addTab(nsRecordsTitle, nsPanel);
		tabbedPane.addTab(ptrRecordsTitle, ptrPanel);
	}
	
	@Override
	public void setContext(ZnoContext context) {
		// Walks the pane's child components, which include each tab's content panel, rather than
		// consulting the selection.
		for( int i = 0; i < tabbedPane.getComponentCount(); i++) {
			Component component = tabbedPane.getComponent(i);
			// JTabbedPane may contain more than ReverseZonePanel
			if( component instanceof ReverseZonePanel ) {
				((ReverseZonePanel)component).setContext(context);
			}
		}
	}

	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        tabbedPane = new JTabbedPane();

        this.setName("Form"); // NOI18N

        tabbedPane.setName("zoneTabbedPanel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tabbed pane fills the panel inside the default container margins, with preferred
        // sizes of 680 by 578 pixels and unlimited growth.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>                        
}
