package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

/**
 * A single field of an ADEditDataBlock. It holds type, label, parameter, layout and the enabled
 * flag.
 */
public class ADEditDataBlockField extends CP {

  private static final long serialVersionUID = 2318290711108288027L;

  static {
    COBClassModel.instance().addClassDef("ADEditDataBlockField", ADEditDataBlockField.class, "");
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

    // This reads the attribute named "type", not "parameterType".
    return new AttrCfgStr("type", ADEditDataBlockField.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
  }

  /**
   * @return label
   * @throws CodeSystemException
   */
  public String getLabel() throws CodeSystemException {

    return new AttrCfgStr("label", ADEditDataBlockField.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "")
        .value(this);
  }

  /**
   * @return parameter
   * @throws CodeSystemException
   */
  public String getParameter() throws CodeSystemException {

    return new AttrCfgStr("parameter", ADEditDataBlockField.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "")
        .value(this);
  }

  /**
   * @return layout
   * @throws CodeSystemException
   */
  public String getLayout() throws CodeSystemException {

    return new AttrCfgStr("layout", ADEditDataBlockField.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return isEnabled, true or false; a missing value yields false. If the value is enabled then you can "set" the value from
   *         outside or change the value.
   * @throws CodeSystemException
   */
  public Boolean isEnabled() throws CodeSystemException {

    Boolean b = new AttrCfgBool("isEnabled", ADEditDataBlockField.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "")
        .value(this);

    // Mapping a null result to false means this method never returns null. Callers can unbox it
    // without checking.
    if (b == null) {
      b = false;
    }
    return b;
  }

}
