package com.syrinix;

/**
 * Thrown when a zone file cannot be parsed.
 *
 */
public class ZoneParseException extends Exception {

	private static final long serialVersionUID = 6207135040619471681L;
	private Zone zone;
	
	/**
	 * The zone holds whatever records were parsed before the failure.
	 */
	public ZoneParseException(Zone zone, String message, Throwable exception) {
		super(message, exception);
		this.zone = zone;
	}
	
	public Zone getZone() {
		return this.zone;
	}

}
