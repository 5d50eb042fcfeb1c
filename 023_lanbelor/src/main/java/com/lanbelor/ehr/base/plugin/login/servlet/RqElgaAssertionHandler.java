package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.wst.client.sts.STSSoapClient;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * handler gets an IdentityAssertion from the map and requests an assertion of type according to the configuration from the STS.
 * the input assertionTyp (default IDA) and output assertionType (default IDA) can be configured
 */
public class RqElgaAssertionHandler extends SOAPExecutionHandler<SusiHttpTransactionInstance>  {

    /** WSE for the STS */
    private WSE wseSts = null;


    /**
     * Needs the SAMLAssertionContainer cached by an earlier handler and fails if it is absent. The
     * assertion of type inputAssertionType (default IDA) is exchanged at the STS for one of type
     * assertionType (default IDA). The new assertion is then tagged with that type and added to
     * the same container.
     */
    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
        trans.stl().debug("Start to request ElgaAssertion from ETS");
        // the assertions are kept in a container cached in the transaction data
        SAMLAssertionContainer container = (SAMLAssertionContainer) trans.data().getCachedObject("SAMLAssertionContainer");
        if (container == null) throw new SException(SExceptionInfoWSSE.SAMLAssertionContainerIsNull, handler().buildCfgHierarchyInfo());
        String inputAssertionType = handler().getAttrVal("inputAssertionType", "IDA");
        String newAssertionType = handler().getAttrVal("assertionType", "IDA");

        // get the input assertion of the configured type
        WrappedSAMLAssertion identityAssertion = container.assertionNN(inputAssertionType);

        // get the STS Client Handle, give in the given config-entry for the STS service
        STSSoapClient stsSoapClient = null;
        // wseSts is resolved once in classLoaded, not per request.
        stsSoapClient = new STSSoapClient(wseSts, identityAssertion.toArray(), trans.stl(), trans.data());

        WrappedSAMLAssertion elgaAssertion = null;
        if (newAssertionType.equals("HCP")) {

            // Fallback for HCP; used when the assertion carries no hl7 Role or the role code is
            // empty.
            String elgaRole = handler().getAttrVal("elgaRole", "700");

            // check if we can find a role in the IdentityAssertion.
            Element assertionElement = identityAssertion.assertionElement();
            // Only the first hl7 Role element counts. Its code is looked up as a handler attribute
            // of the same name, so code "X" maps through attribute "X". If that attribute is
            // empty, elgaRole (default 700) is used.
            NodeList nl = assertionElement.getElementsByTagNameNS("urn:hl7-org:v3", "Role");
            if (nl != null && nl.getLength() != 0) {
                String roleCode = ((Element)nl.item(0)).getAttribute("code");
                if (roleCode != null && roleCode.length()!=0) {
                    // if we found a role code, check if there is a configured ELGA role for it
                    elgaRole = handler().getAttrVal(roleCode,"") ;
                    if (elgaRole == null || elgaRole.length() == 0) {
                        // no mapping configured, use the default ELGA role
                        elgaRole = handler().getAttrVal("elgaRole", "700");
                    }
                }
            }

            elgaAssertion = stsSoapClient.issueHCP(elgaRole);
        } else if (newAssertionType.equals("SERVICE")) {
            elgaAssertion = stsSoapClient.issueServiceAssertion();

        } else if (newAssertionType.equals("USER")) {
            elgaAssertion = stsSoapClient.issueUser1Assertion();

        } else if (newAssertionType.equals("MANDATE")) {
            elgaAssertion = stsSoapClient.issueMandate1Assertion();
        } else {
            // The comparison is case-sensitive, so "hcp" or any unlisted type ends here.
            throw new SException(new SExceptionInfo(STLLevel.ERROR, "Given AssertionType to issue an ElgaAssertion for is invalid: "+newAssertionType, "435435243"), handler().buildCfgHierarchyInfo());
        }
        // A null result from the STS client is treated as a failed request.
        if (elgaAssertion == null) throw new SException(SExceptionInfoEHB.UnableToRequestWsTrustAssertion, handler().buildCfgHierarchyInfo());

        // of which type was the assertion?
        elgaAssertion.type(newAssertionType);

        // add the new assertion to the container
        container.add(elgaAssertion);

        // go on to next handler
        return HandlerTerminationCondition.CONTINUE;
    }


    /**
     * The superclass is set up first; stsWse is then resolved through the filter hierarchy.
     */
    @Override
    public void classLoaded() throws CodeSystemException {
        // lookup sts
        super.classLoaded();
        wseSts  = (WSE) handler().filter().resolveHierarchical("stsWse");
    }
}
