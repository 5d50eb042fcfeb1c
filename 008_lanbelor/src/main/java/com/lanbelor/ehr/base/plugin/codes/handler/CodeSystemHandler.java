/*
 * Serves two SOAP operations through executor objects bound to this handler, each of whose exec
 * methods hands the call to a private method here. getCodeSystem returns a response wrapping an
 * English access object over the XdsCodes scheme set. addPIDomain builds a domain from the
 * request's id, name and namespace, adds optional attributes from the handler's configuration, and
 * passes both to EhrBaseCodeSystemTool. The tool's boolean result goes back to the caller
 * unchanged.
 */
package com.lanbelor.ehr.base.plugin.codes.handler;

import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.codes.CodeServiceEBPCfg;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSystemRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSystemRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainRequest;
import com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainResponse;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.susi.core.resource.domain.DomainImpl;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.valueset.model.access.SchemeSetAccess;

import java.util.HashMap;

/**
 * Service providing code system access and the registration of patient identifier domains.
 *
 */
public class CodeSystemHandler extends EhrBasePluginHandler<CodeServiceEBPCfg>
{
    //------------------------
    //		CONSTANTS
    //------------------------
    /** Default handler key name. */
    public static final String HANDLER_NAME = "CodeSystemHandler";

    @Override
    protected String getHandlerName()
    {
        return CodeSystemHandler.HANDLER_NAME;
    }

    /* --------------------------------------------------------------------------------------------------------------------------------
     * getCodeSystem handler
     * -------------------------------------------------------------------------------------------------------------------------------- */
    private final static String HANDLE_GET_CODESYSTEM = "getCodeSystem";

    /**
     * Only the two-argument exec is overridden here. The request is ignored, and only the
     * transaction log is passed on.
     */
    private final SHandlerExecRspRq<CodeSystemRsp, CodeSystemRq> _codeSystemExec = new SHandlerExecRspRq<CodeSystemRsp, CodeSystemRq>(this, HANDLE_GET_CODESYSTEM){

        @Override
        protected CodeSystemRsp exec(CodeSystemRq rq, STLSoap t) throws Exception
        {
            return _getCodeSystem(t);
        }

    };

    public SHandlerExecRspRq<CodeSystemRsp, CodeSystemRq> getCodeSystemExec()
    {
        return _codeSystemExec;
    }

    private CodeSystemRsp _getCodeSystem(STLSoap t) throws Exception
    {
        SchemeSetAccess access = null;
        try{
            // The language is fixed to "EN", so every caller gets the same scheme set view.
            access = new SchemeSetAccess(CodeSystemDef.XdsCodes,"EN");
        }catch(CodeSystemException e){
            // Wrapping the CodeSystemException in a plain Exception keeps the method within its
            // declared throws Exception.
            throw new Exception(e);
        }
        CodeSystemRsp rsp = new CodeSystemRsp();
        rsp.setSchemaSetAccess(access);
        return rsp;
    }

    private final static String HANDLE_ADD_PIDOMAIN = "addPIDomain";

    /**
     * The field, the public accessor and the private worker all share the name addPIDomain. The
     * call in exec passes a request and a log, which matches only the private two-argument form.
     */
    private final SHandlerExecRspRq<SpiritDomainResponse, SpiritDomainRequest> addPIDomain = new SHandlerExecRspRq<SpiritDomainResponse, SpiritDomainRequest>(this, HANDLE_ADD_PIDOMAIN){

        @Override
        protected SpiritDomainResponse exec(SpiritDomainRequest rq, STLSoap t) throws Exception
        {
            return addPIDomain(rq, t);
        }

    };

    public SHandlerExecRspRq<SpiritDomainResponse, SpiritDomainRequest> addPIDomain()
    {
        return addPIDomain;
    }

    private SpiritDomainResponse addPIDomain(SpiritDomainRequest rq, STLSoap t) throws Exception 
    {
        t.log(STLLevel.INFO,"CodeSystemHandler.addPIDomain");
        t.log(STLLevel.INFO,rq.toString());
        // The configuration code item named "addPIDomain" is optional. When it is absent,
        // attributes stays null and is passed to the tool as null.
        CodeItem ci = getCfg().getCI("addPIDomain");
        HashMap<String, String> attributes = null;
        if(ci != null)
        {
            attributes = ci.getAttributes();
            // The "key" entry is dropped, so only the item's other attributes reach the tool.
            attributes.remove("key");
        }	
        Domain domain = new DomainImpl(rq.getDomainID(),rq.getDomainName(),rq.getNamespace());
        boolean isAdded = EhrBaseCodeSystemTool.addPIDomain(domain,attributes);
        if(isAdded)
        {
            t.log(STLLevel.INFO,"CodeSystemHandler.addPIDomain "+rq.getDomainID()+" exists.");
        }
        else
        {
            t.log(STLLevel.INFO,"CodeSystemHandler.addPIDomain "+rq.getDomainID()+" added.");
        }
        // The response carries exactly the boolean returned by EhrBaseCodeSystemTool.addPIDomain.
        return new SpiritDomainResponse(isAdded);
    }
}
