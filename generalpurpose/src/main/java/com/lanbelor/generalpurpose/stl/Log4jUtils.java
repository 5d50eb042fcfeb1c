/*
 * Reloads the log4j2 configuration at runtime by handing the file's URI to
 * Configurator.reconfigure; a null file throws NullPointerException at toURI.
 */
package com.lanbelor.generalpurpose.stl;

import java.io.File;

import org.apache.logging.log4j.core.config.Configurator;

/**
 * log4j2 configuration helpers.
 */
public final class Log4jUtils {

    private Log4jUtils() {
    }

    /**
     * (Re)configures log4j2 from the given configuration file.
     */
    public static void configureFile(File file) {
        Configurator.reconfigure(file.toURI());
    }
}
