/*
 * Package-private factory, held as an eagerly created singleton, that builds the plugin registry,
 * session property holder, servlet executer registry and session cache, passing itself to each
 * constructor.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.config.SessionCache;
import com.lanbelor.ehr.base.config.SessionPropHolder;
import com.lanbelor.ehr.base.plugin.EhrBaseServletExecuterRegistry;
import com.lanbelor.ehr.base.plugin.EhrPluginRegistry;

public class EhrBaseObjectCreator {
	
	private static EhrBaseObjectCreator instance = new EhrBaseObjectCreator();
	
	static EhrBaseObjectCreator getInstance() {
		return instance;
	}
	
	EhrPluginRegistry createPluginRegistry() {
		return new EhrPluginRegistry(this);
	}

	SessionPropHolder createSessionPropHolder() {
		return new SessionPropHolder(this);
	}

	EhrBaseServletExecuterRegistry createServletExecuterRegistry(String name) {
		return new EhrBaseServletExecuterRegistry(this, name);
	}
	
	SessionCache createSessionCache() {
		return new SessionCache(this);
	}
}
