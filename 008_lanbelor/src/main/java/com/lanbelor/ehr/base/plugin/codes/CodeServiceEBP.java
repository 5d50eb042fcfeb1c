/*
 * Serves code-service, code-system and value-set requests for one session by handing each request
 * to an executor taken from a handler looked up by name. The constructor passes the session and a
 * shared static config descriptor to the base plugin, then registers a servlet executer on the
 * session under its ACTION key. Each interface method follows the same path: look up the handler
 * by its string name, pick that handler's executor for the operation, call execBase with the
 * request, connection context and transaction log, and cast the result to the declared response
 * type. Handlers are looked up again on every call, so the only state this class keeps is the
 * static descriptor.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSystemRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSystemRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainRequest;
import com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainResponse;
import com.lanbelor.ehr.base.plugin.codes.handler.CodeServiceHandler;
import com.lanbelor.ehr.base.plugin.codes.handler.CodeSystemHandler;
import com.lanbelor.ehr.base.plugin.codes.handler.SValueSetHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

final class CodeServiceEBP extends EhrBasePlugin<CodeServiceEBPCfg> implements CodeServiceEBPAccess, CodeSystemEBPAccess, ValueSetAccess
{
	/**
	 * Built once when the class loads and shared by every plugin instance; the filter and the
	 * value type both name CodeServiceEBPCfg, and the string key matches that class name.
	 */
	private static final COBCfg<CodeServiceEBPCfg> ebpCobCfg;
	static {
	  ebpCobCfg = new COBCfg<CodeServiceEBPCfg>( new COBIteratorFilterClass( CodeServiceEBPCfg.class ),
	      EhrBaseService.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeServiceEBPCfg.class, null, false, "CodeServiceEBPCfg"
	      );
	  }
	
  CodeServiceEBP( EhrSessionBase session ) throws Exception
  {
    // The base class must be set up before the executer is registered, because registration goes
    // through the session passed in here.
    super( session, ebpCobCfg );


    // Each new plugin instance registers a fresh executer under the same ACTION key on its own
    // session.
    session.addServletExecuter( CodeServiceEBPServletExecuter.ACTION, new CodeServiceEBPServletExecuter() );
  }
    
  public String getPluginName()
  {
    // Taken from the creator's constant, so the creator, this plugin and the class-model entry
    // made in initCOB all use one name.
    return CodeServiceEBPCreator.PLUGIN_NAME;
  }

  public String getPluginVendor()
  {
    return "";
  }

  public String getPluginVersion()
  {
    return "1.0";
  }

  /**
   * The handler name is a plain string; if a handler of another type is registered under it, the
   * cast throws ClassCastException, and any EhrException from the lookup propagates to the caller.
   */
  private SValueSetHandler valueSetHandler () throws EhrException
  {
    return (SValueSetHandler) getHandler( "SValueSetHandler" );
  }
  
  private CodeSystemHandler codeSystemHandler () throws EhrException
  {
    return (CodeSystemHandler) getHandler( "CodeSystemHandler" );
  }
  
  private CodeServiceHandler codeServiceHandler () throws EhrException
  {
    return (CodeServiceHandler) getHandler( "CodeServiceHandler" );
  }
  
  @Override
  public SessionPropRsp setSessionProperties(SessionPropRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    // All four session-property operations use the same CodeServiceHandler and differ only in
    // which executor they call.
    return (SessionPropRsp)codeServiceHandler().getSetSessionPropExec().execBase( rq, connectionContext, t );
  }

  @Override
  public SessionPropRsp addSessionProperties(SessionPropRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    return (SessionPropRsp)codeServiceHandler().getAddSessionPropExec().execBase( rq, connectionContext, t );
  }

  @Override
  public SessionPropRsp removeSessionProperties(SessionPropRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    return (SessionPropRsp)codeServiceHandler().getRemoveSessionPropExec().execBase( rq, connectionContext, t );
  }

  @Override
  public SessionPropRsp listSessionProperties(SessionPropRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    return (SessionPropRsp)codeServiceHandler().getListSessionPropExec().execBase( rq, connectionContext, t );
  }

  @Override
  public CodeSystemRsp getCodeSystem(CodeSystemRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    // Code-system queries and PI-domain additions both go through CodeSystemHandler.
    return (CodeSystemRsp)codeSystemHandler().getCodeSystemExec().execBase( rq, connectionContext, t );
  }

  @Override
  public com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainResponse addPIDomain(SpiritDomainRequest rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    // The fully qualified return type is the same SpiritDomainResponse class imported above, so
    // the cast matches the declared type.
    return (SpiritDomainResponse)codeSystemHandler().addPIDomain().execBase( rq, connectionContext, t );
  }

  @Override
  public SchemeSetRsp getSchemeSet(SchemeSetRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    // getSchemeSet and getSchemeSetIntern take the same request type and return the same response
    // type, but each runs its own executor from SValueSetHandler.
    return (SchemeSetRsp)valueSetHandler().getSchemeSet().execBase( rq, connectionContext, t );
  }

  @Override
  public SchemeSetRsp getSchemeSetIntern(SchemeSetRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    return (SchemeSetRsp)valueSetHandler().getSchemeSetIntern().execBase( rq, connectionContext, t );
  }

  @Override
  public CodeSetRsp getCodeSet(CodeSetRq rq,
      EhrBasePluginConnectionContext connectionContext, STLSoap t)
      throws EhrException
  {
    // Code-set requests share SValueSetHandler with the two scheme-set operations.
    return (CodeSetRsp)valueSetHandler().getCodeSet().execBase( rq, connectionContext, t );
  }

}
