/*
 * Builds a XACML attribute request on each call from the current user fields and the arguments,
 * then runs it through the organisation's policies. Those policies are loaded lazily at the first
 * evaluation and kept for the object's lifetime. Any DENY ends the loop with false; otherwise a
 * single PERMIT is enough, and when no policy applies there is no access. changeUser swaps the
 * subject fields between calls without reloading, and the connection is closed after the load.
 */
package com.lanbelor.ehr.base.plugin.authorization.client;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.ctx.Attribute;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The XACML request context of one user: who asks (uid, role, organisation, application) and the
 * policies of the user's organisation, read from the directory below the connection's
 * organisation root ({@code ou=Policies,<organizationRoot>}). {@link #hasAccessTo} evaluates a
 * resource/action request against them; access is given only when a policy permits and none denies.
 */
public class PolicyRequestContext {

  public static final String SUBJECT_ID = "urn:oasis:names:tc:xacml:1.0:subject:subject-id";

  public static final String SUBJECT_ROLE = "urn:oasis:names:tc:xacml:2.0:subject:role";

  public static final String SUBJECT_ORGANIZATION = "urn:oasis:names:tc:xspa:1.0:subject:organization";

  /** The application the user works in (this project's own attribute id). */
  public static final String SUBJECT_APPLICATION = "urn:spirit:xacml:subject:application";

  public static final String RESOURCE_ID = "urn:oasis:names:tc:xacml:1.0:resource:resource-id";

  private final LdapConnection ldapConnection;

  private String application;

  private String userUid;

  private String organization;

  private String role;

  /**
   * Null until the first hasAccessTo; getPolicies fills it once and nothing clears it.
   */
  private List<XacmlPolicy> policies = null;

  /**
   * @param organization the user's organisation name, or null
   */
  public PolicyRequestContext(LdapConnection ldapConnection, String application, String userUid, String organization, String role) {
    this.ldapConnection = ldapConnection;
    // The constructor reuses changeUser as the one place that sets the subject fields.
    changeUser(application, userUid, organization, role);
  }

  /**
   * Makes the context ask for another user of the same organisation; the policies stay loaded.
   */
  public void changeUser(String application, String userUid, String organization, String role) {
    this.application = application;
    this.userUid = userUid;
    this.organization = organization;
    this.role = role;
  }

  /**
   * Whether the user may do the action on the resource, in the given environment.
   */
  public boolean hasAccessTo(String resource, String action, List<PolicyEnvironment> environment) throws EhrException {
    Map<String, List<Attribute>> request = new HashMap<String, List<Attribute>>();
    List<Attribute> subject = new ArrayList<Attribute>();
    // Null subject values are left out of the request, so a policy that matches on organisation
    // never matches a user without one.
    addString(subject, SUBJECT_ID, userUid);
    addString(subject, SUBJECT_ROLE, role);
    addString(subject, SUBJECT_ORGANIZATION, organization);
    addString(subject, SUBJECT_APPLICATION, application);
    request.put(XacmlPolicy.SUBJECT, subject);
    List<Attribute> res = new ArrayList<Attribute>();
    addString(res, RESOURCE_ID, resource);
    request.put(XacmlPolicy.RESOURCE, res);
    List<Attribute> act = new ArrayList<Attribute>();
    // Without an action the Action list stays empty, so no policy or rule whose target names an
    // action applies.
    if (action != null) {
      act.add(new ActionCreator().createAction(action));
    }
    request.put(XacmlPolicy.ACTION, act);
    EnvironmentCreator ec = new EnvironmentCreator();
    List<Attribute> env = new ArrayList<Attribute>();
    // The date, time and date-time attributes from EnvironmentCreator are always added, ahead of
    // the caller's entries.
    env.add(ec.createDateEnvironment());
    env.add(ec.createTimeEnvironment());
    env.add(ec.createDateTimeEnvironment());
    if (environment != null) {
      for (PolicyEnvironment pe : environment) {
        addString(env, pe.getUri(), pe.getValue());
      }
    }
    request.put(XacmlPolicy.ENVIRONMENT, env);

    // For example, policy results NOT_APPLICABLE, PERMIT, NOT_APPLICABLE give true; a DENY
    // anywhere, even after a PERMIT, gives false; all NOT_APPLICABLE gives false.
    boolean permit = false;
    for (XacmlPolicy policy : getPolicies()) {
      XacmlPolicy.Decision d = policy.evaluate(request);
      if (d == XacmlPolicy.Decision.DENY) {
        return false;
      }
      permit |= d == XacmlPolicy.Decision.PERMIT;
    }
    return permit;
  }

  /**
   * Synchronized, so that concurrent first calls do not both load. A load failure is rethrown as a
   * SECURITY EhrException and leaves policies null, so a later call attempts the load again. The
   * connection is closed after each attempt.
   */
  private synchronized List<XacmlPolicy> getPolicies() throws EhrException {
    if (policies == null) {
      try {
        policies = XacmlPolicy.load(ldapConnection, ldapConnection.getOrganizationRoot());
      } catch (Exception e) {
        throw new EhrException(EhrExceptionCode.SECURITY, e);
      } finally {
        ldapConnection.close();
      }
    }
    return policies;
  }

  private static void addString(List<Attribute> list, String id, String value) {
    if (id != null && value != null) {
      // URI.create throws IllegalArgumentException for a malformed id; issuer and issue instant
      // are left null.
      list.add(new Attribute(URI.create(id), null, null, new StringAttribute(value)));
    }
  }

  public String getUserUid() {
    return userUid;
  }

  public LdapConnection getLdapConnection() {
    return ldapConnection;
  }
}
