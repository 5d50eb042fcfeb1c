/*
 * Makes one PKCS12 key store per JVM by running the JDK's keytool on first use, and caches the
 * file in a static field. keyStoreXml embeds that file in SUSI configuration text, and issuer
 * builds the same settings as configuration objects, so both routes sign with the same key.
 */
package com.lanbelor.susi;

import com.lanbelor.susi.core.resource.security.KeyStoreCfgImpl;
import com.lanbelor.susi.security.cfg.TokenIssuerCfg;

import java.io.File;
import java.nio.file.Files;

/**
 * Test helper: a PKCS12 key store with one self-signed RSA key (made once with keytool) and a
 * TokenIssuerCfg signing with it.
 */
final class TestKeys {

    static final String PWD = "changeit";
    private static File keyStore;

    private TestKeys() {
    }

    /**
     * Synchronized so that two first calls cannot both run keytool; later calls return the cached
     * file. The generated key is valid for 2 days, which covers a test run.
     */
    static synchronized File keyStore() throws Exception {
        if (keyStore == null) {
            File dir = Files.createTempDirectory("susi-keys").toFile();
            File f = new File(dir, "sig.p12");
            // keytool is taken from java.home of the running JVM, so no PATH lookup is involved.
            // Error output is merged into standard output so that a failure message can be read
            // from one stream.
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "sig", "-keyalg", "RSA",
                    "-keysize", "2048", "-dname", "CN=susi test", "-validity", "2", "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", PWD, "-keypass", PWD)
                    .redirectErrorStream(true).start();
            // Checking for the file as well catches a zero exit code that produced no store.
            if (p.waitFor() != 0 || !f.exists()) {
                throw new IllegalStateException("keytool failed: " + new String(p.getInputStream().readAllBytes()));
            }
            keyStore = f;
        }
        return keyStore;
    }

    /** the KeyStoreCfg element of a SUSI config */
    static String keyStoreXml() throws Exception {
        return "<KeyStoreCfg key=\"keyStore\" keyStore=\"" + keyStore().getAbsolutePath() + "\" keyStorePwd=\"" + PWD + "\" keyStoreAlias=\"sig\"/>";
    }

    /** a token issuer signing with the test key */
    static TokenIssuerCfg issuer() throws Exception {
        // Matches the TokenIssuerCfg element written by SusiHandlerChainTest except that it has no
        // subjectNameID; the key store is attached as a child element.
        TokenIssuerCfg cfg = new TokenIssuerCfg();
        cfg.setAttribute("key", "issuer");
        cfg.setAttribute("issuer", "urn:test:issuer");
        cfg.setAttribute("lifeTime", "1h");
        KeyStoreCfgImpl ks = new KeyStoreCfgImpl();
        ks.setAttribute("keyStore", keyStore().getAbsolutePath());
        ks.setAttribute("keyStorePwd", PWD);
        ks.setAttribute("keyStoreAlias", "sig");
        cfg.addChild(ks);
        return cfg;
    }
}
