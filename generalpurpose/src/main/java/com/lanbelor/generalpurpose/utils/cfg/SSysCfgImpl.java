/*
 * Resolves configuration directories from system properties and the environment on every call,
 * with no caching, so a later change to the property is seen by later lookups. A per-subsystem
 * property overrides the shared root.
 */
package com.lanbelor.generalpurpose.utils.cfg;

import java.io.File;

/**
 * The system configuration directories. The root is the system property "spirit.cfg.dir" (or
 * environment variable SPIRIT_CFG_DIR), default "spiritCfg" in the working directory.
 */
public final class SSysCfgImpl {

    /** system property naming the configuration root */
    public static final String CFG_DIR_PROPERTY = "spirit.cfg.dir";
    /** environment variable naming the configuration root */
    public static final String CFG_DIR_ENV = "SPIRIT_CFG_DIR";

    private static final SSysCfgImpl INSTANCE = new SSysCfgImpl();

    private SSysCfgImpl() {
    }

    public static SSysCfgImpl instance() {
        return INSTANCE;
    }

    /**
     * @return the configuration root directory
     */
    private File getCfgRoot() {
        String dir = System.getProperty(CFG_DIR_PROPERTY);
        // A blank value counts as unset, so a property holding only spaces falls through to the
        // environment variable, and a blank variable falls through to spiritCfg.
        if (dir == null || dir.trim().isEmpty()) {
            dir = System.getenv(CFG_DIR_ENV);
        }
        return new File(dir == null || dir.trim().isEmpty() ? "spiritCfg" : dir.trim());
    }

    /**
     * The configuration directory of a subsystem: the system property "spirit.cfg.&lt;subsystem&gt;.dir"
     * when set, else &lt;root&gt;/&lt;dirName&gt;.
     *
     * @param subsystem the subsystem, e.g. "cda"
     * @param dirName   its directory name below the root
     */
    public File getCfgDirFor(String subsystem, String dirName) {
        // For subsystem "cda" this reads spirit.cfg.cda.dir. When that is unset, dirName is taken
        // under the root, so with no settings at all the result is spiritCfg/<dirName> relative to
        // the working directory.
        String dir = System.getProperty("spirit.cfg." + subsystem + ".dir");
        if (dir != null && !dir.trim().isEmpty()) {
            return new File(dir.trim());
        }
        return new File(getCfgRoot(), dirName);
    }
}
