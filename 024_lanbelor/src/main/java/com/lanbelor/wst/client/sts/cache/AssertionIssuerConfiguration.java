/*
 * Holds the settings AssertionCache uses to request tokens from the STS: the local token issuer,
 * the STS endpoint, the request dialect, the token type and the requested assertion lifetime in
 * milliseconds. They can be set one by one through the setters or read from a CodeObject by parse.
 */
package com.lanbelor.wst.client.sts.cache;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.generalpurpose.utils.SUtil;
import com.lanbelor.susi.security.cfg.TokenIssuerCfg;

import java.net.URI;
import java.net.URISyntaxException;

public class AssertionIssuerConfiguration {
    /* Variables */
    private TokenIssuerCfg issuerCfg;
    private WSE stsWse;
    private String dialect;
    private URI tokenType;
    /**
     * In milliseconds; the default 0, or any value below 1, makes AssertionCache send no created
     * or expires window.
     */
    private int assertionLifeTime;


    /* Getter & Setter */
    public TokenIssuerCfg getIssuerCfg() {
        return issuerCfg;
    }

    public void setIssuerCfg(TokenIssuerCfg issuerCfg) {
        this.issuerCfg = issuerCfg;
    }

    public WSE getStsWse() {
        return stsWse;
    }

    public void setStsWse(WSE stsWse) {
        this.stsWse = stsWse;
    }

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public URI getTokenType() {
        return tokenType;
    }

    public void setTokenType(URI tokenType) {
        this.tokenType = tokenType;
    }

    public int getAssertionLifeTime() {
        return assertionLifeTime;
    }

    public void setAssertionLifeTime(int assertionLifeTime) {
        this.assertionLifeTime = assertionLifeTime;
    }


    /* Methods */
    public void parse(CodeObject resource) throws CodeSystemException {
        // A null resource is ignored and leaves every field as it was.
        if (resource != null) {
            // findAny takes one matching child; if several children have this type, which one is
            // chosen is not fixed.
            issuerCfg = resource.getChilds().stream().filter(TokenIssuerCfg.class::isInstance).map(TokenIssuerCfg.class::cast).findAny().orElseThrow(() -> new CodeSystemException("The Token Issuer can not be null!"));
            stsWse = resource.getChilds().stream().filter(WSE.class::isInstance).map(WSE.class::cast).findAny().orElseThrow(() -> new CodeSystemException("The STS endpoint can not be null!"));
            dialect = resource.getAttrVal("dialect");

            try {
                tokenType = new URI(resource.getAttrVal("tokenType"));
            } catch (URISyntaxException e) {
                throw new CodeSystemException("URI can not be parsed", e);
            }

            // The lifetime attribute is optional, and when it is absent the previous value is
            // kept. Conversion errors and results beyond int range, where toIntExact throws
            // ArithmeticException, are rethrown as CodeSystemException.
            final String lifeTime = resource.getAttrVal("assertionLifeTime", null);
            if (lifeTime != null) {
                try {
                    assertionLifeTime = Math.toIntExact(SUtil.toMillis(lifeTime));
                } catch (Exception e) {
                    throw new CodeSystemException(e);
                }
            }
        }
    }
}
