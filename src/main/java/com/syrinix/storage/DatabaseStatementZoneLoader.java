/*
 * A zone repository whose save does nothing and whose load always reports an error result instead
 * of a zone.
 */
package com.syrinix.storage;

import com.syrinix.Zone;
import com.syrinix.ZoneWrapperException;

public class DatabaseStatementZoneLoader implements ZoneRepository {

	public DatabaseStatementZoneLoader() {
		
	}
	@Override
	public void saveZone(Zone zone, StorageInfo connectionInfo)
			throws ZoneWrapperException {
		// Saving is not supported; does nothing.
		
	}

	@Override
	public ZoneRepositoryInfo loadZone(String name, StorageInfo connectionInfo)
			throws ZoneWrapperException {
		String reasonZoneCannotBeCreated = "Loading zones through the Database Statement is not currently supported";
		// Returns an error result rather than throwing, so callers receive the reason as data.
		return ZoneRepositoryInfo.forError(reasonZoneCannotBeCreated);
	}

}
