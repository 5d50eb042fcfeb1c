/*
 * Serves the HPD source RPC calls on the server by passing each of the six requests unchanged to
 * the HPD source plugin attached to the caller's EHR session and returning the plugin's response
 * as it is. The servlet keeps no state of its own. Every call looks the plugin up again through
 * getHpdSourcePlugin, so the plugin the session holds at that moment handles the request. Any
 * exception from the lookup or the plugin passes straight out to the RPC caller.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.server;

import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.client.EhrRS_HpdSource;
import com.lanbelor.ehr.gwt.remoting.server.SpiritRemoteServiceServlet;
import com.lanbelor.ehr.shared.exception.EhrException;

public class EhrRS_HpdSourceImpl extends SpiritRemoteServiceServlet implements EhrRS_HpdSource  {

    //
    // Definition
    //
    
    private static final long serialVersionUID = -8176221529728313703L;

    //
    // RS METHODS
    //
    public HpdSourceResponse addResource(HpdSourceRequest req) throws Exception{
        // addResource and updateResource receive the same request type; the only difference
        // between them is which plugin method runs.
        return getHpdSourcePlugin().addResource(req);
    }

    public HpdSourceResponse updateResource(HpdSourceRequest req) throws Exception{
        return getHpdSourcePlugin().updateResource(req);
    }

    public HpdDeleteResponse deleteResource(HpdDeleteRequest req) throws Exception{
        return getHpdSourcePlugin().deleteResource(req);
    }

    public CsvWorklistResponse csvWorklist(CsvWorklistRequest req) throws Exception{
        return getHpdSourcePlugin().csvWorklist(req);
    }

    public CsvImportResponse csvImport(CsvImportRequest req) throws Exception{
        return getHpdSourcePlugin().csvImport(req);
    }

    public CsvWorklistResponse csvDelete(CsvWorklistRequest req) throws Exception{
        return getHpdSourcePlugin().csvDelete(req);
    }

    //
    // Helper Methods
    //
	private HpdSourceEBPAccess getHpdSourcePlugin() throws EhrException {
		// Looks the plugin up by the name HpdSourceEBPCreator.PLUGIN_NAME in the current session
		// and casts the result to HpdSourceEBPAccess. If an object of another type is registered
		// under that name, the cast throws ClassCastException.
		return (HpdSourceEBPAccess)getEhrSession().getPluginAccess(HpdSourceEBPCreator.PLUGIN_NAME);
	}

}
