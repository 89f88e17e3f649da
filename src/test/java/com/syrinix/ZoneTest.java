/*
 * Checks zone renaming and the equality and hash codes of records, TTLs and zones. Zones are built
 * from ZoneFileReaderTest's SOA or through ZoneRecordFactory, and written with
 * ZoneFileWriterTest's helper.
 */
package com.syrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.ManualSerialNumberGenerator;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;

import java.util.List;

import org.junit.jupiter.api.Test;

class ZoneTest {

    @Test
    void renameKeepsEveryRecordInsideTheZone() throws Exception {
        Zone zone = ZoneFileReaderTest.read(ZoneFileReaderTest.SOA + "  NS ns1\nwww A 192.0.2.1\n");
        // This record is added before the rename and kept by reference, so checking it after the
        // rename shows that records made through the factory follow the zone too.
        ARecord added = ZoneRecordFactory.create(zone).addHostWithIp(DnsName.fromString("newhost"), "192.0.2.2");

        zone.renameZone("example.net");

        assertEquals("example.net.", zone.getSoaRecord().getOwnerAsFqdnString());
        // The SOA name server was written as the relative name ns1, so it follows the new zone
        // name.
        assertEquals("ns1.example.net.", zone.getSoaRecord().getNameServerAsString());
        assertEquals("ns1.example.net.", zone.getNsRecords().get(0).getNameServerAsString());
        assertEquals("www.example.net.", zone.getARecords().get(0).getOwnerAsFqdnString());
        assertEquals("newhost.example.net.", added.getOwnerAsFqdnString());
        String text = ZoneFileWriterTest.write(zone, new ManualSerialNumberGenerator());
        // The written text sets the new $ORIGIN and prints the added host relative to it, with tab
        // separators.
        assertTrue(text.contains("$ORIGIN\texample.net.") && text.contains("\nnewhost\tIN\tA"), text);
    }

    @Test
    void recordsEqualByQualifiedNamesHashAlikeAndTellMissingNamesApart() throws Exception {
        ZoneRecordFactory factory = ZoneRecordFactory.create(new Zone("example.com"));
        // The same three records are built three ways: with relative names, with names fully
        // qualified under example.com., and with a null name. The first two must be equal and hash
        // alike, while the third must differ.
        List<Object> relative = List.of(factory.addMailExchange("www", "mail", 10),
                factory.addNameServer("www", "ns1"), factory.addHostWithIp(DnsName.fromString("www"), "192.0.2.1"));
        List<Object> absolute = List.of(factory.addMailExchange("www.example.com.", "mail.example.com.", 10),
                factory.addNameServer("www.example.com.", "ns1.example.com."),
                factory.addHostWithIp(DnsName.fromString("www.example.com."), "192.0.2.1"));
        List<Object> unset = List.of(factory.addMailExchange(DnsName.fromString("www"), null, 10),
                factory.addNameServer(DnsName.fromString("www"), null), factory.addHostWithIp(null, "192.0.2.1"));
        for (int i = 0; i < relative.size(); i++) {
            assertEquals(relative.get(i), absolute.get(i));
            assertEquals(relative.get(i).hashCode(), absolute.get(i).hashCode());
            assertNotEquals(relative.get(i), unset.get(i));
        }
        ZoneRecordFactory reverse = ZoneRecordFactory.create(new Zone("2.0.192.in-addr.arpa"));
        Object pointer = reverse.addPointerRecord("192.0.2.10", "a.example.com.");
        assertEquals(pointer.hashCode(), reverse.addPointerRecord("192.0.2.10", "a.example.com.").hashCode());
        assertNotEquals(pointer, reverse.addPointerRecord("192.0.2.10", "b.example.com."));
        // Equal durations hash alike even in different units: 1 day and 24 hours.
        assertEquals(new Ttl(1, TtlPeriod.DAY).hashCode(), new Ttl(24, TtlPeriod.HOUR).hashCode());

        // Zones that differ only in the SOA serial are not equal.
        Zone next = ZoneFileReaderTest.read(ZoneFileReaderTest.SOA.replace("2024010101", "2024010102"));
        assertNotEquals(ZoneFileReaderTest.read(ZoneFileReaderTest.SOA), next);
    }
}
