/*
 * Keeps two shared lists, organizations and users, that are rebuilt from LDAP searches.
 * initOrgUserValueSet loads them at once on the caller's thread. On the first call only, it starts
 * a daemon scheduler that reloads them 60 minutes after each previous run ends. Each load runs
 * both subtree searches, builds new lists, and only then assigns them to the volatile fields, so a
 * missing directory or a failed search keeps the previous lists.
 */
package com.lanbelor.ehr.base.plugin.user.data.utilities;

import com.lanbelor.ehr.base.plugin.user.data.valuesets.OrgCodeItem;
import com.lanbelor.ehr.base.plugin.user.data.valuesets.UserCodeItem;
import com.lanbelor.ldap.connection.LdapConnectionClient;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.ldap.objectclass.inetorgperson.InetOrgPerson;
import com.lanbelor.translog.log.msg.STL;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Builds the organization and user value sets (OrgCodeItem / UserCodeItem codes) from the LDAP
 * directory, at once and then every hour.
 */
public final class OrgUserValueSetUtil {

	/**
	 * Serves as both the initial delay and the delay between runs. The first scheduled reload
	 * comes 60 minutes after init, because init has already loaded once.
	 */
	private static final long REFRESH_MINUTES = 60;

	/**
	 * Both lists stay empty until the first successful load. volatile makes a list built on the
	 * scheduler thread visible to other threads.
	 */
	private static volatile List<OrgCodeItem> organizations = Collections.emptyList();
	private static volatile List<UserCodeItem> users = Collections.emptyList();
	/**
	 * Accessed only inside the synchronized init method. Once set, it makes later init calls
	 * reload at once without scheduling a second task.
	 */
	private static ScheduledExecutorService scheduler = null;

	private OrgUserValueSetUtil() {
	}

	/**
	 * Load the value sets now and schedule their refresh.
	 *
	 * @param t The STL log.
	 */
	public static synchronized void initOrgUserValueSet(final STL t) {
		load(t);
		if (scheduler == null) {
			// The thread is a daemon, so the refresh thread alone does not keep the JVM running.
			scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread th = new Thread(r, "OrgUserValueSetUtil");
				th.setDaemon(true);
				return th;
			});
			// Fixed delay, not fixed rate: a slow LDAP search pushes the next run back instead of
			// overlapping it. The task keeps the log object from the first init call. load catches
			// exceptions from the searches, so a failed search does not end the schedule.
			scheduler.scheduleWithFixedDelay(() -> load(t), REFRESH_MINUTES, REFRESH_MINUTES, TimeUnit.MINUTES);
		}
	}

	private static void load(STL t) {
		LdapConnection connection = LdapConnectionClient.getInstance().getLdapConnection();
		// Without a configured directory, both lists stay as they were and only a warning is
		// logged.
		if (connection == null) {
			t.warn("OrgUserValueSetUtil: no LDAP directory configured");
			return;
		}
		try {
			List<OrgCodeItem> orgs = new ArrayList<OrgCodeItem>();
			for (SearchResult r : search(connection, "(objectClass=organization)")) {
				SpiritOrganisationClientDto dto = new SpiritOrganisationClientDto();
				dto.setOid(value(r.getAttributes(), "uniqueIdentifier"));
				dto.setOrganisationName(value(r.getAttributes(), "o"));
				orgs.add(new OrgCodeItem(dto));
			}
			List<UserCodeItem> persons = new ArrayList<UserCodeItem>();
			for (SearchResult r : search(connection, "(objectClass=inetOrgPerson)")) {
				InetOrgPerson person = new InetOrgPerson(r.getNameInNamespace(), r.getAttributes());
				SpiritUserClientDto dto = new SpiritUserClientDto();
				// Only the first uid value is kept, in a one-element array; a missing uid gives an
				// array holding null.
				dto.setUid(new String[] { value(r.getAttributes(), "uid") });
				dto.setCommomName(value(r.getAttributes(), "cn"));
				dto.setSurname(person.getSN());
				dto.setGivenName(person.getGivenName());
				dto.setTitle(person.getTitle());
				persons.add(new UserCodeItem(dto));
			}
			// Both lists are assigned only after both searches finish, so a failure in either
			// search leaves the previous pair in place.
			organizations = orgs;
			users = persons;
			t.info("OrgUserValueSetUtil: " + organizations.size() + " organizations, " + users.size() + " users");
		} catch (Exception e) {
			t.error(e);
		} finally {
			// Once a connection was obtained, it is closed on every path, including after a failed
			// search.
			connection.close();
		}
	}

	private static List<SearchResult> search(LdapConnection connection, String filter) throws NamingException {
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		List<SearchResult> result = new ArrayList<SearchResult>();
		// Searches the whole subtree below the connection's base DN and collects every match in
		// memory before returning.
		NamingEnumeration<SearchResult> e = connection.getContext().search(connection.getBaseDN(), filter, controls);
		while (e.hasMore()) {
			result.add(e.next());
		}
		return result;
	}

	private static String value(Attributes attrs, String name) throws NamingException {
		Attribute a = attrs.get(name);
		// Returns the first value of a multi-valued attribute, and null when the attribute is
		// absent or has no values.
		return a == null || a.size() == 0 ? null : String.valueOf(a.get());
	}
}
