/*
 * Tree node for an NS record: it labels itself NS followed by the record's owner, builds its own
 * two-item context menu, and runs no code when selected.
 */
package com.syrinix.dnseditor.rrnodes;

import com.syrinix.dns2.NSRecord;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.swing.jrtree.NodeActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class NsRecordNode extends GenericRecordNode implements NodeActionListener {
	private static final long serialVersionUID = 1L;

	public NsRecordNode(NSRecord userObject, GuiConfig _config, JPanel _panelToDisplay) {
		super(userObject, _config, _panelToDisplay);		
	}
	
	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu popup = new JPopupMenu();

        popup.add("Ns RR Do Stuff 1");
        popup.addSeparator();
        popup.add("Ns RR Do Stuff 2");
	    setPopupMenu(popup);
        
        return popup;
	}

	@Override
	protected void initContent() {
		// The cast relies on the NSRecord given to the constructor. For example, an owner of
		// example.com. is shown as NS (example.com.).
		final NSRecord rr = (NSRecord)getUserObject();
		this.setDisplayString("NS (" + rr.getOwner() + ")");
	}

	@Override
	public void onSelected(Object o) {
	}

}
