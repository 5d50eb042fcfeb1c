package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.plugin.login.susi.COBClassModelSamlLoginEBP;
import com.lanbelor.ehr.base.plugin.user.data.utilities.OrgUserValueSetUtil;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.log.msg.STL;

/**
 * The plugin creator for the EBP.
 *
 */
public class SamlAssertionLoginEBPCreator extends EhrBasePluginCreator{
	
    /**
     * The plugin name, for the creation of the plugin.
     */
    public static final String PLUGIN_NAME = SamlAssertionLoginEBP.class.getSimpleName();
    
	/**
     * Create the plugin for a session.
     *
     * @param session the ehr-session to which this plugin applies
     * @return a configured ehr-plugin
     * @throws EhrException if an error occurs while creating the plugin
     */
	@Override
	protected SamlAssertionLoginEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {	
		// A new plugin is created for each session.
		return new SamlAssertionLoginEBP(session);
	}
	
	/**
     * Initialize the COB classes of this module. 
     */
	public void initCOB(){ 
		COBClassModelSamlLoginEBP.init();		
		// This call loads SamlAssertionLoginEBPCfg, which registers its COB class definition.
		SamlAssertionLoginEBPCfg.init();
	}

    /**
     * Do initialization on application start.
     *
     * @param t The STL log.
     */
	protected void notifyAppStarted(STL t) throws Exception {
		System.out.println("SamlAssertionLoginEBPCreator-notifyAppStarted");
		t.info("SamlAssertionLoginEBPCreator_notifyAppStarted");
		
		// The org/user value set is initialized only when LDAP is configured. Without LDAP, this
		// step is skipped entirely.
		if (EhrApplication.getInstance().getEhrApplicationCfg().isUseLdap()){//run thisService only if LDAP is defined
			t.info("Use LDAP");
			t.info("Run and schedule OrgUserValueSetUtil.initOrgUserValueSet");
			OrgUserValueSetUtil.initOrgUserValueSet(t);
		}	else{
			t.info("Do not use LDAP");
		}

	}
	
}
