/*
 * Defines what the EHR layer needs from an authenticated user: identity and login-organisation
 * attributes, SAML assertions to attach to outgoing service calls, a record for cancelling the
 * WS-Trust token, and locale and theme settings. It also defines a permission check per
 * transaction type. Callers such as the loader servlet get an implementation from a session and
 * read photo bytes or assertions from it. The interface holds no state, so each implementation
 * decides how values are cached or fetched.
 */
package com.lanbelor.ehr.base.interfaces;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.soap.STLSoap;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

public interface EhrBaseUser {

	/**
	 * Transaction-type codes passed as the first argument of isTransactionPermitted, with query as
	 * 0 and retrieve as 1.
	 */
	public static final int TRANS_DOC_QUERY = 0;
	public static final int TRANS_DOC_RETRIEVE = 1;
	
	/**
	 * @return ldapConnection
	 */
	public LdapConnection getLdapConnection();
	

	public void setApplicationName(String applicationName);
	public String getApplicationName();
	/**
	 * @param log - the Log for Tracing
	 * @return true if User is valid
	 */
	public boolean isUserValid(STL log) throws EhrException ;
	/**
	 * @return userDN - userDN of actUsr
	 */
	public String getUserDN();
	/**
	 * @return userID - userID of actUsrData
	 */
	public String getUserID();

	/**
	 * @return userFullName
	 */
	public String getUserFullName();

	/**
	 * @return userXCN - userXCN of actUsr
	 */
	public String getUserXCN();
	
	/**
	 * @return the user name used for auditing
	 */
	public String getUserAuditName() throws EhrException;

	/**
	 * @return the user id used for auditing
	 */
	public String getUserAuditID() throws EhrException;
	

	
	/**
	 * @return loginOrgDN - loginOrgDN of actUsrData
	 */
	public String getLoginOrganisationDN();
	/**
	 * @return loginOrgName - loginOrgName of actUsrData
	 */
	public String getLoginOrganisationName();
	/**
	 * @return loginOrgOID - loginOrgOID of actUsrData
	 */
	public String getLoginOrganisationOID();
	/**
	 * @return loginOrgXON - loginOrgXON of actUsrData
	 */
	public String getLoginOrganisationXON();
	/**
	 * @return loginRole - loginRole of actUsrData
	 */
	public String getLoginRole();
	/**
	 * @return loginRoleSystem - loginRoleSystem of actUsrData
	 */
	public String getLoginRoleSystem();
	/**
	 * @return loginRoleSystemName - loginRoleSystemName of actUsrData
	 */
	public String getLoginRoleSystemName();
	/**
	 * @return loginRoleDisplay - loginRoleDisplay of actUsrData
	 */
	public String getLoginRoleDisplay();
	
	/**
	 * load From jpegPhoto
	 * @return all jpegPhoto-Binarys found for this person
	 */
	public byte[][] getJpegPhotoBinary();
	
	/**
	 * @return the actual Login-Assertion (the payload of the WS-Trust-Issued-Token)
	 */
	public Element getIdentityAssertion();
	
	/**
	 * @param wse the service for which the assertions are required
	 * @param soapLogger the SoapLogger for ServiceCalls
	 * @return the assertions required for the given service
	 */
	public Element[] getAssertionsForWSE(WSE wse, STLSoap soapLogger) throws Exception ;
		
	/**
	 * 
	 * @param wse
	 * @param soapLogger
	 * @return the list of WrappedSamleAssertion containing the login assertion plus all further required assertions for the service
	 * @throws Exception
	 */
	public List<WrappedSAMLAssertion> getWrappedSamlAssertionListForWSE(WSE wse, STLSoap soapLogger) throws Exception;
		
	/**
	 * @param log
	 * @return all assertions
	 * @throws Exception
	 */
	public Element[] getAllAssertions(STLSoap log) throws Exception;
	
	/**
	 * sets the SAMLAssertionContainer of this user
	 * @param sAMLAssertionContainer
	 */
	public void setSAMLAssertionContainer(SAMLAssertionContainer sAMLAssertionContainer);
	
	/**
	 * @return the samlAssertionContainer of this user
	 */
	public SAMLAssertionContainer getSAMLAssertionContainer();
	
	/**
	 * sets the WSTrustCancel of this user
	 * @param wstCancel
	 */
	public void setWSTrustCancel(WSTrustCancel wstCancel);
	
	/**
	 * @return the wsTrustCancel of this user
	 */
	public WSTrustCancel getWSTrustCancel();
	
	/**
	 * @return locale
	 */
	public Locale getLocale();

	/**
	 * @param language
	 * @param country
	 */
	public void setLocale(String language,String country);

	/**
	 * Overload that takes a ready Locale instead of a separate language and country.
	 */
	public void setLocale(Locale locale);

	/**
	 * The theme is written through setTheme but read back through getEhrPortalTheme, so
	 * implementations must pair these two differently named methods.
	 */
	public String getEhrPortalTheme();

	public void setTheme(String theme);

	public byte[] getUserDto();
	
	/**
	 * Decides whether the given transaction type may run on the document. The document is passed
	 * as a plain Object, so each implementation decides which document types it accepts.
	 */
	public boolean isTransactionPermitted(int transType, Object document);
	/**
	 * The setter is spelled setResourceId and the getter getResourceid; implementations must
	 * provide both names exactly as written.
	 */
	public void setResourceId(String resourceid);
	public String getResourceid();
	
}
