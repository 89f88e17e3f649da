/*
 * Picks a zone repository by the exact runtime class of a storage info. A null storage info, an
 * unregistered class or a class registered to null all get the default repository given at
 * construction.
 */
package com.syrinix.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to associate a ZoneRepository Class with a StorageInfo class.
 * 
 */
public class MappedZoneRepositoryFactory implements ZoneRepositoryFactory {

    private ZoneRepository defaultRepository;

    public MappedZoneRepositoryFactory(ZoneRepository defaultRepository) {
        this.defaultRepository = defaultRepository;
    }

    private Map<Class<? extends StorageInfo>, ZoneRepository> repositories = new HashMap<Class<? extends StorageInfo>, ZoneRepository>();

    public ZoneRepository repositoryFor(StorageInfo storageInfo) {
        ZoneRepository zoneRepository = null;
        if (storageInfo != null) {
            // The lookup uses the exact class, so a subclass of a registered class is not matched
            // and gets the default.
            zoneRepository = repositories.get(storageInfo.getClass());
        }
        if (zoneRepository == null) {
            zoneRepository = defaultRepository;
        }
        return zoneRepository;
    }

    public void register(Class<? extends StorageInfo> clazz, ZoneRepository repository) {
        repositories.put(clazz, repository);
    }

}
