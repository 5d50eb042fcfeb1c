/*
 * Checks ModuleManagerBase.checkModuleAccess against a licence map, an Authorization and each
 * module's own hasUserAccess answer. Each test builds a fresh manager and asks it about proxy
 * modules. The class setup registers instantiators with ServerGwtBridge, so GWT.create works on
 * the plain JVM and client classes such as ClientFactoryImpl can be built without a browser.
 */
package com.lanbelor.gwt.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gwt.core.server.ServerGwtBridge;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.authorization.UserAuthorizationImpl;
import com.lanbelor.gwt.authorization.client.Authorization;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.license.LicenseAccessImpl;
import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.melvitro.cldtouser.SpiritUserClientDto;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The module manager's gate for a module: licence, then the user's "&lt;module id&gt;.enabled"
 * permission, then the module's own check.
 */
public class ModuleManagerBaseAccessTest {

	/**
	 * The only licence the manager holds.
	 */
	private static final String LICENSE = "LicenseHpd";

	@BeforeClass
	public static void clientOnTheJvm() {
		// GWT.create outside the browser: the shared client factory, and resource bundles without
		// resources (the log levels hold images)
		ServerGwtBridge.getInstance().register(ClientFactory.class, new ServerGwtBridge.ClassInstantiator() {
			// Every GWT.create for ClientFactory returns a new ClientFactoryImpl.
			@Override
			@SuppressWarnings("unchecked")
			public <T> T create(Class<?> type, ServerGwtBridge.Properties properties) {
				return (T) new ClientFactoryImpl();
			}
		});
		ServerGwtBridge.getInstance().register(ClientBundle.class, new ServerGwtBridge.ClassInstantiator() {
			@Override
			@SuppressWarnings("unchecked")
			public <T> T create(Class<?> type, ServerGwtBridge.Properties properties) {
				// Each bundle is a proxy whose methods all return null, so no images or other
				// resources are loaded.
				return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null);
			}
		});
		// Turns that logger off before any test runs.
		new ClientFactoryImpl().getLogger().setLogLevel(Level.OFF);
	}

	@Test
	public void licensedAndPermittedModuleIsOpenOtherwiseClosed() {
		// A new Authorization denies by default: ModuleHpdOrganizationSearch has no entry and is
		// closed below, while the next test has to call setDefault(TRUE) to open it.
		Authorization authorization = new Authorization();
		authorization.put("ModuleHpdPractitionerSearch.enabled", Boolean.TRUE);
		authorization.put("ModuleHpdImporter.enabled", Boolean.FALSE);
		ModuleManagerBase manager = manager(authorization);

		assertTrue(manager.checkModuleAccess(module("ModuleHpdPractitionerSearch", LICENSE, true)));
		// no licence
		assertFalse(manager.checkModuleAccess(module("ModuleHpdPractitionerSearch", "OtherLicense", true)));
		// permission denied, or not given and denied by default
		assertFalse(manager.checkModuleAccess(module("ModuleHpdImporter", LICENSE, true)));
		assertFalse(manager.checkModuleAccess(module("ModuleHpdOrganizationSearch", LICENSE, true)));
		// the module's own check
		assertFalse(manager.checkModuleAccess(module("ModuleHpdPractitionerSearch", LICENSE, false)));
	}

	@Test
	public void permissionsAllowedByDefaultOpenModulesWithoutEntry() {
		Authorization authorization = new Authorization();
		// With the default set to TRUE, only an explicit FALSE entry still closes a module.
		authorization.setDefault(Boolean.TRUE);
		authorization.put("ModuleHpdImporter.enabled", Boolean.FALSE);
		ModuleManagerBase manager = manager(authorization);

		assertTrue(manager.checkModuleAccess(module("ModuleHpdOrganizationSearch", LICENSE, true)));
		assertFalse(manager.checkModuleAccess(module("ModuleHpdImporter", LICENSE, true)));
	}

	/**
	 * Builds a manager that holds only LicenseHpd, with ModuleHome as its one main module, the
	 * given authorization and an empty SpiritUserClientDto.
	 */
	private static ModuleManagerBase manager(Authorization authorization) {
		HashMap<String, Boolean> licenses = new HashMap<String, Boolean>();
		licenses.put(LICENSE, Boolean.TRUE);
		List<Module<? extends Presenter<?>>> mainModules = new ArrayList<Module<? extends Presenter<?>>>();
		mainModules.add(module("ModuleHome", LICENSE, true));
		// The application module is a proxy too, with id ModuleSpiritHpdAdministrator. The empty
		// anonymous subclass lets the test create ModuleManagerBase directly.
		return new ModuleManagerBase(fake(ApplicationModule.class, "ModuleSpiritHpdAdministrator", LICENSE, true), mainModules,
				new LicenseAccessImpl(licenses), new UserAuthorizationImpl(authorization), new SpiritUserClientDto()) {
		};
	}

	/**
	 * The raw Module proxy is cast to the generic module type, hence the unchecked warning.
	 */
	@SuppressWarnings("unchecked")
	private static Module<? extends Presenter<?>> module(String id, String license, boolean userAccess) {
		return fake(Module.class, id, license, userAccess);
	}

	/**
	 * A module answering id, licence and its own access check; nothing else.
	 */
	@SuppressWarnings("unchecked")
	private static <M> M fake(Class<M> type, String id, String license, boolean userAccess) {
		// Dispatch uses the method name only; arguments are ignored.
		return (M) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getId":
				return id;
			case "getLicense":
				return license;
			case "hasUserAccess":
				return userAccess;
			default:
				// Other boolean methods, equals among them, answer false, because null cannot be
				// returned as a primitive. Everything else answers null.
				return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
	}

}
