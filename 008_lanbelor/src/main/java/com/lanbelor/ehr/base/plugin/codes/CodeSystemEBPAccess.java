/*
 * Declares the code-system operations reached through the plugin: fetching a code system and
 * adding a PI domain. Both take a request, a connection context and a transaction log, and throw
 * EhrException on failure.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSystemRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSystemRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainRequest;
import com.lanbelor.ehr.base.plugin.codes.data.SpiritDomainResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

public interface CodeSystemEBPAccess extends EhrBasePluginAccess
{
  CodeSystemRsp getCodeSystem( CodeSystemRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
  
  /**
   * Unlike the query above, this operation adds data, and it has its own request and response
   * types.
   */
  SpiritDomainResponse addPIDomain( SpiritDomainRequest rq, EhrBasePluginConnectionContext connectionContext, STLSoap t ) throws EhrException;
}
