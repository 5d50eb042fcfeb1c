/*
 * Start step of the sign-in stand-ins; not part of the product. Makes the key files the shipped login config
 * (config/cs/SpiritHpdAdministrator/Services.xml, SamlAssertionLoginEBP and WayfHpdAssertionEBP) names, when they
 * are missing, so no private key is kept in the repository: idp.p12 (the identity provider stand-in's signing
 * key), sp.p12 (the application's key: signs its AuthnRequests and the assertions it issues itself) and
 * trust.p12 (the certificates of both: the assertions the application accepts).
 */
package stubs.idp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import stubs.saml.StubSaml;

/** Makes the login key files of a directory (default config/keys). */
public final class IdpKeys {

    public static final String PASSWORD = "changeit";
    public static final String IDP_STORE = "idp.p12";
    public static final String IDP_ALIAS = "idp";
    public static final String SP_STORE = "sp.p12";
    public static final String SP_ALIAS = "sp";
    public static final String TRUST_STORE = "trust.p12";

    private IdpKeys() {
    }

    /** Makes the missing files; the trust store anew when a key was made. */
    public static synchronized void ensure(File dir) throws Exception {
        boolean made = false;
        File idp = new File(dir, IDP_STORE);
        if (!idp.exists()) {
            StubSaml.generateKeyStore(idp, IDP_ALIAS, PASSWORD, "identity provider stand-in");
            made = true;
        }
        File sp = new File(dir, SP_STORE);
        if (!sp.exists()) {
            StubSaml.generateKeyStore(sp, SP_ALIAS, PASSWORD, "SpiritHpdAdministrator");
            made = true;
        }
        File trust = new File(dir, TRUST_STORE);
        if (made || !trust.exists()) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry(IDP_ALIAS, StubSaml.load(idp, PASSWORD).getCertificate(IDP_ALIAS));
            ts.setCertificateEntry(SP_ALIAS, StubSaml.load(sp, PASSWORD).getCertificate(SP_ALIAS));
            try (OutputStream out = new FileOutputStream(trust)) {
                ts.store(out, PASSWORD.toCharArray());
            }
        }
    }

    /** Makes the key files of the directory login.keys.dir (default config/keys). */
    public static void main(String[] args) throws Exception {
        File dir = new File(System.getProperty("login.keys.dir", "config/keys"));
        ensure(dir);
        System.out.println("login keys in " + dir.getAbsolutePath());
    }
}
