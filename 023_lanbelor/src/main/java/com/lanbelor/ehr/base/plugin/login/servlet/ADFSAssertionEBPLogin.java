/*
 * Logs a user into the EHR base with an ADFS SAML assertion cached on the transaction, after
 * cross-checking that user against HPD and LDAP directories. classLoaded collects the handler's
 * Directory children once. execute takes the assertion subject's NameID, looks it up as a
 * Practitioner identifier in HPD and as an sAMAccountName in the directories. It then copies
 * surname and given name from the directory entry onto the practitioner, updating HPD when they
 * differ, and finally performs the login with the Base64 assertion. HPD searches, HPD updates and
 * the login all go through plugin accesses of the EHR session tied to the HTTP session, which is
 * created on first use. A failure in the cross-check or in the login call destroys that EHR
 * session and is rethrown as an SException.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.parser.IParser;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdCodeValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPAccess;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCreator;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.exception.InternalExternalException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.fhir.client.CustomFhirContext;
import com.lanbelor.ldap.connection.module.DirectoryClientCreator;
import com.lanbelor.ldap.objectclass.inetorgperson.InetOrgPerson;
import com.lanbelor.susi.core.directory.Directory;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.servlet.http.HttpServletRequest;

import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.hl7.fhir.dstu3.model.Resource;
import org.hl7.fhir.dstu3.model.StringType;
import org.opensaml.saml.saml2.core.Subject;

public class ADFSAssertionEBPLogin extends SOAPExecutionHandler<SusiHttpTransactionInstance> {

	/**
	 * Filled by classLoaded and read by every execute; execute refuses to run when it is null or
	 * empty.
	 */
	List<Directory> directories = null;
	
    @Override
    public void classLoaded() throws CodeSystemException {
        super.classLoaded();
        
        // Keeps only those configured child handlers that pass the Directory filter, in
        // configuration order, which is the order in which the directories are queried later.
        IteratorCOB<Directory> it = new IteratorCOBImpl<Directory>(Directory.COB_FILTER_DIRECTORY, handler().getChilds()) { };
    	directories = it.getList();
    }
    
    /**
     * A missing assertion container fails before the try block, so no EHR session is destroyed in
     * that case. The handler attribute assertionType selects which assertion in the container is
     * used, and the WS-Trust cancel object may be absent.
     */
    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance transaction) throws SException {
    	
    	transaction.stl().debug("Start to login to SpiritEhrBase using ADFS assertion");
    	
    	SAMLAssertionContainer container = (SAMLAssertionContainer) transaction.data().getCachedObject("SAMLAssertionContainer");
        if (container == null) {
            throw new SException(SExceptionInfoWSSE.SAMLAssertionContainerIsNull, this.handler().buildCfgHierarchyInfo());
        }
        WrappedSAMLAssertion samlAssertion = container.assertionNN(handler().getAttrValStrgA("assertionType"));

        WSTrustCancel wsTrustCancel = (WSTrustCancel) transaction.data().getCachedObject("WsTrustCancel");
    	
        try {
        	
        	String subjectID = getSubjectID(transaction.stl(), samlAssertion);
        	Practitioner practitioner = getPractitioner(transaction, subjectID); 
        	
        	InetOrgPerson adfsUser = null;
        	if(directories == null || directories.size() == 0)
        		throw new Exception("Do Directories for user cross check configured!");
        	
        	// Directories are queried in order until one returns a user; later ones are skipped,
        	// but an exception from any queried directory, such as a non-unique match, aborts the
        	// whole login.
        	for(Directory directory : directories) {
        		if(adfsUser == null)
        			adfsUser = getADFSUser(transaction.stl(), directory, subjectID);
        	}
        	
        	if(adfsUser == null)
        		throw new Exception("User can not be found in the ActiveDirectory!");

        	mergeADFSUserHPDPractitioner(transaction, adfsUser, practitioner);
        	
        } catch(Exception e) {
        	
        	// Destroys the EHR session keyed by the HTTP session id so that a session created
        	// during the HPD lookups is not left behind after a failed cross-check.
        	EhrApplication.getInstance().destroyEhrSession(transaction.data().httpRq().getSession().getId());
        	
        	throw new SException(SExceptionInfoEHB.EhrBaseLoginWithSAMLAssertionFailed, e.getMessage(), this.handler().buildCfgHierarchyInfo(), e);
        }
        
    	// Runs outside the try block above because performLogin does its own session cleanup and
    	// exception wrapping.
    	performLogin(transaction, samlAssertion.assertionB64(), container, wsTrustCancel);

    	return HandlerTerminationCondition.CONTINUE;
    }
    
    private String getSubjectID(STL log, WrappedSAMLAssertion samlAssertion) throws Exception {
    	log.debug("Start to get SubjectID from ADFS assertion");
    	
    	Subject subject = getSubject(samlAssertion);
    	String subjectID = subject.getNameID().getValue();
    	
    	if(subjectID ==  null)
    		throw new Exception("Assertion contains no SubjectID!");
    	
    	return subjectID;
    }
    
    /**
     * A missing subject or NameID is reported as an invalid security token, wrapped in
     * InternalExternalException, rather than as a generic login failure.
     */
    private Subject getSubject(WrappedSAMLAssertion wa) throws SException {
        Subject subject = wa.assertion().getSubject();
        if (subject == null) {
            throw new InternalExternalException(new SException(SExceptionInfoWSSE.SAMLAssertionSubjectIsNull, "ADFSAssertionEBPLogin"), SExceptionInfoWSSE.WSSE_InvalidSecurityToken);
        }

        if (subject.getNameID() == null) {
            throw new InternalExternalException(new SException(SExceptionInfoWSSE.SAMLAssertionSubjectNameIDIsNull, "ADFSAssertionEBPLogin"), SExceptionInfoWSSE.WSSE_InvalidSecurityToken);
        }
        return subject;
    }
    
    /**
     * The subject ID is sent as the value of a fixed identifier system; looking up the EHR session
     * here may create it, which is why execute destroys it on failure.
     */
    private Practitioner getPractitioner(SusiHttpTransactionInstance transaction, String subjectID) throws Exception {
    	transaction.stl().debug("Start to get Practitioner from HPD");

    	HpdSearchRequest hpdRequest = new HpdSearchRequest("Practitioner");
    	hpdRequest.addParameter("identifier", new HpdCodeValue("urn:oid:1.2.3.4.5", subjectID));

		EhrSessionBase session = this.getEhrSession(transaction.data().httpRq(), transaction.stl());
		HpdConsumerEBPAccess hpdConsumerEBPAcces = (HpdConsumerEBPAccess) session.getPluginAccess(HpdConsumerEBPCreator.PLUGIN_NAME);

		HpdBundleResponse response = hpdConsumerEBPAcces.search(hpdRequest);
    	
    	return getPractitioner(transaction.stl(), response);
    }
    
    /**
     * Uniqueness is judged from the Bundle's total field, not from the entry count: total 0 or
     * above 1 fails. If several Practitioner entries are nevertheless present, the last one wins.
     * Pretty printing has no effect on parsing.
     */
    private Practitioner getPractitioner(STL log, HpdBundleResponse response) throws Exception {
    	log.debug("Start to get Practitioner from Bundle");

    	// Create a FHIR context
    	FhirContext ctx = new CustomFhirContext(FhirVersionEnum.DSTU3);

    	// Create an XML parser
    	IParser xmlParser = ctx.newXmlParser();
    	xmlParser.setPrettyPrint(true);

    	Bundle practitionerBundle = xmlParser.parseResource(Bundle.class, new StringReader(response.getBundle()));

    	int total = practitionerBundle.getTotal();
      
    	if(total == 0)
    		throw new Exception("Practitioner not existing!");  
    	
    	if(total > 1)
    		throw new Exception("Practitioner not unique!");
    	
    	Practitioner practitioner = null;
    	
    	if (practitionerBundle != null) {
    		List<Bundle.BundleEntryComponent> bundleEntries = practitionerBundle.getEntry();
    		if (bundleEntries != null) {
    			for ( Bundle.BundleEntryComponent bundleEntry: bundleEntries ) {
    				Resource resource = bundleEntry.getResource();
    				if ( resource instanceof Practitioner ) {
    					practitioner = (Practitioner) resource;
    				}
    			}
    		}
    	}

    	if(practitioner == null)
    		throw new Exception("Found no Practitioner in the Bundle!");   
    	
    	return practitioner;
    }
    
    /**
     * Returns null when the directory has no match, which lets the caller try the next directory,
     * and throws when more than one entry matches. The finally block closes the context and the
     * result enumeration on every path, including the early null return.
     */
    private InetOrgPerson getADFSUser(STL log, Directory directory, String subjectID) throws Exception {
    	log.debug("Start to get User from ActiveDirectory");
    	
	    LdapContext ctx = null;
	    NamingEnumeration<SearchResult> results = null;
	    InetOrgPerson person = null;
    	
	    try {
	        DirectoryClientCreator directoryClientCreator = new DirectoryClientCreator();
	        ctx = directoryClientCreator.getDirectoryClient(directory, null);
	        
	        // A directory without a base DN is searched from the empty name, the root of the
	        // context.
	        String baseDN = (directory.getBaseDN() == null) ? "" : directory.getBaseDN();
	        
	        SearchControls constraints = new SearchControls();
	        constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
	        
	        // The subject ID is escaped before it goes into the filter, so for example a*b becomes
	        // (sAMAccountName=a\2ab) and matches only that literal name.
	        results = ctx.search(baseDN,  "(sAMAccountName=" + escapeLdapFilterValue(subjectID) + ")", constraints);
	
	        if (results != null && results.hasMore()) {
	
	            SearchResult sr = results.next();
	            
	            person = new InetOrgPerson(null, sr.getAttributes());
	            
	            if (results.hasMore())
	                throw new Exception("User not unique in the ActiveDirectory!");
	        }
	        else 
	        	return null;
            
	    } finally {
	        if (ctx != null)
	            ctx.close();
	        if (results != null)
	            results.close();
	    }  
	    
	    return person;
    }
    
    // Escapes the special characters of an LDAP search filter value
    private static String escapeLdapFilterValue(String value) {
    	StringBuilder sb = new StringBuilder();
    	// Each LDAP filter metacharacter becomes a backslash and its two-digit hex code, for
    	// example j(o) becomes j\28o\29; all other characters are copied unchanged.
    	for (char c : value.toCharArray()) {
    		switch (c) {
    			case '\\': sb.append("\\5c"); break;
    			case '*': sb.append("\\2a"); break;
    			case '(': sb.append("\\28"); break;
    			case ')': sb.append("\\29"); break;
    			case '\0': sb.append("\\00"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    
    /**
     * Directory values always win over HPD. The first sn value replaces the family name of the
     * practitioner's first name entry, and a missing sn clears a non-empty family name to "". The
     * first givenName replaces the whole given-name list with a single entry when the joined given
     * names differ, and a missing givenName clears them. For example, family Smyth against sn
     * [Smith] becomes Smith and marks an update.
     */
    private void mergeADFSUserHPDPractitioner(SusiHttpTransactionInstance transaction, InetOrgPerson person, Practitioner practitioner) {
    	transaction.stl().debug("Start to merge Practitioner with ActiveDirectory");
    	
    	boolean isPractitionerUpdate = false;
    	
    	if(person.getSN() != null && person.getSN().length != 0) {
    		if(!Objects.equals(practitioner.getNameFirstRep().getFamily(), person.getSN()[0])) { 
    			practitioner.getNameFirstRep().setFamily(person.getSN()[0]);
    			isPractitionerUpdate = true;
    		}
    	}
    	else {
    		if(practitioner.getNameFirstRep().getFamily() != null && practitioner.getNameFirstRep().getFamily().length() != 0) {
    			practitioner.getNameFirstRep().setFamily("");
    			isPractitionerUpdate = true;
    		}
    	}
    	
    	if(person.getGivenName() != null && person.getGivenName().length != 0) {
    		if(!practitioner.getNameFirstRep().getGivenAsSingleString().equals(person.getGivenName()[0])) {
            	List<StringType> nameList= new ArrayList<StringType>();
            	nameList.add(new StringType(person.getGivenName()[0]));
    			practitioner.getNameFirstRep().setGiven(nameList);
    			isPractitionerUpdate = true;
    		}
    	} else {
    		if(practitioner.getNameFirstRep().getGivenAsSingleString().length() != 0) {
            	List<StringType> nameList= new ArrayList<StringType>();
            	nameList.add(new StringType(""));
    			practitioner.getNameFirstRep().setGiven(nameList);
    			isPractitionerUpdate = true;
    		}
    	}

		// HPD is written only when a field actually changed; an update failure is only printed, so
		// the login continues with the directory values applied to the in-memory practitioner.
		try {
			if(isPractitionerUpdate) //update Practitioner only if necessary/changes needed
				updatePractitioner(transaction, practitioner);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Sends the complete modified practitioner, encoded as FHIR DSTU3 XML, through the HPD source
     * plugin of the same EHR session.
     */
    private void updatePractitioner(SusiHttpTransactionInstance transaction, Practitioner practitioner) throws Exception {
    	transaction.stl().debug("Start to update Practitioner in HPD");
    	
    	FhirContext ctx = new CustomFhirContext(FhirVersionEnum.DSTU3);
	
		// Create an XML parser
		IParser xmlParser = ctx.newXmlParser();
		xmlParser.setPrettyPrint(true);
    	
		HpdSourceRequest hpdRequest = new HpdSourceRequest(xmlParser.encodeResourceToString(practitioner));

		EhrSessionBase session = this.getEhrSession(transaction.data().httpRq(), transaction.stl());
		HpdSourceEBPAccess hpdSourceEBPAccess = (HpdSourceEBPAccess) session.getPluginAccess(HpdSourceEBPCreator.PLUGIN_NAME);

		hpdSourceEBPAccess.updateResource(hpdRequest);    	
    }

    /**
     * Everything between startPart and the finally block is logged as one part, which stopActPart
     * closes even when the login throws. Application name and policy fall back to application
     * defaults and are only logged here. The organization and role on the request are fixed
     * values.
     */
    private void performLogin(final SusiHttpTransactionInstance trans, String base64Assertion, SAMLAssertionContainer container, WSTrustCancel wsTrustCancel) throws SException {
        trans.stl().startPart(this.getClass(), "performEhrBaseLogin");

        String redirectTarget = this.handler().getAttrVal("redirectTarget", null);
        if (redirectTarget == null || redirectTarget.trim().length() == 0) {
            redirectTarget = EhrApplication.getDefaultSAMLRedirectUrl();
        }

        try {
            String applicationName = EhrApplication.getApplicationName();

            String applicationPolicy = this.handler().getAttrVal("applicationPolicy", null);
            if(applicationPolicy == null)
                applicationPolicy = EhrApplication.getDefaultApplicationPolicy();

            trans.stl().debug("applicationName :" + applicationName + ", applicationPolicy :" + applicationPolicy);
            IdentityAssertionLoginRequest loginRq = new IdentityAssertionLoginRequest(base64Assertion);

            // TODO make dynamic
            loginRq.setOrganization("Example-Organization");
            loginRq.setOrganizationID("urn:oid:1.3.6.1.4.1.21998");
            
            loginRq.setRole("ApplicationCockpit");
            
            try {
    			// Perform ehr base login
    	    	EhrSessionBase session = this.getEhrSession(trans.data().httpRq(), trans.stl());

    	    	trans.stl().debug("Performing login for session id: " + session.getSessionId());

    			SamlAssertionLoginEBPAccess samlAssertionLoginEBPAccess = (SamlAssertionLoginEBPAccess) session.getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME);
    			// After a successful login the assertion container is kept on the session user so
    			// that later handlers in the same EHR session can reuse the assertion.
    			samlAssertionLoginEBPAccess.loginIdentityAssertion(loginRq, EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(trans.data()), trans.stl());
    			
    			// Keep the assertion container in the EhrSession
                session.getUsr().setSAMLAssertionContainer(container);

                // The cancel object is stored only when the transaction carried one, so any value
                // already on the user is kept otherwise.
                if(wsTrustCancel != null)
                    session.getUsr().setWSTrustCancel(wsTrustCancel);
            }
            catch(Exception e) {
            	// Same cleanup as in execute: a failed login must not leave a half-initialised EHR
            	// session bound to the HTTP session.
            	EhrApplication.getInstance().destroyEhrSession(trans.data().httpRq().getSession().getId());
            	
            	throw new SException(SExceptionInfoEHB.EhrBaseLoginWithSAMLAssertionFailed, e.getMessage(), this.handler().buildCfgHierarchyInfo(), e);
            }
        }
        finally {
            trans.stl().stopActPart();
        }
    }
    
    /**
     * Looks the EHR session up by HTTP session id and creates a multi-servlet session on a miss,
     * so repeated calls within one request share one session; a creation failure becomes
     * UnableToCreateEhrBaseSession.
     */
    private EhrSessionBase getEhrSession(HttpServletRequest request, STL stl) throws SException {
    	String session = request.getSession().getId();
    	EhrSessionBase ehr_session = EhrApplication.getInstance().getEhrSession(session);

    	if (ehr_session == null) {

    		try {
    			ehr_session = EhrApplication.getInstance().createEhrMultiServletSession(request.getSession(), stl);
    		} catch (Exception e) {
        		throw new SException(SExceptionInfoEHB.UnableToCreateEhrBaseSession, e.getMessage(), this.handler().buildCfgHierarchyInfo());
    		}
    	}

    	return ehr_session;
    }
}
