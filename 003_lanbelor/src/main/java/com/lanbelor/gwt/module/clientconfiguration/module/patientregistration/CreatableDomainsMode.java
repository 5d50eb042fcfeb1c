package com.lanbelor.gwt.module.clientconfiguration.module.patientregistration;

import java.io.Serializable;

/**
 * The constant names are the accepted values of creatableDomainsMode and are matched
 * case-insensitively. Renaming a constant changes which configuration strings are valid.
 */
public enum CreatableDomainsMode implements Serializable {

    /**
     * Combination of local working domain, if available, and configured creatable domains minus the configured 'not creatable' domains
     */
    DEFAULT,

    /**
     * Only the local working domain, if available, minus the configured 'not creatable' domains
     */
    ONLY_LOCAL,

    /**
     * Only the configured creatable domains minus the configured 'not creatable' domains
     */
    ONLY_CREATABLE,

}
