/*
 * Answers config reads without the session plugin by loading the config directly from a code
 * system named after the servlet's applicationName init parameter. getSpiritGwtApplicationConfig
 * opens that code system with language en and builds a COBCfg filtered on the attribute key. It
 * then resolves that COBCfg against the code system and wraps the result in a response, logging
 * each step to standard output. Failures while opening or resolving are printed and rethrown as
 * EhrException with code CONFIG.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CSAccess;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterAttribute;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client.EhrRS_SpiritGwtApplicationConfig;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.susi.core.SusiCfg;
import com.lanbelor.susi.core.SusiCfgImpl;

public class EhrRS_SpiritGwtApplicationConfigMockImpl extends RemoteServiceServlet
		implements EhrRS_SpiritGwtApplicationConfig {

	private static final long serialVersionUID = 5078234346563237931L;

	@Override
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationInitConfig(GetSpiritGwtApplicationConfigRq rq) throws EhrException {
		return null;
	}
	
	@Override
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationConfig(GetSpiritGwtApplicationConfigRq rq)
			throws EhrException {
		CSAccess<SusiCfgImpl> csAccess = null;
		String language = "en";
		// Both names derive from this parameter. For applicationName Demo, the filter value is
		// DemoUiCfg and the code system is DemoUI. If the parameter is missing, string
		// concatenation yields nullUiCfg and nullUI.
		String spiritGwtApplicationName = this.getServletContext().getInitParameter("applicationName");
		String applicationName = spiritGwtApplicationName + "UiCfg";
		System.out.println("The SpiritGwtApplicationName: " + applicationName);
		String codeSystemName = spiritGwtApplicationName + "UI";
		System.out.println("The CodeSystem to load: " + codeSystemName);
		COBCfg<SpiritGwtApplicationConfig> config = null;
		try {
			System.out.println("EhrRS_SpiritGwtApplicationConfigMockImpl-getSpiritGwtApplicationConfig:");
			System.out.println("new CSAccess<SpiritCodeSystem>(spiritGwtApplicationName + UI, en)");
			csAccess = new CSAccess<SusiCfgImpl>(codeSystemName, language);
			System.out.println(csAccess.cs().toString());
			System.out.println("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
			// Filters on the attribute key matching applicationName with
			// SpiritGwtApplicationConfig as the value type. Here the COBCfg is only built; it is
			// resolved further down against the opened code system.
			config = new COBCfg<SpiritGwtApplicationConfig>(new COBIteratorFilterAttribute("key",
					applicationName, false), SusiCfg.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
					SpiritGwtApplicationConfig.class, null, true, "The root element of the SpiritGwtApplicationConfig.");
			System.out.println(config.toString());
		} catch (Exception e) {
			System.err.println("EhrRS_SpiritGwtApplicationConfigMockImpl-getSpiritGwtApplicationConfig:");
			e.printStackTrace();
			// Any failure in this block, including opening the code system, aborts the request, so
			// no empty response is returned for it.
			throw new EhrException(EhrExceptionCode.CONFIG, e);
		}

		System.out.println("if(csAccess != null && config != null && config.value() != null)");
		try {
			// Once the first try block completes, csAccess and config are both non-null, so the
			// branch depends only on value(...), which is evaluated again for the return.
			if (csAccess != null && config != null && config.value(csAccess.cs()) != null) {
				System.out.println("return new GetSpiritGwtApplicationConfigRsp(config.value())");
				return new GetSpiritGwtApplicationConfigRsp((SpiritGwtApplicationConfig) config.value(csAccess.cs()));
			}
		} catch (CodeSystemException e) {
			System.err.println("EhrRS_SpiritGwtApplicationConfigMockImpl-getSpiritGwtApplicationConfig:");
			e.printStackTrace();
			throw new EhrException(EhrExceptionCode.CONFIG, e);
		}
		System.out.println("return new GetSpiritGwtApplicationConfigRsp()");
		// Reached when the code system yields no value, giving the client a response built with
		// the no-argument constructor.
		return new GetSpiritGwtApplicationConfigRsp();
	}

	@Override
	public WriteSpiritGwtApplicationConfigRsp writeSpiritGwtApplicationConfig(WriteSpiritGwtApplicationConfigRq rq)
			throws EhrException {
		return null;
	}

}
