/*
 * Gives typed access to a code system whose root must be a SusiCfgImpl. The static block registers
 * the class models once, when the class loads. cs() then fetches the root from the shared store
 * and rejects any other root type.
 */
package com.lanbelor.susi.core;

import com.lanbelor.codesystem.access.CSAccess;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.cs.store.CSStoreImpl;

/**
 * Access to a SUSI configuration by code-system name; the root is a {@link SusiCfgImpl}.
 */
public class SUSICfgAccess extends CSAccess<SusiCfgImpl> {

    static {
        COBClassModelSusi.init();
        com.lanbelor.susi.security.COBClassModelSecurity.init();
    }

    public SUSICfgAccess(String csName) throws CodeSystemException {
        super(csName, null);
    }

    @Override
    public SusiCfgImpl cs() throws CodeSystemException {
        Object cs = CSStoreImpl.instance().cs(csName, SusiCfgImpl.class);
        // A null result also fails this instanceof check, so it gets the same error.
        if (!(cs instanceof SusiCfgImpl)) {
            throw new CodeSystemException("CodeSystem '" + csName + "' is no SUSI config: its root must be a 'SusiCfg' element");
        }
        return (SusiCfgImpl) cs;
    }
}
