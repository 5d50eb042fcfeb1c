/*
 * A component entry inside an HpdEditDataBlock, registered with COBClassModel when the class
 * loads. It exposes its type and height as strings read from its own configuration node.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class HpdEditDataBlockComponent extends CP {

  private static final long serialVersionUID = 2318290711108288027L;

  static {
    // HpdEditDataBlock's static block calls this class's init() to make this registration run.
    COBClassModel.instance().addClassDef("HpdEditDataBlockComponent", HpdEditDataBlockComponent.class,
        "");
  }

  /**
   * init
   *
   */
  public static void init() {
    // NOP
  }

  /**
   * {@inheritDoc}
   */
  @GwtIncompatible
  @Override
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
  }

  /**
   * @return type
   * @throws CodeSystemException
   */
  public String getParameterType() throws CodeSystemException {

    // The setting key is "type", not "parameterType", so configuration must use "type". The fifth
    // argument is true here, unlike in getHeight().
    return new AttrCfgStr("type", HpdEditDataBlockComponent.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "")
        .value(this);
  }

  /**
   * @return height
   * @throws CodeSystemException
   */
  public String getHeight() throws CodeSystemException {

    // Height is read as a string, not a number, so any unit or format is passed through unchanged.
    return new AttrCfgStr("height", HpdEditDataBlockComponent.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }
}
