/*
 * Base tree node for resource records. It hands the record to ConfigurableTreeNode, labels the
 * node Generic followed by the record's owner, and builds a context menu; the A, MX, NS and SOA
 * nodes override both steps.
 */
package com.syrinix.dnseditor.rrnodes;

import com.syrinix.dns2.ResourceRecord;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.nodes.ConfigurableTreeNode;
import com.syrinix.swing.jrtree.NodeActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class GenericRecordNode extends ConfigurableTreeNode implements NodeActionListener {
	private static final long serialVersionUID = 1L;

	public GenericRecordNode(ResourceRecord userObject, GuiConfig _config, JPanel _panelToDisplay) {
		super(userObject, _config, _panelToDisplay);		
	}

	@Override
	protected JPopupMenu createPopupMenu() {

		// Each call builds a new menu of two items with a separator between them, stores it
		// through setPopupMenu, and returns that same instance.
		JPopupMenu popup = new JPopupMenu();

        popup.add("Generic RR Do Stuff 1");
        popup.addSeparator();
        popup.add("Generic RR Do Stuff 2");
        setPopupMenu(popup);
        
        return popup;
	}
	

	@Override
	protected void initContent() {
		final ResourceRecord rr = (ResourceRecord)getUserObject();
		this.setDisplayString("Generic (" + rr.getOwner() + ")");
	}

}
