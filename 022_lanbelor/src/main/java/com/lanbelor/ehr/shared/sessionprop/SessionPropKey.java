package com.lanbelor.ehr.shared.sessionprop;

/**
 * The keys of the predefined session properties. The code names none yet; a defined property is
 * kept under the name of its key.
 */
public enum SessionPropKey {
}
