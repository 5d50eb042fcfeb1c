/*
 * Declares the life cycle of a configured service that is also a code-system item. It resolves
 * configuration paths, starts once, stops on reload or shutdown, and reports whether it is
 * running. SusiServiceImpl implements it and SusiServiceStartStop wraps it.
 */
package com.lanbelor.susi.core.service;

import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.exception.SException;
import com.lanbelor.translog.log.msg.STL;

import java.io.File;

/**
 * A configured SUSI service with a start/stop life cycle.
 */
public interface SusiService extends CodeItem {

    /**
     * The configuration file or directory with the given name below the service's configuration root.
     */
    File cfgFileCore(String dir) throws CodeSystemException;

    /**
     * Loads the handlers and starts the service; a started service is not started again.
     */
    void startMainService(STL stl) throws SException;

    /**
     * Stops the service.
     *
     * @param destroy true when the application ends, false on a configuration reload
     */
    void stopMainService(STL stl, boolean destroy);

    /**
     * True between a successful startMainService and the next stopMainService.
     */
    boolean isStarted();
}
