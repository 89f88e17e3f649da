/*
 * Static helpers for paths and files: resolving and relativizing paths, copying single files and
 * whole trees, creating and deleting directories, and checking whether an output location can be
 * written. Several methods read the os.name property through isWindows, which changes drive-letter
 * handling and how writability is tested. checkOutputFile reports its result as a FileStatus
 * value. copyTree, copyToTempFile and copyPathToTempFile all do their copying through copyFile.
 */
package com.syrinix.dns.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * This class defines a set of methods that can be used to perform
 * common file and directory operations.
 *
 */
public class FileUtils {

    /**
     * Resolve a child path against a parent.
     * If <code>child</code> is absolute it is returned as is; otherwise it
     * is resolved against <code>parent</code>, or against the parent
     * directory of <code>parent</code> if that is a file.
     *
     * @param parent The parent file from which the path will be resolved.
     *               May be null.
     * @param child The path to resolve.
     * @return The File corresponding to the resolved path, or null if child is null.
     */
    public static File resolveFile(File parent, String child) {
        // An absolute child ignores parent. A null parent leaves child relative to the working
        // directory. A null child, i.e. no file configured, gives null.
        if (child == null) {
            return null;
        }
        File newFile = new File(child);
        
        if (!newFile.isAbsolute()) {
            File parentDirectory = parent;
            // If parent is an existing file, its directory is used instead, so parent
            // /etc/named.conf with child zones/db.local gives /etc/zones/db.local.
            if (parentDirectory != null && parentDirectory.isFile()) {
                parentDirectory = parentDirectory.getParentFile();
            }

            newFile = new File(parentDirectory, child);
        }

        return newFile;
    }

    /**
     * Compute the path of <code>targetFilePath</code> relative to
     * <code>baseDirectory</code>, using "/" as the separator.
     * If the two paths are on different drives, <code>targetFilePath</code>
     * is returned unchanged.
     *
     * @param baseDirectory the directory the result is relative to.
     * @param targetFilePath the path to relativize.
     * @return the relative path.
     */
    public static String relativePath(String baseDirectory, String targetFilePath) throws IOException {
        File baseFile = new File(baseDirectory);
        File targetFile = new File(targetFilePath);

        // Paths on different Windows drives cannot be written relative to each other, so the
        // target is returned as passed.
        if (sameDrive(baseFile, targetFile) == false) {
            return targetFilePath;
        }
        
        // Canonical URIs resolve . and .. segments and use / as the separator on every platform;
        // the URI of an existing directory ends with a slash.
        URI baseUri = new File(baseDirectory).getCanonicalFile().toURI();
        URI targetUri = new File(targetFilePath).getCanonicalFile().toURI();

        String basePath = baseUri.getPath();
        String targetPath = targetUri.getPath();

        String[] baseParts = basePath.split("/");
        String[] targetParts = targetPath.split("/");

        // n ends at the index of the first differing segment; for example, base /a/b splits to "",
        // a, b and target /a/c/f.txt splits to "", a, c, f.txt, so n is 2.
        int n;
        for (n = 0; n < baseParts.length && n < targetParts.length; n++) {
            if (baseParts[n].equals(targetParts[n])) {
                continue;
            }
            break;
        }

        StringBuffer relative = new StringBuffer("");
        // Adds one ../ for each base segment after the common part; in the example the loop runs
        // once, for b.
        for (int m = n - 1; m < baseParts.length - 1; m++) {
            relative.append("../");
        }

        // The remaining target segments are then joined with /, which gives ../c/f.txt for the
        // example.
        for (int m = n; m < targetParts.length; m++) {
            relative.append(targetParts[m]);
            if (m < targetParts.length - 1) {
                relative.append("/");
            }
        }

        return relative.toString();
    }

    private static boolean sameDrive(File baseFile, File targetFile) {
        String drive1 = driveLetter(baseFile);
        String drive2 = driveLetter(targetFile);
        
        // Both null means a non-Windows system, where every path counts as one drive; on Windows
        // the two letters are compared ignoring case.
        if (drive1 == null && drive2 == null) {
            return true;
        }
        
        if (drive1 != null) {
            return drive1.equalsIgnoreCase(drive2);
        }
        
        return false;
    }

    /**
     * Returns the first character of the absolute path, for example C for C:\data, or null when
     * not on Windows.
     */
    public static String driveLetter(File pFile) {
        if (isWindows() == false) {
            return null;
        }
        // Strip the path down to the absolute drive letter
        String path = pFile.getAbsolutePath();

        if (path == null) {
            return null;
        }
        
        return path.substring(0, 1);
    }
    
    public static File copyPathToTempFile(String inputFileName) throws IOException
    {
        File input = new File(inputFileName);
        return copyToTempFile(input);
    }

    public static File copyToTempFile(File input) throws IOException {
       // The copy is created in the default temporary directory and is removed when the JVM exits
       // normally.
       File temp = File.createTempFile("~banana", ".tmp");
       temp.deleteOnExit();
        
       copyFile(input, temp);
       return temp;
    }
    
    public static void copyTree(File srcDir, File dstDir, String ext) throws IOException
    {
        // Recurses depth first, mirroring the source tree under dstDir; when ext is not null it is
        // matched case-insensitively against the end of each file name, so directories are created
        // even if none of their files qualify.
        if (srcDir.isDirectory()) {
            if (!dstDir.exists()) {
                // mkdir creates only one level; the recursion has already created each parent on
                // the way down, except the parent of the top-level dstDir, which must already
                // exist.
                dstDir.mkdir();
            }
            String[] children = srcDir.list();
            for (int i=0; i<children.length; i++) {
                copyTree(new File(srcDir, children[i]), new File(dstDir, children[i]), ext);
            }
        } else {
            boolean doCopy = true;
            if (ext != null) {
                String filename = srcDir.getName().toLowerCase();
                String extToMatch = ext.toLowerCase();
                if (!filename.endsWith(extToMatch)) {
                    doCopy = false;
                }
            }
            
            if (doCopy) {
                copyFile(srcDir, dstDir);
            }
        }
    }
    
    public static void copyFile(File src, File dst) throws IOException {
        // Copies in 1 KB chunks until read reports the end of the stream; an existing dst is
        // overwritten.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    
    public static File userHomeSubdir(String projectDirName) throws IllegalStateException {
        
        // The name is forced to start with a dot, so myapp becomes the hidden directory .myapp in
        // the user's home.
        if (!projectDirName.startsWith(".")) {
            projectDirName = "." + projectDirName;
        }
        
        String homeDirectoryName = System.getProperty("user.home");
        if (homeDirectoryName == null) {
            throw new IllegalStateException(
                "Cannot find User Home directory.  ${user.home} is null.");
        }

        return ensureSubdir(new File(homeDirectoryName), projectDirName);
    }
    
    public static File ensureSubdir(File parentDir, String subDirName) throws IllegalStateException {
        
        File newDirectory = new File(parentDir, subDirName).getAbsoluteFile();
        
        // An existing entry is accepted only if it is a directory and its parent can be read and
        // written; otherwise mkdirs creates it along with any missing ancestors, and either
        // failure raises IllegalStateException.
        if (newDirectory.exists()) {
            if ( (!newDirectory.isDirectory()) || 
                 (!parentDir.canRead()) || 
                 (!parentDir.canWrite())
                ) 
            {
                throw new IllegalStateException(
                    "Cannot find accessible existing directory: " + newDirectory);
            }
        } else if (!newDirectory.mkdirs()) {
            throw new IllegalStateException(
                newDirectory + " cannot be created as a directory");
        }

        return newDirectory;
    }

    public static boolean deleteRecursively(File dir) {
        // Children are deleted before their directory because only an empty directory can be
        // deleted; the first failure stops the walk and returns false, leaving the rest in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }
    
    public static FileStatus checkOutputFile(File file) {
        // The checks run in order and the first one that fails sets the status; a file that passes
        // them all and does not exist keeps this initial value.
        FileStatus status = FileStatus.FILEISVALID_AND_DOESNOTEXIST;
        
        if (file == null) {
            status = FileStatus.NOPARENTDIRECTORY;
        }
        else {
            File parentDir = file.getParentFile();
            // A bare relative name such as out.txt has no parent, so it is reported the same way
            // as a null file.
            if (parentDir == null) {
                status = FileStatus.NOPARENTDIRECTORY;
            }
            else if ( (!parentDir.exists()) || (!parentDir.isDirectory()) ) {
                status = FileStatus.PARENTDOESNOTEXIST;
            }
            else if (!parentDir.canWrite()) {
                status = FileStatus.PARENTNOTWRITABLE;
            }
            else {
                boolean fileExists = file.exists();
                if (fileExists) {
                    if (file.isDirectory()) {
                         status = FileStatus.FILEEXISTS_BUT_ISDIRECTORY;
                    }
                    else {
                        status = FileStatus.FILEISVALID_BUT_ALREADYEXISTS;
                        // An existing regular file is further classified by whether it can
                        // actually be written.
                        if (!isWritableFile(file)) {
                            status = FileStatus.FILEISVALID_BUT_ALREADYEXISTS_AND_ISNOTWRTABLE;
                        }
                    }
                }
            }
        }
        
        return status;
    }

    public static boolean isWritablePath(String path) {
        File file = new File(path);
        return isWritableFile(file);
    }
    
    public static boolean isWritableFile(File file) {
        // A false from canWrite is final; only a true answer is checked again on Windows.
        if (!file.canWrite()) {
            return false;
        }
        
        if (FileUtils.isWindows() && file.isFile()) {
            // On Windows canWrite() is not reliable for files, so check
            // by actually opening the file for appending.
            try {
                new FileOutputStream(file, true).close();
            }
            catch (IOException e) {
                return false;
            }
        }
        
        return true;
    }

    public final static List<File> classpathEntries()
    {
        List<File> matchingFiles = new ArrayList<File>();
        String pathSep = System.getProperty("path.separator");
        String classpath = System.getProperty("java.class.path");
        
        // StringTokenizer skips empty entries, so doubled separators add no File; entries keep
        // their class path order and need not exist.
        StringTokenizer st = new StringTokenizer(classpath, pathSep);
        while (st.hasMoreTokens()) {
            String path = st.nextToken();
            matchingFiles.add(new File(path));
        }
        
        return matchingFiles;
    }

    public static List<File> filterFiles(List<File> listFiles, FileFilter filter) {
        List<File> filteredFiles = new ArrayList<File>();
        
        for (File file : listFiles) {
            // A null filter keeps every file, and the input order is preserved.
            if (filter == null || filter.accept(file)) {
                filteredFiles.add(file);
            }
        }
        
        return filteredFiles;
    }
    
    public static boolean isWindows() {
        if (System.getProperty("os.name").startsWith("Windows")) {
            return true;
        }
        
        return false;
    }
}
