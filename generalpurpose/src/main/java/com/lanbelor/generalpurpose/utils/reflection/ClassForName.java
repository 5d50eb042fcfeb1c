/*
 * Loads a class by name through this class's own class loader and runs its static initializer only
 * when asked to. A missing class does not fail the caller; it is logged at info level instead.
 */
package com.lanbelor.generalpurpose.utils.reflection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads a class by name, typically an optional plug-in whose static initializer registers
 * itself. A class that is not on the class path is only logged.
 */
public class ClassForName {

    private static final Logger logger = LogManager.getLogger(ClassForName.class);

    /**
     * @param className  the class to load
     * @param initialize true to run its static initializer
     */
    public ClassForName(String className, boolean initialize) {
        try {
            Class.forName(className, initialize, ClassForName.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            logger.info("ClassForName: class '" + className + "' not available (" + e + ")");
        }
    }
}
