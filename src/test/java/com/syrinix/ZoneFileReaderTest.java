/*
 * Reads zone text with ZoneFileReader and checks the records it builds and the errors it raises.
 * Input comes either from a real file in a JUnit temporary folder or, through read, from a string
 * parsed into a zone named example.com. SOA starts most inputs, and ZoneFileWriterTest and
 * ZoneTest reuse both SOA and read.
 */
package com.syrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.dns2.MXRecord;
import com.syrinix.dns2.SoaRecord;
import com.syrinix.dns2.SrvRecord;
import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ZoneFileReaderTest {

    static final String SOA = "@ IN SOA ns1 hostmaster.example.com. ( ; comment\n"
            + "    2024010101 ; serial\n    3h 15m 2w 1d ) ; after\n";

    @TempDir
    Path dir;

    static Zone read(String text) throws Exception {
        return new ZoneFileReader(new Zone("example.com")).read(new StringReader(text));
    }

    @Test
    void readsEveryRecordTypeWithDirectivesBlankOwnersAndTtlUnits() throws Exception {
        File file = dir.resolve("example.com.zone").toFile();
        // Lines starting with blanks take the owner of the line before. Class and TTL may come in
        // either order, and the second $ORIGIN makes the last host relative to sub.example.com.
        Files.writeString(file.toPath(), "$TTL 2h\n$ORIGIN example.com.\n" + SOA
                + "        IN NS ns1\n"
                + "\tNS ns2.other.org.\n"
                + "ns1 1h30m IN A 192.0.2.1\n"
                + "www IN 1W A 192.0.2.2\n"
                + "    AAAA 2001:db8::1\n"
                + "@ MX 65535 mail\n"
                + "ftp CNAME www.example.com.\n"
                + "@ TXT \"hello; world\"\n"
                + "@ SPF \"v=spf1 mx -all\"\n"
                + "_sip._tcp SRV 10 20 50000 sip.example.com.\n"
                + "$ORIGIN sub.example.com.\n"
                + "host A 192.0.2.3"); // no newline at the end
        Zone zone = new ZoneFileReader(new Zone("example.com")).readFile(file);

        SoaRecord soa = zone.getSoaRecord();
        assertEquals("ns1.example.com.", soa.getNameServerAsString());
        assertEquals(2024010101, soa.getSerial());
        // The times come back exactly as written, with no unit converted.
        assertEquals("3h 15m 2w 1d", soa.getRefreshTime() + " " + soa.getRetryTime() + " "
                + soa.getExpiryTime() + " " + soa.getMinTime());
        assertEquals(new Ttl(2, TtlPeriod.HOUR), zone.getDefaultTtl());

        assertEquals(2, zone.getNsRecords().size());
        // The tab-led NS line, like the line before it, takes the SOA's owner @, which here is
        // example.com.
        assertEquals("example.com.", zone.getNsRecords().get(1).getOwnerAsFqdnString());
        assertEquals("ns2.other.org.", zone.getNsRecords().get(1).getNameServerAsString());

        assertEquals(3, zone.getARecords().size());
        // 1h30m is summed to 90 minutes and 1W prints in lower case. The last A record has no TTL,
        // so it takes the $TTL of 2h.
        assertEquals("90m", zone.getARecords().get(0).getTtl().toString());
        assertEquals("1w", zone.getARecords().get(1).getTtl().toString());
        assertEquals("2h", zone.getARecords().get(2).getTtl().toString());
        assertEquals("host.sub.example.com.", zone.getARecords().get(2).getOwnerAsFqdnString());
        assertEquals("www.example.com.", zone.getAaaaRecords().get(0).getOwnerAsFqdnString());
        assertEquals("2001:db8::1", zone.getAaaaRecords().get(0).getIpAddress());

        MXRecord mx = zone.getMxRecords().get(0);
        assertEquals(65535, mx.getPreference());
        assertEquals("mail.example.com.", mx.getMailServerAsString());
        assertEquals("www.example.com.", zone.getCnameRecords().get(0).getOriginalHostnameAsString());
        // The ';' inside the quotes is kept as text.
        assertEquals("hello; world", zone.getTxtRecords().get(0).getText());
        assertEquals("v=spf1 mx -all", zone.getSpfRecords().get(0).getText());
        SrvRecord srv = zone.getSrvRecords().get(0);
        assertEquals(50000, srv.getPort());
        assertEquals("_sip._tcp.example.com.", srv.getOwnerAsFqdnString());
    }

    @Test
    void readsPtrRecordsOfAReverseZone() throws Exception {
        Zone zone = new ZoneFileReader(new Zone("2.0.192.in-addr.arpa."))
                .read(new StringReader(SOA + "10 PTR host.example.com.\n"));
        // In the reverse zone the owner 10 joins the labels 2.0.192, and the address reads them
        // back in reverse: 192.0.2.10.
        assertEquals("192.0.2.10", zone.getPtrRecords().get(0).getIpAddress());
        assertEquals("host.example.com.", zone.getPtrRecords().get(0).getHostnameAsString());
    }

    /**
     * Each row gives the expected line, one bad record and part of the message. 70000 exceeds
     * 65535, the largest 16-bit MX preference.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "4|www IN HINFO cpu os|unknown record type",
        "4|www A 192.0.2.300|bad IPv4 address",
        "4|www AAAA 2001:db8::zz|bad IPv6 address",
        "4|www A 192.0.2.1 extra|unexpected 'extra'",
        "4|www MX 70000 mail|70000",
        "4|$INCLUDE other.zone|$INCLUDE",
        "4|www A|missing or extra data for a A record",
        "4|www A 192.0.2.1 )|')' without",
        "4|www TXT ( \"unclosed\"|'(' without",
        "4|www TXT \"unterminated|mismatched",
    })
    void errorNamesTheLine(int line, String record, String detail) {
        // The valid line after the bad one ensures the message names the bad record's line, 4,
        // rather than the last line.
        ZoneParseException e = assertThrows(ZoneParseException.class,
                () -> read(SOA + record + "\nok A 192.0.2.9\n"));
        assertTrue(e.getMessage().contains("line " + line + ":"), e.getMessage());
        assertTrue(e.getMessage().contains(detail), e.getMessage());
    }

    @Test
    void missingSoaIsAnError() {
        ZoneParseException e = assertThrows(ZoneParseException.class, () -> read("www A 192.0.2.1\n"));
        assertTrue(e.getMessage().contains("line 2:") && e.getMessage().contains("no SOA"), e.getMessage());
    }
}
