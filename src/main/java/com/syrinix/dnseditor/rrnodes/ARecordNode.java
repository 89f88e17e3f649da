/*
 * Tree node for an address record: initContent labels it A followed by the record's owner, and
 * createPopupMenu builds its own two-item context menu.
 */
package com.syrinix.dnseditor.rrnodes;

import com.syrinix.dns2.ARecord;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.swing.jrtree.NodeActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ARecordNode extends GenericRecordNode implements NodeActionListener {
	
	private static final long serialVersionUID = 1L;

	public ARecordNode(ARecord userObject, GuiConfig _config, JPanel _panelToDisplay) {
		super(userObject, _config, _panelToDisplay);		
	}
	
	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu popup = new JPopupMenu();

        popup.add("A RR Do Stuff 1");
        popup.addSeparator();
        popup.add("A RR Do Stuff 2");
        setPopupMenu(popup);
        
        return popup;
	}

	@Override
	protected void initContent() {
		final ARecord rr = (ARecord)getUserObject();
		this.setDisplayString("A (" + rr.getOwner() + ")");
	}

}
