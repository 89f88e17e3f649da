package com.syrinix.storage;

/**
 * A StorageInfo object contains information about the location of a persisted
 * form of the zone.
 */
public interface StorageInfo {

	/**
	 * Location of the persisted form. FileZoneRepository resolves this path against its root
	 * directory.
	 */
	public abstract String getPath();
}
