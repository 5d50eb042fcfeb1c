/*
 * Builds an unsigned SAML 2.0 ArtifactResolve request. createArtifactResolve sets the ID, version,
 * issue instant, optional Issuer and the Artifact. It then marshals the object once so the
 * returned object already carries its DOM.
 */
package com.lanbelor.saml.assertion.builders;

import com.lanbelor.saml.SAML2Utilities;

import java.util.UUID;

import org.joda.time.DateTime;
import org.opensaml.core.xml.XMLObjectBuilderFactory;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Artifact;
import org.opensaml.saml.saml2.core.ArtifactResolve;
import org.opensaml.saml.saml2.core.Issuer;

/**
 * Builds SAML 2.0 ArtifactResolve requests (unsigned, marshalled so getDOM() is set).
 */
public class ArtifactResolveBuilder {

    /**
     * @param id the request id, generated when null
     * @param issueInstant the issue instant, now when null
     * @param artifact the artifact to resolve
     * @param issuer the issuer value, none when null
     */
    public ArtifactResolve createArtifactResolve(String id, DateTime issueInstant, String artifact, String issuer) throws GeneralSAMLException {
        SAML2Utilities.initialize();
        XMLObjectBuilderFactory bf = XMLObjectProviderRegistrySupport.getBuilderFactory();
        ArtifactResolve resolve = (ArtifactResolve) bf.getBuilder(ArtifactResolve.DEFAULT_ELEMENT_NAME).buildObject(ArtifactResolve.DEFAULT_ELEMENT_NAME);
        // A caller-supplied ID is used as is; otherwise the ID is "_" plus a random UUID, which
        // keeps it a valid XML ID.
        resolve.setID(id != null ? id : "_" + UUID.randomUUID().toString());
        resolve.setVersion(SAMLVersion.VERSION_20);
        resolve.setIssueInstant(issueInstant != null ? issueInstant : new DateTime());
        // With a null issuer no Issuer element is added.
        if (issuer != null) {
            Issuer iss = (Issuer) bf.getBuilder(Issuer.DEFAULT_ELEMENT_NAME).buildObject(Issuer.DEFAULT_ELEMENT_NAME);
            iss.setValue(issuer);
            resolve.setIssuer(iss);
        }
        Artifact art = (Artifact) bf.getBuilder(Artifact.DEFAULT_ELEMENT_NAME).buildObject(Artifact.DEFAULT_ELEMENT_NAME);
        // The artifact string is set without any check, null included.
        art.setArtifact(artifact);
        resolve.setArtifact(art);
        // The returned element is discarded; the call is made for its side effect of binding the
        // object to a DOM.
        SAML2Utilities.toElement(resolve);
        return resolve;
    }
}
