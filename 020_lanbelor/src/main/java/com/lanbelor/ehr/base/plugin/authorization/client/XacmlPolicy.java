/*
 * Parses one XACML policy into a DOM element and answers requests by walking that element tree
 * directly. load finds the policy entries in the directory and parses every value of their
 * description attribute. evaluate checks the policy Target and then combines the effects of the
 * applicable rules, and values reads literal attribute values back out of targets for listing. A
 * request maps a category name (Subject, Resource, Action, Environment) to its attributes, as
 * PolicyRequestContext builds it.
 */
package com.lanbelor.ehr.base.plugin.authorization.client;

import com.lanbelor.ldap.connection.module.LdapConnection;
import com.sun.xacml.ParsingException;
import com.sun.xacml.ctx.Attribute;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A XACML 2.0 policy as stored in the directory, evaluated against the attributes of a request.
 * Supported: the policy and rule targets (Subjects, Resources, Actions, Environments with
 * string-equal or string-regexp-match matches, the expression matching the whole value) and the
 * rule combining algorithms deny-overrides (default), permit-overrides and first-applicable. A rule with a Condition is not applicable,
 * since conditions are not evaluated.
 */
class XacmlPolicy {

  /**
   * NOT_APPLICABLE covers both a target that does not match and a matching policy in which no rule
   * applies.
   */
  enum Decision {
    PERMIT, DENY, NOT_APPLICABLE
  }

  /** The request categories, by the element names of a target. */
  static final String SUBJECT = "Subject", RESOURCE = "Resource", ACTION = "Action", ENVIRONMENT = "Environment";

  /**
   * The order in which targetMatches checks categories; the first failing category ends the check.
   */
  private static final String[] CATEGORIES = { SUBJECT, RESOURCE, ACTION, ENVIRONMENT };

  /** The container of the policies below an organisation's (or the directory's) DN. */
  static final String POLICY_CONTAINER = "ou=Policies";

  /** The policy entries: one XACML Policy each, in the attribute {@value #POLICY_ATTRIBUTE}. */
  static final String POLICY_FILTER = "(&(objectClass=applicationProcess)(description=*))";

  static final String POLICY_ATTRIBUTE = "description";

  private final String id;

  private final Element policy;

  XacmlPolicy(String xml) throws ParsingException {
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // Namespace awareness gives elements local names, so they compare without prefixes.
      dbf.setNamespaceAware(true);
      dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      // Stored policy text that contains a DOCTYPE is rejected at parse time.
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      policy = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    } catch (Exception e) {
      // Every parser failure, a rejected DOCTYPE included, becomes a ParsingException that carries
      // the cause.
      throw new ParsingException("Cannot read the policy: " + e.getMessage(), e);
    }
    // Only the root element's local name is checked, so any namespace passes.
    if (!"Policy".equals(name(policy))) {
      throw new ParsingException("Not a XACML Policy: " + name(policy));
    }
    id = policy.getAttribute("PolicyId");
  }

  /**
   * The policies stored below {@code ou=Policies,<root>} (below {@code ou=Policies} for an empty root).
   */
  static List<XacmlPolicy> load(LdapConnection lc, String root) throws NamingException, ParsingException {
    // For example, root "dc=example" gives base "ou=Policies,dc=example", and a null or blank root
    // gives "ou=Policies".
    String base = root == null || root.trim().isEmpty() ? POLICY_CONTAINER : POLICY_CONTAINER + "," + root;
    SearchControls sc = new SearchControls();
    // Subtree scope also picks up policy entries in containers below ou=Policies.
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
    sc.setReturningAttributes(new String[] { POLICY_ATTRIBUTE });
    List<XacmlPolicy> policies = new ArrayList<XacmlPolicy>();
    NamingEnumeration<SearchResult> results = lc.getContext().search(base, POLICY_FILTER, sc);
    while (results.hasMore()) {
      // The filter requires a description and only that attribute is requested, so every result
      // carries it.
      javax.naming.directory.Attribute xml = results.next().getAttributes().get(POLICY_ATTRIBUTE);
      for (int i = 0; i < xml.size(); i++) {
        // A multi-valued description gives one policy per value, and a single unparseable value
        // fails the whole load.
        policies.add(new XacmlPolicy(String.valueOf(xml.get(i))));
      }
    }
    return policies;
  }

  String getId() {
    return id;
  }

  /**
   * The decision of this policy for the request attributes (category to attributes).
   */
  Decision evaluate(Map<String, List<Attribute>> request) {
    // The policy Target gates everything; a policy without one gets null here and applies to every
    // request.
    if (!targetMatches(child(policy, "Target"), request)) {
      return Decision.NOT_APPLICABLE;
    }
    String algorithm = policy.getAttribute("RuleCombiningAlgId");
    // The algorithm is recognised by suffix alone, so the XACML 1.0 and 2.0 ids and the ordered-
    // variants are treated alike; any other or missing id falls back to deny-overrides.
    boolean permitOverrides = algorithm.endsWith("permit-overrides");
    boolean firstApplicable = algorithm.endsWith("first-applicable");
    Decision result = Decision.NOT_APPLICABLE;
    for (Element rule : children(policy, "Rule")) {
      // Rules are taken in document order, and a rule with a Condition is skipped entirely.
      if (child(rule, "Condition") != null || !targetMatches(child(rule, "Target"), request)) {
        continue;
      }
      // Any Effect other than exactly "Permit" counts as Deny.
      Decision d = "Permit".equals(rule.getAttribute("Effect")) ? Decision.PERMIT : Decision.DENY;
      // Under deny-overrides, rules Permit then Deny first set PERMIT, then return DENY at once.
      // Under permit-overrides, Deny then Permit set DENY, then return PERMIT. first-applicable
      // returns the first rule whose target matches.
      if (firstApplicable || (permitOverrides && d == Decision.PERMIT) || (!permitOverrides && d == Decision.DENY)) {
        return d;
      }
      // A non-overriding effect is remembered; all such rules carry the same effect, so keeping
      // the last one changes nothing.
      result = d;
    }
    // NOT_APPLICABLE when no rule applied, even though the policy target matched.
    return result;
  }

  /**
   * The values a target of this policy or its rules matches for the attribute id in the category
   * (e.g. the roles a rule permits); rules only when effect is not null, and then those of that effect.
   */
  Set<String> values(String category, String attributeId, String effect) {
    Set<String> values = new LinkedHashSet<String>();
    List<Element> targets = new ArrayList<Element>();
    // With effect null only the policy Target is read; otherwise the targets of rules with exactly
    // that Effect are read, and the policy Target is not.
    if (effect == null) {
      targets.add(child(policy, "Target"));
    } else {
      for (Element rule : children(policy, "Rule")) {
        if (effect.equals(rule.getAttribute("Effect"))) {
          // A rule without a Target adds null here, and children of null is empty, so such a rule
          // contributes nothing.
          targets.add(child(rule, "Target"));
        }
      }
    }
    for (Element target : targets) {
      // Element names follow the category, e.g.
      // Subjects/Subject/SubjectMatch/SubjectAttributeDesignator.
      Element group = child(target, category + "s");
      for (Element entry : children(group, category)) {
        for (Element match : children(entry, category + "Match")) {
          Element designator = child(match, category + "AttributeDesignator");
          if (designator != null && attributeId.equals(designator.getAttribute("AttributeId"))) {
            // Values come back as literal text, regex patterns included, whatever the MatchId;
            // duplicates collapse and first-seen order is kept.
            values.add(child(match, "AttributeValue").getTextContent().trim());
          }
        }
      }
    }
    return values;
  }

  /**
   * A missing target or category matches anything; a category matches when one of its entries
   * has all its matches met.
   */
  private static boolean targetMatches(Element target, Map<String, List<Attribute>> request) {
    if (target == null) {
      return true;
    }
    // Every category present must match, within a category any one entry is enough, and within an
    // entry every match must hold. For example, entries [role=doctor] and [role=nurse, org=X]
    // reject a nurse from org Y.
    for (String category : CATEGORIES) {
      Element group = child(target, category + "s");
      if (group == null) {
        continue;
      }
      boolean any = false;
      for (Element entry : children(group, category)) {
        // An entry with no Match children stays true, so it matches any request.
        boolean all = true;
        for (Element match : children(entry, category + "Match")) {
          // The loop keeps going after a failure, but the result equals stopping at the first
          // false.
          all &= matches(match, category, request.get(category));
        }
        any |= all;
      }
      if (!any) {
        return false;
      }
    }
    return true;
  }

  private static boolean matches(Element match, String category, List<Attribute> attributes) {
    Element value = child(match, "AttributeValue");
    Element designator = child(match, category + "AttributeDesignator");
    // A request without this category, or a match lacking its value or designator, never matches.
    if (value == null || designator == null || attributes == null) {
      return false;
    }
    String expected = value.getTextContent().trim();
    // Any MatchId not ending in string-regexp-match is treated as plain string equality, whatever
    // its data type.
    boolean regex = match.getAttribute("MatchId").endsWith("string-regexp-match");
    for (Attribute a : attributes) {
      // Only the attribute id is compared; designator DataType and Issuer are not checked, and any
      // request attribute with that id may satisfy the match.
      if (a.getId().toString().equals(designator.getAttribute("AttributeId"))) {
        // For a StringAttribute, encode gives the string value itself.
        String actual = a.getValue().encode();
        // Regex example: expected "doc.*" matches "doctor" but "doc" does not; a malformed pattern
        // throws PatternSyntaxException.
        if (regex ? Pattern.matches(expected, actual) : expected.equals(actual)) {
          return true;
        }
      }
    }
    return false;
  }

  private static String name(Node n) {
    // Falls back to the node name for nodes built without namespace support.
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
  }

  /**
   * Searches direct children only and returns the first match, or null.
   */
  private static Element child(Element parent, String name) {
    List<Element> list = children(parent, name);
    return list.isEmpty() ? null : list.get(0);
  }

  /**
   * Direct element children in document order; a null parent gives an empty list, so calls can be
   * chained through missing elements.
   */
  private static List<Element> children(Element parent, String name) {
    List<Element> list = new ArrayList<Element>();
    if (parent != null) {
      for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && name.equals(name(n))) {
          list.add((Element) n);
        }
      }
    }
    return list;
  }
}
