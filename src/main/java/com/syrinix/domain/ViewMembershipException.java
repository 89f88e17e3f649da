/*
 * Unchecked error naming the view that lacked the zone object given to View.moveZone.
 */
package com.syrinix.domain;

public class ViewMembershipException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final View view;
	public ViewMembershipException(View view, String reason) {
		super(reason);
		this.view = view;
	}
	public View getView() {
		return view;
	}	
}
