/*
 * Async mirror of EhrRS_ValueSet: each method returns nothing and hands the response, or the
 * thrown exception, to its AsyncCallback.
 */
package com.lanbelor.ehr.base.plugin.codes.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;

public interface EhrRS_ValueSetAsync {

    public void getSchemeSet(SchemeSetRq request, AsyncCallback<SchemeSetRsp> aCb);

    public void getCodeSet(CodeSetRq request, AsyncCallback<CodeSetRsp> aCb);
}
