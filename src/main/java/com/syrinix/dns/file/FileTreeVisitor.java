package com.syrinix.dns.file;

import java.io.File;
import java.io.IOException;

public abstract class FileTreeVisitor {
    /**
     * Pre-order depth-first: each directory is visited before its contents, and siblings follow
     * the order listFiles returns.
     */
    public final void walk(File f) throws IOException {
        if (f.isDirectory()) {
            visitDirectory(f);
            File children[] = f.listFiles();
            // A directory that cannot be read lists as null; its contents are skipped.
            if (children != null) for (File child : children) walk(child);
        } else visitFile(f);
    }
    public abstract void visitDirectory(File f) throws IOException;
    public abstract void visitFile(File f) throws IOException;
}
