/*
 * Maps attribute names to string values. TokenIssuerUtil only checks for a Map, so any Map stored
 * under that key is read the same way.
 */
package com.lanbelor.susi.security.saml;

import java.util.HashMap;

/**
 * Values for a locally issued assertion keyed by SAML attribute name (or
 * TokenIssuerCfg.SAMLAssertionItems names), read by {@link TokenIssuerUtil} from the transaction
 * data object "SAMLAttributeResourceContainer".
 */
public class SAMLAttributeValueResourceContainer extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
}
