package com.syrinix;

import java.io.IOException;

/**
 * Thrown when an i/o exception occurs while reading a zone file.
 *
 */
public class ZoneIOException extends IOException {

	private static final long serialVersionUID = 6207135040619471681L;
	private Zone zone;
	
	/**
	 * Wraps the cause; the zone may be partly filled when reading failed.
	 */
	public ZoneIOException(Zone zone, Throwable exception) {
		super(exception);
		this.zone = zone;
	}
	
	public Zone getZone() {
		return this.zone;
	}

}
