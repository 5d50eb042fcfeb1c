/*
 * Registers this service class in the code object class model once, when the class loads, and logs
 * start and stop through the given STL; calling the empty init() is what triggers that loading.
 */
package com.lanbelor.ehr.base.susi;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.susi.core.service.SusiServiceImpl;
import com.lanbelor.translog.log.msg.STL;

public class EhrBaseService extends SusiServiceImpl
{
  private static final long serialVersionUID = -1993503533441294724L;
  
  static
  {
    COBClassModel.instance().addClassDef(EhrBaseService.class.getSimpleName(), EhrBaseService.class, "The EHR Base service");
  }

  public static void init()
  {
  }

  protected void serviceStart(STL stl) throws Throwable
  {
    stl.info("EhrBaseService START");
  }

  protected void serviceStop(STL stl) throws Throwable
  {
    stl.info("EhrBaseService STOP");
  }
}
