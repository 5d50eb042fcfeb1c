/*
 * Adapts a user client DTO to the EhrBaseUser interface. Identity, name, role and
 * login-organisation getters read straight from the wrapped DTO, while LDAP, audit, SAML,
 * WS-Trust, photo, theme, resource and role-system accessors return null and their setters ignore
 * the argument. Both permission checks answer false. The only state kept here is the locale and,
 * for instances built without a DTO, a login organisation OID. When built by the no-arg or OID
 * constructor, user stays null, and every DTO-reading getter except getLoginOrganisationOID then
 * throws NullPointerException.
 */
package com.lanbelor.ehr.base.user;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.soap.STLSoap;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

public class ExternalUser implements EhrBaseUser {
	
	/**
	 * Source for every DTO-backed getter. It is null when the no-arg or OID constructor is used.
	 */
	protected SpiritUserClientDto user = null;


   /**
    * Null until one of the setLocale methods runs, because no constructor sets it.
    */
   protected Locale locale = null;


	
	
	  /**
	   * Read by getLoginOrganisationOID only while user is null. When a DTO is present, the DTO's
	   * organisation OID is returned instead.
	   */
	  protected String loginOrganisationOID = null;

	  public ExternalUser() {
	  }

	  public ExternalUser(SpiritUserClientDto user) {
		  this.user = user;
	  }

	  public ExternalUser(String loginOrganisationOID) {
		  this.loginOrganisationOID = loginOrganisationOID;
	  }

	  /**
		 * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLdapConnection()
		 */
		public LdapConnection getLdapConnection() {
		   return null;
		}

	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#setApplicationName(java.lang.String)
	  */
	 public void setApplicationName(String application_name) {
	  
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getApplicationName()
	  */
	 public String getApplicationName() {
	  // The name always comes from the DTO, so a value passed to setApplicationName above never
	  // shows up here.
	  return user.getLoginApplication();
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#isUserValid(STL)
	  */
	 public boolean isUserValid( STL lg ) throws EhrException {
	  // Returns false for every call, so any check on this result treats the user as not valid.
	  return false;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserDN()
	  */
	 public String getUserDN() {
	  return null;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserID()
	  */
	 public String getUserID() {
	  // Takes the first entry of the uid array. A null or empty array throws instead of yielding
	  // null.
	  return user.getUid()[0];
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserFullName()
	  */
	 public String getUserFullName() {
		 // Joins the title, surname and given name in that order, using the first entry of each
		 // array and only when that array is non-null and non-empty. Example: title {"Dr."},
		 // surname {"Doe"} and an empty given name give "Dr. Doe " before the trim and "Dr. Doe"
		 // after it. With all three missing, the result is the empty string.
		 String fullName = "";
		 if (user.getTitle() != null && user.getTitle().length != 0)
			 fullName += user.getTitle()[0]+ " ";
		 
		 if (user.getSurname() != null && user.getSurname().length != 0)
		  fullName += user.getSurname()[0]+ " ";
		 
		 
		 if (user.getGivenName() != null && user.getGivenName().length != 0)
		  fullName += user.getGivenName()[0];
		 
		 
		 return fullName.trim();
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserXCN()
	  */
	 public String getUserXCN() {
	  return user.getXCNFormat();
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserAuditName()
	  */
	 public String getUserAuditName() throws EhrException {
	  return null;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserAuditID()
	  */
	 public String getUserAuditID() throws EhrException {
	  return null;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLoginOrganisationDN()
	  */
	 public String getLoginOrganisationDN() {
	  // This getter and the other organisation getters besides the OID one need the DTO to carry a
	  // login organisation. A null organisation throws NullPointerException.
	  return user.getLoginOrganisation().getOrganisationDN();
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLoginOrganisationName()
	  */
	 public String getLoginOrganisationName() {
	  return user.getLoginOrganisation().getOrganisationName();
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLoginOrganisationOID()
	  */
	 public String getLoginOrganisationOID() {
		 // Example: new ExternalUser("1.2.3") returns "1.2.3" here, while an instance wrapping a
		 // DTO returns the OID of the DTO's login organisation.
		 if(user != null)
			 return user.getLoginOrganisation().getOid();
		 else
			 return loginOrganisationOID;

		 
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLoginOrganisationXON()
	  */
	 public String getLoginOrganisationXON() {
	  return user.getLoginOrganisation().getXONFormat();
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLoginRole()
	  */
	 public String getLoginRole() {
	  return user.getLoginRole();
	 }
	 
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getJpegPhotoBinary()
	  */
	 public byte[][] getJpegPhotoBinary() {
	  return (byte[][])null; 
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getIdentityAssertion()
	  */
	 public Element getIdentityAssertion() {
	  return null;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getAssertionsForWSE(com.lanbelor.config.interfaces.WSE, com.lanbelor.translog.soap.STLSoap)
	  */
	 public Element[] getAssertionsForWSE(WSE webServiceEndpoint, STLSoap log) throws Exception {
	  return null;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getWrappedSamlAssertionListForWSE(com.lanbelor.config.interfaces.WSE, com.lanbelor.translog.soap.STLSoap)
	  */
	 public List<WrappedSAMLAssertion> getWrappedSamlAssertionListForWSE(WSE webServiceEndpoint, STLSoap log) throws Exception {
	  return null;
	 }

	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getAllAssertions(com.lanbelor.translog.soap.STLSoap)
	  */
	 public Element[] getAllAssertions(STLSoap log) throws Exception {
	  return null;
	 }

	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#setSAMLAssertionContainer(com.lanbelor.susi.security.saml.SAMLAssertionContainer)
	  */
	 public void setSAMLAssertionContainer(SAMLAssertionContainer assertionContainer) {
	 }

	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getSAMLAssertionContainer()
	  */
	 public SAMLAssertionContainer getSAMLAssertionContainer() {
	  return null;
	 }
	 
	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#setWSTrustCancel(com.lanbelor.ehr.base.interfaces.WSTrustCancel)
	  */
	 public void setWSTrustCancel(WSTrustCancel wsTrustCancel) {
	 }

	 /**
	  * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getWSTrustCancel()
	  */
	 public WSTrustCancel getWSTrustCancel() {
	  return null;
	 }

	 

	   /**
	    * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getLocale()
	    */
	   public Locale getLocale() {
	      return locale;
	   }

	   /**
	    * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#setLocale(java.lang.String, java.lang.String)
	    */
	   public void setLocale(String language, String country) {
	      // Example: ("de", "AT") gives de_AT and ("de", null) gives de. A null language makes the
	      // Locale constructor throw NullPointerException.
	      if (country != null) {
	         locale = new Locale(language, country);  
	      } else {
	         locale = new Locale(language);
	      }
	   }

	   /**
	    * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#setLocale(java.util.Locale)
	    */
	   public void setLocale(Locale loc) {
	      // Stores the reference as given, so passing null clears the locale.
	      locale = loc;
	   }
	   
	   /**
	    * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getEhrPortalTheme()
	    */
	   public String getEhrPortalTheme() {
	      return null;
	   }

	   
	   /**
	    * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#setTheme(java.lang.String)
	    */
	   public void setTheme(String theme) {
	   }

		/**
		 * @see com.lanbelor.ehr.base.interfaces.EhrBaseUser#getUserDto()
		 */
		public byte[] getUserDto() {
			return null;
		}

		/**
		 * Permits no transaction: every id and parameter gives false.
		 */
		public boolean isTransactionPermitted(int transactionID, Object paramter) {
			return false;
		}
		


		public String getResourceid() {
			return null;
		}

		
		public void setResourceId(String id) {
		}

		public String getLoginRoleSystem() {
			return null;
		}

		public String getLoginRoleSystemName() {
			return null;
		}

		public String getLoginRoleDisplay() {
			return null;
		}

}
