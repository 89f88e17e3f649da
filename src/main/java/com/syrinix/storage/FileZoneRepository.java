package com.syrinix.storage;

import com.syrinix.FileZone;
import com.syrinix.SerialBehaviourPreferences;
import com.syrinix.Zone;
import com.syrinix.ZoneFileReader;
import com.syrinix.ZoneFileWriter;
import com.syrinix.ZoneIOException;
import com.syrinix.ZoneParseException;
import com.syrinix.ZoneWrapperException;
import com.syrinix.io.FileSaver;
import com.syrinix.dns.file.FileUtils;
import com.syrinix.dns2.SerialNumberMode;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Stores each zone as a file below a root directory, with serial numbers generated in the mode
 * read at construction.
 */
public class FileZoneRepository implements ZoneRepository {

    private File rootDirectory;
    private SerialNumberMode config;

    public FileZoneRepository(File fileSystemRoot) {
        this.rootDirectory = fileSystemRoot;
        // Only existence is checked, not that it is a directory. The message carries HTML tags for
        // display.
        if (!fileSystemRoot.exists()) {
            throw new IllegalArgumentException("The location <i>'" + fileSystemRoot + "'</i> <b>must</b> refer to an existing directory. "
                    + "</p><p>A common reason for this is an invalid <i>'directory'</i> statement in the named.conf file.");
        }

        // Read once here; this repository keeps the same serial mode for its lifetime.
        this.config = SerialBehaviourPreferences.getSerialBehaviour();
    }

    public void saveZone(Zone zone, StorageInfo storageInfo) throws ZoneWrapperException, IllegalArgumentException {
        if (!(storageInfo instanceof FileStorageInfo)) {
            throw new IllegalArgumentException("The supplied storageInfo must be an instanceof FileStorageInfo");
        }

        // The storage path is resolved against the root directory. A null result means no zone
        // file is configured and is reported at the else branch.
        File zoneFile = FileUtils.resolveFile(getRootDirectory(), storageInfo.getPath());

        ZoneFileWriter zw = new ZoneFileWriter(zone, SerialNumberMode.getGenerator(config));
        if (zoneFile != null) {
            // A missing file is allowed and will be created. Only an existing file that cannot be
            // written is rejected before opening.
            if (zoneFile.exists() && !zoneFile.canWrite()) {
                throw new ZoneWrapperException("Zone cannot be saved. The Zone File '" + zoneFile.getAbsolutePath() + "' is not writable");
            }

            FileSaver saver = null;
            Writer writer = null;
            try {
                // The text is built before the file is opened, so a zone that cannot be written
                // leaves the old file as it was.
                StringWriter zoneText = new StringWriter();
                zw.write(zoneText);
                saver = new FileSaver(zoneFile);
                writer = saver.getWriter();
                writer.write(zoneText.toString());
                // release closes the writer and moves the file in place, so a failed flush or move
                // fails the save; nothing is then left for the finally block.
                saver.release();
                saver = null;
                writer = null;
            } catch (IOException ex) {
                throw new ZoneWrapperException("Zone cannot be saved. An IO Exception occured writing to the zone File '" + zoneFile.getAbsolutePath()
                        + "'");
            } finally {
                // After a failed save the writer is closed before the saver is released, which
                // drops the temporary file. Close failures are ignored so they do not replace the
                // first error.
                try {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } finally {
                        if (saver != null) {
                            saver.release();
                        }
                    }
                } catch (IOException ignore) {
                    // We tried to close the file. Don't care if it fails.
                }
            }
        } else {
            throw new ZoneWrapperException("Zone cannot be saved. No Zone File for this zone has been configured.");
        }
    }

    /**
     * zoneName only names the FileZone; the file comes only from storageInfo. A zone file that
     * cannot be read or parsed gives an error result, so the other zones still load.
     */
    public ZoneRepositoryInfo loadZone(String zoneName, StorageInfo storageInfo) throws ZoneWrapperException {
        if (!(storageInfo instanceof FileStorageInfo)) {
            throw new IllegalArgumentException("The supplied storageInfo must be an instanceof FileStorageInfo");
        }
        File zoneFile = FileUtils.resolveFile(getRootDirectory(), storageInfo.getPath());
        if (zoneFile == null) {
            throw new ZoneWrapperException("Zone cannot be loaded. No Zone File for this zone has been configured.");
        }
        FileZone newZone = new FileZone(zoneName, zoneFile);
        ZoneFileReader zfr = new ZoneFileReader(newZone);
        try {
            zfr.readFile(zoneFile);
        } catch (ZoneIOException e) {
            return ZoneRepositoryInfo.forError(zoneReadError(zoneFile, e));
        } catch (ZoneParseException e) {
            return ZoneRepositoryInfo.forError(zoneParseError(newZone, zoneFile, e));
        }
        return ZoneRepositoryInfo.forZone(newZone);
    }

    private String zoneParseError(FileZone newZone, File zoneFile, ZoneParseException e) {
        return new StringBuilder().append("Whilst loading '").append(zoneFile.getAbsolutePath()).append("'\n")
                .append("we were unable to parse the zone '").append(newZone).append("'\n").append("in the file '").append(newZone.getFileName())
                .append("'\n").append("because of the following reason\n").append(e.getMessage()).toString();
    }

    private String zoneReadError(File zoneFile, ZoneIOException e) {
        return new StringBuilder().append("We were unable to read the zone '").append(e.getZone()).append("'\n")
                .append("within the domain file '").append(zoneFile.getAbsolutePath()).append("'\n").append("because of the following exception\n")
                .append("'").append(e.getMessage()).append("'").toString();
    }

    public File getRootDirectory() {
        return rootDirectory;
    }
}
