/*
 * Loads zone files from a temporary folder through FileZoneRepository, edits them and saves them
 * back. The tests check that a reloaded zone equals the edited one, that a failed save leaves the
 * old file byte for byte, that missing or unparsable files come back as an invalid info with a
 * status message, and that a zone with no file or a target that cannot be replaced throws
 * ZoneWrapperException.
 */
package com.syrinix.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.FileZone;
import com.syrinix.Zone;
import com.syrinix.ZoneWrapperException;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.rr.util.DnsName;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileZoneRepositoryTest {

    /**
     * TTL and SOA times use unit suffixes, and the zone holds one NS record and one A record for
     * ns1.
     */
    static final String ZONE = "$TTL 1d\n@ IN SOA ns1 hostmaster ( 2024010100 3h 15m 2w 1d )\n  NS ns1\nns1 A 192.0.2.1\n";

    @TempDir
    Path dir;

    @Test
    void loadsAZoneFileAndSavesItBack() throws Exception {
        Files.writeString(dir.resolve("db.example"), ZONE);
        // Storage file names such as "db.example" are resolved against the folder passed here.
        FileZoneRepository repository = new FileZoneRepository(dir.toFile());

        ZoneRepositoryInfo info = repository.loadZone("example.com", new FileStorageInfo("db.example"));
        assertTrue(info.isValid());
        FileZone zone = (FileZone) info.getZone();
        // This adds a second A record; ns1's record stays first, so the new one is at index 1.
        ZoneRecordFactory.create(zone).addHostWithIp(DnsName.fromString("www"), "192.0.2.2");
        repository.saveZone(zone, new FileStorageInfo("db.example"));

        Zone again = repository.loadZone("example.com", new FileStorageInfo("db.example")).getZone();
        assertEquals("192.0.2.2", again.getARecords().get(1).getIpAddress());
        // The zone read back must equal the zone that was saved.
        assertEquals(zone, again);
    }

    @Test
    void aFailedSaveLeavesTheOldFile() throws Exception {
        Files.writeString(dir.resolve("db.example"), ZONE);
        FileZoneRepository repository = new FileZoneRepository(dir.toFile());
        Zone zone = repository.loadZone("example.com", new FileStorageInfo("db.example")).getZone();
        // Clearing the SOA refresh time makes the save throw.
        zone.getSoaRecord().setRefreshTime(null);

        assertThrows(RuntimeException.class, () -> repository.saveZone(zone, new FileStorageInfo("db.example")));
        // The file is unchanged, so a save that fails does not leave a partly written file behind.
        assertEquals(ZONE, Files.readString(dir.resolve("db.example")));
    }

    @Test
    void aMissingOrBrokenZoneFileGivesAnErrorInfo() throws Exception {
        FileZoneRepository repository = new FileZoneRepository(dir.toFile());
        // A missing file does not throw; the info is invalid and its status names the file.
        ZoneRepositoryInfo missing = repository.loadZone("example.com", new FileStorageInfo("db.none"));
        assertFalse(missing.isValid());
        assertTrue(missing.getStatus().contains("db.none"), missing.getStatus());

        Files.writeString(dir.resolve("db.broken"), ZONE + "www A 192.0.2.300\n");
        ZoneRepositoryInfo broken = repository.loadZone("example.com", new FileStorageInfo("db.broken"));
        assertFalse(broken.isValid());
        assertTrue(broken.getStatus().contains("line 5:"), broken.getStatus());
    }

    @Test
    void aZoneWithNoFileOrAFileThatCannotBeReplacedFailsClearly() throws Exception {
        FileZoneRepository repository = new FileZoneRepository(dir.toFile());
        ZoneWrapperException none = assertThrows(ZoneWrapperException.class,
                () -> repository.loadZone("example.com", new FileStorageInfo((File) null)));
        assertTrue(none.getMessage().contains("No Zone File"), none.getMessage());

        // db.example is made a folder containing a readable zone file, so saving to db.example
        // must replace a folder and fails.
        Files.writeString(Files.createDirectories(dir.resolve("db.example")).resolve("keep"), ZONE);
        Zone zone = repository.loadZone("example.com", new FileStorageInfo("db.example/keep")).getZone();
        assertThrows(ZoneWrapperException.class, () -> repository.saveZone(zone, new FileStorageInfo("db.example")));
    }
}
