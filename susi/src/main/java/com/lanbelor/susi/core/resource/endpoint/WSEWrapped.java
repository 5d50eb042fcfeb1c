/*
 * Sends calls for an endpoint to another URL. The url is checked once, in the constructor, while
 * the key and TLS context always come from the base, so the wrapper changes only where calls go.
 */
package com.lanbelor.susi.core.resource.endpoint;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.SSLConfigType;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;

import java.net.URI;

/**
 * An endpoint with another URL but the settings (key, TLS, assertion selection) of a base endpoint.
 */
public class WSEWrapped implements WSE {

    private static final long serialVersionUID = 1L;

    private final WSE base;
    private final String url;

    /**
     * @throws SException when base is null or url is no absolute URI
     */
    public WSEWrapped(WSE base, String url) throws SException {
        if (base == null) {
            throw new SException(SExceptionInfo.UnexpectedError, "no base WSE given for url " + url, "WSEWrapped");
        }
        try {
            // A relative reference such as "/svc" parses but is not absolute, so it is rejected.
            // Null is rejected before parsing, and text that is no valid URI fails with the syntax
            // error as cause.
            if (url == null || !new URI(url).isAbsolute()) {
                throw new SException(SExceptionInfo.UnexpectedError, "no absolute url: " + url, "WSEWrapped[" + base.cfgKey() + "]");
            }
        } catch (java.net.URISyntaxException e) {
            throw new SException(SExceptionInfo.UnexpectedError, "invalid url: " + url, "WSEWrapped[" + base.cfgKey() + "]", e);
        }
        this.base = base;
        this.url = url;
    }

    public WSE base() {
        return base;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String cfgKey() {
        return base.cfgKey();
    }

    @Override
    public javax.net.ssl.SSLContext sslConfig(SSLConfigType type) throws CodeSystemException {
        // Delegates on every call instead of keeping the base's context.
        return base.sslConfig(type);
    }

    @Override
    public String toString() {
        return "WSE[" + cfgKey() + ", " + url + "]";
    }
}
