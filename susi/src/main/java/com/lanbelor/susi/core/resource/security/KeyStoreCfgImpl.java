/*
 * Describes one private key in a key store file. keyStore() loads the store lazily and keeps it
 * for the object's life. The key and certificate getters read the configured alias from it and
 * turn any failure into an IllegalStateException with the node's path.
 */
package com.lanbelor.susi.core.resource.security;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.susi.core.SusiCI;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A key store with the alias of one private key: attributes "keyStore" (file), "keyStoreType"
 * (PKCS12 unless the file ends with .jks), "keyStorePwd", "keyStoreAlias" and "keyStoreAliasPwd"
 * (defaults to the store password). The file is read once, on first use.
 */
public class KeyStoreCfgImpl extends SusiCI implements KeyStoreCfg {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so a deserialized copy reads the file again on first use.
     */
    private transient KeyStore keyStore = null;

    @Override
    public synchronized KeyStore keyStore() {
        // Synchronized, so concurrent first calls read the file once. A failed load leaves the
        // field null, so the next call tries again.
        if (keyStore == null) {
            try {
                keyStore = StoreFiles.load(getAttrVal("keyStore"), getAttrVal("keyStoreType"), keyStorePwd(), buildCfgHierarchyInfo());
            } catch (CodeSystemException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return keyStore;
    }

    @Override
    public String keyStoreAlias() {
        return getAttrVal("keyStoreAlias");
    }

    @Override
    public String keyStorePwd() {
        return getAttrVal("keyStorePwd");
    }

    /**
     * The password of the alias' key.
     */
    public String keyStoreAliasPwd() {
        return getAttrVal("keyStoreAliasPwd", keyStorePwd());
    }

    @Override
    public PrivateKey keyStoreAliasKey() {
        try {
            String pwd = keyStoreAliasPwd();
            // An absent alias yields null. An entry that holds no private key fails the cast and
            // is reported as a read error.
            return (PrivateKey) keyStore().getKey(keyStoreAlias(), pwd == null ? new char[0] : pwd.toCharArray());
        } catch (Exception e) {
            throw new IllegalStateException("unable to read key '" + keyStoreAlias() + "' of " + buildCfgHierarchyInfo() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public X509Certificate keyStoreAliasCertificate() {
        try {
            return (X509Certificate) keyStore().getCertificate(keyStoreAlias());
        } catch (Exception e) {
            throw new IllegalStateException("unable to read certificate '" + keyStoreAlias() + "' of " + buildCfgHierarchyInfo() + ": " + e.getMessage(), e);
        }
    }
}
