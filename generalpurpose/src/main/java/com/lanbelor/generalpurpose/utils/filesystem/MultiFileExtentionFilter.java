/*
 * Accepts a file name when FileSystemUtil.hasExtension matches any of the configured extensions;
 * the directory argument is not used.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files whose name ends with one of the given extensions ("xml" or ".xml").
 */
public class MultiFileExtentionFilter implements FilenameFilter {

    private final String[] extensions;
    private final boolean caseInsensitive;

    /**
     * @param extensions      the extensions; null or empty accepts every file
     * @param caseInsensitive true to compare ignoring case
     */
    public MultiFileExtentionFilter(String[] extensions, boolean caseInsensitive) {
        // The array is stored as passed, without a copy, so later changes by the caller affect
        // filtering.
        this.extensions = extensions;
        this.caseInsensitive = caseInsensitive;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Null or empty accepts every name, and a null element inside the array also matches
        // everything, because hasExtension treats a null extension as any.
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        for (String ext : extensions) {
            if (FileSystemUtil.hasExtension(name, ext, caseInsensitive)) {
                return true;
            }
        }
        return false;
    }
}
