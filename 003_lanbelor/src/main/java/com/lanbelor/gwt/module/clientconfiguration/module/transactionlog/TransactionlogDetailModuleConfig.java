/*
 * Maps the transaction log detail module name from ModuleResource to this class in the class
 * model. It declares no attributes, so all its configuration comes from
 * SpiritGwtApplicationModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transactionlog;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class TransactionlogDetailModuleConfig extends SpiritGwtApplicationModuleConfig {
	private static final long serialVersionUID = -1298291585811643492L;

	public static void init() { }

	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_TRANSACTION_LOG_DETAIL.getName(), TransactionlogDetailModuleConfig.class,
        		"The client-side configuration of the SpiritGwtApplicationModule");
	}

}
