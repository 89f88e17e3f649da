package com.syrinix.domain;

import java.util.EnumSet;

/**
 * <p>Enumeration of the type of zones.
 * <p>This enum is also used to specify the selected zone type used
 * in the zone list.
 * 
 */
public enum ZoneType {

	MASTER, FORWARD, HINT, SLAVE, STUB, DELEGATION_ONLY {
		@Override
		public String toString() {
			return "delegation-only";
		}
	}, UNKNOWN;
	
    /**
     * Convert the given string to the represented {@link ZoneType}. Note, currently
     * returns {@link #UNKNOWN} if the string could not be matched to 
     * an enumeration. 
     * 
     * @param value
     * @return the matching zone type
     */
    public static ZoneType fromString(String value) {
        ZoneType returnValue = null;

        // Check if a zone type exists that matches the given name.
        for (ZoneType element : EnumSet.allOf(ZoneType.class)) {
            if (element.toString().equalsIgnoreCase(value)) {
                returnValue = element;
            }
        }
        if(returnValue == null) {
        	if(value != null && value.equalsIgnoreCase("delegation-only")) {
        		returnValue = DELEGATION_ONLY;
        	} else {
        		returnValue = UNKNOWN;
        	}
        }
        return returnValue;
    }
}
