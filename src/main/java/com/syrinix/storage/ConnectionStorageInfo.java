/*
 * Wraps a connection string as storage information, handing it back unchanged as the path.
 */
package com.syrinix.storage;

public class ConnectionStorageInfo implements StorageInfo {
	private String connectionString;

	@Override
	public String getPath() {		
		return connectionString;
	}

	public ConnectionStorageInfo(String connectionString) {
		this.connectionString = connectionString;
	}

}
