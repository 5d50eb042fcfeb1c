/*
 * One configured web service endpoint. Its url and key come from the node, and sslConfig builds a
 * TLS context from the first key store and trust store children. With neither present it returns
 * the platform default context, and any failure while building is wrapped in a CodeSystemException
 * with the node's path.
 */
package com.lanbelor.susi.core.resource.endpoint;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.SSLConfigType;
import com.lanbelor.susi.core.SusiCI;
import com.lanbelor.susi.core.resource.security.KeyStoreCfgImpl;
import com.lanbelor.susi.core.resource.security.TrustStoreCfgImpl;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A web service endpoint: attribute "url", optional "assertionTypes" (comma list of the assertion
 * types sent to it), children KeyStoreCfg (client certificate) and TrustStoreCfg (trusted server
 * certificates) for TLS.
 */
public class WSEImpl extends SusiCI implements WSE {

    private static final long serialVersionUID = 1L;

    public WSEImpl() {
        super();
    }

    /**
     * A bare endpoint with default TLS settings.
     */
    public WSEImpl(String url) {
        super();
        setAttribute("url", url);
    }

    @Override
    public String url() {
        return getAttrVal("url");
    }

    @Override
    public String cfgKey() {
        // The node key serves as the configuration key, and WSEWrapped passes it on unchanged.
        return getKey();
    }

    @Override
    public SSLContext sslConfig(SSLConfigType type) throws CodeSystemException {
        KeyStoreCfgImpl keyCfg = null;
        TrustStoreCfgImpl trustCfg = null;
        // Only the first child of each kind is used; later KeyStoreCfg or TrustStoreCfg children
        // are ignored.
        for (CodeObject c : getChilds()) {
            if (c instanceof KeyStoreCfgImpl && keyCfg == null) {
                keyCfg = (KeyStoreCfgImpl) c;
            } else if (c instanceof TrustStoreCfgImpl && trustCfg == null) {
                trustCfg = (TrustStoreCfgImpl) c;
            }
        }
        try {
            if (keyCfg == null && trustCfg == null) {
                return SSLContext.getDefault();
            }
            KeyManagerFactory kmf = null;
            if (keyCfg != null) {
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                String pwd = keyCfg.keyStoreAliasPwd();
                // The key managers get the alias password, which falls back to the store password;
                // an absent password becomes an empty char array.
                kmf.init(keyCfg.keyStore(), pwd == null ? new char[0] : pwd.toCharArray());
            }
            TrustManagerFactory tmf = null;
            if (trustCfg != null) {
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                KeyStore ts = trustCfg.trustStore();
                tmf.init(ts);
            }
            SSLContext ctx = SSLContext.getInstance("TLS");
            // A null side makes SSLContext.init use the platform default. So a trust store alone
            // keeps the default key managers, and a key store alone keeps the default trust.
            ctx.init(kmf == null ? null : kmf.getKeyManagers(), tmf == null ? null : tmf.getTrustManagers(), null);
            return ctx;
        } catch (Exception e) {
            // Store load errors arrive as IllegalStateException from the store classes and are
            // wrapped here as well.
            throw new CodeSystemException("unable to create the TLS context of " + buildCfgHierarchyInfo() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return "WSE[" + cfgKey() + ", " + url() + "]";
    }
}
