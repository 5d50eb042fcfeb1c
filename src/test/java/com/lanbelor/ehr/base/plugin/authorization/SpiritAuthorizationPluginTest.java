/*
 * Checks the authorization plugin's permit and deny answers against policies loaded into an
 * in-process LDAP stub. start fills the stub from the stub directory and the policy LDIF, points
 * ldap.url at it and creates the application, which must happen before any test asks for a plugin.
 * stop destroys the application and shuts the stub down. Each question goes through allowed or
 * hasMultiAccessTo: plugin opens a session for a role with a proxy user, user supplies a request
 * user with the stub's base DN, and policy asks for the access action on one module.
 */
package com.lanbelor.ehr.base.plugin.authorization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.authorization.access.SpiritAuthorizationPluginAccess;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationMultiRequest;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationMultiResponse;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.melvitro.cldtouser.PolicyRequestClientDto;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ldap.LdapServerStub;

/**
 * The XACML authorization plugin of the running HPD Administrator decides by the shipped policies
 * (config/authorization/policies.ldif) read from the directory (LDAP stand-in on localhost).
 */
public class SpiritAuthorizationPluginTest {

	/**
	 * Shared by both tests; started once in start and stopped in stop.
	 */
	private static LdapServerStub ldap;

	@BeforeClass
	public static void start() throws Exception {
		// The two files are read as one stream, directory entries first and policies after them.
		// Port 0 lets the stub choose the port, which url then reports.
		try (InputStream ldif = new SequenceInputStream(new FileInputStream("stubs/src/main/java/stubs/ldap/directory.ldif"),
				new FileInputStream("config/authorization/policies.ldif"))) {
			ldap = new LdapServerStub(0, ldif).start();
		}
		// Set before the application is created so it is in place when the application starts.
		System.setProperty("ldap.url", ldap.url());
		System.setProperty("spirit.codesystem.dir", "config/cs");
		EhrApplication.getInstance("SpiritHpdAdministrator", null, "SpiritHpdAdministrator", "SpiritHpdAdministrator");
	}

	@AfterClass
	public static void stop() {
		// The application is destroyed before the stub it reads from stops.
		EhrApplication.getInstance().destroy();
		System.clearProperty("ldap.url");
		ldap.stop();
	}

	private static boolean allowed(String role, String module) throws Exception {
		// Builds a single request for jdoe in the given role and module and returns only the
		// permit flag of the answer.
		return plugin(role).hasAccessTo(new SpiritAuthorizationRequest(user(), "SpiritHpdAdministrator", role, policy(module)), null).isAllowed();
	}

	private static SpiritAuthorizationPluginAccess plugin(String role) throws Exception {
		// Each call makes a new session named after the role, so no plugin is shared between
		// questions.
		EhrPlainSession session = new EhrPlainSession("authorization-" + role);
		Map<String, Object> answers = Map.of("isUserValid", true, "getUserID", "jdoe", "getLoginRole", role);
		// The proxy answers the three listed methods by name, false for any other boolean method
		// and null for everything else, so the user reads as valid jdoe in the given role.
		session.setUsr((EhrBaseUser) Proxy.newProxyInstance(EhrBaseUser.class.getClassLoader(), new Class<?>[] { EhrBaseUser.class },
				(p, m, a) -> answers.containsKey(m.getName()) ? answers.get(m.getName()) : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
		return (SpiritAuthorizationPluginAccess) session.getPluginAccess("SpiritAuthorizationPlugin");
	}

	private static SpiritUserClientDto user() throws Exception {
		SpiritOrganisationClientDto org = new SpiritOrganisationClientDto();
		// The login organization is identified by the stub's base DN.
		org.setDtoValue(SpiritOrganisationClientDto.OrganisationDN, LdapServerStub.BASE_DN);
		SpiritUserClientDto user = new SpiritUserClientDto();
		user.setUid(new String[] { "jdoe" });
		user.setLoginOrganisation(org);
		return user;
	}

	private static PolicyRequestClientDto policy(String module) {
		PolicyRequestClientDto policyRequest = new PolicyRequestClientDto();
		// The resource is the module name and the action is always access, the same pair
		// getAllowed later looks up.
		policyRequest.setResource(module);
		policyRequest.setAction("access");
		return policyRequest;
	}

	@Test
	public void permitAndDenyByTheStoredPolicies() throws Exception {
		// Administrator may use the importer.
		assertTrue(allowed("Administrator", "ModuleHpdImporter"));
		// a Deny rule
		assertFalse(allowed("Practitioner", "ModuleHpdImporter"));
		// one of the roles a rule names
		assertTrue(allowed("Practitioner", "ModuleHpdPractitionerSearch"));
		// no policy for the resource
		assertFalse(allowed("Administrator", "ModuleUnknown"));
	}

	@Test
	public void multiRequestAnswersEachAskedPairAndDeniesOthers() throws Exception {
		// One multi request carries two pairs for the Practitioner role; the response is then
		// queried per resource and action.
		SpiritAuthorizationMultiResponse rsp = plugin("Practitioner").hasMultiAccessTo(new SpiritAuthorizationMultiRequest(user(), "SpiritHpdAdministrator",
				"Practitioner", Arrays.asList(policy("ModuleHpdImporter"), policy("ModuleHpdPractitionerSearch"))), null);
		assertFalse(rsp.getAllowed("ModuleHpdImporter", "access"));
		assertTrue(rsp.getAllowed("ModuleHpdPractitionerSearch", "access"));
		// a pair that was not asked
		assertFalse(rsp.getAllowed("ModuleHpdOrganizationSearch", "access"));
	}
}
