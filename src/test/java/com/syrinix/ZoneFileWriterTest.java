/*
 * Writes zones with ZoneFileWriter and reads the text back with ZoneFileReader, checking that
 * records, values at the top of their 16-bit range and the serial survive the trip. The write
 * helper renders a zone to a string with a given serial number generator, and ZoneTest reuses it.
 */
package com.syrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.dns2.ManualSerialNumberGenerator;
import com.syrinix.dns2.SerialNumberByDate;
import com.syrinix.dns2.SerialNumberGenerator;

import java.io.StringReader;
import java.io.StringWriter;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class ZoneFileWriterTest {

    static String write(Zone zone, SerialNumberGenerator serials) throws Exception {
        StringWriter out = new StringWriter();
        new ZoneFileWriter(zone, serials).write(out);
        return out.toString();
    }

    @Test
    void writtenZoneReadsBackToTheSameRecords() throws Exception {
        // Covers blank owners, per-record TTLs, and SRV and MX values of 65535, the largest 16-bit
        // value.
        Zone zone = ZoneFileReaderTest.read("$TTL 1d\n" + ZoneFileReaderTest.SOA
                + "  NS ns1\nns1 A 192.0.2.1\n    AAAA 2001:db8::1\nwww 2h CNAME ns1\n"
                + "@ MX 65535 mail.other.org.\n  TXT \"a; b\" more\n  SPF \"v=spf1 -all\"\n"
                + "_sip._tcp 1h30m SRV 65535 40000 50000 sip.other.org.\n");
        String text = write(zone, new ManualSerialNumberGenerator());
        // The fields of a written record are separated by tabs.
        assertTrue(text.contains("65535\t40000\t50000"), text);

        // Here the zone name ends in a dot, yet the zone read back still equals the original.
        Zone again = new ZoneFileReader(new Zone("example.com.")).read(new StringReader(text));
        assertEquals(zone, again);
        assertEquals(50000, again.getSrvRecords().get(0).getPort());
        assertEquals(65535, again.getMxRecords().get(0).getPreference());
        assertEquals("ns1.example.com.", again.getCnameRecords().get(0).getOriginalHostnameAsString());
        // Writing the read-back zone yields the same text, so the output stays stable over
        // repeated trips.
        assertEquals(text, write(again, new ManualSerialNumberGenerator()));
    }

    @Test
    void writtenReverseZoneReadsBack() throws Exception {
        Zone zone = new ZoneFileReader(new Zone("2.0.192.in-addr.arpa"))
                .read(new StringReader(ZoneFileReaderTest.SOA + "10 PTR host.example.com.\n"));
        String text = write(zone, new ManualSerialNumberGenerator());
        Zone again = new ZoneFileReader(new Zone("2.0.192.in-addr.arpa")).read(new StringReader(text));
        assertEquals(zone, again);
        assertEquals("host.example.com.", again.getPtrRecords().get(0).getHostnameAsString());
    }

    @Test
    void byDateSerialStartsEachDayAtZeroAndCountsSavesOfTheDay() throws Exception {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        // The by-date serial is the day as yyyyMMdd followed by a two-digit count. Yesterday's
        // third save ends in 02, so today's first write must restart at 00. The second write,
        // which also stores the serial in the zone, gives 01.
        int today = Integer.parseInt(LocalDate.now().format(day) + "00");
        int yesterdaysThird = Integer.parseInt(LocalDate.now().minusDays(1).format(day) + "02");
        Zone zone = new Zone("example.com");
        zone.getSoaRecord().setSerial(yesterdaysThird);

        assertTrue(write(zone, new SerialNumberByDate()).contains(today + " ; Serial Field"));
        write(zone, new SerialNumberByDate());
        assertEquals(today + 1, zone.getSoaRecord().getSerial());
    }

    @Test
    void aSecondWriteRepeatsTheFirstOwner() throws Exception {
        Zone zone = ZoneFileReaderTest.read(ZoneFileReaderTest.SOA + "  NS ns1\n");
        // Both writes go through one writer, so the second must print the first owner again rather
        // than carry anything over from the first write.
        ZoneFileWriter writer = new ZoneFileWriter(zone, new ManualSerialNumberGenerator());
        StringWriter first = new StringWriter();
        StringWriter second = new StringWriter();
        writer.write(first);
        writer.write(second);
        assertEquals(first.toString(), second.toString());
    }
}
