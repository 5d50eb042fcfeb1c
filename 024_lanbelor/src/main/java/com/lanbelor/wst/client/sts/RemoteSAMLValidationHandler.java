/*
 * Validates a SAML assertion held in the transaction by sending it to a remote STS over SOAP.
 * classLoaded reads the optional assertionType and the required stsWse once. execute picks the
 * assertion, takes its token type from the assertion, calls STSSoapClient.validateAssertion and
 * records the validated and valid flags on the assertion. Subclasses can reuse the lookup through
 * assertion(), wse() and assertionType().
 */
package com.lanbelor.wst.client.sts;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWST;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.susi.security.transaction.SusiSoapSecurityTransaction;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * handler to validate a received saml assertion remotely at the STS
 */
public class RemoteSAMLValidationHandler extends SOAPExecutionHandler<SusiHttpTransactionInstance> {

    /**
     * the asserionType to validate as described, if not set the singleAssertion is used.
     */
    private String assertionType = null;

    /**
     * the wse with endpoint and certificate information
     */
    private WSE wse = null;

    @Override
    public void classLoaded() throws CodeSystemException {
        super.classLoaded();
        assertionType = handler().getAttrVal("assertionType");
        // A null here stops loading with CodeSystemException, so execute can use wse without a
        // null check.
        wse = (WSE) handler().resolveHierarchical("stsWse");
        if( wse == null ){
            throw new CodeSystemException("unable to resolveHierarchical the 'stsWse' - please configer WSE with key 'stsWse' in COB :" + handler().buildCfgHierarchyInfo()+", or in any parent COBs ");
        }
    }

    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
        // With ignoreNull false, a configured assertionType that is absent from the container
        // fails through assertionNN instead of yielding null.
        WrappedSAMLAssertion assertion2Validate = assertion(trans,false);
        // The token type sent in the validate request is resolved from the assertion itself, not
        // from handler configuration.
        String tokenType = assertion2Validate.valuesResolverValueNN("TokenType" , trans.data());
        trans.stl().trace("resolved value 'TokenType' from assertion '" + assertionType + "' - tokenType is :" + tokenType);
        trans.stl().info("remote validate the assertion '" + assertionType + "/id:" + assertion2Validate.assertionID() + "' using " + wse);
        // The request is sent with the assertion elements the transaction supplies for this same
        // WSE.
        STSSoapClient stsClient = new STSSoapClient(wse, SusiSoapSecurityTransaction.assertionElements4WSE(wse , trans), trans.stl(), trans.data());
        URI tokentTypeUri  = null;
        try {
            tokentTypeUri = new URI(tokenType);
        } catch (URISyntaxException e) {
            // A token type that is not valid URI syntax fails as WrongUriSyntaxForRST before any
            // remote call is made.
            throw new SException(SExceptionInfoWST.WrongUriSyntaxForRST,"tokenType :" + tokenType,e.getMessage(), e);
        }
        // validated is set to true on both paths, so code that reads the assertion later can tell
        // a rejected assertion (validated true, valid false) from one never checked. Only
        // SException is caught; any other exception leaves both flags unchanged.
        try{
            stsClient.validateAssertion(tokentTypeUri, assertion2Validate.assertion());
            assertion2Validate.validated(true);
            assertion2Validate.valid(true);
        }catch (SException e){
            assertion2Validate.validated(true);
            assertion2Validate.valid(false);
            // Rethrown after the flags are set, so the caller still sees the STS failure.
            throw e;
        }
        return HandlerTerminationCondition.CONTINUE;
    }

    /**
     * When no assertionType is set, the container's singleAssertion is used whatever ignoreNull
     * says. Otherwise ignoreNull true uses assertion(), which may give null for a missing type,
     * and false uses assertionNN.
     */
    protected WrappedSAMLAssertion assertion(SusiHttpTransactionInstance trans , boolean ignoreNull) throws SException {
        WrappedSAMLAssertion assertion2Validate = null;
        if (assertionType == null) {
            trans.stl().trace("no assertionType configured to validate - try using the singleAssertion received");
            assertion2Validate = SusiSoapSecurityTransaction.assertionContainer(true , false , trans).singleAssertion();
        } else {
            trans.stl().trace("assertionType configured to validate is :" + assertionType);
            if( ignoreNull ){
                assertion2Validate = SusiSoapSecurityTransaction.assertionContainer(true , false , trans).assertion(assertionType);
            }else{
                assertion2Validate = SusiSoapSecurityTransaction.assertionContainer(true , false , trans).assertionNN(assertionType);
            }
        }
        return assertion2Validate;
    }

    protected WSE wse(){
        return wse;
    }

    protected String assertionType(){
        return assertionType;
    }
}
