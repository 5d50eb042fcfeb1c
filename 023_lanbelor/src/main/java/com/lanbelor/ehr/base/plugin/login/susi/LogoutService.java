/*
 * A logout HTTP service that, during initialization, fills in default "type" and "actor"
 * attributes (Backend and SAMLReceiver) where none were configured, then continues with the parent
 * initialization.
 */
package com.lanbelor.ehr.base.plugin.login.susi;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.susi.http.SusiHttpService;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLType;

/**
 * http service to logout
 */
public class LogoutService extends SusiHttpService {

    private static final long serialVersionUID = 1L;
    /**
     * @see SusiHttpService#afterInitCS
     */
    @Override
    public void afterInitCS() throws CodeSystemException {
        // Configured values take precedence; each default is applied only when the attribute map
        // is missing or lacks that key.
        if (getAttributes() == null || getAttributes().get("type") == null) {
            setAttribute("type", STLType.Backend.name());
        }
        if (getAttributes() == null || getAttributes().get("actor") == null) {
            setAttribute("actor", STLActor.SAMLReceiver.name());
        }
        // The defaults are set before this call, so the parent's initialization runs with them
        // already present.
        super.afterInitCS();
    }
	
}
