package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.log.msg.STL;

/**
 * <p>
 * The EhrBasePluginCreator creates new plugin Instances.
 * </p>
 */
public abstract class EhrBasePluginCreator {

	/**
	 * Implementation class for new EhrBasePlugin Instances. 
	 * @param ehrSession
	 * @return a new EhrBasePlugin instance
	 * @throws Exception
	 */
	protected abstract EhrBasePlugin<?> createPlugin(EhrSessionBase ehrSession) throws EhrException, Exception;

	/**
	 * This is a callback to notify a webservice application is started. 
	 * Must be overridden if used.
	 *
	 * @param stl
	 * @throws Exception
	 */
	protected void notifyAppStarted(STL stl) throws Exception {
		// The default always throws. Only creators that receive this callback need to override it.
		throw new Exception("EhrBasePluginCreator must be overwritten in :"+this.getClass().getName()+", if notifyAppStarted it used !");
	}

	/**
	 * This is a Method in spirit COB model. 
	 */
	public abstract void initCOB();
}
