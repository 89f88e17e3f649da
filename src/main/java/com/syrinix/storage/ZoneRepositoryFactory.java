/*
 * Maps a storage info to the repository that loads and saves it.
 */
package com.syrinix.storage;

public interface ZoneRepositoryFactory {

    public abstract ZoneRepository repositoryFor(StorageInfo storageInfo);

}
