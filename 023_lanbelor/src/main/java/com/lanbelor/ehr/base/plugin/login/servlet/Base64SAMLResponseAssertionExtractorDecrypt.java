/*
 * Reads the Base64 "SAMLResponse" request parameter and parses it into an OpenSAML object. It
 * collects the plain assertions, decrypts any encrypted ones with the key store found in
 * classLoaded, and hands the list to the base handler's handleFinalExtractAssertions. classLoaded
 * must run before execute so the key store field is set. Execute also registers a finalize
 * callback that destroys the EHR session when the transaction has exceptions, and caches the
 * parsed response element under "SAMLResponseElement" for later use.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.exception.InternalExternalException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.generalpurpose.utils.base64.Base64Util;
import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.saml.assertion.builders.GeneralSAMLException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.ManualHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.stack.ReceivingSimpleHandlerStack;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.AssertionExtractionBaseHandler;
import com.lanbelor.translog.log.obj.STLContentString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.shibboleth.utilities.java.support.xml.BasicParserPool;

import org.opensaml.core.xml.XMLObject;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.EncryptedAssertion;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.encryption.Decrypter;
import org.opensaml.security.credential.BasicCredential;
import org.opensaml.xmlsec.encryption.support.DecryptionException;
import org.opensaml.xmlsec.encryption.support.InlineEncryptedKeyResolver;
import org.opensaml.xmlsec.keyinfo.impl.StaticKeyInfoCredentialResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Base64SAMLResponseAssertionExtractorDecrypt extends AssertionExtractionBaseHandler <SusiHttpTransactionInstance> {
    /**
     * Stays null when the handler configuration holds no key store; execute then refuses any
     * response that carries encrypted assertions.
     */
    private KeyStoreCfg keyStore = null;

    @Override
    public void classLoaded() throws CodeSystemException {
        super.classLoaded();
        // the key store of the handler's configuration decrypts encrypted assertions; without one they are refused
        keyStore = (KeyStoreCfg) handler().filter().findObject(new COBIteratorFilterClass(KeyStoreCfg.class), false, true);
    }

    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans )
            throws SException 
    {
        trans.stl().debug("Start to extract Base64 assertion from SAMLResponse");

        // Registered before any parsing, so the callback is already in place when a later step in
        // this method throws.
        trans.addAdditionalCallBack(new ManualHandlerExecutionCallBack<SusiHttpTransactionInstance>() {
            @Override
            public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
                if (trans.hasExceptions()) {

                    // Under the servlet API, getSession() returns the current session or creates
                    // one, so a session id is always available here.
                    String sessionID = trans.data().httpRq().getSession().getId();
                    trans.stl().notice("having exception - destroyEhrSession :" + sessionID);

                    EhrApplication.getInstance().destroyEhrSession(sessionID);
                }

                return HandlerTerminationCondition.CONTINUE;
            }
        }, ReceivingSimpleHandlerStack.FINALIZE);

        // get SAML Response from Request
        //
        HttpServletRequest request = trans.data().httpRq();
        HttpServletResponse response = trans.data().httpRsp();
        String SAMLResponse = request.getParameter("SAMLResponse");
        
        if(SAMLResponse != null) {
            
            try {
                // The decoded XML text replaces the raw parameter value, and any decoding failure
                // is reported as UnableToDecodeBase64SAMLResponseElement.
                SAMLResponse = Base64Util.decodeB64(SAMLResponse);
                // The decoded response is added to the transaction log only when debug logging is
                // on.
                if (trans.stl().shouldLog().debug()) {
                    trans.stl().addRequestContent(new STLContentString(SAMLResponse ,"SAMLResponse"));
                }
            }
            catch(Exception e) {
                throw new SException(SExceptionInfoWSSE.UnableToDecodeBase64SAMLResponseElement ,e.getMessage() ,handler().buildCfgHierarchyInfo() ,e );
            }

            XMLObject marshalledObject = null;
            Element samlResponseElem = null;
            try {
                // A fresh pool is built for each request; namespace awareness lets SAML elements
                // be matched by namespace, and initialize must run before parse.
                BasicParserPool ppMgr = new BasicParserPool();
                ppMgr.setNamespaceAware(true);
                ppMgr.initialize();

                ByteArrayInputStream sr = new ByteArrayInputStream(SAMLResponse.getBytes("UTF-8"));
                Document inCommonMDDoc = ppMgr.parse(sr);
                samlResponseElem = inCommonMDDoc.getDocumentElement();

                marshalledObject = SAML2Utilities.fromElement(samlResponseElem);                
            }
            catch(GeneralSAMLException e) {
                throw new SException(SExceptionInfoWSSE.UnableToCreateSAMLObjectFromElement, e.getMessage() ,handler().buildCfgHierarchyInfo() , e);                
            }
            catch(Exception e) {
                throw new SException(SExceptionInfoWSSE.UnableToCreateDOMElementFromBase64SAMLResponse ,e.getMessage() ,handler().buildCfgHierarchyInfo() , e);                          
            }

            // Plain assertions are added first and decrypted ones follow in document order. For
            // example, a response with one plain and two encrypted assertions yields a list of
            // three with the plain one at index 0.
            ArrayList<Assertion> assertions = new ArrayList<Assertion>();
            
            if(marshalledObject instanceof Response) {
                Response resp = (Response)marshalledObject;
                // a response may carry plain and encrypted assertions
                //
                assertions.addAll(resp.getAssertions());
                
                List<EncryptedAssertion> assEnc = resp.getEncryptedAssertions();
                
                // Checked before the loop so that a missing key store is reported as a
                // configuration error instead of failing on keyStore inside the loop.
                if(assEnc.size() > 0 && keyStore == null) {
                    throw new SException(SExceptionInfo.NOKeyStoreConfigurationFound, "to decrypt assertion" ,handler().buildCfgHierarchyInfo());
                }
                
                for(EncryptedAssertion eAss :assEnc) {
                    // The credential pairs the key store alias's certificate public key with its
                    // private key and is rebuilt for each encrypted assertion.
                    BasicCredential cred = new BasicCredential(keyStore.keyStoreAliasCertificate().getPublicKey());
                    cred.setPrivateKey(keyStore.keyStoreAliasKey());
                    cred.setPublicKey(keyStore.keyStoreAliasCertificate().getPublicKey());
                    
                    StaticKeyInfoCredentialResolver skicr = new StaticKeyInfoCredentialResolver(cred);
                    // With no data-key resolver, the symmetric key comes from the EncryptedKey
                    // inline in the EncryptedAssertion and is unwrapped using the credential's
                    // private key.
                    Decrypter samlDecrypter = new Decrypter(null, skicr, new InlineEncryptedKeyResolver());
                    
                    try {
                        assertions.add(samlDecrypter.decrypt(eAss));
                    }
                    catch(DecryptionException e) {
                        // A decryption failure ends the whole extraction and is wrapped with
                        // WSSE_FailedCheck, so no assertion from this response is passed on.
                        throw new InternalExternalException(
                                new SException(SExceptionInfoWSSE.UnableToDecryptAssertion, marshalledObject.getClass().getName() + e.getMessage() ,handler().buildCfgHierarchyInfo()) ,
                                SExceptionInfoWSSE.WSSE_FailedCheck);                                
                    }
                }
            }
            else if(marshalledObject instanceof Assertion) {
                // A bare assertion at the document root is accepted as-is without any decryption.
                assertions.add((Assertion)marshalledObject);
            }
            else {
                // Any other SAML type is rejected, and its class name is put in the message.
                throw new SException(SExceptionInfoWSSE.ReceivedSAMLObjectOfWrongType ,marshalledObject.getClass().getName() + ", need Response or Assertion" ,handler().buildCfgHierarchyInfo());
            }

            // The response element below is cached only when this call returns without throwing.
            handleFinalExtractAssertions(trans, assertions);

            // Storing the samlp:Response element in the Cached Object Map, so that it can be extracted and reused
            trans.data().storeCachedObject("SAMLResponseElement", samlResponseElem);
            
            return HandlerTerminationCondition.CONTINUE;
        }
        else {
            try {
                // The client receives a 500 before the exception is thrown; if sending that error
                // itself fails, the same error code is raised with the IOException as its cause.
                response.sendError(500, "No SAMLResponse given!");
                throw new SException(SExceptionInfoWSSE.NOSAMLResponseGiven ,handler().buildCfgHierarchyInfo() );
            }
            catch(IOException e) {
                throw new SException(SExceptionInfoWSSE.NOSAMLResponseGiven ,handler().buildCfgHierarchyInfo() ,e);
            }
        }
    }
}
