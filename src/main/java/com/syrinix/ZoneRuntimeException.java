/*
 * Unchecked failure that carries the zone it concerns along with the reason text.
 */
package com.syrinix;

/**
 * Runtime exception associated with a zone.
 *
 */
public class ZoneRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private Zone zone;
	
	public ZoneRuntimeException(Zone zone, String reason) {
		super(reason);
		this.zone = zone;
	}
	
	public Zone getZone() {
		return this.zone;
	}

}
