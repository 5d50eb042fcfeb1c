package com.lanbelor.susi.core;

import com.lanbelor.codesystem.access.SpiritCodeSystem;

/**
 * A SUSI configuration: the code system holding services, handlers and resources.
 */
public interface SusiCfg extends SpiritCodeSystem {

    /**
     * Look-ups in the whole configuration.
     */
    SusiCOBFilter filter();
}
