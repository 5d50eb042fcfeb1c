/*
 * Pulls the SAMLResponse form parameter from an HTTP transaction, Base64-decodes it, parses it
 * into a DOM element, hands that element and its assertions to the inherited extraction step, and
 * then caches the element on the transaction. A FINALIZE callback is registered first, so if the
 * transaction ends with exceptions, the EHR session tied to the current HTTP session is destroyed.
 * A missing parameter, a decoding failure and a parse failure each raise an SException with its
 * own WSSE code. The static main reads a response from a local file and prints it and its first
 * assertion, outside any transaction.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.generalpurpose.utils.base64.Base64Util;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.ManualHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.handler.stack.ReceivingSimpleHandlerStack;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.AssertionExtractionBaseHandler;
import com.lanbelor.susi.soap.SusiSoapTransactionData;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.msg.STLSysOut;
import com.lanbelor.translog.log.obj.STLContentString;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Base64SAMLResponseAssertionExtractor extends AssertionExtractionBaseHandler <SusiHttpTransactionInstance> {

    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans )
            throws SException 
    {
        trans.stl().debug("Start to extract Base64 assertion from SAMLResponse");

        // Registered before any step that can throw, so failures raised further down in this
        // method still reach the session cleanup when the FINALIZE stack runs.
        trans.addAdditionalCallBack(new ManualHandlerExecutionCallBack<SusiHttpTransactionInstance>() {
            @Override
            public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
                if (trans.hasExceptions()) {

                    // The id comes from the servlet session of this same request, so the EHR
                    // session destroyed is the one registered under that container session id.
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
        // Only a null value reaches the else branch below; any value that is present is handed to
        // the decoder.
        String SAMLResponse = request.getParameter("SAMLResponse");
        
        if(SAMLResponse != null) {
            
            try {
                // The decoded text replaces the encoded value in the same variable, so everything
                // after this works on the XML string.
                SAMLResponse = Base64Util.decodeB64(SAMLResponse);
                // The guard keeps the decoded XML from being wrapped into a log content object
                // unless debug output is on.
                if (trans.stl().shouldLog().debug()) {
                    trans.stl().addRequestContent(new STLContentString(SAMLResponse ,"SAMLResponse"));
                }
            }
            catch(Exception e) {
                throw new SException(SExceptionInfoWSSE.UnableToDecodeBase64SAMLResponseElement ,e.getMessage() ,handler().buildCfgHierarchyInfo() ,e );
            }
            
            Element samlResponseElem = null;
            try {
                samlResponseElem =
                        new XmlReader().read(SAMLResponse).getDocumentElement();
            }
            catch(Exception e) {
                throw new SException(SExceptionInfoWSSE.UnableToCreateDOMElementFromBase64SAMLResponse ,e.getMessage() ,handler().buildCfgHierarchyInfo() , e);
            }

            // The cache store below runs only if this inherited call returns normally.
            handleFinalExtractAssertions(trans, getAssertionNodeList(trans, samlResponseElem), samlResponseElem);

            // Storing the samlp:Response element in the Cached Object Map, so that it can be extracted and reused
            trans.data().storeCachedObject("SAMLResponseElement", samlResponseElem);

            return HandlerTerminationCondition.CONTINUE;
        }
        else {
            throw new SException(SExceptionInfoWSSE.NOSAMLResponseGiven ,handler().buildCfgHierarchyInfo() );
        }
    }

    public static void main(String[] args) 
            throws FileNotFoundException, SAXException, IOException, ParserConfigurationException, SException
    {
        STL stl = new STLSysOut();
        
        // read samlp:Response XML file
        //
        File samlRsp = new File("samlp_Response.xml");
        Element samlResponseElem =
                new XmlReader().read(samlRsp).getDocumentElement();

        stl.info("samlP:Response\n");
      
        XmlSerializer ser= new XmlSerializer();
        ser.serialize(samlResponseElem, System.out);
                
        // Assertions are matched by the SAML 2.0 assertion namespace and local name, so the prefix
        // used in the file does not matter.
        NodeList assertionNodeList = 
                samlResponseElem.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion");
        
        // Only the first matching assertion is copied into a new document and printed on its own.
        Element samlAssertionElemAdopted = 
                SusiSoapTransactionData.domAdoptionToNewDocument(stl, (Element)assertionNodeList.item(0), "SamlAssertion");

        stl.info("assertion after\n");
        ser.serialize(samlAssertionElemAdopted, System.out);
    }
}
