/*
 * An HTTP service that receives SAML responses and uses the same defaults as the logout service.
 * It sets "type" to Backend and "actor" to SAMLReceiver when either is missing, before handing
 * over to the parent initialization.
 */
package com.lanbelor.ehr.base.plugin.login.susi;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.susi.http.SusiHttpService;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLType;

/**
 * http service to receive saml responses
 */
public class SAMLReceiverService extends SusiHttpService {

    private static final long serialVersionUID = 1L;
    /**
	 * @see SusiHttpService#afterInitCS
	 */
	@Override
	public void afterInitCS() throws CodeSystemException {
		// Each default is written only when the attribute map is absent or has no entry for that
		// key, so explicit configuration is kept.
		if (getAttributes() == null || getAttributes().get("type") == null){
			setAttribute("type",  STLType.Backend.name());
		}
		if (getAttributes() == null || getAttributes().get("actor") == null){
			setAttribute("actor",  STLActor.SAMLReceiver.name());
		}
		super.afterInitCS();
	}
	
}
