package com.lanbelor.susi.soap.base;

import com.lanbelor.susi.core.COBClassModelSusi;

/**
 * Registers the configuration classes the SOAP layer needs (the SUSI core ones: endpoints, key
 * and trust stores).
 */
public class COBClassModelSoap {

    static {
        COBClassModelSusi.init();
    }

    /**
     * Empty; calling it loads the class, which runs the registration once.
     */
    public static void init() {
    }
}
