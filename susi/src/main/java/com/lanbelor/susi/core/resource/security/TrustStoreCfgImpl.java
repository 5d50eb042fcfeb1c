/*
 * Supplies trusted certificates from one trust store file. trustStore() loads the file lazily once
 * and caches it, and trustedCertificates() reads every alias, keeping only X.509 entries.
 */
package com.lanbelor.susi.core.resource.security;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.security.TrustStoreCfg;
import com.lanbelor.susi.core.SusiCI;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A trust store: attributes "trustStore" (file), "trustStoreType" and "trustStorePwd"; its
 * certificate entries are the trusted certificates.
 */
public class TrustStoreCfgImpl extends SusiCI implements TrustStoreCfg {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so a deserialized copy reads the file again on first use.
     */
    private transient KeyStore trustStore = null;

    public synchronized KeyStore trustStore() {
        // A failed load leaves the field null, so each call retries and throws again.
        if (trustStore == null) {
            try {
                trustStore = StoreFiles.load(getAttrVal("trustStore"), getAttrVal("trustStoreType"), getAttrVal("trustStorePwd"), buildCfgHierarchyInfo());
            } catch (CodeSystemException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return trustStore;
    }

    @Override
    public List<X509Certificate> trustedCertificates() {
        List<X509Certificate> list = new ArrayList<X509Certificate>();
        try {
            KeyStore ks = trustStore();
            for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
                Certificate c = ks.getCertificate(e.nextElement());
                // Key entries also yield a certificate here, so a store holding a key pair
                // contributes its certificate too; entries that are not X.509 are skipped.
                if (c instanceof X509Certificate) {
                    list.add((X509Certificate) c);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("unable to read " + buildCfgHierarchyInfo() + ": " + e.getMessage(), e);
        }
        return list;
    }
}
