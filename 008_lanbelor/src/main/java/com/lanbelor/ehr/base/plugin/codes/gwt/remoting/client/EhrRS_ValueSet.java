/*
 * Declares the GWT RPC contract through which the browser client asks the server for scheme sets
 * and code sets. GWT.create turns it into a client proxy that calls the servlet mapped at the
 * relative path EhrRS_ValueSet.
 */
package com.lanbelor.ehr.base.plugin.codes.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The service for the Ehr GUI application to get ValueSets and CodeSets
 */
@RemoteServiceRelativePath("EhrRS_ValueSet")
public interface EhrRS_ValueSet extends RemoteService {

    public SchemeSetRsp getSchemeSet(SchemeSetRq request) throws EhrException;

    public CodeSetRsp getCodeSet(CodeSetRq request) throws EhrException;

    public static class Util {
        private static EhrRS_ValueSetAsync instance;

        /**
         * Creates the async proxy on the first call and hands back the same cached instance
         * afterwards. GWT client code runs single-threaded as JavaScript, so the null check needs
         * no locking.
         */
        public static EhrRS_ValueSetAsync getInstance() {
            if (instance == null) {
                instance = (EhrRS_ValueSetAsync) GWT.create(EhrRS_ValueSet.class);
            }
            return instance;
        }
    }

}
