/*
 * Creates one CodeServiceEBP for each session it is given. It also registers CodeServiceEBPCfg in
 * the class model under the plugin name, with a description built from that name.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class CodeServiceEBPCreator extends EhrBasePluginCreator
{
  public final static String PLUGIN_NAME = "CodeServiceEBP";
  
  public CodeServiceEBPCreator()
  {
    super();
  }

  @Override
  protected CodeServiceEBP createPlugin( EhrSessionBase session ) throws EhrException, Exception
  {
    return new CodeServiceEBP( session );
  }

  public void initCOB()
  {
    // The key here is the same PLUGIN_NAME that the plugin reports as its name.
    COBClassModel.instance().addClassDef( CodeServiceEBPCreator.PLUGIN_NAME,
        CodeServiceEBPCfg.class, "Configuration of the " + CodeServiceEBPCreator.PLUGIN_NAME );
    
  }

  
  
}
