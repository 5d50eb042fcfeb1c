/*
 * Starts an in-memory LDAP stub loaded from directory.ldif and a KeycloakStub for realm spirit,
 * both on free ports, then creates the SpiritHpdAdministrator application. The LDAP location
 * reaches the application through system properties. The Keycloak URL is written into the already
 * loaded KeycloakManagementEBPCfg. Both tests take plugin accesses from one plain session whose
 * proxy user has the uid that the Keycloak test creates.
 */
package com.lanbelor.ehr.base.plugin.user;

import static org.junit.Assert.assertEquals;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.keycloak.KeycloakStub;
import stubs.ldap.LdapServerStub;

/**
 * The user management plugins of the running HPD Administrator: the directory users (LDAP stand-in)
 * and the Keycloak users (Keycloak stand-in, realm and admin of the shipped config).
 */
public class UserManagementEBPTest {

	private static LdapServerStub ldap;

	private static KeycloakStub keycloak;

	private static EhrPlainSession session;

	@BeforeClass
	public static void start() throws Exception {
		try (InputStream ldif = new FileInputStream("stubs/src/main/java/stubs/ldap/directory.ldif")) {
			// Port 0 lets the stub pick a free port, and ldap.url() reports the chosen one.
			ldap = new LdapServerStub(0, ldif).start();
		}
		// These properties are set before the application is created, and stop() clears them
		// again.
		System.setProperty("ldap.url", ldap.url());
		System.setProperty("ldap.baseDN", LdapServerStub.BASE_DN);
		keycloak = new KeycloakStub(0, "spirit", "admin", "admin").start();
		System.setProperty("spirit.codesystem.dir", "config/cs");
		EhrApplication.getInstance("SpiritHpdAdministrator", null, "SpiritHpdAdministrator", "SpiritHpdAdministrator");
		// the shipped config names localhost:8180; the stand-in runs on a free port
		for (CodeObject cfg : EhrApplication.getInstance().getEhrBaseService().getChilds()) {
			// Only children of type KeycloakManagementEBPCfg are changed. This must run after
			// getInstance has loaded the config.
			if (cfg instanceof KeycloakManagementEBPCfg) {
				((KeycloakManagementEBPCfg) cfg).setAttribute("url", keycloak.url());
			}
		}
		session = new EhrPlainSession("usermanagement-test");
		// The user id equals the uid that the Keycloak test adds, so updatePasswordOfLoggedInUser
		// acts on that account.
		Map<String, Object> answers = Map.of("isUserValid", true, "getUserID", "amuster");
		session.setUsr((EhrBaseUser) Proxy.newProxyInstance(EhrBaseUser.class.getClassLoader(), new Class<?>[] { EhrBaseUser.class },
				(p, m, a) -> answers.containsKey(m.getName()) ? answers.get(m.getName()) : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
	}

	@AfterClass
	public static void stop() {
		// The application is destroyed first, then the properties are cleared and both stubs
		// stopped.
		EhrApplication.getInstance().destroy();
		System.clearProperty("ldap.url");
		System.clearProperty("ldap.baseDN");
		ldap.stop();
		keycloak.stop();
	}

	@Test
	public void directoryUserForUid() throws Exception {
		// Only the uid is filled in. The directory plugin answers with the full entry, which is
		// checked by surname and common name.
		SpiritUserClientDto asked = new SpiritUserClientDto();
		asked.setUid(new String[] { "jdoe" });
		UserRq rq = new UserRq();
		rq.setUser(asked);

		SpiritUserClientDto user = ((UserManagementEBPAccess) session.getPluginAccess("UserManagementEBP")).getUserForUid(rq).getUser();

		assertEquals("Doe", user.getSurname()[0]);
		assertEquals("John Doe", user.getCommomName());
	}

	@Test
	public void keycloakUserAddedFoundAndPasswordChanged() throws Exception {
		KeycloakManagementEBPAccess plugin = (KeycloakManagementEBPAccess) session.getPluginAccess("KeycloakManagementEBP");
		KeycloakUserRequest rq = new KeycloakUserRequest();
		rq.setUid("amuster");
		rq.setName("Anna");
		rq.setSurname("Muster");
		rq.setKvnr("A123456789");
		rq.setBirthdate("19880325");
		rq.setPassword("first");
		// The account is created with its first password before the lookups that depend on it.
		plugin.addUser(rq, null);

		KeycloakUserRequest byKvnr = new KeycloakUserRequest();
		byKvnr.setKvnr("A123456789");
		byKvnr.setBirthdate("19880325");
		// A lookup by Kvnr and birth date together must find the account just added.
		assertEquals("amuster", plugin.getUserForKvnrBirthdate(byKvnr, null).getUid());

		KeycloakUserRequest newPassword = new KeycloakUserRequest();
		newPassword.setPassword("second");
		// The request carries only the new password, so the target account comes from the
		// session's logged-in user. keycloak.password then confirms what the stub stored.
		assertEquals("Muster", plugin.updatePasswordOfLoggedInUser(newPassword, null).getSurname());
		assertEquals("second", keycloak.password("amuster"));
	}
}
