/*
 * Implements the service life cycle on top of the configuration tree. startMainService creates
 * every handler's callback before it runs the serviceStart hook, and execute runs the handler
 * chain for one transaction through ReceivingSimpleHandlerStack. The started flag is shared by
 * start, stop and isStarted. Start and stop are synchronized on the service so they never overlap,
 * while isStarted reads the volatile flag without the lock. execute does not look at the flag.
 */
package com.lanbelor.susi.core.service;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.cs.reader.CSReaderJDOM;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.susi.core.SusiCI;
import com.lanbelor.susi.core.service.handler.SusiHandlerImpl;
import com.lanbelor.susi.core.service.handler.stack.ReceivingSimpleHandlerStack;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.translog.log.msg.STL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A service of the SUSI configuration: its Handler / ErrorHandler / FinalizeHandler children form
 * its handler chain (in document order). Subclasses add their work in {@link #serviceStart(STL)}
 * and {@link #serviceStop(STL)}.
 */
public class SusiServiceImpl extends SusiCI implements SusiService {

    private static final long serialVersionUID = 1L;

    /**
     * Volatile so isStarted sees changes made under the lock. Transient, so a deserialized service
     * reads false until it is started again.
     */
    private transient volatile boolean started = false;

    /**
     * The handlers of this service in configured order.
     */
    public List<SusiHandlerImpl> handlers() {
        // A new list on every call, so each transaction in execute works on the children as they
        // are when it begins. Children that are not handlers are skipped.
        List<SusiHandlerImpl> list = new ArrayList<SusiHandlerImpl>();
        for (CodeObject c : getChilds()) {
            if (c instanceof SusiHandlerImpl) {
                list.add((SusiHandlerImpl) c);
            }
        }
        return list;
    }

    /**
     * The directory (or file) dir below attribute "cfgDir", or else below the parent of the
     * code-system directory (spiritCfg/cs → spiritCfg/dir).
     */
    @Override
    public File cfgFileCore(String dir) throws CodeSystemException {
        String base = getAttrVal("cfgDir");
        if (base == null) {
            String csDir = CSReaderJDOM.getSPIRIT_CODESYSTEM_DIR();
            if (csDir == null) {
                throw new CodeSystemException("no configuration root: set attribute 'cfgDir' of " + buildCfgHierarchyInfo() + " or the code-system directory");
            }
            File parent = new File(csDir).getAbsoluteFile().getParentFile();
            // A code-system directory at a filesystem root has no parent, so the directory itself
            // then serves as the base.
            base = parent == null ? csDir : parent.getPath();
        }
        return new File(base, dir);
    }

    @Override
    public synchronized void startMainService(STL stl) throws SException {
        if (started) {
            stl.debug("service " + buildCfgHierarchyInfo() + " already started");
            return;
        }
        stl.info("start service " + buildCfgHierarchyInfo());
        try {
            // Loading every callback here makes a wrong class name or a failing classLoaded check
            // show up at start rather than at the first transaction. Callbacks stay cached in
            // their handlers, so a retried start reuses those already loaded.
            for (SusiHandlerImpl h : handlers()) {
                h.callBack();
            }
        } catch (CodeSystemException e) {
            throw new SException(SExceptionInfo.UnexpectedError, "unable to load a handler: " + e.getMessage(), buildCfgHierarchyInfo(), e);
        }
        try {
            serviceStart(stl);
        } catch (SException e) {
            // An SException from the hook passes unchanged; anything else is wrapped with the
            // configuration path.
            throw e;
        } catch (Throwable t) {
            throw new SException(SExceptionInfo.UnexpectedError, "unable to start: " + t, buildCfgHierarchyInfo(), t);
        }
        // Set only after the handlers and the hook succeeded, so a failed start leaves the service
        // stopped and a later call tries again.
        started = true;
    }

    @Override
    public synchronized void stopMainService(STL stl, boolean destroy) {
        if (!started) {
            return;
        }
        stl.info("stop service " + buildCfgHierarchyInfo() + (destroy ? " (destroy)" : ""));
        try {
            // Hook errors are only logged and started is reset in any case, so a stop always
            // completes and the next start runs in full. In this class destroy only changes the
            // log text.
            serviceStop(stl);
        } catch (Throwable t) {
            stl.error("error stopping " + buildCfgHierarchyInfo(), t);
        }
        started = false;
    }

    /**
     * Runs the handler chain of this service for the transaction (see ReceivingSimpleHandlerStack).
     */
    public void execute(SusiTransactionInstance trans) {
        new ReceivingSimpleHandlerStack(handlers(), buildCfgHierarchyInfo()).execute(trans);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * Hook run once when the service starts, after its handlers are loaded.
     */
    protected void serviceStart(STL stl) throws Throwable {
    }

    /**
     * Hook run when the service stops.
     */
    protected void serviceStop(STL stl) throws Throwable {
    }
}
