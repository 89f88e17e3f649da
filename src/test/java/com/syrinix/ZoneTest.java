package com.syrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.ManualSerialNumberGenerator;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;

import org.junit.jupiter.api.Test;

class ZoneTest {

    @Test
    void renameKeepsEveryRecordInsideTheZone() throws Exception {
        Zone zone = ZoneFileReaderTest.read(ZoneFileReaderTest.SOA + "  NS ns1\nwww A 192.0.2.1\n");
        ARecord added = ZoneRecordFactory.create(zone).addHostWithIp(DnsName.fromString("newhost"), "192.0.2.2");

        zone.renameZone("example.net");

        assertEquals("example.net.", zone.getSoaRecord().getOwnerAsFqdnString());
        assertEquals("ns1.example.net.", zone.getSoaRecord().getNameServerAsString());
        assertEquals("ns1.example.net.", zone.getNsRecords().get(0).getNameServerAsString());
        assertEquals("www.example.net.", zone.getARecords().get(0).getOwnerAsFqdnString());
        assertEquals("newhost.example.net.", added.getOwnerAsFqdnString());
        String text = ZoneFileWriterTest.write(zone, new ManualSerialNumberGenerator());
        assertTrue(text.contains("$ORIGIN\texample.net.") && text.contains("\nnewhost\tIN\tA"), text);
    }
}
