/*
 * Starts a DSTU3 FHIR server seeded from seed.xml and an LDAP server, both on ports chosen at
 * start. It then writes a code-system folder holding a copy of HPDCodes and the shipped
 * Services.xml rewritten to those addresses. It points spirit.codesystem.dir and user.home at a
 * temp folder, creates the EhrApplication under a fresh application name, and registers one
 * session of a valid user; plugin hands out that session's plugin access objects. stop undoes this
 * in reverse and restores user.home. Each instance must therefore be paired with a stop call, or
 * the application instance, servers and user.home stay changed.
 */
package com.lanbelor.ehr.base.plugin.hpd;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.servlet.EhrPlainSession;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import ca.uhn.fhir.context.FhirVersionEnum;
import stubs.fhir.FhirServerStub;
import stubs.ldap.LdapServerStub;

/**
 * The HPD plugins as the server runs them: the FHIR and LDAP stand-ins on free ports with their seed data,
 * the shipped config (config/cs: the SUSI config of SpiritHpdAdministrator, as a test application with the
 * stand-ins' ports, and HPDCodes), the EhrApplication and a logged-in session.
 */
final class HpdStandIns {

	/** one application name per fixture: code systems stay cached by name */
	private static int started = 0;

	final FhirServerStub fhir;
	final LdapServerStub ldap;
	private final Path tmp;
	final Path home;
	final EhrPlainSession session;
	/**
	 * Read when the instance is created, before the constructor overrides user.home, so stop can
	 * put the original value back.
	 */
	private final String userHome = System.getProperty("user.home");

	HpdStandIns() throws Exception {
		// Port 0 lets the server take a free port. baseUrl and url later report the actual
		// addresses.
		fhir = new FhirServerStub(FhirVersionEnum.DSTU3, 0).start();
		try (InputStream in = FhirServerStub.class.getResourceAsStream("seed.xml")) {
			fhir.seed(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		ldap = new LdapServerStub(0).start();

		tmp = Files.createTempDirectory("hpd-plugins");
		Path cs = tmp.resolve("cs");
		// The pre-increment gives 1 for the first fixture and 2 for the second, so each fixture
		// gets a new application name and never reuses code systems cached under an earlier one.
		String app = "HpdPluginTestApp" + (++started);
		copyDir(Path.of("config/cs/HPDCodes"), cs.resolve("HPDCodes"));
		String services = new String(Files.readAllBytes(Path.of("config/cs/SpiritHpdAdministrator/Services.xml")), StandardCharsets.UTF_8);
		Files.createDirectories(cs.resolve(app));
		// Only the shipped FHIR and LDAP addresses are rewritten; the rest of Services.xml is used
		// verbatim.
		Files.write(cs.resolve(app).resolve("Services.xml"), services.replace("http://localhost:8091/fhir", fhir.baseUrl())
				.replace("ldap://localhost:10389", ldap.url()).getBytes(StandardCharsets.UTF_8));
		// Set before the application is created, so the config is read from this folder.
		System.setProperty("spirit.codesystem.dir", cs.toString());
		// the importer's working folders go below user.home
		home = tmp.resolve("home");
		System.setProperty("user.home", home.toString());

		EhrApplication.getInstance(app, null, app, app);
		// The session id is derived from the temp folder's name, which differs per fixture.
		session = new EhrPlainSession("hpd-" + tmp.getFileName());
		session.setUsr(user("tester"));
		// Registered with the application so that code looking sessions up by id, such as the
		// plugins and the importer servlets, finds it.
		EhrApplication.getInstance().addEhrSession(session);
	}

	void stop() throws Exception {
		// user.home is restored first. spirit.codesystem.dir is left as set.
		System.setProperty("user.home", userHome);
		EhrApplication.getInstance().destroy();
		ldap.stop();
		fhir.stop();
		FileSystemUtil.deleteDir(tmp.toFile());
	}

	Object plugin(String name) throws Exception {
		return session.getPluginAccess(name);
	}

	/**
	 * Files.walk lists a directory before its contents, so each target folder exists before files
	 * are copied into it. Resolving through the relative path's string keeps this working when
	 * source and target are on different file systems.
	 */
	private static void copyDir(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * A valid user without SAML assertions (the plugins then send no Authorization header).
	 */
	static EhrBaseUser user(String userId) {
		// hashCode and equals use identity, so the proxy works as a map key. Every other boolean
		// method answers false and all other methods null.
		return (EhrBaseUser) Proxy.newProxyInstance(HpdStandIns.class.getClassLoader(), new Class<?>[] { EhrBaseUser.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "isUserValid":
						return true;
					case "getUserID":
						return userId;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}
}
