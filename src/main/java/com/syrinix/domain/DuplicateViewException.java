/*
 * Unchecked error that keeps the view whose name clashed in Domain.addView or View.setName.
 */
package com.syrinix.domain;

public class DuplicateViewException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final View view;
	public DuplicateViewException(View view, String reason) {
		super(reason);
		this.view = view;
	}
	public View getView() {
		return view;
	}	
}
