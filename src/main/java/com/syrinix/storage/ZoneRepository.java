package com.syrinix.storage;

import com.syrinix.Zone;
import com.syrinix.ZoneWrapperException;

/**
 * Loads and saves zones at a StorageInfo location. loadZone returns a holder whose isValid says
 * whether a usable zone came back.
 */
public interface ZoneRepository {

    /**
     * Saves the given Zone to the given location
     * 
     * @param zone
     * @param storageInfo
     * @throws ZoneWrapperException
     */
    public void saveZone(Zone zone, StorageInfo storageInfo) throws ZoneWrapperException;

    /**
     * Retrieves the first matching zone from its storage location.
     * 
     * @param domain
     * @param storageInfo
     * @return
     * @throws ZoneWrapperException
     */
    public ZoneRepositoryInfo loadZone(String domain, StorageInfo storageInfo) throws ZoneWrapperException;

}
