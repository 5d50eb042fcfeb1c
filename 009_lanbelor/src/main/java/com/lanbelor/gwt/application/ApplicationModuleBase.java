/*
 * Abstract base for the application-level module. The constructor stores the module register,
 * license access, user authorization, logged-in user and application config, then writes the
 * user's login identity into that config, so code that reads the config later sees the same user,
 * role and organisation. getApplicationClientConfig returns that same config instance, and
 * isRemote returns the flag given at construction.
 */
package com.lanbelor.gwt.application;

import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * The basic implementation of the ApplicationModule.<br>
 * 
 * @param <T> The type of the ApplicationPresenter of the ApplicationModule
 */
public abstract class ApplicationModuleBase<T extends Presenter<?>> extends ModuleBase<T> implements ApplicationModule<T> {

	protected List<Module<?>> moduleRegister = null;
	protected LicenseAccess licenseAccess = null;
	protected UserAuthorization userAuthorization = null;
	protected SpiritUserClientDto user = null;
	protected SpiritGwtApplicationConfig spiritGwtApplicationConfig = null;
	protected boolean isRemote = false;
	
	public ApplicationModuleBase(List<Module<?>> moduleRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user, SpiritGwtApplicationConfig spiritGwtApplicationConfig) {
		// Delegates to the full constructor with isRemote false.
		this(moduleRegister, licenseAccess, userAuthorization, user, spiritGwtApplicationConfig, false);
	}

	public ApplicationModuleBase(List<Module<?>> moduleRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user, SpiritGwtApplicationConfig spiritGwtApplicationConfig, boolean isRemote) {
		super();
		this.moduleRegister = moduleRegister;
		this.licenseAccess = licenseAccess;
		this.userAuthorization = userAuthorization;
		this.user = user;
		this.spiritGwtApplicationConfig = spiritGwtApplicationConfig;
		this.isRemote = isRemote;
		
		// user, its uid array and spiritGwtApplicationConfig must be non-null, or this throws
		// NullPointerException. An empty uid array stores null, and otherwise the first entry is
		// used.
		spiritGwtApplicationConfig.setLoginUserId((user.getUid().length != 0 ? user.getUid()[0] : null));
		spiritGwtApplicationConfig.setLoginRoleId(user.getLoginRole());
		// A user with no login organisation gives a null organization id instead of an exception.
		spiritGwtApplicationConfig.setLoginOrganizationId((user.getLoginOrganisation() != null ? user.getLoginOrganisation().getOid() : null));
	}
	

	@Override
	public SpiritGwtApplicationConfig getApplicationClientConfig() {
		return spiritGwtApplicationConfig;
	}
	
	public boolean isRemote() {
		return isRemote;
	}

}
