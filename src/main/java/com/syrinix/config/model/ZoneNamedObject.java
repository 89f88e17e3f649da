package com.syrinix.config.model;

import com.syrinix.domain.ZoneType;
import com.syrinix.config.model.cleaner.Cleaner;
import com.syrinix.config.model.cleaner.QuoteCleaner;
import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.config.model.statement.Statement;
import com.syrinix.config.model.statement.StringParameter;
import com.syrinix.storage.ConnectionStorageInfo;
import com.syrinix.storage.FileStorageInfo;
import com.syrinix.storage.StorageInfo;
import com.syrinix.storage.ZoneRepositoryInfo;

/**
 * Representation of a single zone configuration item.
 */
public class ZoneNamedObject extends AbstractNamedObject {
	  /**
     * Fully Qualified domain name
     */
    private String domain;
 
    /**
     * Shared by all instances; QuoteCleaner keeps no state between calls.
     */
    private static Cleaner cleaner = new QuoteCleaner();
    
    private StorageInfo storage = null;
    
    private ZoneRepositoryInfo repositoryInfo;
    
    /**
     * Constructor.
     * @param newZoneName the FQDN of this zone. Cannot be changed once set.
     */
    ZoneNamedObject(String newZoneName) {
        // A trailing dot is appended when missing, so "example.com" and "example.com." give the
        // same domain. A null name throws NullPointerException.
        domain = newZoneName;
        if (!domain.endsWith(".")) {
            domain += ".";
        }
    }
    
    /**
     * Provides the FQDN managed by this zone.
     * @return the bind zone's domain
     */
    public String getDomain() {
        return domain;
    }
    
    /**
     * Provides the bare domain (strips trailing dot off of FQDN)
     * @return the bare domain
     */
    public String getBareDomain() {
        // The root "." is returned as is. Any other domain loses its last character, the dot the
        // constructor guarantees: "example.com." gives "example.com".
        if (domain.equals(".")) {
            return domain;
        } else {
            return domain.substring(0,domain.length()-1);
        }
    }
    
    /**
     * Provides the zone type of this zone object.
     * @return the ZoneType parsed from the TYPE statement.
     */
    public ZoneType getZoneType() {
        // Reads the raw first parameter of TYPE, without removing quotes.
        String zoneTypeAsString = getStringValue(Keyword.TYPE);
        return ZoneType.fromString(zoneTypeAsString);
    }
    
    /**
     * Sets the zone type of this zone object.
     * @param newValue type of zone, must not be null.
     */
    public void setZoneType(ZoneType newValue) {
        // Replaces any previous TYPE statement. A null newValue throws NullPointerException.
        Statement param = new Statement();
    	param.add(new StringParameter(newValue.toString()));
        this.replaceStatement(Keyword.TYPE, param);
    }

    public String getFile() {
    	// Quotes are removed, so a quoted and an unquoted file name compare equal.
    	return getCleanedValue(Keyword.FILE, cleaner);
    }
    
    public void setFile(String filename) {
        Statement param = new Statement();
        param.addParameter(filename);
        this.replaceStatement(Keyword.FILE, param);
        // Storage follows whichever of setFile or setDatabase ran last. The other's FILE or
        // DATABASE statement stays in the map.
        this.setStorage(new FileStorageInfo(filename));
    }
    
    public String getDatabase() {
        return getCleanedValue(Keyword.DATABASE, cleaner);
    }

    public void setDatabase(String connectionString) {
        Statement param = new Statement();
        param.addParameter(connectionString);
        this.replaceStatement(Keyword.DATABASE, param);
        this.setStorage(new ConnectionStorageInfo(connectionString));
    }
    
    public BlockStatement getAllowTransfer() {
        // Precondition: the ALLOW_TRANSFER statement exists and its first item is a
        // BlockStatement.
        Statement value = getStatement(Keyword.ALLOW_TRANSFER);
        return (BlockStatement) value.get(0);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Combines the statement hash with domain, cleaned file and type, the same fields equals
        // checks.
        int result = super.hashCode();
        ZoneType zoneType = getZoneType();
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        result = prime * result + ((getFile() == null) ? 0 : getFile().hashCode());
        result = prime * result + ((zoneType == null) ? 0 : zoneType.hashCode());
               
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals requires the same class and equal statement maps before the fields below
        // are compared.
        if (!super.equals(obj)) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        
        ZoneNamedObject other = (ZoneNamedObject) obj;
        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!this.getDomain().equals(other.getDomain())) {
            return false;
        }
        
        if (this.getFile() == null) {
            if (other.getFile() != null) {
                return false;
            }
        } else if (!this.getFile().equals(other.getFile())) {
            return false;
        }
        if (this.getZoneType() == null) {
            if (other.getZoneType() != null) {
                return false;
            }
        } else if (!this.getZoneType().equals(other.getZoneType())) {
            return false;
        }
        
        return true;
    }

    @Override
    public String toString() {
        return "ZoneNamedObject [domain=" + domain + ", zoneType=" + this.getZoneType() + "]";
    }

	/**
	 * @return true if this zone's type is one that can be persisted (slave, master, hint or stub), otherwise false.
	 */
	public boolean isPersistable() {
	    boolean isPersistable = false;
	    switch(this.getZoneType()) {
	    	case SLAVE:
	    	case MASTER:
	    	case HINT:
	    	case STUB:
	    		isPersistable = true;
	    		break;
	    	default:
	    		break;
	    }
	    return isPersistable;
	}
	
	/**
	 * @return true if this zone is a master zone, otherwise false.
	 */
	public boolean isWritable() {
	    boolean isWritable = false;
	    switch(this.getZoneType()) {
	    	case MASTER:
	    		isWritable = true;
	    		break;
	    	default:
	    		break;
	    }
	    return isWritable;
	}
	
	public boolean isZonePresent() {
	    boolean isZonePresent = false;
	    // Present only when repository info is set and reports itself valid; null info counts as
	    // absent.
	    if(getRepositoryInfo() != null && getRepositoryInfo().isValid()) {
	        isZonePresent = true;
	    }
	    
	    return isZonePresent;
	}

	/**
	 * Private, so storage changes only through setFile or setDatabase and stays in step with those
	 * statements.
	 */
	private void setStorage(StorageInfo newStorage) {
		this.storage = newStorage;
	}

	public StorageInfo getStorage() {
		return storage;
	}
	

	/**
	 * Not derived from statements; equals and hashCode ignore it.
	 */
	public void setRepositoryInfo(ZoneRepositoryInfo newInfo) {
	    this.repositoryInfo = newInfo;
	}

    public ZoneRepositoryInfo getRepositoryInfo() {
        return repositoryInfo;
    }
}
