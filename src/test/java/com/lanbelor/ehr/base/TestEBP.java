/*
 * Test plugin created per session. Its constructor resolves the TestEBPCfg config and registers a
 * servlet executer for ACTION on the session. A request for that action gets the greeting as
 * plain-text UTF-8 bytes. greeting is read through the handler named "TestEBPHandler", which gets
 * it from the plugin's config.
 */
package com.lanbelor.ehr.base;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

import java.nio.charset.StandardCharsets;

/**
 * Test plugin: answers its greeting through its handler and registers the servlet action
 * {@value #ACTION}, which writes the greeting.
 */
public class TestEBP extends EhrBasePlugin<TestEBPCfg> implements TestEBPAccess {

	public static final String ACTION = "testGreeting";

	/**
	 * Passed to the base constructor, which resolves the plugin's config with it. It matches
	 * TestEBPCfg objects by class under the given name "TestEBPCfg".
	 */
	private static final COBCfg<TestEBPCfg> ebpCobCfg = new COBCfg<TestEBPCfg>(new COBIteratorFilterClass(TestEBPCfg.class),
			EhrBaseService.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, TestEBPCfg.class, null, false, "TestEBPCfg");

	TestEBP(EhrSessionBase session) throws Exception {
		super(session, ebpCobCfg);
		// The executer is registered per session while the plugin is being built, so ACTION is
		// dispatched only for sessions in which this plugin was created.
		session.addServletExecuter(ACTION, new EhrBasePluginServletExecuter() {
			@Override
			public void executeServletRequest(LoaderData req, EhrSessionBase session, STLSoap stlCtx) throws Exception {
				// The content type is set before any bytes are written to the output stream.
				req.onSetContentType("text/plain");
				req.getOutStream().write(greeting().getBytes(StandardCharsets.UTF_8));
			}

			@Override
			public void executeServletRequest(LoaderData req, EhrSessionBase session, EhrBasePluginConnectionContext loaderCtx, STLSoap stlCtx) throws Exception {
				executeServletRequest(req, session, stlCtx);
			}
		});
	}

	@Override
	public String getPluginName() {
		return TestEBPCreator.PLUGIN_NAME;
	}

	@Override
	public String getPluginVendor() {
		return "";
	}

	@Override
	public String getPluginVersion() {
		return "1.0";
	}

	@Override
	public String greeting() throws EhrException {
		// The name has to match TestEBPHandler.getHandlerName. The cast fails if a handler of
		// another type is registered under that name.
		return ((TestEBPHandler) getHandler("TestEBPHandler")).greeting();
	}
}
