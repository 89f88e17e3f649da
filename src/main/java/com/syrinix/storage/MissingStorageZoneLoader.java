/*
 * A zone repository for zones with no storage details: saving does nothing, and loading returns an
 * error result naming the zone.
 */
package com.syrinix.storage;

import com.syrinix.Zone;
import com.syrinix.ZoneWrapperException;

public class MissingStorageZoneLoader implements ZoneRepository {

	public MissingStorageZoneLoader() {
		
	}
	@Override
	public void saveZone(Zone zone, StorageInfo connectionInfo)
			throws ZoneWrapperException {
		// Nothing to save without storage information; does nothing.
		
	}

	@Override
	public ZoneRepositoryInfo loadZone(String name, StorageInfo connectionInfo)
			throws ZoneWrapperException {
		// The zone name is inserted as given, so a null name shows up as the text null.
		String reasonZoneCannotBeCreated = "The zone '" + name + 
		        "' does not have any storage information ( i.e. a File or Database statement)";
		return ZoneRepositoryInfo.forError(reasonZoneCannotBeCreated);
	}

}
