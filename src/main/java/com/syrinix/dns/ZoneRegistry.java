package com.syrinix.dns;

import com.syrinix.Zone;
import com.syrinix.ZoneRuntimeException;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.rr.util.DnsName;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class maintains a Map that associates zone names with Zone 
 * objects.   This is held in a name->object manner so that the name
 * can be used to search for the actual zone.
 */
public class ZoneRegistry {

    /**
     * Keys are the exact text of getName().getName(). Lookups are plain string matches, so case
     * and the trailing dot must agree.
     */
    private Map<String, Zone> zones;    
    
    /**
     * Constructor.  Instantiates the Map of Zones within the Registry.
     * 
     */
    public ZoneRegistry() {
        zones = new ConcurrentHashMap<String, Zone>();
    }
    
    /**
     * Add a Zone to the Registry.
     * @see #findZone(ZoneNamedObject)
     * @param persistentZone
     *     The Zone to add to this registry
     * @throws ZoneRuntimeException
     *     If a Zone with the same name is already registered
     */
    public void addZone(Zone persistentZone) throws ZoneRuntimeException {
        String zoneName = persistentZone.getName().getName();
        checkZoneName(zoneName);
        
        zones.put(zoneName, persistentZone);
    }

    /**
     * Refuses a zone name, taken as absolute, that a registered zone already has.
     * @throws ZoneRuntimeException
     *     If a Zone with the same name is already registered
     */
    public void checkZoneName(String zoneName) throws ZoneRuntimeException {
        zoneName = DnsName.fromString(zoneName).makeAbsolute().getName();
        // Only the name is compared. The already registered zone is passed in the exception.
        Zone existingZone = zones.get(zoneName);
        if (existingZone != null) {
            throw new ZoneRuntimeException(existingZone, 
                    "Zone '" + zoneName + "' has already been created.  Duplicate " +
                    "Zones are not allowed");
        }
    }

    /**
     * Get the Collection of Zones.
     * @return
     *     A Collection containing every Zone in this registry.
     */
    public Collection<Zone> zones() {
        // The live view of the map: it reflects later adds and removals and can be iterated while
        // the registry changes.
        return zones.values();
    }

    /**
     * Remove a Zone from the Registry.
     * @param persistentZone
     *     The Zone to remove
     * @return
     *     true if a Zone with that name was registered
     */
    public boolean removeZone(Zone persistentZone) {
        // Removal is by name, so whichever zone holds that name is removed, not necessarily this
        // instance.
        String zoneName = persistentZone.getName().getName();
        Zone removedZone = zones.remove(zoneName);
        if (removedZone == null) {
            return false;
        }
        return true;
    }

    /**
     * Placeholder for consistency checks on the Zone Registry; performs
     * no checks at present.
     */
    public void checkZones() {
        zones.keySet().size();
    }

    /**
     * How many Zones are attached to this Registry.
     * @return
     */
    public int zoneCount() {
        return zones.keySet().size();
    }

    /**
     * Look up the name specified in the ZoneNamedObject zno parameter and
     * send back the Zone that fits the name the best.   The ZoneNamedObject
     * will have a name which may not be in the Zone Registry.   
     * @see ZoneNamedObject#getDomain()
     * @see ZoneNamedObject#getBareDomain()
     * @param zno
     *     The object whose name will be used to do the lookup
     * @return
     *     null if the Zone cannot be found, else the zone object
     */
    public Zone findZone(ZoneNamedObject zno) {
        // The full domain is tried before the bare domain, so an exact domain match wins.
        Zone zone = zones.get(zno.getDomain());
        if (zone == null) {
            zone = zones.get(zno.getBareDomain());
        }
        
        return zone;
    }

    
    /**
     * Get an exact match for the specified name.   Lookup the name specified
     * and send back the Zone with that name.
     * @param zoneName
     *     The name of the Zone to lookup.
     * @return
     *     A reference to the matching Zone, null if none exists 
     */
    public Zone zoneByName(String zoneName) {
        return zones.get(zoneName);
    }

    /**
     * Find a Zone that matches the IP address.   Note: This returns null 
     * if no zone matching that IP Address can be found.
     * 
     * @param ip4Address
     *     The non-null IP Address as a valid 4-part IP Address
     * @return
     *     A reference to the Zone containing the IP Address entered via 
     *     the ip4Address parameters.
     * @throws IllegalArgumentException
     */
    public Zone findZoneForAddress(String ip4Address) throws IllegalArgumentException {
        if (ip4Address == null) {
            throw new IllegalArgumentException("Invalid IP4 Address passed as parameter.");
        }

        String searchZone = ArpaNames.reverseZoneName(ip4Address, 24);

        Zone mappedZone = zones.get(searchZone);
        if (mappedZone != null) {
            return mappedZone;
        }
        
        searchZone = ArpaNames.reverseZoneName(ip4Address, 16);

        mappedZone = zones.get(searchZone);
        if (mappedZone != null) {
            return mappedZone;
        }
        
        searchZone = ArpaNames.reverseZoneName(ip4Address, 8);

        mappedZone = zones.get(searchZone);
        if (mappedZone != null) {
            return mappedZone;
        }
        
        return null;        
    }
}
