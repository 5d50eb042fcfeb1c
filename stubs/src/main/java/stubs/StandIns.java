/*
 * Starts every stand-in of stubs/ on localhost, each with the settings of its own main (the ports the shipped
 * config in config/ names): for the README's start command. Not part of the product.
 */
package stubs;

/** Starts the identity provider (which makes the key files first), FHIR, LDAP, STS, artifact, token and Keycloak stand-ins. */
public class StandIns {

    public static void main(String[] args) throws Exception {
        stubs.idp.IdpStub.main(args);
        stubs.fhir.FhirServerStub.main(args);
        stubs.ldap.LdapServerStub.main(args);
        stubs.sts.StsStub.main(args);
        stubs.artifact.ArtifactStub.main(args);
        stubs.token.TokenStub.main(args);
        stubs.keycloak.KeycloakStub.main(new String[0]);
    }
}
