/*
 * Works out where the named.conf file is expected to live. defaultDirectory guesses a directory
 * from the operating system, and confFileIn falls back to that guess when the caller's directory
 * is unusable, then appends the file name.
 */
package com.syrinix.dns;

import java.io.File;

public class NamedConfLocator {

    public static String CONF_FILE_NAME = "named.conf";

    public static File defaultDirectory() {

        String os = System.getProperty("os.name").toLowerCase();
        File guessDir = null;

        if (os.startsWith("windows")) {
            String winDirName = System.getenv("windir");
            if (winDirName == null) {
                // Used when the windir environment variable is unset.
                winDirName = "c://windows";
            }
            File winDir = new File(winDirName);
            if (winDir.exists() && winDir.isDirectory()) {
                File winSysDir = new File(winDir, "System32");
                
                // If we're a Windows 64-bit OS, we'll have a directory called SysWOW64
                File wow64Dir = new File(winDir, "SysWOW64");
                if (wow64Dir.exists() && wow64Dir.isDirectory()) {
                    winSysDir = wow64Dir;
                }
                // The result is the dns/etc subdirectory of the system directory, with SysWOW64
                // preferred over System32 when it exists.
                guessDir = new File(winSysDir, "/dns/etc");
            }
        }
        else {
            guessDir = new File("/etc");
        }
        
        // A guess that is not an existing directory becomes null, so callers get either a real
        // directory or null.
        if (guessDir != null && (!guessDir.exists() || !guessDir.isDirectory())) {
            guessDir = null;
        }

        return guessDir;
    }

    public static File confFileIn(File defaultDataDirectory) {
        
        if (defaultDataDirectory == null || !defaultDataDirectory.isDirectory()) {
            defaultDataDirectory = defaultDirectory();
        }
                
        // With no usable directory the result is just named.conf, a path relative to the working
        // directory.
        String location = "";
        if (defaultDataDirectory != null) {
            location = defaultDataDirectory.getAbsolutePath();
            location = location + File.separator;
        }
        location = location + CONF_FILE_NAME;

        return new File(location);
    }
}
