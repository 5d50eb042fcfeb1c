/*
 * Creates the SpiritHpdAdministrator application from config/cs and queries its
 * UserAuthorizationEBP plugin with rule names. Each role gets a new plain session whose proxy user
 * reports that role. hasAccess checks several rules at once, and requestAuthorization returns the
 * role's whole rule map, including the default entry.
 */
package com.lanbelor.ehr.base.plugin.userauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationHasUserAccessRq;
import com.lanbelor.ehr.base.plugin.userauthorization.data.UserAuthorizationRequestAuthorizationRq;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user authorization plugin of the running HPD Administrator answers by the login role from the
 * shipped code system SpiritHpdAdministratorRoles.
 */
public class UserAuthorizationEBPTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("spirit.codesystem.dir", "config/cs");
		EhrApplication.getInstance("SpiritHpdAdministrator", null, "SpiritHpdAdministrator", "SpiritHpdAdministrator");
	}

	@AfterClass
	public static void stop() {
		EhrApplication.getInstance().destroy();
	}

	private static UserAuthorizationEBPAccess pluginFor(String role) throws Exception {
		// The proxy user answers the login role and organisation OID besides validity and uid.
		// Other boolean methods answer false and everything else answers null.
		Map<String, Object> answers = Map.of("isUserValid", true, "getUserID", "jdoe", "getLoginRole", role, "getLoginOrganisationOID", "1.2.40.0.34.99");
		// The session id includes the role, so each role gets its own session.
		EhrPlainSession session = new EhrPlainSession("userauthorization-" + role);
		session.setUsr((EhrBaseUser) Proxy.newProxyInstance(EhrBaseUser.class.getClassLoader(), new Class<?>[] { EhrBaseUser.class },
				(p, m, a) -> answers.containsKey(m.getName()) ? answers.get(m.getName()) : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
		return (UserAuthorizationEBPAccess) session.getPluginAccess("UserAuthorizationEBP");
	}

	private static boolean hasAccess(UserAuthorizationEBPAccess plugin, String... rules) throws Exception {
		// The rules travel as one list, both remaining arguments are null, and only the access
		// flag is returned.
		return plugin.hasUserAccess(new UserAuthorizationHasUserAccessRq(Arrays.asList(rules)), null, null).isHasAccess();
	}

	@Test
	public void rulesOfTheUsersRole() throws Exception {
		UserAuthorizationEBPAccess practitioner = pluginFor("Practitioner");
		assertTrue(hasAccess(practitioner, "ModuleHpdPractitionerSearch.enabled"));
		// all rules must hold
		assertFalse(hasAccess(practitioner, "ModuleHpdPractitionerSearch.enabled", "ModuleHpdImporter.enabled"));
		// a rule the role does not name takes the default of the roles code system (deny)
		assertFalse(hasAccess(practitioner, "ModuleUnknown.enabled"));
		// The Administrator role passes ModuleHpdImporter.enabled, a rule that the Practitioner
		// role fails.
		assertTrue(hasAccess(pluginFor("Administrator"), "ModuleHpdImporter.enabled", "ModuleHpdPractitionerEdit.isDeleteAllowed"));

		// The map holds the role's rules plus a default key. Here the default is false, matching
		// the denial of ModuleUnknown.enabled above.
		HashMap<String, Boolean> map = practitioner.requestAuthorization(new UserAuthorizationRequestAuthorizationRq(), null, null).getAuthorizationMap();
		assertEquals(Boolean.FALSE, map.get("ModuleHpdPractitionerEdit.isSaveAllowed"));
		assertEquals(Boolean.TRUE, map.get("ModuleHpdOrganizationEdit.enabled"));
		assertEquals(Boolean.FALSE, map.get("default"));
	}
}
