package com.syrinix.domain;

import com.syrinix.Zone;

/**
 * A pointer to various elements within the domain model.
 * 
 */
public class DomainCursor {

	/**
	 * Reference back to the domain on which this cursor operates.
	 */
	private final Domain domain;
		
	/**
	 * The current view.
	 */
	private View view;
	
	/**
	 * Any zone, whether defined locally or globally.
	 */
	private Zone zone;
	
	/**
	 * Create a new cursor positioned at the root view of the given domain.
	 * 
	 */
	public DomainCursor(Domain named) {
		domain = named;
		this.view = named.getRootView();
	}
		
	/**
	 * @return the current, active view.
	 */
	public View getView() {
		return view;
	}

	public void setView(View newView) {
		if(newView == null) {
			throw new IllegalArgumentException("A valid view object must be supplied.");
		}
		if(!domain.getViewCollection().contains(newView)) {
			throw new IllegalArgumentException(
					"The specified view does not exist in the current domain.");
		}			
		this.view = newView;
	}
	
	/**
	 * @return the zone
	 */
	public Zone getZone() {
		return zone;
	}
	/**
	 * @param currentZone the zone to set
	 */
	public void setZone(Zone currentZone) {
		this.zone = currentZone;
	}
		
	/**
	 * @return the current domain associated with the cursor.
	 */
	public Domain getDomain() {
		return domain;
	}
}
