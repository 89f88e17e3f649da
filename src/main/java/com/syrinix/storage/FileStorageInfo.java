package com.syrinix.storage;

import java.io.File;

public class FileStorageInfo implements StorageInfo {

    private File file;

    public File getFile() {
        return file;
    }

    public FileStorageInfo(File backingFile) {
        file = backingFile;
    }

    public FileStorageInfo(String filename) {
        file = new File(filename);
    }

    /**
     * Returns the path as given, so a relative path stays relative until a repository resolves it,
     * or null when no file is set.
     */
    public String getPath() {
        return file == null ? null : file.getPath();
    }

    public String toString() {
        return "FileStorageInfo [backingFile=" + file + "]";
    }

}
