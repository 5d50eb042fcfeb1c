/*
 * Builds and signs a SAML 2.0 assertion from a TokenIssuerCfg and values cached in the transaction
 * data. createAssertion picks the subject, collects the attribute values, takes key and
 * certificate from the configured key store, hands it all to SAMLAssertionFactory and returns the
 * DOM of the result. Each value is looked up first in the resource container map, then as a data
 * object of the same name. Failures other than SException are wrapped as UnexpectedError.
 */
package com.lanbelor.susi.security.saml;

import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.generalpurpose.utils.SUtil;
import com.lanbelor.saml.SAMLAssertionFactory;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.susi.security.cfg.TokenIssuerCfg;
import com.lanbelor.translog.log.msg.STL;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.opensaml.saml.saml2.core.Assertion;
import org.w3c.dom.Element;

/**
 * Issues a signed SAML 2.0 assertion locally from a {@link TokenIssuerCfg}. Values come from the
 * transaction data: the map "SAMLAttributeResourceContainer" first, else a data object named like
 * the attribute (e.g. "urn:oasis:names:tc:xspa:1.0:subject:organization-id").
 */
public class TokenIssuerUtil {

    /** the transaction data object holding the values */
    public static final String RESOURCE_CONTAINER = "SAMLAttributeResourceContainer";

    /**
     * Used only when the configuration lists no attributes; each one is added only when a value
     * for it is found.
     */
    private static final String[] DEFAULT_ATTRIBUTES = { "urn:oasis:names:tc:xacml:1.0:subject:subject-id", "urn:oasis:names:tc:xspa:1.0:subject:subject-id",
            "urn:oasis:names:tc:xspa:1.0:subject:organization", "urn:oasis:names:tc:xspa:1.0:subject:organization-id", "urn:oasis:names:tc:xacml:2.0:subject:role" };

    private final TokenIssuerCfg cfg;
    private final SusiTransactionData data;
    private final STL stl;

    public TokenIssuerUtil(TokenIssuerCfg cfg, SusiTransactionData data, STL stl) {
        this.cfg = cfg;
        this.data = data;
        this.stl = stl;
    }

    /**
     * The signed assertion element.
     */
    public Element createAssertion() throws SException {
        // Computed before the null check, so even the exception for a missing configuration
        // carries a location text.
        String info = cfg == null ? "TokenIssuerUtil" : cfg.buildCfgHierarchyInfo();
        if (cfg == null) {
            throw new SException(SExceptionInfo.UnexpectedError, "no TokenIssuerCfg given", info);
        }
        try {
            // A subject from the data takes precedence over the configured subjectNameID.
            String subject = value(TokenIssuerCfg.SAMLAssertionItems.SubjectNameIDValue.name());
            if (subject == null) {
                subject = cfg.subjectNameID();
            }
            if (subject == null) {
                throw new SException(SExceptionInfoWSSE.SAMLAssertionSubjectNameIDIsNull, "no subject name id for the assertion", info);
            }
            Map<String, String> attributes = new LinkedHashMap<String, String>();
            // With a configured list every named attribute is written, in list order, even when
            // its value is null.
            if (cfg.attributeNames() != null) {
                for (String name : cfg.attributeNames()) {
                    attributes.put(name, value(name));
                }
            } else {
                // Without a list, all container entries except the subject entry are taken, then
                // the default attributes not yet present; for example, a container with
                // SubjectNameIDValue and one role entry yields just the role, plus any default
                // attribute found as a data object.
                Map<String, String> container = container();
                if (container != null) {
                    attributes.putAll(container);
                    // The subject entry is not a SAML attribute; it is used as the subject name id
                    // instead.
                    attributes.remove(TokenIssuerCfg.SAMLAssertionItems.SubjectNameIDValue.name());
                }
                for (String name : DEFAULT_ATTRIBUTES) {
                    if (!attributes.containsKey(name) && value(name) != null) {
                        attributes.put(name, value(name));
                    }
                }
            }
            KeyStoreCfg ks = cfg.keyStore();
            if (ks == null) {
                throw new SException(SExceptionInfo.NOKeyStoreConfigurationFound, "no KeyStoreCfg to sign the assertion", info);
            }
            // One instant is passed twice, and the end is that instant plus the lifetime converted
            // by SUtil.toMillis; for example, "30m" ends it thirty minutes after now.
            DateTime now = new DateTime();
            Assertion a = SAMLAssertionFactory.createAssertion(cfg.issuer(), now, ks.keyStoreAliasKey(), ks.keyStoreAliasCertificate(), cfg.nameIDFormat(), subject, now,
                    now.plus(SUtil.toMillis(cfg.lifeTime())), cfg.audiences(), attributes, cfg.authnContextClassRef());
            stl.debug("issued assertion " + a.getID() + " for '" + subject + "' with " + info);
            return a.getDOM();
        } catch (SException e) {
            // Rethrown unchanged, so the specific error codes above are not hidden under
            // UnexpectedError.
            throw e;
        } catch (Exception e) {
            throw new SException(SExceptionInfo.UnexpectedError, "unable to issue an assertion: " + e.getMessage(), info, e);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> container() {
        // Null data, or something other than a Map under the key, behaves like no container.
        Object o = data == null ? null : data.getCachedObject(RESOURCE_CONTAINER);
        return o instanceof Map ? (Map<String, String>) o : null;
    }

    private String value(String name) {
        Map<String, String> c = container();
        // A null value in the container counts as absent, so the lookup falls through to a data
        // object of that name.
        if (c != null && c.get(name) != null) {
            return c.get(name);
        }
        Object o = data == null ? null : data.getCachedObject(name);
        // Any data object is turned into text by toString.
        return o == null ? null : o.toString();
    }
}
