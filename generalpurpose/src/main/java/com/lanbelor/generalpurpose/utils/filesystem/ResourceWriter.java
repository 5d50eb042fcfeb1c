/*
 * Copies a class path resource directory to disc. getResourceListing gathers file names from every
 * class path location of that directory, whether a folder or a jar, and writeResourcesToDisc then
 * streams each named resource through FileSystemUtil into the target directory.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lists and copies the files of a class path resource directory, from a directory or from inside
 * a jar.
 */
public class ResourceWriter {

    private static final Logger logger = LogManager.getLogger(ResourceWriter.class);

    /**
     * Copies every file of the resource directory into the directory on disc.
     *
     * @param dir       target directory (created when missing)
     * @param resPath   class path directory, e.g. "com/x/templates"
     * @param overwrite true to replace existing files
     * @return true when at least one resource file exists and all were copied (or kept)
     */
    public boolean writeResourcesToDisc(String dir, String resPath, boolean overwrite) {
        try {
            // No extension filter is passed, so every file directly in the directory is copied;
            // subdirectories are not.
            ArrayList<String> names = getResourceListing(resPath, null);
            if (names.isEmpty()) {
                logger.warn("writeResourcesToDisc: no resources found in " + resPath);
                return false;
            }
            String base = normalize(resPath);
            for (String name : names) {
                File target = new File(dir, name);
                if (target.exists() && !overwrite) {
                    continue;
                }
                // The resource is looked up again by name, so when the same name exists in several
                // locations, the first one the class loader finds is copied.
                InputStream in = FileSystemUtil.streamFromResource(base + "/" + name);
                FileSystemUtil.streamToFile(dir, name, in);
            }
            return true;
        } catch (IOException e) {
            logger.error("writeResourcesToDisc: unable to copy " + resPath + " to " + dir, e);
            return false;
        }
    }

    /**
     * Lists the names of the files directly in the resource directory.
     *
     * @param resPath class path directory
     * @param ext     extension ("xml" or ".xml", ignoring case); null lists every file
     */
    public ArrayList<String> getResourceListing(String resPath, String ext) throws IOException {
        String base = normalize(resPath);
        ArrayList<String> names = new ArrayList<String>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = ResourceWriter.class.getClassLoader();
        }
        // getResources returns every location of the path, so a directory spread over a folder and
        // several jars is merged.
        Enumeration<URL> urls = cl.getResources(base);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File d;
                try {
                    // toURI decodes escapes such as %20 in the path; getPath is the fallback for
                    // URLs that are not valid URIs.
                    d = new File(url.toURI());
                } catch (URISyntaxException e) {
                    d = new File(url.getPath());
                }
                File[] files = d.listFiles();
                if (files != null) {
                    for (File f : files) {
                        add(names, f.isFile() ? f.getName() : null, ext);
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                URLConnection con = url.openConnection();
                // Caching is off so that closing the JarFile below does not close a cached
                // instance that other lookups share.
                con.setUseCaches(false);
                try (JarFile jar = ((JarURLConnection) con).getJarFile()) {
                    String prefix = base + "/";
                    for (JarEntry e : Collections.list(jar.entries())) {
                        String n = e.getName();
                        // Keeps only files directly under the prefix: for base a/b it takes
                        // a/b/x.xml but not a/b/c/y.xml or a/bc/z.xml.
                        if (!e.isDirectory() && n.startsWith(prefix) && n.indexOf('/', prefix.length()) < 0) {
                            add(names, n.substring(prefix.length()), ext);
                        }
                    }
                }
            }
        }
        // Sorted so the result does not depend on class path order.
        Collections.sort(names);
        return names;
    }

    private static void add(ArrayList<String> names, String name, String ext) {
        // Names found in several locations are added once; subdirectories arrive here as null and
        // are dropped, and the extension test always ignores case.
        if (name != null && FileSystemUtil.hasExtension(name, ext, true) && !names.contains(name)) {
            names.add(name);
        }
    }

    /**
     * Turns "\com\x\" or "/com/x/" into "com/x", the form that getResources and the jar entry
     * prefix need.
     */
    private static String normalize(String resPath) {
        String p = resPath.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
