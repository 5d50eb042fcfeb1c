/*
 * Loads all policies once, in the constructor, and answers listing questions about them without
 * evaluating any request: which modules the policies protect and which roles a module's Permit
 * rules name. The connection is closed after the load whether or not the load succeeds, and a
 * failed load is thrown from the constructor.
 */
package com.lanbelor.ehr.base.plugin.authorization.client;

import com.lanbelor.ldap.connection.module.LdapConnection;

import java.util.List;
import java.util.TreeSet;

/**
 * Reads the policies stored in the directory below the connection's actual base DN
 * ({@code ou=Policies,<actualBaseDN>}): the modules they protect and the roles permitted per module.
 */
public class PolicyManager {

  private final List<XacmlPolicy> policies;

  public PolicyManager(LdapConnection ldapConnection) throws Exception {
    try {
      policies = XacmlPolicy.load(ldapConnection, ldapConnection.getActualBaseDN());
    } finally {
      ldapConnection.close();
    }
  }

  /**
   * The modules (resource ids of the policy targets), sorted.
   */
  public String[] getPolicyModuleList() {
    TreeSet<String> modules = new TreeSet<String>();
    for (XacmlPolicy policy : policies) {
      // Only policy-level targets count here, because effect null makes values read the policy
      // Target.
      modules.addAll(policy.values(XacmlPolicy.RESOURCE, PolicyRequestContext.RESOURCE_ID, null));
    }
    return modules.toArray(new String[0]);
  }

  /**
   * The roles the Permit rules of the module's policies name, sorted.
   */
  public String[] getModuleRoleList(String module) {
    TreeSet<String> roles = new TreeSet<String>();
    for (XacmlPolicy policy : policies) {
      if (policy.values(XacmlPolicy.RESOURCE, PolicyRequestContext.RESOURCE_ID, null).contains(module)) {
        // A role counts if any Permit rule of a matching policy names it, whatever that rule's
        // other target entries and the policy's Deny rules say.
        roles.addAll(policy.values(XacmlPolicy.SUBJECT, PolicyRequestContext.SUBJECT_ROLE, "Permit"));
      }
    }
    return roles.toArray(new String[0]);
  }
}
