package com.syrinix.domain;

import com.syrinix.Zone;
import com.syrinix.config.model.ZoneNamedObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ZoneList, extends CopyOnWriteArrayList, enabling concurrent reads potentially
 * while writes take place. Duplicate entries are rejected.
 */
public class ZoneList extends CopyOnWriteArrayList<ZoneNamedObject> {
    
    private static final long serialVersionUID = 1L;

    @Override
    public synchronized boolean add(ZoneNamedObject e) {
        if(this.contains(e)) {
            throw new DuplicateZoneException(e,
                    "The ZoneNamedObject '" + e + "' already exists");
        } else {
            return super.add(e);
        }
    }
    
    /**
     * Get the zno from the zoneList for the given 
     * Zone, matched by domain name.
     * @param zoneToMatch the zone to look up.
     * @return the matching zno or null if there wasn't
     * a match.
     */
    public ZoneNamedObject findZone(Zone zoneToMatch) {
    	ZoneNamedObject matchedObject = null;
    	
    	String domainNameToMatch = zoneToMatch.getNameAsString();
       	for(ZoneNamedObject zno: this) {
    		if(domainNameToMatch.equals(zno.getDomain())) {
    			matchedObject = zno;
    			break;
    		}
    	}  
    	return matchedObject;
    }    
}
