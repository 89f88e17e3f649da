/*
 * Tree node for an SOA record: it labels itself SOA followed by the record's owner, builds its own
 * two-item context menu, and runs no code when selected.
 */
package com.syrinix.dnseditor.rrnodes;

import com.syrinix.dns2.SoaRecord;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.swing.jrtree.NodeActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class SoaRecordNode extends GenericRecordNode implements NodeActionListener {
	
	private static final long serialVersionUID = 1L;

	public SoaRecordNode(SoaRecord userObject, GuiConfig _config, JPanel _panelToDisplay) {
		super(userObject, _config, _panelToDisplay);		
	}
	
	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu popup = new JPopupMenu();

        popup.add("Soa RR Do Stuff 1");
        popup.addSeparator();
        popup.add("Soa RR Do Stuff 2");
        setPopupMenu(popup);
        
        return popup;
	}

	@Override
	protected void initContent() {
		// The cast relies on the SoaRecord given to the constructor. For example, an owner of
		// example.com. is shown as SOA (example.com.).
		final SoaRecord rr = (SoaRecord)getUserObject();
		this.setDisplayString("SOA (" + rr.getOwner() + ")");
	}

	@Override
	public void onSelected(Object o) {
	}

}
