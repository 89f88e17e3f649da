package com.syrinix.dns;

import com.syrinix.Zone;
import com.syrinix.dns2.PTRRecord;
import com.syrinix.dns2.ZoneRecordFactory;

import java.util.Collections;
import java.util.List;

public class PtrRecordUpdater {

    /**
     * Find or create the PTR Record for the IP Address (in reverse 
     * IN-ADDR.ARPA name format) in the given zone and modify the data 
     * to match the supplied host.
     * 
     * @param ip4Address
     *     The IP address to map to the Hostname
     * @param host
     *     The Hostname to map to the IP Address
     * @param matchedReverseZone
     *     The destination reverse mapping zone to put the PTR record into
     */
    public static void upsertPtrRecord(String ip4Address, String host, Zone matchedReverseZone) {
        ZoneRecordFactory factory = ZoneRecordFactory.create(matchedReverseZone);

        // searchRecord is both the binary search key and the record appended when no match is
        // found.
        PTRRecord searchRecord = factory.addPointerRecord(ip4Address, host, false);
        searchRecord.setTtl(matchedReverseZone.getDefaultTtl());

        List<PTRRecord> ptrRecs = matchedReverseZone.getPtrRecords();
        // binarySearch needs the list sorted by the same natural ordering. The list from
        // getPtrRecords is sorted in place.
        Collections.sort(ptrRecs);
        int index = Collections.binarySearch(ptrRecs, searchRecord);
        // A matched record is updated in place and keeps its own TTL. The default TTL applies only
        // to a newly added record.
        if (index >= 0) {
            // There's a match on a PTR Record...use it
            PTRRecord matched = ptrRecs.get(index);
            matched.setIpAddress(ip4Address);
            matched.setHostnameAsString(host);
        }
        else {
            // Add a new PTR Record for the zone if one doesn't exist; through the zone, so its
            // later edits mark the zone changed
            matchedReverseZone.addRecord(searchRecord);
        }
    }

}
