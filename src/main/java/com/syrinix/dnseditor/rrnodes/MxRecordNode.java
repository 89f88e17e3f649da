/*
 * Tree node for an MX record: it labels itself MX followed by the record's owner, builds its own
 * two-item context menu, and runs no code when selected.
 */
package com.syrinix.dnseditor.rrnodes;

import com.syrinix.dns2.MXRecord;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.swing.jrtree.NodeActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class MxRecordNode extends GenericRecordNode implements NodeActionListener {
	
	private static final long serialVersionUID = 1L;

	public MxRecordNode(MXRecord userObject, GuiConfig _config, JPanel _panelToDisplay) {
		super(userObject, _config, _panelToDisplay);		
	}
	
	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu popup = new JPopupMenu();

        popup.add("MX RR Do Stuff 1");
        popup.addSeparator();
        popup.add("MX RR Do Stuff 2");
        setPopupMenu(popup);
        
        return popup;
	}

	@Override
	protected void initContent() {
		// The cast relies on the MXRecord given to the constructor. For example, an owner of
		// example.com. is shown as MX (example.com.).
		final MXRecord rr = (MXRecord)getUserObject();
		this.setDisplayString("MX (" + rr.getOwner() + ")");
	}

	@Override
	public void onSelected(Object o) {
	}

}
