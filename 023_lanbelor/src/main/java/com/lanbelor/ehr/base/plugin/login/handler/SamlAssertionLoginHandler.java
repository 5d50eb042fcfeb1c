/*
 * Provides the login and token operations of an EHR session plugin. It builds signed
 * authentication requests and responses, issues SAML assertions from plain attributes or from a
 * verified JWT, logs a user in from a Base64 SAML identity assertion, exchanges assertions at
 * WS-Trust and STS endpoints, resolves SAML artifacts, and reports or ends the session's user.
 * Each public operation is an SHandlerExec object whose two exec overloads call the same private
 * worker, so the connection context never changes the result. The login paths meet in
 * performLogin, which checks the parsed SAMLIdentity, builds a SpiritUserClientDto, can enrich it
 * with FHIR data from the HPD consumer plugin, and stores a SamlAssertionUserImpl as the session
 * user. A request validation listener, registered only when renew rules are configured, reissues
 * that user's assertions through WS-Trust, one thread at a time on a shared lock.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.FhirVersionEnum;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.TrustStoreCfg;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExec;
import com.lanbelor.ehr.base.plugin.SHandlerExecRsp;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdCodeValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCfg;
import com.lanbelor.ehr.base.plugin.login.cfg.RenewAssertion;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionRequest;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AssertionRequest;
import com.lanbelor.ehr.base.plugin.login.data.AssertionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.GetLoggedInUserRq;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.JWTAssertionRequest;
import com.lanbelor.ehr.base.plugin.login.data.STSRequest;
import com.lanbelor.ehr.base.plugin.login.data.STSResponse;
import com.lanbelor.ehr.base.plugin.login.data.SpiritWSTrustLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustAokAdminRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustAokGenRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustAokOffboardingRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustAokPatRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustElgaEImpfRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustElgaHcpRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustResponse;
import com.lanbelor.ehr.base.plugin.login.data.WaitForSessionTimeoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustEndpointFunction;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustRequest;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.session.AsynchronousActionWait;
import com.lanbelor.ehr.base.session.AsynchronousActionWaitMap;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.session.EhrSessionBaseListener;
import com.lanbelor.ehr.base.session.EhrSessionBaseRequestValidationListener;
import com.lanbelor.ehr.base.session.IdentityAssertionWaitQueue;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.exception.InternalExternalException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.ldap.connection.LdapConnectionClient;
import com.lanbelor.saml.artifact.SamlArtifactResolveClient;
import com.lanbelor.security.soap.wsse11.saml.processor.validation.AssertionValidator;
import com.lanbelor.security.soap.wsse11.saml.processor.validation.SAMLValidator;
import com.lanbelor.susi.core.SUSICfgAccess;
import com.lanbelor.susi.core.SusiCfg;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.susi.core.service.transaction.SusiTransactionDataImpl;
import com.lanbelor.susi.security.cfg.TokenIssuerCfg;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.SAMLAttributeValueResourceContainer;
import com.lanbelor.susi.security.saml.TokenIssuerUtil;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLException;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.wst.client.sts.STSSoapClient;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.security.auth.login.LoginException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.X509Principal;
import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.HumanName;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.hl7.fhir.dstu3.model.Resource;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.schema.XSString;
import org.opensaml.core.xml.schema.XSURI;
import org.opensaml.core.xml.schema.impl.XSAnyImpl;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeStatement;
import org.opensaml.saml.saml2.core.ProxyRestriction;
import org.opensaml.saml.saml2.core.Subject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The generic parameter binds the handler to SamlAssertionLoginEBPCfg, so getCfg supplies the
 * keystore, trust store, JWT secret, endpoints, renew rules and the feature flags read by every
 * worker below.
 */
public class SamlAssertionLoginHandler extends EhrBasePluginHandler<SamlAssertionLoginEBPCfg> {

    /**
     * The simple class name; getHandlerName returns it, and it is passed as the source of each
     * SException thrown while the NameID is parsed.
     */
    public static final String HANDLER_NAME = SamlAssertionLoginHandler.class.getSimpleName();
    /**
     * A monitor owned by this handler instance; afterValidateRequest holds it while it walks and
     * changes an assertion container, so two requests cannot reissue assertions at the same time.
     */
    private final Object lockReissueAssertion = new Object();
    /**
     * Created once per handler; afterInitHandler adds it to the session only when renew rules
     * exist, and its afterValidateRequest carries the whole renewal logic.
     */
    protected EhrSessionBaseRequestValidationListener sessionRequestValidationListenerRenewAssertions = new SessionRequestValidationListenerRenewAssertions();
    /**
     * Shared audit writer, called on login in identityAssertionLoginDone and on logout in _logout,
     * in both places only when isIHEAuditWrite is set.
     */
    private AuthenticationAudit audit = new AuthenticationAudit();

    @Override
    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    public static void main(String[] args) throws Exception {
    }

    @Override
    protected void afterInitHandler() throws Exception {

        // Starts as null so that a configuration error, which is only printed, has the same effect
        // as having no renew rules: the listener is not registered.
        Map<String, RenewAssertion> renewAssertionFromConfig = null;
        try {
            renewAssertionFromConfig = getCfg().getRenewAssertion();
        } catch (EhrException e) {
            e.printStackTrace();
        }
        // A map with at least one entry is needed; with a null or empty map the session never
        // calls the renew listener, so no assertion is ever reissued.
        if (renewAssertionFromConfig != null && !renewAssertionFromConfig.isEmpty()) {
            // register for request validation so that we can renew the assertion if necessary!
            getSession().addSessionListenerValidateRequest(sessionRequestValidationListenerRenewAssertions);
        }
    }

    /**
     * Callers get the executor object and run it through the SHandlerExecRspRq framework rather
     * than calling the private worker.
     */
    public SHandlerExecRspRq<AuthenticationRequestCreationResponse, AuthenticationRequestCreationRequest> createAuthenticationRequest() {
        return createAuthenticationRequest;
    }

    /**
     * Built on SExecPlanSessionNoRqValidation, so calling this operation does not run the
     * session's request validation listeners, renewal included.
     */
    private final SHandlerExecRspRq<AuthenticationRequestCreationResponse, AuthenticationRequestCreationRequest> createAuthenticationRequest =
            new SHandlerExecRspRq<AuthenticationRequestCreationResponse, AuthenticationRequestCreationRequest>(new SExecPlanSessionNoRqValidation(this, "createAuthenticationRequest")) {

                @Override
                protected AuthenticationRequestCreationResponse exec(AuthenticationRequestCreationRequest request, STLSoap t) throws EhrException {
                    return createAuthenticationRequest(request, t);
                }

                @Override
                protected AuthenticationRequestCreationResponse exec(AuthenticationRequestCreationRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return createAuthenticationRequest(request, t);
                }
            };

    /**
     * Signs an authentication request with the key pair from the configured keystore and returns
     * the Base64 text that AuthenticationRequestCreator produces.
     */
    private AuthenticationRequestCreationResponse createAuthenticationRequest(AuthenticationRequestCreationRequest request, STLSoap log) throws EhrException {
        try {
            KeyStore ks = getCfg().getKeyStore().keyStore();
            // Key and certificate are read under the same alias, so the certificate passed on
            // matches the signing private key; the keystore password also serves as the key
            // password.
            PrivateKey privateKey = (PrivateKey) ks.getKey(getCfg().getKeyStore().keyStoreAlias(), getCfg().getKeyStore().keyStorePwd().toCharArray());
            X509Certificate certificate = (X509Certificate) ks.getCertificate(getCfg().getKeyStore().keyStoreAlias());
            AuthenticationRequestCreator creator = new AuthenticationRequestCreator(privateKey, certificate);
            // The request fields go across in this fixed order, and the last two arguments are
            // always null here.
            String base64AuthenticationRequest = creator.requestAuthentication(
                    request.getProviderName(),
                    request.getConsumerServiceUrl(),
                    request.getAuthenticationIssuer(),
                    request.getAudienceRestrictions(),
                    request.getIdpURL(),
                    request.getPurposeOfUse(),
                    null,
                    null
            );
            return new AuthenticationRequestCreationResponse(base64AuthenticationRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, checked or not, becomes an EhrException whose code holds the
            // exception's full and simple class name, so callers can tell, for example, a
            // KeyStoreException from a ClassCastException.
            throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
        }
    }

    public SHandlerExecRspRq<AuthenticationResponseCreationResponse, AuthenticationResponseCreationRequest> createAuthenticationResponse() {
        return createAuthenticationResponse;
    }

    private final SHandlerExecRspRq<AuthenticationResponseCreationResponse, AuthenticationResponseCreationRequest> createAuthenticationResponse =
            new SHandlerExecRspRq<AuthenticationResponseCreationResponse, AuthenticationResponseCreationRequest>(new SExecPlanSessionNoRqValidation(this, "createAuthenticationResponse")) {

                @Override
                protected AuthenticationResponseCreationResponse exec(AuthenticationResponseCreationRequest request, STLSoap t) throws EhrException {
                    return createAuthenticationResponse(request, t);
                }

                @Override
                protected AuthenticationResponseCreationResponse exec(AuthenticationResponseCreationRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return createAuthenticationResponse(request, t);
                }
            };

    /**
     * Works like createAuthenticationRequest with the same keystore entry, but passes the whole
     * request object to AuthenticationResponseCreator and returns its Base64 result.
     */
    private AuthenticationResponseCreationResponse createAuthenticationResponse(AuthenticationResponseCreationRequest request, STLSoap log) throws EhrException {
        try {
            KeyStore ks = getCfg().getKeyStore().keyStore();
            PrivateKey privateKey = (PrivateKey) ks.getKey(getCfg().getKeyStore().keyStoreAlias(), getCfg().getKeyStore().keyStorePwd().toCharArray());
            X509Certificate certificate = (X509Certificate) ks.getCertificate(getCfg().getKeyStore().keyStoreAlias());
            AuthenticationResponseCreator creator = new AuthenticationResponseCreator(privateKey, certificate);
            String base64AuthenticationResponse = creator.createAuthenticationResponse(request);
            return new AuthenticationResponseCreationResponse(base64AuthenticationResponse);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
        }
    }

    /**
     * Accessor for the JWT-to-SAML executor; the worker turns verified token claims into an
     * AssertionRequest and issues a SAML assertion for them.
     */
    public SHandlerExecRspRq<AssertionResponse, JWTAssertionRequest> requestJWTAssertion() {
        return requestJWTAssertion;
    }

    private final SHandlerExecRspRq<AssertionResponse, JWTAssertionRequest> requestJWTAssertion =
            new SHandlerExecRspRq<AssertionResponse, JWTAssertionRequest>(new SExecPlanSessionNoRqValidation(this, "requestJWTAssertion")) {

                @Override
                protected AssertionResponse exec(JWTAssertionRequest request, STLSoap t) throws EhrException {
                    return requestJWTAssertion(request, t);
                }

                @Override
                protected AssertionResponse exec(JWTAssertionRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return requestJWTAssertion(request, t);
                }
            };

    /**
     * JWT.decode only parses the token; the signature is checked afterwards according to the
     * request's encrypt type, and a failed HMAC check leaves as the library's unchecked
     * SignatureVerificationException.
     */
    private AssertionResponse requestJWTAssertion(JWTAssertionRequest request, STLSoap log) throws EhrException {
        String base64JWT = request.getBase64JWT();
        DecodedJWT decodedJWT = JWT.decode(base64JWT);
        // getPayload returns the payload segment still Base64URL-encoded, so the log line holds
        // the encoded claims, not readable JSON.
        log.info("JWT: " + decodedJWT.getPayload());
        if (request.getJWTEncryptType() == JWTAssertionRequest.JWTEncryptType.CERTIFICATE) {
            // certificate-signed tokens must be signed (RS256) by a certificate of the assertion trust store
            verifyByTrustedCertificate(decodedJWT);
        } else if (request.getJWTEncryptType() == JWTAssertionRequest.JWTEncryptType.SECRET) {
            // The configured secret is the shared HMAC key; a token signed with a different secret
            // makes verify throw before any claim is read.
            Algorithm algorithm = Algorithm.HMAC256(getCfg().getJwtSecret());
            algorithm.verify(decodedJWT);
        }
        // The standard sub claim becomes the user id; SubjectID, SubjectOrganization and
        // SubjectOrganizationID are custom claims and yield null when absent.
        String userID = decodedJWT.getSubject();
        String userName = decodedJWT.getClaim("SubjectID").asString();
        String organizationName = decodedJWT.getClaim("SubjectOrganization").asString();
        String organizationID = decodedJWT.getClaim("SubjectOrganizationID").asString();
        String role = null;
        // asArray gives null for a missing or non-array claim; only an array of exactly three
        // strings sets the role to its first element, so two or four values leave role null.
        String[] subjectRole = decodedJWT.getClaim("Subject:Role").asArray(String.class);
        if (subjectRole != null && subjectRole.length == 3) {
            role = subjectRole[0];
        }
        // The worker is called directly, not through the requestAssertion executor, so the token
        // issuer named in the JWT request decides which issuer configuration signs the result.
        AssertionRequest assertionRequest = new AssertionRequest(request.getTokenIssuer(), userID, userName, organizationName, organizationID, role);
        return requestAssertion(assertionRequest, log);
    }

    /**
     * Tries each trusted certificate in turn and returns at the first whose public key verifies
     * the RS256 signature; with no trust store or no match it throws an EhrException coded as
     * SignatureVerificationException.
     */
    private void verifyByTrustedCertificate(DecodedJWT decodedJWT) throws EhrException {
        TrustStoreCfg trustStore = getCfg().getAssertionValidationTruststore();
        if (trustStore != null) {
            for (X509Certificate certificate : trustStore.trustedCertificates()) {
                try {
                    // The private key argument is null because only verification is needed; a
                    // non-RSA key fails the cast and, like a signature mismatch, is swallowed so
                    // the next certificate is tried.
                    Algorithm.RSA256((RSAPublicKey) certificate.getPublicKey(), null).verify(decodedJWT);
                    return;
                } catch (Exception e) {
                    // not signed by this certificate
                }
            }
        }
        throw new EhrException(new EhrExceptionCode(SignatureVerificationException.class.getName(), SignatureVerificationException.class.getSimpleName()), "JWT is not signed by a trusted certificate");
    }

    public SHandlerExecRspRq<AssertionResponse, AssertionRequest> requestAssertion() {
        return requestAssertion;
    }

    private final SHandlerExecRspRq<AssertionResponse, AssertionRequest> requestAssertion =
            new SHandlerExecRspRq<AssertionResponse, AssertionRequest>(new SExecPlanSessionNoRqValidation(this, "requestAssertion")) {

                @Override
                protected AssertionResponse exec(AssertionRequest request, STLSoap t) throws EhrException {
                    return requestAssertion(request, t);
                }

                @Override
                protected AssertionResponse exec(AssertionRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return requestAssertion(request, t);
                }
            };

    /**
     * Issues a new SAML assertion through TokenIssuerUtil, using the issuer configuration named in
     * the request and the request's user and organisation values as attribute sources.
     */
    private AssertionResponse requestAssertion(AssertionRequest request, STLSoap log) throws EhrException {
        try {
            // The issuer settings come from the "TokenClient" configuration set, independent of
            // this handler's own configuration.
            SusiCfg tokenConfiguration = (SusiCfg) new SUSICfgAccess("TokenClient").cs();
            TokenIssuerCfg issuerCfg = (TokenIssuerCfg) tokenConfiguration.getCINotNull(request.getTokenIssuer());

            SAMLAttributeValueResourceContainer resourceContainer = new SAMLAttributeValueResourceContainer();
            // The NameID value and the four attribute values are keyed by name: the subject NameID
            // item and the XACML/XSPA attribute URIs for full name, organisation, organisation id
            // and role.
            resourceContainer.put(TokenIssuerCfg.SAMLAssertionItems.SubjectNameIDValue.name(), request.getUserID());
            resourceContainer.put("urn:oasis:names:tc:xacml:1.0:subject:subject-id", request.getUserFullName());
            resourceContainer.put("urn:oasis:names:tc:xspa:1.0:subject:organization", request.getOrganizationName());
            resourceContainer.put("urn:oasis:names:tc:xspa:1.0:subject:organization-id", request.getOrganizationID());
            resourceContainer.put("urn:oasis:names:tc:xacml:2.0:subject:role", request.getRole());
            // Optional mapping values are added only when present, and after the fixed entries, so
            // a caller can supply further attributes keyed the same way.
            if (request.getOptionalMappingValues() != null && request.getOptionalMappingValues().size() != 0) {
                resourceContainer.putAll(request.getOptionalMappingValues());
            }

            // The container reaches TokenIssuerUtil only through this transaction data, stored
            // under the key "SAMLAttributeResourceContainer"; the anonymous subclass exists solely
            // to instantiate SusiTransactionDataImpl.
            SusiTransactionData data = new SusiTransactionDataImpl() {
            };
            data.storeCachedObject("SAMLAttributeResourceContainer", resourceContainer);
            TokenIssuerUtil issuer = new TokenIssuerUtil(issuerCfg, data, log);
            // Wrapping the freshly created assertion gives access to assertionB64, which is the
            // only form returned to the caller.
            WrappedSAMLAssertion assertion = new WrappedSAMLAssertion(issuer.createAssertion(), log);

            return new AssertionResponse(assertion.assertionB64());
        } catch (Exception e) {
            e.printStackTrace();
            throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
        }
    }

    /**
     * Accessor for the identity assertion login executor, the entry point that ends with a user
     * stored in the session.
     */
    public SHandlerExecRspRq<SpiritUserResponse, IdentityAssertionLoginRequest> loginIdentityAssertion() {
        return loginIdentityAssertion;
    }

    private final SHandlerExecRspRq<SpiritUserResponse, IdentityAssertionLoginRequest> loginIdentityAssertion =
            new SHandlerExecRspRq<SpiritUserResponse, IdentityAssertionLoginRequest>(new SExecPlanSessionNoRqValidation(this, "loginIdentityAssertion")) {

                @Override
                protected SpiritUserResponse exec(IdentityAssertionLoginRequest request, STLSoap t) throws EhrException {
                    return _loginIdentityAssertion(request, t);
                }

                @Override
                protected SpiritUserResponse exec(IdentityAssertionLoginRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return _loginIdentityAssertion(request, t);
                }
            };

    /**
     * Decodes and parses the Base64 assertion, validates it if configured, copies its id, text and
     * validity window plus name and attribute data into a SAMLIdentity, and hands that to
     * performLogin.
     */
    private SpiritUserResponse _loginIdentityAssertion(IdentityAssertionLoginRequest request, STLSoap log) throws EhrException {
        String base64Assertion = request.getAssertion();
        if (base64Assertion == null) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "Assertion is null!");
        }

        SAMLIdentity identity = new SAMLIdentity();
        try {
            //READ
            Element assertionElement = new XmlReader().read(Base64.decodeBase64(base64Assertion)).getDocumentElement();
            // The same parsed DOM element serves the wrapper for OpenSAML access and, below,
            // readAttributes for direct DOM lookups.
            WrappedSAMLAssertion samlAssertion = new WrappedSAMLAssertion(assertionElement, log);
            if (getCfg().isAssertionValidation()) {
                //VALIDATE
                SAMLValidator validator = new AssertionValidator(samlAssertion.assertion());
                // With assertion validation switched on, the assertion is checked against the
                // trusted certificates of the configured trust store; any validation error drops
                // into the catch below.
                validator.validate(getCfg().getAssertionValidationTruststore().trustedCertificates(), 0, new ArrayList<X509Certificate>());
            }
            //SET
            identity.setId(samlAssertion.assertionID());
            identity.setAssertion(samlAssertion.assertionB64());
            // Conditions must be present; without them getConditions yields null, the call fails,
            // and the catch reports only "Assertion processing failed!".
            identity.setValidFrom(samlAssertion.assertion().getConditions().getNotBefore());
            identity.setValidUntil(samlAssertion.assertion().getConditions().getNotOnOrAfter());
            // parseNameID runs first, so values from the NameID take precedence; readAttributes
            // fills the user id, surname and given name only when they are still null.
            parseNameID(samlAssertion, identity);
            readAttributes(assertionElement, identity);
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e);
            // Every parse, validation or extraction error is reported with the same
            // IllegalArgumentException code and message; the real cause goes only to the log and
            // stack trace.
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "Assertion processing failed!");
        }

        // The block is guarded so the nine debug strings are only built when debug logging is on.
        if (log.shouldLog().debug()) {
            log.debug("X509_SUBJECT nameID/userID :" + identity.getUserUID());
            log.debug("X509_SUBJECT title :" + identity.getTitle());
            log.debug("X509_SUBJECT surename :" + identity.getSurname());
            log.debug("X509_SUBJECT givenName :" + identity.getGivenName());
            log.debug("X509_SUBJECT country :" + identity.getCountry());
            log.debug("X509_SUBJECT state :" + identity.getState());
            log.debug("OrganisationID from SAML assertion is :" + identity.getOrganizationID());
            log.debug("OrganisationName from SAML assertion is :" + identity.getOrganization());
            log.debug("Role from SAML assertion is :" + identity.getRole());
        }
        return performLogin(identity, log);
    }

    /**
     * Fills the user id, and for X509 subject names also title, SN, given name, country and state,
     * from the subject NameID; then takes a common name from any "XSPA Subject" attribute.
     */
    private void parseNameID(WrappedSAMLAssertion samlAssertion, SAMLIdentity identity) throws SException {
        Subject subject = getSubject(samlAssertion);

        //Get NameID -> X509SubjectName and parse subject name
        if (subject.getNameID().getFormat() != null && subject.getNameID().getFormat().equals("urn:oasis:names:tc:SAML:1.1:nameid-format:X509SubjectName")) {
            // BouncyCastle parses the DN text into its components; for example "UID=u1,C=DE"
            // yields uid u1 and country DE, and for every component only the first value is kept.
            X509Principal principal = new X509Principal(subject.getNameID().getValue());
            @SuppressWarnings("unchecked")
            Vector<String> uid = principal.getValues(X509Name.UID);
            if (uid != null && uid.size() != 0) {
                identity.setUserUID(uid.get(0));
            } else {
                // A DN without UID is rejected, because the user id is mandatory for the login
                // that follows.
                throw new SException(SExceptionInfoWSSE.X509SubjectContainsNoUID, HANDLER_NAME);
            }
            @SuppressWarnings("unchecked")
            Vector<String> title = principal.getValues(X509Name.T);
            if (title != null && title.size() != 0) {
                identity.setTitle(title.get(0));
            }
            @SuppressWarnings("unchecked")
            Vector<String> sn = principal.getValues(X509Name.SN);
            if (sn != null && sn.size() != 0) {
                identity.setSurname(sn.get(0));
            }
            @SuppressWarnings("unchecked")
            Vector<String> givenName = principal.getValues(X509Name.GIVENNAME);
            if (givenName != null && givenName.size() != 0) {
                identity.setGivenName(givenName.get(0));
            }
            @SuppressWarnings("unchecked")
            Vector<String> country = principal.getValues(X509Name.C);
            if (country != null && country.size() != 0) {
                identity.setCountry(country.get(0));
            }
            @SuppressWarnings("unchecked")
            Vector<String> state = principal.getValues(X509Name.ST);
            if (state != null && state.size() != 0) {
                identity.setState(state.get(0));
            }
        } else {
            identity.setUserUID(subject.getNameID().getValue());
        }
        // Every value of every attribute whose friendly name is "XSPA Subject" is written in turn,
        // so with several values the last one becomes the common name.
        List<AttributeStatement> attributeStatements = samlAssertion.assertion().getAttributeStatements();
        if (attributeStatements != null) {
            for (AttributeStatement attributeStatement : attributeStatements) {
                List<Attribute> attributes = attributeStatement.getAttributes();
                if (attributes != null) {
                    for (Attribute attribute : attributes) {
                        if (attribute.getFriendlyName() != null && attribute.getFriendlyName().equals("XSPA Subject")) {
                            List<XMLObject> xmlObjects = attribute.getAttributeValues();
                            if (xmlObjects != null) {
                                for (XMLObject xmlObject : xmlObjects) {
                                    identity.setCommonName(xmlObject.getDOM().getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Guarantees both subject and NameID are non-null for parseNameID; either missing is raised as
     * an InternalExternalException mapped to WSSE_InvalidSecurityToken.
     */
    private Subject getSubject(WrappedSAMLAssertion wa) throws SException {
        Subject subject = wa.assertion().getSubject();
        if (subject == null) {
            throw new InternalExternalException(new SException(SExceptionInfoWSSE.SAMLAssertionSubjectIsNull, HANDLER_NAME), SExceptionInfoWSSE.WSSE_InvalidSecurityToken);
        }
        if (subject.getNameID() == null) {
            throw new InternalExternalException(new SException(SExceptionInfoWSSE.SAMLAssertionSubjectNameIDIsNull, HANDLER_NAME), SExceptionInfoWSSE.WSSE_InvalidSecurityToken);
        }
        return subject;
    }

    /**
     * Reads organisation, organisation id, role, functional role and resource id from every saml2
     * Attribute element in the assertion, matched by its Name attribute through plain DOM calls.
     */
    private void readAttributes(Element assertionElement, SAMLIdentity identity) throws SException, EhrException {
        // getElementsByTagNameNS searches all descendants, so Attribute elements of every
        // attribute statement are visited in document order; a later attribute with the same name
        // overwrites an earlier one.
        NodeList attributeList = assertionElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
        if (attributeList != null) {
            int nodes = attributeList.getLength();

            for (int i = 0; i < nodes; ++i) {
                Element attributeElement = (Element) attributeList.item(i);
                // DOM getAttribute returns an empty string for a missing Name, which matches no
                // branch, so such elements are skipped.
                String attributeName = attributeElement.getAttribute("Name");
                if (attributeName != null) {
                    if (attributeName.equals("urn:oasis:names:tc:xspa:1.0:subject:organization")) {
                        // Organisation, organisation id and resource id take the text of the
                        // Attribute element's first child node as a whole.
                        identity.setOrganization(attributeElement.getFirstChild().getTextContent());
                    } else if (attributeName.equals("urn:oasis:names:tc:xspa:1.0:subject:organization-id")) {
                        identity.setOrganizationID(attributeElement.getFirstChild().getTextContent());
                    } else if (attributeName.equals("urn:oasis:names:tc:xacml:2.0:subject:role")) {
                        // A role is taken from the code attribute of exactly one HL7 Role element;
                        // failing that, from exactly one AttributeValue; zero or several values
                        // leave the role unset.
                        NodeList roleList = attributeElement.getElementsByTagNameNS("urn:hl7-org:v3", "Role");
                        if (roleList != null && roleList.getLength() == 1) {
                            identity.setRole(((Element) roleList.item(0)).getAttribute("code"));
                        } else {
                            roleList = attributeElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                            if (roleList != null && roleList.getLength() == 1) {
                                identity.setRole(roleList.item(0).getFirstChild().getTextContent());
                            }
                        }
                    } else if (attributeName.equals("urn:oasis:names:tc:xspa:1.0:subject:functional-role")) {
                        // The functional role becomes the practice only when the attribute has
                        // exactly one AttributeValue.
                        NodeList practiceList = attributeElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                        if (practiceList != null && practiceList.getLength() == 1) {
                            identity.setPractice(practiceList.item(0).getFirstChild().getTextContent());
                        }
                    } else if (attributeName.equals("urn:oasis:names:tc:xacml:1.0:resource:resource-id")) {
                        // Because this is an else-if chain, the subject-id and name OID branches
                        // are only reached for their own names and only while the corresponding
                        // identity field is still null.
                        identity.setResourceId(attributeElement.getFirstChild().getTextContent());
                    } else if (identity.getUserUID() == null && attributeName.equals("urn:oasis:names:tc:xacml:1.0:subject:subject-id")) {
                        // fall back to the subject-id as user id
                        identity.setUserUID(attributeElement.getFirstChild().getTextContent());
                    } else if (identity.getSurname() == null && attributeName.equals("urn:oid:2.5.4.4")) {
                        NodeList surnameList = attributeElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                        if (surnameList != null && surnameList.getLength() == 1) {
                            identity.setSurname(surnameList.item(0).getFirstChild().getTextContent());
                        }
                    } else if (identity.getGivenName() == null && attributeName.equals("urn:oid:2.5.4.42")) {
                        NodeList givenNameList = attributeElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                        if (givenNameList != null && givenNameList.getLength() == 1) {
                            identity.setGivenName(givenNameList.item(0).getFirstChild().getTextContent());
                        }
                    }
                }
            }
        }
    }

    private SpiritUserResponse performLogin(SAMLIdentity identity, STLSoap log) throws EhrException {
        // The checks run in a fixed order: user id, role, organisation, organisation id, each
        // non-null and non-empty, then the assertion non-null; the first gap ends the login with
        // its own message.
        if (identity.getUserUID() == null) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User uid is null!");
        }
        if (identity.getUserUID().length() == 0) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User uid is empty!");
        }
        if (identity.getRole() == null) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User role is null!");
        }
        if (identity.getRole().length() == 0) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User role is empty!");
        }
        if (identity.getOrganization() == null) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User organization is null!");
        }
        if (identity.getOrganization().length() == 0) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User organization is empty!");
        }
        if (identity.getOrganizationID() == null) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User organizationID is null!");
        }
        if (identity.getOrganizationID().length() == 0) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "User organizationID is empty!");
        }
        if (identity.getAssertion() == null) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "SAML assertion is null!");
        }
        try {
            // Builds the user and stores it in the session; the cast below relies on that call
            // having set a SamlAssertionUserImpl as session user.
            _loginIdentityAssertionUser(identity, log);

            SamlAssertionUserImpl listener = (SamlAssertionUserImpl) getSession().getUsr();

            // Runs the post-login steps for the assertion id; at present these are the optional
            // login audit only.
            identityAssertionLoginDone(identity.getId(), listener, log);

            return new SpiritUserResponse(listener.getUser());
        } catch (Exception e) {
            e.printStackTrace();
            // Tells the global IdentityAssertionWaitQueue, under the assertion id, that this login
            // failed, before the error is rethrown to the caller.
            IdentityAssertionWaitQueue.getInstance().unexpectedException(identity.getId(), e);
            throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
        }

    }

    /**
     * Writes a login audit for the new user only when isIHEAuditWrite is set; the id parameter is
     * not read here.
     */
    private void identityAssertionLoginDone(String InResponseTo, SamlAssertionUserImpl listener, STLSoap log) throws Exception {
        if (getCfg().isIHEAuditWrite()) {
            audit.loginAudit(listener, log);
        }

    }

    /**
     * Builds the SpiritUserClientDto from the identity, derives missing name parts, optionally
     * adds HPD FHIR resources, then stores a SamlAssertionUserImpl in the session and finishes the
     * login.
     */
    private void _loginIdentityAssertionUser(SAMLIdentity identity, STLSoap log) throws EhrException, IOException, CodeSystemException {
        SpiritUserClientDto user = new SpiritUserClientDto();
        user.setLoginApplication(EhrApplication.getApplicationName());

        String uid = identity.getUserUID();

        String surname = identity.getSurname();
        String givenName = identity.getGivenName();
        String commonName = identity.getCommonName();

        // With both surname and given name but no common name, the common name is "surname given",
        // for example "Doe" and "Jane" give "Doe Jane".
        if (!(surname == null || surname.length() == 0) && !(givenName == null || givenName.length() == 0) && (commonName == null || commonName.length() == 0)) {
            commonName = surname + " " + givenName;
        }

        // With neither name part but a common name containing a space, the common name is split on
        // single spaces to recover title, surname and given name.
        if (((surname == null) || surname.isEmpty())
                && ((givenName == null) || givenName.isEmpty())
                && (commonName != null)
                && !commonName.isEmpty()
                && commonName.contains(" ")) {
            String[] nameParts = commonName.split(" ");
            // Two parts are surname then given name, so "Doe Jane" sets surname Doe and given name
            // Jane; three parts add a leading title, as in "Dr. Doe Jane".
            if (nameParts.length == 2) {
                surname = nameParts[0];
                givenName = nameParts[1];
            } else if (nameParts.length == 3) {
                identity.setTitle(nameParts[0]);
                surname = nameParts[1];
                givenName = nameParts[2];
            } else {
                // With one part, parts - 2 is -1 and the index fails; this path is only reached
                // because the space check guarantees at least two parts.
                int parts = nameParts.length;
                givenName = nameParts[parts - 1];
                surname = nameParts[parts - 2];
                String title = "";
                // For more than three parts the last two are given name and surname, and all
                // earlier parts are prepended into the title: "Prof. Dr. med. Doe Jane" gives
                // title "Prof. Dr. med.".
                for (int i = parts - 3; i >= 0; --i) {
                    title = nameParts[i] + " " + title;
                }
                identity.setTitle(title.trim());
            }
        }
        // The user id is the last resort for the common name, so the DTO always gets one when a
        // uid exists.
        if (commonName == null) {
            commonName = uid;
        }

        // Only non-null values are set, each wrapped as a one-element array; country is stored as
        // locality and the practice as business category.
        if (uid != null) {
            user.setUid(new String[]{uid});
        }
        if (commonName != null) {
            user.setCommomName(commonName);
        }
        if (surname != null) {
            user.setSurname(new String[]{surname});
        }
        if (givenName != null) {
            user.setGivenName(new String[]{givenName});
        }
        if (identity.getTitle() != null) {
            user.setTitle(new String[]{identity.getTitle()});
        }
        if (identity.getCountry() != null) {
            user.setLocality(new String[]{identity.getCountry()});
        }
        if (identity.getState() != null) {
            user.setState(new String[]{identity.getState()});
        }
        if (identity.getPractice() != null) {
            user.setBusinessCategory(new String[]{identity.getPractice()});
        }

        // One organisation DTO, built from the assertion's organisation id and name, serves as
        // both home and login organisation of the user.
        SpiritOrganisationClientDto loginOrganization = new SpiritOrganisationClientDto();
        loginOrganization.setOid(identity.getOrganizationID());
        loginOrganization.setOrganisationName(identity.getOrganization());
        // If the DTO carries no business category, the login role becomes its single category.
        if (loginOrganization.getBusinessCategory() == null || loginOrganization.getBusinessCategory().length == 0) {
            loginOrganization.setBusinessCategory(new String[]{identity.getRole()});
        }

        user.setHomeOrganisation(loginOrganization);
        user.setLoginOrganisation(loginOrganization);
        user.setLoginRole(identity.getRole());

        user.setBase64IdentityAssertion(identity.getAssertion());

        // With HPD as data source, two searches run through the HpdConsumer plugin of the same
        // session: the organisation by configured system and organisation id, then the
        // practitioner by configured system and user id.
        if (getCfg().isHpdDatasource()) {
            HpdConsumerEBPAccess consumer = (HpdConsumerEBPAccess) getSession().getPluginAccess(HpdConsumerEBPCreator.PLUGIN_NAME);
            HpdSearchRequest hpdRequest = new HpdSearchRequest("Organization");
            hpdRequest.addParameter("identifier", new HpdCodeValue(getCfg().getOrganizationIDSystem(), identity.getOrganizationID()));
            HpdBundleResponse hpdResponse = consumer.search(hpdRequest);
            // A null response or bundle leaves the DTO as built from the assertion; only a found
            // bundle is stored together with its FHIR version.
            if (hpdResponse != null && hpdResponse.getBundle() != null) {
                loginOrganization.setOrganizationResource(hpdResponse.getBundle());
                loginOrganization.setFhirVersion(hpdResponse.getFhirVersion());
            }

            hpdRequest = new HpdSearchRequest("Practitioner");
            hpdRequest.addParameter("identifier", new HpdCodeValue(getCfg().getUserIDSystem(), uid));
            hpdResponse = consumer.search(hpdRequest);
            if (hpdResponse != null && hpdResponse.getBundle() != null) {
                user.setPractitionerResource(hpdResponse.getBundle());
                user.setFhirVersion(hpdResponse.getFhirVersion());
                // Names from the practitioner resource replace those derived from the assertion,
                // because setUserName runs after the assertion values were set.
                user = setUserName(user);
            }
        }

        // The listener object is the session user; it carries the DTO, the configured expiry check
        // flag, the resource id, the application name and an LDAP connection.
        SamlAssertionUserImpl listener = new SamlAssertionUserImpl(user, getCfg().isAssertionExpirationValidated());
        listener.setResourceId(identity.getResourceId());
        listener.setApplicationName(EhrApplication.getApplicationName());
        listener.setLdapConnection(LdapConnectionClient.getInstance().getLdapConnection());

        // The user is stored before loginFinished is called, and performLogin reads it back from
        // the session afterwards.
        getSession().setUsr(listener);

        getSession().loginFinished(log);
    }

    /**
     * Parses the practitioner bundle stored on the DTO with HAPI FHIR and overwrites title,
     * surname, given name and common name from the first name of the first entry.
     */
    private SpiritUserClientDto setUserName(SpiritUserClientDto user) {
        if (user.getPractitionerResource() != null) {
            String resourceBundle = user.getPractitionerResource();
            // The FHIR version string recorded with the HPD response selects the parser; only
            // DSTU3 and R4 are handled, and any other version returns the user unchanged.
            FhirContext ctx = new FhirContext(FhirVersionEnum.forVersionString(user.getFhirVersion()));
            if (FhirVersionEnum.forVersionString(user.getFhirVersion()).equals(FhirVersionEnum.DSTU3)) {
                Bundle bundle = (Bundle) ctx.newXmlParser().parseResource(new StringReader(resourceBundle));
                // Only the first bundle entry is examined, and only when it is a Practitioner; an
                // empty bundle or another resource type leaves the user unchanged.
                if (!bundle.getEntry().isEmpty()) {
                    Resource resource = bundle.getEntry().get(0).getResource();
                    if (resource instanceof Practitioner) {
                        Practitioner practitioner = (Practitioner) resource;
                        List<HumanName> name = practitioner.getName();
                        if (!name.isEmpty()) {
                            String commonName = "";
                            // HAPI joins all prefixes into one string; each present part is also
                            // appended, so prefix "Dr.", family "Doe" and given "Jane" produce the
                            // common name "Dr. Doe Jane".
                            if (name.get(0).getPrefixAsSingleString() != null && !name.get(0).getPrefixAsSingleString().isEmpty()) {
                                user.setTitle(new String[]{name.get(0).getPrefixAsSingleString()});
                                commonName = name.get(0).getPrefixAsSingleString() + " ";
                            }
                            if (name.get(0).getFamily() != null && !name.get(0).getFamily().isEmpty()) {
                                user.setSurname(new String[]{name.get(0).getFamily()});
                                commonName += name.get(0).getFamily() + " ";
                            }
                            if (name.get(0).getGivenAsSingleString() != null && !name.get(0).getGivenAsSingleString().isEmpty()) {
                                user.setGivenName(new String[]{name.get(0).getGivenAsSingleString()});
                                commonName += name.get(0).getGivenAsSingleString();
                            }
                            // The common name is always overwritten once a name exists, even with
                            // all three parts empty, which yields an empty string after trim.
                            user.setCommomName(commonName.trim());

                        }
                    }
                }
            } else if (FhirVersionEnum.forVersionString(user.getFhirVersion()).equals(FhirVersionEnum.R4)) {
                org.hl7.fhir.r4.model.Bundle bundle = (org.hl7.fhir.r4.model.Bundle) ctx.newXmlParser().parseResource(new StringReader(resourceBundle));
                if (!bundle.getEntry().isEmpty()) {
                    org.hl7.fhir.r4.model.Resource resource = bundle.getEntry().get(0).getResource();
                    if (resource instanceof org.hl7.fhir.r4.model.Practitioner) {
                        org.hl7.fhir.r4.model.Practitioner practitioner = (org.hl7.fhir.r4.model.Practitioner) resource;
                        List<org.hl7.fhir.r4.model.HumanName> name = practitioner.getName();
                        if (!name.isEmpty()) {
                            String commonName = "";
                            if (name.get(0).getPrefixAsSingleString() != null && !name.get(0).getPrefixAsSingleString().isEmpty()) {
                                user.setTitle(new String[]{name.get(0).getPrefixAsSingleString()});
                                commonName = name.get(0).getPrefixAsSingleString() + " ";
                            }
                            if (name.get(0).getFamily() != null && !name.get(0).getFamily().isEmpty()) {
                                user.setSurname(new String[]{name.get(0).getFamily()});
                                commonName += name.get(0).getFamily() + " ";
                            }
                            if (name.get(0).getGivenAsSingleString() != null && !name.get(0).getGivenAsSingleString().isEmpty()) {
                                user.setGivenName(new String[]{name.get(0).getGivenAsSingleString()});
                                commonName += name.get(0).getGivenAsSingleString();
                            }
                            user.setCommomName(commonName.trim());
                        }
                    }
                }
            }
        }
        return user;
    }

    public SpiritUserResponse getLoggedInUser(
            EhrBasePluginConnectionContext connectionContext,
            STLSoap stl) throws EhrException {
        // execBase returns the executor result untyped, so it is cast back to SpiritUserResponse.
        return (SpiritUserResponse) getLoggedInUser.execBase(connectionContext, stl);
    }

    private final SHandlerExecRsp<SpiritUserResponse> getLoggedInUser =
            new SHandlerExecRsp<SpiritUserResponse>(new SExecPlanSessionNoRqValidation(this, "getLoggedInUser")) {

                @Override
                protected SpiritUserResponse exec(
                        STLSoap t) throws EhrException {
                    return _getLoggedInUser(t);
                }

                @Override
                protected SpiritUserResponse exec(
                        EhrBasePluginConnectionContext connectionContext,
                        STLSoap t) throws Exception {
                    return _getLoggedInUser(t);
                }
            };

    /**
     * Returns the session user only when one exists and it holds an assertion of the configured
     * required type; a user without it causes the session to be destroyed.
     */
    private SpiritUserResponse _getLoggedInUser(STLSoap t) throws EhrException {
        SamlAssertionLoginEBPCfg config = getConfiguration();
        String requiredAssertionType = config.getRequiredAssertionType();
        t.info("RequiredAssertionType: " + requiredAssertionType);

        EhrBaseUser userFromSession = getSession().getUsr(); // get user from the current session
        // No user raises a LoginException-coded error marked with NOTICE level, so the miss is
        // logged as a notice rather than an error.
        if (userFromSession == null) {
            t.notice("No User is logged in for session :" + getSession().getSessionId());
            EhrException e = new EhrException(new EhrExceptionCode(LoginException.class.getName(), LoginException.class.getSimpleName()), "No User is logged in session");
            e.setLevel(STLLevel.NOTICE.name());
            t.notice("No User is logged in session :" + getSession().getSessionId());
            throw e;
        }
        else if (!hasUserAssertionType(userFromSession, requiredAssertionType)) {
            t.warn("Logged in user for session '" + getSession().getSessionId() +
                    "' has not the required assertion type '" + requiredAssertionType + "'");
            t.debug("Destroying session: " + getSession().getSessionId());
            t.debug("ExecutionCounter before destroy attempt: " + getSession().getExecutionCounter());
            boolean destroyed = EhrApplication.getInstance().destroyEhrSession(getSession().getSessionId());
            t.debug("ExecutionCounter after destroy attempt: " + getSession().getExecutionCounter());
            t.debug("Session destroyed?: " + destroyed);
            throw new EhrException(new EhrExceptionCode(LoginException.class.getName(), LoginException.class.getSimpleName()),
                    "No User is logged in session");
        }

        // Assumes the session user is a SamlAssertionUserImpl, which the login paths of this
        // handler set.
        SpiritUserClientDto user = ((SamlAssertionUserImpl) getSession().getUsr()).getUser(); // cast to our type
        return new SpiritUserResponse(user);
    }


    /**
     * GetLoggedInUserForSession
     */
    private SHandlerExecRspRq<SpiritUserResponse, GetLoggedInUserRq> getLoggedInUserForSessionExec =
            new SHandlerExecRspRq<SpiritUserResponse, GetLoggedInUserRq>(new SExecPlanSessionNoRqValidation(this, "getLoggedInUserForSession")) {

                @Override
                protected SpiritUserResponse exec(GetLoggedInUserRq request, STLSoap t) throws Exception {
                    return getLoggedInUserForSession(request, t);
                }

                @Override
                protected SpiritUserResponse exec(GetLoggedInUserRq request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
                    return getLoggedInUserForSession(request, t);
                }
            };

    public SHandlerExecRspRq<SpiritUserResponse, GetLoggedInUserRq> getGetLoggedInUserForSessionExec() {
        return getLoggedInUserForSessionExec;
    }

    /**
     * Moves the user of another session into the current one, destroys the other session and
     * returns that user; in every other case the response holds a null user.
     */
    private SpiritUserResponse getLoggedInUserForSession(GetLoggedInUserRq request, STLSoap t) throws Exception {
        t.debug("Starting GetLoggedInUserForSession");
        if (request == null) {
            throw new EhrException(new EhrExceptionCode(new IllegalArgumentException().getClass().getName(), new IllegalArgumentException().getClass().getSimpleName()), "GetLoggedInUserRq is NULL!");
        }
        if (request.getSessionId() == null) {
            throw new EhrException(new EhrExceptionCode(new IllegalArgumentException().getClass().getName(), new IllegalArgumentException().getClass().getSimpleName()), "Given SessionId to get the logged-in user from is NULL!");
        }

        SpiritUserClientDto user = null;
        t.debug("Try to get session for session id: " + request.getSessionId());
        EhrSessionBase loggedInEhrSession = EhrApplication.getInstance().getEhrSession(request.getSessionId());

        if (loggedInEhrSession != null) {
            t.debug("Found given session for id: " + request.getSessionId());
            // When the requested id is the current session, nothing is moved and the user stays
            // null, even if the current session has a user.
            if (!getSession().getSessionId().equals(loggedInEhrSession.getSessionId())) {
                t.debug("The given session id is different from current session: " + loggedInEhrSession.getSessionId() + " || " + getSession().getSessionId());

                if (loggedInEhrSession.getUsr() != null) {
                    t.debug("The found session (" + loggedInEhrSession.getSessionId() + ") has a user: " + loggedInEhrSession.getUsr());
                    t.debug("Putting the found user into current session (" + getSession().getSessionId() + ")");
                    // The user is copied before the source session is destroyed, so the move still
                    // succeeds whatever destroyEhrSession does to the old session's state.
                    getSession().setUsr(loggedInEhrSession.getUsr());

                    t.debug("Invalidating found session (" + loggedInEhrSession.getSessionId() + ")");
                    boolean destroyed = EhrApplication.getInstance().destroyEhrSession(loggedInEhrSession.getSessionId());
                    t.debug("Session destroyed?: " + destroyed);

                    t.debug("Getting user from current session (" + getSession().getSessionId() + ")");
                    user = ((SamlAssertionUserImpl) getSession().getUsr()).getUser();
                }
            } else {
                t.debug("The given session id is the same as current session: " + loggedInEhrSession.getSessionId() + " || " + getSession().getSessionId());
            }
        } else {
            t.debug("Session id: " + request.getSessionId() + " not found!");
        }
        t.debug("Returning response.");
        return new SpiritUserResponse(user);
    }

    /**
     * Public entry that runs the logout executor; it returns nothing and signals problems only by
     * exception.
     */
    public void logout(EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException {
        logout.execBase(connectionContext, stl);
    }

    private SHandlerExec logout = new SHandlerExec(new SExecPlanSessionNoRqValidation(this, "logout")) {

        protected void exec(STLSoap t) throws Exception {
            _logout(t);
        }

        protected void exec(EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception {
            _logout(t);
        }
    };

    /**
     * Ends the current session of a logged-in user: optionally audits the logout, then destroys
     * the session through EhrApplication.
     */
    private void _logout(STLSoap log) throws Exception {
        log.debug("Logging out");
        log.debug("User to log out: " + getSession().getUsr());
        EhrBaseUser listener = getSession().getUsr();
        // Without a session user the call does nothing, neither audit nor session destruction.
        if (listener == null) {
            return;
        }
        if (getCfg().isIHEAuditWrite()) {
            audit.logoutAudit(listener, log);
        }
        log.debug("Destroying session: " + getSession().getSessionId());
        log.debug("ExecutionCounter before destroy attempt: " + getSession().getExecutionCounter());
        boolean destroyed = EhrApplication.getInstance().destroyEhrSession(getSession().getSessionId());
        log.debug("ExecutionCounter after destroy attempt: " + getSession().getExecutionCounter());
        log.debug("Session destroyed?: " + destroyed);
    }

    /**
     * Public entry for WS-Trust login, run through the executor with the caller's connection
     * context and cast back to SpiritUserResponse.
     */
    public SpiritUserResponse loginWSTrust(SpiritWSTrustLoginRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap log) throws EhrException {
        return (SpiritUserResponse) loginWSTrust.execBase(request, connectionContext, log);
    }

    private SHandlerExecRspRq<SpiritUserResponse, SpiritWSTrustLoginRequest> loginWSTrust = new SHandlerExecRspRq<SpiritUserResponse, SpiritWSTrustLoginRequest>(new SExecPlanSessionNoRqValidation(this, "loginWSTrust")) {

        @Override
        protected SpiritUserResponse exec(SpiritWSTrustLoginRequest request, STLSoap log) throws EhrException {
            return _loginWSTrust(request, log);
        }

        @Override
        protected SpiritUserResponse exec(SpiritWSTrustLoginRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap log) throws EhrException {
            return _loginWSTrust(request, log);
        }
    };

    /**
     * Exchanges the identity assertion at the WS-Trust endpoint of the request type, logs in with
     * the original identity assertion, then attaches the exchanged assertion, cancel data and both
     * assertions to the new session user.
     */
    private SpiritUserResponse _loginWSTrust(SpiritWSTrustLoginRequest rq, STLSoap log) throws EhrException {
        WsTrustRequest wsTrustRq = rq.getWSTrustRequest();
        // A null request, null assertion or assertion of only spaces is rejected before any
        // endpoint is contacted.
        if (wsTrustRq == null || wsTrustRq.getBase64Assertion() == null || wsTrustRq.getBase64Assertion().trim().length() == 0) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()), "No data for wsTrust creation!");
        }
        try {
            // The request is converted into its typed subclass first, so the type string used for
            // endpoints and assertion types comes from that subclass.
            wsTrustRq = convertWsTrustRq(wsTrustRq);
            WSTrustResponse wsTrustResponse = _requestWSTrust(wsTrustRq, log);

            IdentityAssertionLoginRequest assertionLoginRequest = new IdentityAssertionLoginRequest(wsTrustRq.getBase64Assertion());
            // Login uses the identity assertion, not the exchanged one, so name, role and
            // organisation come from the caller's original assertion.
            _loginIdentityAssertion(assertionLoginRequest, log);

            SamlAssertionUserImpl listener = (SamlAssertionUserImpl) getSession().getUsr();
            // After login the DTO's Base64 assertion is replaced by the exchanged one, which is
            // what later consumers of the user see.
            listener.getUser().setBase64IdentityAssertion(wsTrustResponse.getBase64Assertion());

            // Cancel data pairs the cancel endpoint of the same request type with its token type
            // and the exchanged assertion.
            WSTrustCancel wsTrustCancel = new WSTrustCancel(getCancelURL(wsTrustRq.getWSTrustRequestTypeString()), wsTrustRq.getTokenType(), wsTrustResponse.getBase64Assertion());
            listener.setWSTrustCancel(wsTrustCancel);

            // An existing container on the new user is reused; otherwise a new one is created, and
            // in both cases it is set on the listener below.
            SAMLAssertionContainer assertionContainer = listener.getSAMLAssertionContainer();
            if (assertionContainer == null) {
                assertionContainer = new SAMLAssertionContainer();
            }
            Element identityAssertion = new XmlReader().read(Base64.decodeBase64(wsTrustRq.getBase64Assertion())).getDocumentElement();
            Element wsTrustAssertion = new XmlReader().read(Base64.decodeBase64(wsTrustResponse.getBase64Assertion())).getDocumentElement();
            // The identity assertion is stored under the type "IDA" and the exchanged one under
            // the request type string; these types are the keys that hasUserAssertionType and the
            // renew rules look up.
            assertionContainer.add(new WrappedSAMLAssertion("IDA", identityAssertion, log));
            assertionContainer.add(new WrappedSAMLAssertion(wsTrustRq.getWSTrustRequestTypeString(), wsTrustAssertion, log));
            listener.setSAMLAssertionContainer(assertionContainer);
            return new SpiritUserResponse(listener.getUser());
        } catch (Exception e) {
            e.printStackTrace();
            throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
        }
    }

    /**
     * Maps each listed request type to its dedicated WsTrustRequest subclass, built only from the
     * Base64 assertion, so any other fields of the incoming request are not carried over.
     */
    private WsTrustRequest convertWsTrustRq(WsTrustRequest wsTrustRequest) {
        if (wsTrustRequest.getWSTrustRequestType() != null) {
            WsTrustRequest.WsTrustRequestType type = wsTrustRequest.getWSTrustRequestType();
            switch (type) {
                case ELGA_HCP:
                    return new WSTrustElgaHcpRequest(wsTrustRequest.getBase64Assertion());
                case ELGA_EIMPF:
                    return new WSTrustElgaEImpfRequest(wsTrustRequest.getBase64Assertion());
                case AOK_GEN:
                    return new WSTrustAokGenRequest(wsTrustRequest.getBase64Assertion());
                case AOK_PAT:
                    return new WSTrustAokPatRequest(wsTrustRequest.getBase64Assertion());
                case AOK_ADMIN:
                    return new WSTrustAokAdminRequest(wsTrustRequest.getBase64Assertion());
                case AOK_OFFBOARDING:
                    return new WSTrustAokOffboardingRequest(wsTrustRequest.getBase64Assertion());
                // Unlisted types and requests without a type are returned as given.
                default:
                    return wsTrustRequest;
            }
        } else {
            return wsTrustRequest;
        }
    }

    /**
     * Public entry for a bare assertion exchange without login, run through the requestWSTrust
     * executor.
     */
    public WSTrustResponse requestWSTrust(WsTrustRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap log) throws EhrException {
        return (WSTrustResponse) requestWSTrust.execBase(request, connectionContext, log);
    }

    /**
     * Unlike the worker's callers elsewhere, both overloads here wrap any exception into an
     * EhrException coded with the exception's class names.
     */
    private SHandlerExecRspRq<WSTrustResponse, WsTrustRequest> requestWSTrust = new SHandlerExecRspRq<WSTrustResponse, WsTrustRequest>(new SExecPlanSessionNoRqValidation(this, "requestWSTrust")) {

        @Override
        protected WSTrustResponse exec(WsTrustRequest request, STLSoap log) throws EhrException {
            try {
                return _requestWSTrust(request, log);
            } catch (Exception e) {
                e.printStackTrace();
                throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
            }
        }

        @Override
        protected WSTrustResponse exec(WsTrustRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap log) throws EhrException {
            try {
                return _requestWSTrust(request, log);
            } catch (Exception e) {
                e.printStackTrace();
                throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
            }
        }
    };

    /**
     * Sends the converted request through WSTrustRequestor with the configured role mapping to the
     * request endpoint of its type and returns the issued assertion in Base64.
     */
    private WSTrustResponse _requestWSTrust(WsTrustRequest wsTrustRequest, STLSoap log) throws Exception {
        // Checked before conversion, because conversion keeps only the Base64 assertion of the
        // request.
        if (wsTrustRequest.getBase64Assertion() == null) {
            throw new Exception("No assertion given to request wsTrust!");
        }
        wsTrustRequest = convertWsTrustRq(wsTrustRequest);
        WrappedSAMLAssertion issuedAssertion = new WSTrustRequestor(getCfg().getWsTrustRoleMapping()).requestWSTrust(wsTrustRequest, getRequestURL(wsTrustRequest.getWSTrustRequestTypeString()), log);
        return new WSTrustResponse(issuedAssertion.assertionB64());
    }

    /**
     * Endpoints are configured per request type string and per function; the request function
     * serves issuing and reissuing.
     */
    private WSE getRequestURL(String requestType) throws Exception {
        return getConfiguration().getWsTrustEndpoint(requestType, WsTrustEndpointFunction.request);
    }

    /**
     * The cancel function endpoint is only stored in WSTrustCancel at login time, not called here.
     */
    private WSE getCancelURL(String requestType) throws Exception {
        return getConfiguration().getWsTrustEndpoint(requestType, WsTrustEndpointFunction.cancel);
    }

    /**
     * Executor for artifact resolution; the worker needs a logged-in session user because that
     * user's assertions accompany the resolve query.
     */
    private SHandlerExecRspRq<ArtifacteIdExtractionResponse, ArtifacteIdExtractionRequest> artifacteIdExtractionExec =
            new SHandlerExecRspRq<ArtifacteIdExtractionResponse, ArtifacteIdExtractionRequest>(new SExecPlanSessionNoRqValidation(this, "extractArtifactId")) {

                @Override
                protected ArtifacteIdExtractionResponse exec(ArtifacteIdExtractionRequest request, STLSoap stl) throws Exception {
                    return getArtifacteIdExtractionResponse(request, stl);
                }

                @Override
                protected ArtifacteIdExtractionResponse exec(ArtifacteIdExtractionRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws Exception {
                    return getArtifacteIdExtractionResponse(request, stl);
                }
            };

    public SHandlerExecRspRq<ArtifacteIdExtractionResponse, ArtifacteIdExtractionRequest> getArtifacteIdExtractionExec() {
        return artifacteIdExtractionExec;
    }

    /**
     * Resolves a SAML artifact URL at the configured artifact STS and extracts kvnr, birthdate and
     * document unique id from the returned assertion.
     */
    private ArtifacteIdExtractionResponse getArtifacteIdExtractionResponse(ArtifacteIdExtractionRequest request, STLSoap stl) throws Exception {
        stl.info("extractArtifactId-start");
        if (request == null) {
            throw new Exception("there is no request");
        }

        // A null or empty URL ends in the final else with "there is no url in the request".
        if (request.getUrl() != null && !request.getUrl().isEmpty()) {
            stl.info("Provided URL: " + request.getUrl());

            SamlAssertionLoginEBPCfg cfg = getConfiguration();
            // Both the artifact endpoint and the issuer must be configured; each missing value
            // fails with its own plain Exception.
            WSE endpointArtifactSts = cfg.getEndpointArtifactSts();
            if (endpointArtifactSts == null) {
                throw new Exception("No artifact endpoint is configured");
            }
            String issuer = cfg.getArtifactIssuer();
            if (issuer == null) {
                throw new Exception("No artifact issuer is configured");
            }

            SamlArtifactResolveClient samlArtifactResolveClient = new SamlArtifactResolveClient(endpointArtifactSts, issuer);
            // All assertions of the current session user are sent with the query, so resolving
            // fails without a logged-in user.
            Assertion assertion = samlArtifactResolveClient.queryByURI(request.getUrl(), getSession().getUsr().getAllAssertions(stl), stl);
            String docUniqueId = null;
            String kvnr = null;
            String birthdate = null;

            stl.info("Parsing artifact assertion");
            // only the first attribute statement is evaluated
            AttributeStatement attributeStatement = (AttributeStatement) assertion.getAttributeStatements().get(0);
            // At least one attribute statement is required; get(0) on an empty list throws.
            List<Attribute> attributes = attributeStatement.getAttributes();
            // isolate values for specific attributes
            for (int i = 0; i < attributes.size(); i++) {
                Attribute currentAttribute = attributes.get(i);
                String friendlyName = currentAttribute.getFriendlyName();
                // Attributes are matched by friendly name; only the first value of each counts,
                // and a later attribute with the same friendly name overwrites the earlier value.
                if ("XSPA Subject".equals(friendlyName)) {
                    if (currentAttribute.getAttributeValues() != null && currentAttribute.getAttributeValues().size() > 0) {
                        kvnr = getAttributeValue(currentAttribute.getAttributeValues().get(0));
                    }
                } else if ("Document UniqueID".equals(friendlyName)) {
                    if (currentAttribute.getAttributeValues() != null && currentAttribute.getAttributeValues().size() > 0) {
                        docUniqueId = getAttributeValue(currentAttribute.getAttributeValues().get(0));
                    }
                } else if ("Birthdate".equals(friendlyName)) {
                    if (currentAttribute.getAttributeValues() != null && currentAttribute.getAttributeValues().size() > 0) {
                        birthdate = getAttributeValue(currentAttribute.getAttributeValues().get(0));
                    }
                }
            }
            stl.info("kvnr: " + kvnr);
            stl.info("birthdate: " + birthdate);
            stl.info("docUniqueId: " + docUniqueId);
            // Values not found stay null in the response; the order of the constructor arguments
            // is kvnr, birthdate, docUniqueId.
            return new ArtifacteIdExtractionResponse(kvnr, birthdate, docUniqueId);
        } else {
            throw new Exception("there is no url in the request");
        }
    }

    // get value from openSAML
    private static String getAttributeValue(XMLObject attributeValue) {
        // Reads the text of an OpenSAML attribute value when it is an XSString, XSURI or
        // XSAnyImpl; any other type, or null, yields null.
        String value = null;
        if (attributeValue != null) {
            if (attributeValue instanceof XSString) {
                value = ((XSString) attributeValue).getValue();
            } else if (attributeValue instanceof XSURI) {
                value = ((XSURI) attributeValue).getValue();
            } else if (attributeValue instanceof XSAnyImpl) {
                value = ((XSAnyImpl) attributeValue).getTextContent();
            } else
                value = null;
        }
        return value;
    }

    /**
     * Returns true when no type is required, otherwise only when the user's container holds an
     * assertion of that type; a missing container or a lookup SException yields false.
     */
    private boolean hasUserAssertionType(EhrBaseUser user, String assertionType) {
        boolean hasAssertionType = false;
        if (assertionType != null && !assertionType.isEmpty()) {
            try {
                SAMLAssertionContainer samlAssertionContainer = user.getSAMLAssertionContainer();
                if (samlAssertionContainer != null) {
                    WrappedSAMLAssertion foundAssertion = samlAssertionContainer.assertion(assertionType);
                    if (foundAssertion != null) {
                        hasAssertionType = true;
                    }
                }
            } catch (SException e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty required type accepts every logged-in user, so _getLoggedInUser then
            // only checks that a user exists.
            hasAssertionType = true;
        }
        return hasAssertionType;
    }

    /**
     * Typed view of getCfg for callers outside the class, which need the SamlAssertionLoginEBPCfg
     * accessors.
     */
    public SamlAssertionLoginEBPCfg getConfiguration() throws EhrException {
        return (SamlAssertionLoginEBPCfg) getCfg();
    }

    /**
     * Blocks the calling request until the current session is destroyed or the configured time
     * elapses, then reports the wait's isDone flag.
     */
    private WaitForSessionTimeoutResponse _waitForSessionTimeout(STLSoap t) throws EhrException {
        // get parameters from config
        SamlAssertionLoginEBPCfg config = getConfiguration();
        int waitTimeInSeconds = config.getWaitTimeForSessionTimeoutInSeconds();
        t.info("waitTimeInSeconds: " + waitTimeInSeconds);
        // A zero or negative wait, for example 0 seconds, is rejected before anything is
        // registered.
        if (waitTimeInSeconds <= 0) {
            throw new EhrException(new EhrExceptionCode(IllegalArgumentException.class.getName(), IllegalArgumentException.class.getSimpleName()),
                    "Configured waitTimeInSeconds is invalid!");
        }

        EhrSessionBase session = getSession();
        String sessionId = session.getSessionId();
        t.info("sessionId: " + sessionId);
        // The wait is keyed by the fixed action id and the session id, with the configured number
        // of seconds as its limit.
        final AsynchronousActionWait actionWait = new AsynchronousActionWait("ACTION_ID_SESSION_TIMEOUT", sessionId, waitTimeInSeconds, TimeUnit.SECONDS);
        t.debug("actionWaitId: " + actionWait.getId());
        // The wait is registered in the global map before the listener is attached, so an unlock
        // caused by destruction can find it by session id and action id.
        AsynchronousActionWaitMap.getInstance().add(actionWait);

        EhrSessionBaseListener sessionListener = new EhrSessionBaseListener() {

            @Override
            public void beforeDestroySession(EhrSessionBase session) {
            }

            @Override
            public void afterDestroySession(EhrSessionBase session) {
                String sessionId = session.getSessionId();
                t.debug("ACTION_ID_SESSION_TIMEOUT: afterDestroySession: '" + sessionId + "'");
                String actionId = actionWait.getId();
                t.debug("ACTION_ID_SESSION_TIMEOUT: unlock: '" + actionId + "'");
                // Destroying the session unlocks the waiting thread with true; this is the only
                // place that ends the wait early.
                AsynchronousActionWaitMap.getInstance().unlock(sessionId, actionId, true);
            }
        };
        getSession().addSessionListener(sessionListener);
        t.info("waitForAction: " + actionWait.getTimeValue() + " " + actionWait.getTimeUnit().name());
        // The current thread blocks here; the listener runs on whatever thread destroys the
        // session.
        actionWait.waitForAction();
        t.info("waitForAction finished");
        // The session may be gone after the wait, so the listener is removed only while a session
        // is still attached.
        if (getSession() != null) {
            getSession().removeSessionListener(sessionListener);
        }

        // An exception recorded on the wait takes precedence over the isDone result and is
        // rethrown as an EhrException.
        Throwable actionException = actionWait.getException();
        if (actionException != null) {
            throw new EhrException(new EhrExceptionCode(actionException.getClass().getName(), actionException.getClass().getSimpleName()),
                    actionException);
        }
        boolean isDone = actionWait.isDone();
        t.info("isDone: " + isDone);
        WaitForSessionTimeoutResponse waitForSessionTimeoutResponse = new WaitForSessionTimeoutResponse(isDone);
        return waitForSessionTimeoutResponse;
    }

    public WaitForSessionTimeoutResponse waitForSessionTimeout(EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException {
        return (WaitForSessionTimeoutResponse) waitForSessionTimeout.execBase(connectionContext, stl);
    }

    /**
     * The only executor built with SExecPlanSessionRqValidation; all others use
     * SExecPlanSessionNoRqValidation, so only this call runs the session's request validation
     * listeners.
     */
    private final SHandlerExecRsp<WaitForSessionTimeoutResponse> waitForSessionTimeout =
            new SHandlerExecRsp<WaitForSessionTimeoutResponse>(new SExecPlanSessionRqValidation(this, "waitForSessionTimeout")) {

                @Override
                protected WaitForSessionTimeoutResponse exec(STLSoap t) throws EhrException {
                    return _waitForSessionTimeout(t);
                }

                @Override
                protected WaitForSessionTimeoutResponse exec(EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return _waitForSessionTimeout(t);
                }
            };

    /**
     * Session request validation listener that reissues the session user's assertions through
     * WS-Trust according to the renew rules, keyed by assertion type.
     */
    protected class SessionRequestValidationListenerRenewAssertions implements EhrSessionBaseRequestValidationListener {

        /**
         * Only traces; renewal happens after validation, in afterValidateRequest.
         */
        public void beforeValidateRequest(
                EhrSessionBase session,
                boolean isLogin,
                TransferObjBase transferObj,
                STL t)
                throws EhrException {
            t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: beforeValidateRequest ENTER");
            t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: beforeValidateRequest START");
            t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: beforeValidateRequest END");
        }

        public void afterValidateRequest(
                EhrSessionBase session,
                boolean isLogin,
                TransferObjBase transferObj,
                STL t)
                throws EhrException {
            t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: afterValidateRequest ENTER");
            // Logins are skipped because no assertions exist yet; every other validated request
            // may trigger renewal.
            if (isLogin) {
                // It is a login! We do not renew assertions at this time!
                t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: afterValidateRequest IS A LOGIN -> LEAVE");
                return;
            }
            // The whole walk over the container is done under the handler-wide lock, so concurrent
            // requests serialise their reissue calls.
            synchronized (lockReissueAssertion) {
                t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: afterValidateRequest START");
                if (session != null) {
                    EhrBaseUser user = session.getUsr();
                    if (user != null) {
                        SAMLAssertionContainer assertionContainer = user.getSAMLAssertionContainer();
                        if (assertionContainer != null) {
                            List<WrappedSAMLAssertion> assertions = assertionContainer.list();
                            if (assertions != null && !assertions.isEmpty()) {
                                Map<String, RenewAssertion> renewAssertionFromConfig = null;
                                try {
                                    // The rules are read on every request, so changed
                                    // configuration takes effect without re-registering the
                                    // listener; a read error is printed and disables renewal for
                                    // this request.
                                    renewAssertionFromConfig = getCfg().getRenewAssertion();
                                } catch (EhrException e) {
                                    e.printStackTrace();
                                }
                                t.trace("SamlAssertionLoginHandler-afterInitHandler: renewAssertionFromConfig " + renewAssertionFromConfig);
                                if (renewAssertionFromConfig != null && !renewAssertionFromConfig.isEmpty()) {
                                    Transformer transformer = null;
                                    // In trace mode each assertion document is printed, indented
                                    // by four spaces and as UTF-8, to System.out; a transformer
                                    // setup error is logged and printing is skipped.
                                    if (t.shouldLog().trace()) {
                                        TransformerFactory tf = TransformerFactory.newInstance();
                                        try {
                                            transformer = tf.newTransformer();
                                            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                                            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                                            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                                            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                                            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
                                        } catch (TransformerConfigurationException e1) {
                                            t.addException(STLLevel.WARN, new STLException(e1));
                                        }
                                    }
                                    for (WrappedSAMLAssertion currentAssertion : assertions) {
                                        try {
                                            t.debug("currentAssertion: " + currentAssertion);
                                            if (transformer != null) {
                                                transformer.transform(new DOMSource(currentAssertion.assertionElement().getOwnerDocument()), new StreamResult(new OutputStreamWriter(System.out, "UTF-8")));
                                            }
                                            String currentAssertionType = currentAssertion.type();
                                            // Only assertion types with a rule are renewed; the
                                            // type set at login, for example "IDA" or the WS-Trust
                                            // request type, is the lookup key.
                                            RenewAssertion foundRenewAssertion = renewAssertionFromConfig.get(currentAssertionType);
                                            if (foundRenewAssertion != null) {
                                                // renew is configured
                                                int remainingValidityTimeInMillis = foundRenewAssertion.getRemainingValidityToReissueInMillis();
                                                if (t.shouldLog().trace()) {
                                                    t.trace("remainingValidityTimeInMillis: " + remainingValidityTimeInMillis);
                                                    t.trace("getNotBefore   : " + currentAssertion.assertion().getConditions().getNotBefore());
                                                    t.trace("getNotOnOrAfter: " + currentAssertion.assertion().getConditions().getNotOnOrAfter());
                                                    t.trace("ReissueDate    : " + new DateTime(DateTimeZone.UTC).plusMillis(remainingValidityTimeInMillis));
                                                }
                                                // doReissue is the negation of validFromNow with the
                                                // configured milliseconds; the traced ReissueDate
                                                // shows the current UTC time plus that margin, so
                                                // 300000 ms shows five minutes ahead.
                                                boolean doReissue = !currentAssertion.validFromNow(
                                                        remainingValidityTimeInMillis,
                                                        t);
                                                t.info("doReissue: " + doReissue);
                                                if (doReissue) {
                                                    // max proxy count check
                                                    // If the ProxyRestriction condition does not contain a ProxyCount attribute nor the
                                                    // <saml2:ProxyRestriction/> element,
                                                    // then it SHALL interpreted that proxying (respectively reissuing in our case) is
                                                    // allowed without any restrictions.
                                                    ProxyRestriction proxyRestriction = currentAssertion.assertion().getConditions().getProxyRestriction();
                                                    // A ProxyCount of zero or less stops reissuing;
                                                    // without a ProxyRestriction or ProxyCount the
                                                    // reissue goes ahead.
                                                    if (proxyRestriction != null && proxyRestriction.getProxyCount() != null) {
                                                        int maximumAllowedReissues = proxyRestriction.getProxyCount();
                                                        // If the ProxyCount attribute is set to 0, then it is not allowed to proxy, (respectively reissue).
                                                        t.info("maximumAllowedReissues: " + maximumAllowedReissues);
                                                        // This exception is raised inside the try, so the
                                                        // caller receives it as RENEW_ASSERTION_FAILED, with
                                                        // the original only in the log.
                                                        if (maximumAllowedReissues <= 0) {
                                                            throw new EhrException(EhrExceptionCode.SECURITY, "MAX_ASSERTION_RENEWS_REACHED");
                                                        }
                                                    }
                                                    // Each rule must name a token type; a missing one
                                                    // raises a configuration error that is likewise
                                                    // reported as RENEW_ASSERTION_FAILED.
                                                    String tokenTypeToUse = foundRenewAssertion.getTokenType();
                                                    t.info("tokenTypeToUse: '" + tokenTypeToUse + "'");
                                                    if (tokenTypeToUse != null && !tokenTypeToUse.isEmpty()) {
                                                        // The reissue request carries the current assertion,
                                                        // its type as request type string and the rule's
                                                        // token type; the endpoint is looked up by that same
                                                        // type.
                                                        WSTrustRequestor wsTrustRequestor = new WSTrustRequestor();
                                                        WsTrustRequest wsTrustRequest = new WsTrustRequest();
                                                        wsTrustRequest.setBase64Assertion(currentAssertion.assertionB64());
                                                        wsTrustRequest.setWSTrustRequestTypeString(currentAssertionType);
                                                        wsTrustRequest.setTokenType(foundRenewAssertion.getTokenType());
                                                        // reissueWSTrust needs an STLSoap, so the listener's
                                                        // STL is cast; any other STL type fails the cast and
                                                        // ends in RENEW_ASSERTION_FAILED.
                                                        WrappedSAMLAssertion reissuedAssertion = wsTrustRequestor.reissueWSTrust(
                                                                wsTrustRequest,
                                                                getRequestURL(wsTrustRequest.getWSTrustRequestTypeString()),
                                                                (STLSoap) t);
                                                        // The new assertion receives the old type so later
                                                        // lookups by type and later renewals find it.
                                                        reissuedAssertion.type(currentAssertionType);
                                                        // The old assertion is removed before the new one is
                                                        // added, keeping one assertion per type in the
                                                        // container.
                                                        assertionContainer.remove(currentAssertion);
                                                        assertionContainer.add(reissuedAssertion);
                                                    } else {
                                                        throw new EhrException(EhrExceptionCode.CONFIG,
                                                                "No TokenType configured for reissuing assertion '" + currentAssertionType + "'");
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any failure aborts the walk over the remaining
                                            // assertions and fails the request with a
                                            // SECURITY-coded error.
                                            t.addException(STLLevel.ERROR, new STLException(e));
                                            throw new EhrException(EhrExceptionCode.SECURITY, "RENEW_ASSERTION_FAILED");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            t.trace("SamlAssertionLoginHandler-EhrSessionBaseRequestValidationListener: afterValidateRequest END");
        }
    }

    /**
     * RequestSTS
     */
    public SHandlerExecRspRq<STSResponse, STSRequest> requestSTS() {
        // Accessor for the STS executor, which sends a username-based RST message to a named STS
        // endpoint.
        return requestSTS;
    }

    private final SHandlerExecRspRq<STSResponse, STSRequest> requestSTS =
            new SHandlerExecRspRq<STSResponse, STSRequest>(new SExecPlanSessionNoRqValidation(this, "createAuthenticationRequest")) {

                @Override
                protected STSResponse exec(STSRequest request, STLSoap t) throws EhrException {
                    return requestSTS(request, t);
                }

                @Override
                protected STSResponse exec(STSRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException {
                    return requestSTS(request, t);
                }
            };

    /**
     * Builds a WS-Trust RST SOAP message from the request's credentials and subject data, sends it
     * to the named STS endpoint and returns the complete SOAP response in Base64.
     */
    private STSResponse requestSTS(STSRequest request, STLSoap log) throws EhrException {
        try {

            SOAPMessage rstRequest = new RSTRequestCreator(request.getUsername(), request.getPassword(), request.getRole(), request.getPurposeOfUse(), request.getSubjectID(), request.getOrganization(), request.getOrganizationID()).createSoapMessage();
            // The endpoint is chosen by the name in the request among the STS endpoints of the
            // configuration.
            final WSE stsEndpoint = getConfiguration().getSTSEndpoint(request.getEndpoint());
            STSSoapClient stsSoapClient = new STSSoapClient(stsEndpoint, null, log);
            final SOAPMessage stsResponse = stsSoapClient.processSoap(rstRequest);
            // The whole response message, envelope included, is serialised, so the caller receives
            // the raw SOAP reply rather than an extracted token.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            stsResponse.writeTo(baos);
            return new STSResponse(Base64.encodeBase64String(baos.toByteArray()));
        } catch (Exception e) {
            log.addException(STLLevel.ERROR, new STLException(e));
            // Errors are logged at ERROR level; the EhrException carries the UNKNOWN code and only
            // the message text.
            throw new EhrException(EhrExceptionCode.UNKNOWN, e.getMessage());
        }
    }

}
