/*
 * Unchecked error that keeps the zone object ZoneList.add refused because an equal entry was
 * already in the list.
 */
package com.syrinix.domain;

import com.syrinix.config.model.ZoneNamedObject;

public class DuplicateZoneException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private ZoneNamedObject zone;
	public DuplicateZoneException(ZoneNamedObject zone, String reason) {
		super(reason);
		this.zone = zone;
	}
	public ZoneNamedObject getZone() {
		return zone;
	}	
}
