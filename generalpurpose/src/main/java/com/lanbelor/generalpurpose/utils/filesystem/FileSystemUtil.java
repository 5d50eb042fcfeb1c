/*
 * Static file helpers that build on one another. Listing walks directories in sorted order and
 * filters names, streamToFile uses createDirAndOrFile and copyInOut, and hasExtension is the
 * extension rule that MultiFileExtentionFilter and ResourceWriter share.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File system helpers: copying streams, creating, listing and deleting files and directories,
 * streams from files and class path resources.
 */
public final class FileSystemUtil {

    private FileSystemUtil() {
    }

    /**
     * Copies the input to the output; neither stream is closed, the output is flushed.
     */
    public static void copyInOut(InputStream in, OutputStream out) throws IOException {
        // read may return fewer bytes than the buffer holds, so each round writes only n bytes;
        // the loop ends only at end of stream (-1).
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /**
     * Creates the directory (with parents) and, when a file name is given, the empty file in it.
     *
     * @param dir  the directory
     * @param file the file name, or null
     * @return the file, or the directory when no file name is given
     */
    public static File createDirAndOrFile(String dir, String file) throws IOException {
        File d = new File(dir);
        // isDirectory is checked first because mkdirs returns false when nothing was created. A
        // path that already exists as a plain file fails here.
        if (!d.isDirectory() && !d.mkdirs()) {
            throw new IOException("unable to create directory " + d.getAbsolutePath());
        }
        if (file == null) {
            return d;
        }
        File f = new File(d, file);
        // An existing file is returned untouched, not truncated.
        if (!f.exists() && !f.createNewFile()) {
            throw new IOException("unable to create file " + f.getAbsolutePath());
        }
        return f;
    }

    /**
     * Deletes the directory with everything in it.
     *
     * @return true when it no longer exists
     */
    public static boolean deleteDir(File dir) {
        // listFiles returns null for a non-directory or on an I/O error; in that case only dir
        // itself is deleted.
        File[] childs = dir.listFiles();
        if (childs != null) {
            for (File c : childs) {
                if (c.isDirectory()) {
                    deleteDir(c);
                } else {
                    // A failed single delete is ignored; the result only reports whether dir
                    // itself is gone, and it is also true when dir never existed.
                    c.delete();
                }
            }
        }
        return dir.delete() || !dir.exists();
    }

    /**
     * Lists the names of the files with the extension.
     *
     * @param dir             the directory
     * @param ext             the extension ("xml" or ".xml"); null lists every file
     * @param caseInsensitive true to compare the extension ignoring case
     * @param recursive       true to include subdirectories (names then relative to dir)
     */
    public static String[] listFiles(File dir, String ext, boolean caseInsensitive, boolean recursive) throws IOException {
        return listFiles(dir, new MultiFileExtentionFilter(ext != null ? new String[] { ext } : null, caseInsensitive), recursive);
    }

    /**
     * Lists the names of the files accepted by the filter.
     *
     * @param recursive true to include subdirectories (names then relative to dir)
     */
    public static String[] listFiles(File dir, FilenameFilter filter, boolean recursive) throws IOException {
        // Checked up front because collect silently returns nothing when listFiles gives null;
        // this way a missing directory becomes an exception, not an empty array.
        if (!dir.isDirectory()) {
            throw new FileNotFoundException("no directory: " + dir.getAbsolutePath());
        }
        List<String> names = new ArrayList<String>();
        collect(dir, "", filter, recursive, names);
        return names.toArray(new String[0]);
    }

    private static void collect(File dir, String prefix, FilenameFilter filter, boolean recursive, List<String> names) {
        File[] childs = dir.listFiles();
        if (childs == null) {
            return;
        }
        // listFiles guarantees no order, so sorting makes the result deterministic.
        java.util.Arrays.sort(childs);
        for (File c : childs) {
            if (c.isDirectory()) {
                if (recursive) {
                    // Entries below dir get a '/'-joined relative prefix, such as sub/a.xml; the
                    // filter is called with the directory that holds the file, not the root.
                    collect(c, prefix + c.getName() + "/", filter, true, names);
                }
            } else if (filter == null || filter.accept(dir, c.getName())) {
                names.add(prefix + c.getName());
            }
        }
    }

    /**
     * @return a buffered stream of the file
     */
    public static InputStream streamFromFile(File file) throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file));
    }

    /**
     * @param path class path resource ('\' is taken as '/')
     * @return the stream of the resource
     * @throws FileNotFoundException when there is no such resource
     */
    public static InputStream streamFromResource(String path) throws FileNotFoundException {
        // ClassLoader.getResourceAsStream takes names without a leading '/', so those are stripped
        // and backslashes become slashes.
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // The context class loader is tried first, then this class's own loader.
        InputStream in = cl != null ? cl.getResourceAsStream(p) : null;
        if (in == null) {
            in = FileSystemUtil.class.getClassLoader().getResourceAsStream(p);
        }
        if (in == null) {
            throw new FileNotFoundException("resource not found: " + p);
        }
        return in;
    }

    /**
     * Writes the stream to dir/name (creating the directory) and closes the stream.
     *
     * @return the written file
     */
    public static File streamToFile(String dir, String name, InputStream in) throws IOException {
        File f = new File(createDirAndOrFile(dir, null), name);
        // try-with-resources closes both streams even when copying fails; an existing file at the
        // target is overwritten.
        try (InputStream i = in; OutputStream out = new FileOutputStream(f)) {
            copyInOut(i, out);
        }
        return f;
    }

    static boolean hasExtension(String name, String ext, boolean caseInsensitive) {
        if (ext == null) {
            return true;
        }
        // A dot is added when missing, so "xml" matches "a.xml" but not "axml".
        String e = ext.startsWith(".") ? ext : "." + ext;
        return caseInsensitive ? name.toLowerCase().endsWith(e.toLowerCase()) : name.endsWith(e);
    }
}
