/*
 * Declares the value-set operations reached through the plugin: two scheme-set lookups and one
 * code-set lookup. Each takes a typed request, the caller's connection context and a transaction
 * log, and returns a typed response or throws EhrException.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

public interface ValueSetAccess extends EhrBasePluginAccess
{
  SchemeSetRsp getSchemeSet( SchemeSetRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
  
  /**
   * Has the same signature shape as getSchemeSet; the two are told apart only by which executor
   * the implementation runs.
   */
  SchemeSetRsp getSchemeSetIntern( SchemeSetRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
  
  CodeSetRsp getCodeSet( CodeSetRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
}
