/*
 * Adapts a user DTO to EhrBaseUser. The constructor decodes the DTO's Base64 identity assertion
 * into a DOM element and reads HL7 role codes out of it. Organisation, role and ID getters
 * delegate to the DTO. Assertions for outgoing calls come from an injected SAMLAssertionContainer
 * when one is set, otherwise from the identity assertion. Audit name and ID are derived from that
 * assertion once and cached. isUserValid enforces the assertion's NotOnOrAfter only when expiry
 * validation was enabled at construction.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.cldtouser.SpiritUserClientDto;
import com.melvitro.nongwtcompliantdtoserialization.DtoBytealizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeFactory;

import org.opensaml.saml.saml2.core.Assertion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SamlAssertionUserImpl implements EhrBaseUser {

	/**
	 * Stays null until one of the setLocale overloads is called.
	 */
	private Locale locale = null; 
	private String theme = null; // das Design für die EHR-Portale
	private LdapConnection ldapConnection = null;
	private SAMLAssertionContainer assertionContainer = null;
	private WSTrustCancel wsTrustCancel = null;
	private String resourceId = null;
	private SpiritUserClientDto user = null;
	private boolean validateAssertionExpiration = false;
	/**
	 * Null when the DTO's assertion could not be decoded or parsed; every assertion-based method
	 * branches on this.
	 */
	private Element identityAssertion = null;
	private String auditUserName = null;
	private String auditUserID = null;
	/**
	 * These three role fields keep the value unknown unless getAssertionData finds exactly one HL7
	 * Role element under a role attribute.
	 */
	private String loginRoleSystem = "unknown";
	private String loginRoleSystemName = "unknown";
	private String loginRoleDisplay = "unknown";

	private final HashMap<String, Element> poTStore = new HashMap<String, Element>();

	public SamlAssertionUserImpl(final SpiritUserClientDto user) {
		this(user, false);
	}
	
	/**
	 * Decoding and parsing failures, including a null user, are caught and printed, so
	 * construction still succeeds with identityAssertion null and role fields at their defaults.
	 * getAssertionData must run after identityAssertion is assigned, because it reads it through
	 * getIdentityAssertion.
	 */
	public SamlAssertionUserImpl(final SpiritUserClientDto user, boolean validateAssertionExpiration) {
		this.user = user;
		this.validateAssertionExpiration = validateAssertionExpiration;
		
		// get Assertion
		try {
			identityAssertion = new XmlReader().read(Base64.getDecoder().decode(user.getBase64IdentityAssertion())).getDocumentElement();
			getAssertionData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans every SAML Attribute element at any depth. For each one named with the XACML
	 * subject-role URN, it copies codeSystem, codeSystemName and displayName from a single HL7
	 * Role child. When several role attributes qualify, the last one wins. DOM getAttribute
	 * returns an empty string for an absent attribute, so a Role without codeSystem replaces
	 * unknown with an empty string.
	 */
	private void getAssertionData() {
		Element elAssertion = getIdentityAssertion();
		if(elAssertion != null) {
			NodeList nlAttributes = elAssertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
			if(nlAttributes != null) {
				int attrCount = nlAttributes.getLength();
				for(int i=0; i<attrCount; ++i) {
					Element elAttribute = ((Element) nlAttributes.item(i));
					
					String sAttrName = elAttribute.getAttribute("Name");
					if(sAttrName != null && sAttrName.equals("urn:oasis:names:tc:xacml:2.0:subject:role")) {
						NodeList nlRoles = elAttribute.getElementsByTagNameNS("urn:hl7-org:v3", "Role");
						if(nlRoles != null && nlRoles.getLength()==1) {
							loginRoleSystem = ((Element) nlRoles.item(0)).getAttribute("codeSystem");
							loginRoleSystemName = ((Element) nlRoles.item(0)).getAttribute("codeSystemName");
							loginRoleDisplay = ((Element) nlRoles.item(0)).getAttribute("displayName");
						}
					}								
				}
			}
		}
	}
	
	public void setLdapConnection(LdapConnection ldapConnection) {
		this.ldapConnection = ldapConnection;
	}
	
	public LdapConnection getLdapConnection() {
		return this.ldapConnection;
	}
	
	/**
	 * Always null for this user type, as is getJpegPhotoBinary.
	 */
	public String getUserDN() {
		return null;
	}
	
	public byte[][] getJpegPhotoBinary() {
		return null;
	}
	
	/**
	 * No null check: the DTO must carry a login organisation, otherwise this and the other
	 * organisation getters throw NullPointerException.
	 */
	public String getLoginOrganisationDN() {
		return user.getLoginOrganisation().getOrganisationDN();
	}
	
	public String getLoginOrganisationName() {
		return user.getLoginOrganisation().getOrganisationName();
	}
	
	public String getLoginOrganisationOID() {
		return user.getLoginOrganisation().getOid();
	}

	@Override
	public String getLoginOrganisationXON() {
		return user.getLoginOrganisation().getXONFormat();
	}

	@Override
	public String getLoginRole() {
		return user.getLoginRole();
	}

	@Override
	public String getApplicationName() {
		return user.getLoginApplication();
	}

	@Override
	public Element getIdentityAssertion() {
		return identityAssertion;
	}

	@Override
	public Element[] getAllAssertions(STLSoap log) throws Exception {
		Element[] tokens = null;

		boolean ignoreUsrAssertions = EhrApplication.getInstance().getMultiEBPCfg().isIgnoreUsrAssertions();
		if (ignoreUsrAssertions) {
			log.warn("SamlAssertionUserImpl.getAllAssertions: ignoreUsrAssertions=TRUE --> not returning Assertions !!!!!!!!");
			return null;
		}

		if (null == getSAMLAssertionContainer() && null != getIdentityAssertion()) {

			// just return the identityAssertion if the we dont have any assertions
			tokens = new Element[] { getIdentityAssertion() };
		} else if (null != assertionContainer) {

			List<Element> assertionList = assertionContainer.listAsElement();
			if (null != assertionList) {
				tokens = assertionList.toArray(new Element[0]);
			}
		}

		return tokens;
	}

	/**
	 * Asks the container for the assertions matching the endpoint. When that yields null or an
	 * empty list, or no container is set, the identity assertion is returned as a one-element
	 * array. Null comes back only when neither source has anything.
	 */
	public Element[] getAssertionsForWSE(WSE webServiceEndpoint, STLSoap log) throws Exception {
		Element[] tokens = null;

		if (null == getSAMLAssertionContainer() && null == getIdentityAssertion()) {
			// no assertions available
			return null;

		} else if (null == getSAMLAssertionContainer() && null != getIdentityAssertion()) {
			// just return the identityAssertion if the we dont have any assertions
			tokens = new Element[] { getIdentityAssertion() };

		} else {
			List<WrappedSAMLAssertion> assertionList = getSAMLAssertionContainer().assertions4WSE(webServiceEndpoint, log);
			if (null != assertionList && !assertionList.isEmpty()) {
				tokens = WrappedSAMLAssertion.toElementArray(assertionList);
			}
		}

		if (null == tokens && null != getIdentityAssertion()) {
			// fallback - just return the identityAssertion if the we dont have any assertions
			log.info("getAssertionsForWSE: fallback to identity assertion of user");
			tokens = new Element[] { getIdentityAssertion() };
		}

		return tokens;
	}

	/**
	 * Unlike getAssertionsForWSE, this applies no fallback: whatever the container returns for the
	 * endpoint, even empty or null, is passed through. Only the no-container case wraps the
	 * identity assertion.
	 */
	public List<WrappedSAMLAssertion> getWrappedSamlAssertionListForWSE(WSE webServiceEndpoint, STLSoap log) throws Exception {
		Element[] tokens = null;
		List<WrappedSAMLAssertion> assertionList = new ArrayList<WrappedSAMLAssertion>();

		if (null == getSAMLAssertionContainer() && null == getIdentityAssertion()) {
			// no assertions available
			return null;

		} else if (null == getSAMLAssertionContainer() && null != getIdentityAssertion()) {
			// just return the identityAssertion if the we dont have any assertions
			assertionList.add(new WrappedSAMLAssertion(getIdentityAssertion(), log));
		} else {
			assertionList = getSAMLAssertionContainer().assertions4WSE(webServiceEndpoint, log);
		}

		return assertionList;
	}

	@Override
	public void setSAMLAssertionContainer(SAMLAssertionContainer assertionContainer) {
		this.assertionContainer = assertionContainer;
	}

	@Override
	public SAMLAssertionContainer getSAMLAssertionContainer() {
		return assertionContainer;
	}

	@Override
	public void setWSTrustCancel(WSTrustCancel wsTrustCancel) {
		this.wsTrustCancel = wsTrustCancel;
	}

	public WSTrustCancel getWSTrustCancel() {
		return wsTrustCancel;
	}

	/**
	 * Joins the first title, first surname and first given name, in that order, skipping null or
	 * empty arrays; trim drops a trailing space. Example: title {"Dr"}, no surname, given {"Ann"}
	 * gives "Dr " then "Dr Ann".
	 */
	public String getUserFullName() {
		String fullName = "";
		if(user.getTitle()!=null && user.getTitle().length!=0){
			fullName+=user.getTitle()[0]+" ";
		}
		if(user.getSurname()!=null && user.getSurname().length!=0){
			fullName+=user.getSurname()[0]+" ";
		}
		if(user.getGivenName()!=null && user.getGivenName().length!=0){
			fullName+=user.getGivenName()[0];
		}
		return fullName.trim();
	}

	/**
	 * Throws when the DTO's uid array is null or empty.
	 */
	public String getUserID() {
		return user.getUid()[0];
	}

	@Override
	public String getUserXCN() {
		return user.getXCNFormat();
	}

	@Override
	public String getUserAuditName() throws EhrException {
		Element assertionElement = getIdentityAssertion();
		if(assertionElement == null) {
			return getUserFullName();
		}
		
		if(this.auditUserName != null) {
			return this.auditUserName;
		}
		
		try {
			Assertion assertion = (Assertion) SAML2Utilities.fromElement(assertionElement);
			String sts = assertion.getIssuer().getValue();
			String userName = assertion.getSubject().getNameID().getValue();
			auditUserName = userName + "@" + sts;
			return this.auditUserName;
		} catch (Exception exception) {
			throw new EhrException(new EhrExceptionCode(), exception);
		}
	}

	@Override
	public String getUserAuditID() throws EhrException {
		Element assertionElement = getIdentityAssertion();
		if(assertionElement == null) {
			return getUserFullName();
		}

		if(this.auditUserID != null) {
			return this.auditUserID;
		}

		try {
			Assertion assertion = (Assertion) SAML2Utilities.fromElement(assertionElement);
			
			this.auditUserID = SAML2Utilities.getXSPASubject(assertion);
			
			if(getLoginOrganisationName() != null && !getLoginOrganisationName().isEmpty()) {
				this.auditUserID += "@" + getLoginOrganisationName();
			}
			
			return this.auditUserID;
		} catch (Exception exception) {
			throw new EhrException(new EhrExceptionCode(), exception);
		}
	}

	/**
	 * Always false: no transaction is permitted through this user type.
	 */
	public boolean isTransactionPermitted(int transactionID,
			Object paramter) {
		return false;
	}

	/**
	 * Cached expiry in epoch milliseconds. Zero means not yet read, or no NotOnOrAfter found, so
	 * the assertion is rescanned on each call until a value is cached.
	 */
	private long notOnOrAfter = 0;

	@Override
	public boolean isUserValid(STL t) throws EhrException {
		
		if(this.user == null) {
			throw new EhrException(EhrExceptionCode.LOGIN, "USER_IS_NULL");
		}
		
		if (validateAssertionExpiration) {

			try {

				Element assertion = this.getIdentityAssertion();
				if (assertion != null && notOnOrAfter==0) {
					NodeList Conditions = assertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Conditions");
					if (Conditions != null && Conditions.getLength() == 1) {

						String NotOnOrAfter = ((Element) Conditions.item(0)).getAttribute("NotOnOrAfter");

						if (NotOnOrAfter != null && NotOnOrAfter.length() != 0) {
							try {
								// Parses the xs:dateTime lexical value with UTC passed as the time
								// zone and keeps the instant in epoch milliseconds.
								notOnOrAfter = DatatypeFactory.newInstance().newXMLGregorianCalendar(NotOnOrAfter.trim())
										.toGregorianCalendar(TimeZone.getTimeZone("UTC"), null, null).getTimeInMillis();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
								return false;
							}
						}
					}
				}
				if (notOnOrAfter==0) {
					return true;
				}
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeZone(TimeZone.getTimeZone("UTC"));

				long now = gc.getTimeInMillis();

				// The bound is inclusive: with notOnOrAfter 1000, a check at now 1000 passes,
				// while now 1001 logs a timeout and returns false.
				if (notOnOrAfter >= now) {
					return true;
				} else {
					t.info("Assertion timeout " + notOnOrAfter + " < " + now);
					return false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return true;
		}

	}
	
	/**
	 * A null country produces a language-only Locale.
	 */
	public void setLocale(String language, String country) {
		if(country != null) {
			this.locale = new Locale(language, country);
		}
		else {
			this.locale = new Locale(language);
		}
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public Locale getLocale() {
		return this.locale;
	}
	
	public void setTheme(String theme) {
		this.theme = theme;
	}
	
	public String getEhrPortalTheme() {
		return this.theme;
	}
	
	/**
	 * Returns null when there is no user or when serialization throws IOException.
	 */
	public byte[] getUserDto() {
		if(this.user != null) {
			try {
				return DtoBytealizer.toBytes(this.user);
			} catch (IOException e) {
				
				return null;
			}
		}
		return null;
	}
	
	public SpiritUserClientDto getUser() {
		return this.user;
	}
	
	@Override
	public String toString() {
		// Yields the string "null" when no user is set.
		return user+"";
	}

	/**
	 * Ignores its argument; getApplicationName always reads from the DTO.
	 */
	public void setApplicationName(String application_name) {
	}
	
	public String getResourceid() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String getLoginRoleSystem() {
		return loginRoleSystem;
	}

	@Override
	public String getLoginRoleSystemName() {
		return loginRoleSystemName;
	}

	@Override
	public String getLoginRoleDisplay() {
		return loginRoleDisplay;
	}
}
