package com.syrinix.config.model;

import com.syrinix.Zone;
import com.syrinix.domain.ZoneType;
import com.syrinix.config.model.cleaner.Cleaner;
import com.syrinix.config.model.cleaner.QuoteCleaner;
import com.syrinix.storage.ZoneRepositoryInfo;

import java.io.File;

/**
 * Builds a {@link ZoneNamedObject} from a zone's configuration.
 */
public class ZoneConfig {
    
    private static Cleaner cleaner = new QuoteCleaner();
    
    private ZoneNamedObject zone;
    
    /**
     * Constructor.
     * @param zoneName the FQDN of this zone. Cannot be changed once set.
     * @param builder the gathered statements of the zone.
     */
    public ZoneConfig(String zoneName, ZoneBuilder builder) {
        
        zone = new ZoneNamedObject(zoneName);

        // Only pass statements along, and then let the ZoneNamedObject do the rest.
        zone.setStatements(builder.getStatements());
		// The zone shares the builder's map, so the setters below also rewrite the builder's
		// statements. TYPE is re-stored from its quote-free form.
		String zoneTypeAsString = builder.getCleanedValue(Keyword.TYPE, cleaner);
		if(zoneTypeAsString != null) {
			zone.setZoneType(ZoneType.fromString(zoneTypeAsString));
		}

        // DATABASE is applied before FILE, so when both are present the zone's storage ends up as
        // the file.
        String dbConnection = builder.getCleanedValue(Keyword.DATABASE, cleaner);
        if(dbConnection != null) {
            this.setDatabase(dbConnection);
        }

		String fileName = builder.getCleanedValue(Keyword.FILE, cleaner);
		if(fileName != null) {
			this.setFile(fileName);
		}
    }
        
    public ZoneConfig(String zoneName, ZoneType type) {
    	zone = new ZoneNamedObject(zoneName);
        zone.setZoneType(type);
    }

    public ZoneConfig(Zone zone, File zoneFile, ZoneType type) {
        // Storage comes from the file's absolute path; repository info comes from the given zone.
        this.zone = new ZoneNamedObject(zone.getName().toString());
        this.zone.setZoneType(type);
        this.zone.setFile(zoneFile.getAbsolutePath());
        
    	ZoneRepositoryInfo zri = ZoneRepositoryInfo.forZone(zone);
    	this.zone.setRepositoryInfo(zri);
    }
    
    public void setDatabase(String dbConnection) {
        zone.setDatabase(dbConnection);
    }
    
    public void setFile(String fileName) {
        zone.setFile(fileName);
    }

	public ZoneNamedObject getZone() {
		return zone;
	}


}
