/*
 * JPanel base class that stores the View passed to setView and hands it to subclasses through
 * getView.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.domain.View;

import javax.swing.JPanel;

public class ViewPanel extends JPanel implements ViewConsumer {

	private static final long serialVersionUID = 1L;
	private View view;

	@Override
	public void setView(View view) {
		this.view = view;
	}

	protected View getView() {
		return view;
	}

}
