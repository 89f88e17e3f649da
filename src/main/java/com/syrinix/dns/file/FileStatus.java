package com.syrinix.dns.file;

/**
 *
 * This enumeration is returned by the FileUtils#checkOutputFile method
 * and represents the status of the output file.
 *
 */
public enum FileStatus {
    /**
     * Result when the parent is a writable directory and nothing exists at the path yet.
     */
    FILEISVALID_AND_DOESNOTEXIST,
    /**
     * Also returned for a null file.
     */
    NOPARENTDIRECTORY,
    PARENTDOESNOTEXIST,
    PARENTNOTWRITABLE,
    FILEEXISTS_BUT_ISDIRECTORY,
    FILEISVALID_BUT_ALREADYEXISTS,
    FILEISVALID_BUT_ALREADYEXISTS_AND_ISNOTWRTABLE;
}
