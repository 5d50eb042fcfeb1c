/*
 * Wraps an optional service so that start and stop can be called without null checks.
 */
package com.lanbelor.susi.core.service;

import com.lanbelor.exception.SException;
import com.lanbelor.translog.log.msg.STL;

/**
 * Starts or stops a service; a null service (e.g. no configuration yet) is skipped.
 */
public class SusiServiceStartStop {

    private final SusiService service;

    public SusiServiceStartStop(SusiService service) {
        this.service = service;
    }

    public void startMainService(STL stl) throws SException {
        // A missing service is logged as a warning on start but is skipped silently on stop.
        if (service == null) {
            stl.warn("no service to start");
            return;
        }
        service.startMainService(stl);
    }

    public void stopMainService(STL stl, boolean destroy) {
        if (service == null) {
            return;
        }
        service.stopMainService(stl, destroy);
    }
}
