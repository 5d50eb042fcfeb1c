/*
 * Creates the SpiritHpdAdministrator application without a container and registers one plain
 * session holding a proxy user. It then builds the GWT remote service with a request for that
 * session bound to its per-thread request. The two tests read the init config and the full config
 * that the service builds from config/cs.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.server.EhrRS_SpiritGwtApplicationConfigImpl;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig;

import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application config service (EhrRS_SpiritGwtApplicationConfig) of the running HPD Administrator
 * sends the init and the full config of the shipped code system SpiritHpdAdministratorUI.
 */
public class EhrRS_SpiritGwtApplicationConfigTest {

	private static EhrRS_SpiritGwtApplicationConfigImpl servlet;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("spirit.codesystem.dir", "config/cs");
		// The application singleton must exist before a session can be added to it.
		EhrApplication.getInstance("SpiritHpdAdministrator", null, "SpiritHpdAdministrator", "SpiritHpdAdministrator");
		EhrPlainSession session = new EhrPlainSession("appconfig-test");
		// The user proxy answers only isUserValid, getUserID and getLocale.
		session.setUsr(fake(EhrBaseUser.class, Map.of("isUserValid", true, "getUserID", "jdoe", "getLocale", Locale.GERMAN)));
		EhrApplication.getInstance().addEhrSession(session);
		// The proxy request returns a session whose getId equals the EhrPlainSession id. That id
		// is the only link between the service call and the registered session.
		HttpServletRequest request = fake(HttpServletRequest.class, Map.of("getSession", fake(HttpSession.class, Map.of("getId", "appconfig-test"))));
		// The anonymous subclass sets perThreadRequest in its instance initializer. The request is
		// therefore bound only to the thread that runs start(), and a call from any other thread
		// sees no request.
		servlet = new EhrRS_SpiritGwtApplicationConfigImpl() {
			private static final long serialVersionUID = 1L;
			{
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		// Every getInitParameter call answers SpiritHpdAdministrator, whatever parameter name is
		// asked for.
		ServletContext context = fake(ServletContext.class, Map.of("getInitParameter", "SpiritHpdAdministrator"));
		servlet.init(fake(ServletConfig.class, Map.of("getServletContext", context)));
	}

	@AfterClass
	public static void stop() {
		// This destroys the application singleton created in start().
		EhrApplication.getInstance().destroy();
	}

	/** A proxy answering the named methods, anything else null / false. */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Map<String, Object> answers) {
		// Answers are matched by method name only, so overloads share one answer. Unlisted boolean
		// methods, including equals, return false. hashCode returns 0, because null cannot be
		// unboxed to int. Every other unlisted method returns null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> answers.containsKey(m.getName())
				? answers.get(m.getName()) : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getName().equals("hashCode") ? 0 : null);
	}

	@Test
	public void initConfigOfThisApplication() throws Exception {
		// The page title, the IdP URL and the consumer URL of the single identity provider must
		// match the shipped config.
		SpiritGwtApplicationInitConfig init = servlet.getSpiritGwtApplicationInitConfig(new GetSpiritGwtApplicationConfigRq()).getConfigInit();

		assertEquals("HPD Administrator", init.getPageTitle());
		assertEquals("http://localhost:8092/idp/sso", init.getIdpUrl());
		assertEquals(1, init.getIdentityProviders().size());
		assertEquals("http://localhost:8080/SAMLReceiver", init.getIdentityProviders().get(0).getConsumerServiceUrl());
	}

	@Test
	public void fullConfigHoldsTheEnabledModules() throws Exception {
		// The full config names the start module and holds the module configs, and
		// ModuleHpdImporter must be enabled.
		SpiritGwtApplicationConfig config = servlet.getSpiritGwtApplicationConfig(new GetSpiritGwtApplicationConfigRq()).getConfig();

		assertEquals("ModuleHpdOrganizationSearch", config.getStartModule());
		assertNotNull(config.getModuleConfig("ModuleHpdPractitionerSearch"));
		assertTrue(config.getModuleConfig("ModuleHpdImporter").isEnabled());
	}
}
