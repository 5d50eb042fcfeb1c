/*
 * Root of a SUSI configuration: loading the class registers the SUSI class models, and filter()
 * starts every look-up from this root.
 */
package com.lanbelor.susi.core;

import com.lanbelor.codesystem.model.CS;

/**
 * The root of a SUSI configuration code system (element "SusiCfg").
 */
public class SusiCfgImpl extends CS implements SusiCfg {

    private static final long serialVersionUID = 1L;

    static {
        COBClassModelSusi.init();
    }

    @Override
    public SusiCOBFilter filter() {
        return new SusiCOBFilter(this);
    }
}
