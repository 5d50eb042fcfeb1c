/*
 * Maps action strings to servlet executers. getExecuter throws for an unknown action, while
 * getNullAbleExecuter returns null for one. The registry name appears only in messages.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrBaseObjectCreator;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EhrBaseServletExecuterRegistry {
	private Logger sysLog = LogManager.getLogger( EhrBaseServletExecuterRegistry.class );
	
	private HashMap<String, EhrBasePluginServletExecuter> _mapExec = new HashMap<String, EhrBasePluginServletExecuter>();
	
	private String name = null;
	public EhrBaseServletExecuterRegistry( EhrBaseObjectCreator theObjectYouCanNotHave, String name ) {
		this.name = name;
	}
	
	public EhrBasePluginServletExecuter getNullAbleExecuter( String action ) throws EhrException{	
		return _mapExec.get( action );
	}
	
	public EhrBasePluginServletExecuter getExecuter( String action ) throws EhrException {	
		EhrBasePluginServletExecuter exec = _mapExec.get( action );
		if (exec == null) {
			// The message carries both the action and the registry name, so a miss can be traced
			// to the registry that was asked.
			throw new EhrException( EhrExceptionCode.SERVEXEC_REGISTRY, "EXECUTER_NOT_REGISTERED" + " for action :" + action + ", in registry :" + name );
		}
		
		return exec;
	}
	
	public void addExecuter( String action, EhrBasePluginServletExecuter exec ) throws EhrException {
		sysLog.info( "register ServletExecuter for action :" + action + ", class " + exec.getClass().getName() );
		
		synchronized (_mapExec) {
			// A duplicate action is reported on standard error but not rejected. The put below
			// overwrites it, so the last registration for an action wins.
			if (_mapExec.get( action ) != null) {
				System.err.println("##########################################################################################################");
				System.err.println("EhrExceptionCode.SERVEXEC_REGISTRY " + "EXECUTER_ALREADY_REGISTERED" + " -> AY please fix it !!!!!!!!!!!!!!!!!!!!!!! :" + action + ", in registry :" + name );
				System.err.println("##########################################################################################################");
			}
			_mapExec.put( action, exec );
		}
	}
	
	public void clear() {
		// Removes every action. After this, getExecuter throws for all of them until executers are
		// added again.
		_mapExec.clear();
	}
}
