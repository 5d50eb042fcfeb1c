/*
 * Handles servlet requests routed to the code-service plugin. The entry point reads the "Act"
 * parameter and compares it with ACTION. On a mismatch it logs an error to the transaction log and
 * throws EhrException with PLUGIN_SERVEXEC and "ACTION_MISSMATCH". Otherwise it runs the private
 * step, which writes a fixed message to standard output and to the transaction log.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.soap.STLSoap;

public class CodeServiceEBPServletExecuter implements EhrBasePluginServletExecuter
{
  public static final String ACTION = "CodeServiceAction";
  
  public CodeServiceEBPServletExecuter()
  {
    super();
  }

  public void executeServletRequest( LoaderData loaderData, EhrSessionBase session, STLSoap t ) throws Exception
  {
    // The overload without a context passes null as the connection context, so code further down
    // must accept a null context.
    executeServletRequest( loaderData, session, null, t );
  }

  public void executeServletRequest( LoaderData loaderData, EhrSessionBase session,
      EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws Exception
  {
    String action = loaderData.getParameter( "Act" );
    // Calling equals on the constant means a missing "Act" parameter (null) counts as a mismatch
    // and cannot cause a NullPointerException.
    if( ( !ACTION.equals( action ) ) )
    {
      t.error( "CodeServiceServletExecuter.executeServletRequest: found ACTION= " + action +
          "expected ACTION= " + ACTION );
      throw new EhrException( EhrExceptionCode.PLUGIN_SERVEXEC, "ACTION_MISSMATCH" );
    }
    _doSomeThingWithSomething( loaderData, session, connectionContext, t );
  }

  /**
   * Uses none of its arguments except the transaction log; the same message goes to standard
   * output and to the log at info level.
   */
  private void _doSomeThingWithSomething( LoaderData loaderData, EhrSessionBase session,
      EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException
  {
    System.out.println( "CodeServiceServletExecuter._doSomeThingWithSomething: have done something with something -> now having something else" );
    t.info( "CodeServiceServletExecuter._doSomeThingWithSomething: have done something with something -> now having something else" );
  }

}
