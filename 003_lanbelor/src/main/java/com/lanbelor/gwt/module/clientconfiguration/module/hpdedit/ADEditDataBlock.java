/*
 * One block of an edit form. Its static block registers the class and forces ADEditDataBlockField
 * to load. The getters read the block's string and boolean settings from this node through
 * AttrCfgStr and AttrCfgBool with COB_ONLY resolution. getADEditDataBlockFields() returns the
 * field children, so a form is read as data, then blocks, then fields.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClassName;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class ADEditDataBlock extends CP {

  private static final long serialVersionUID = 2318290711108288027L;

  static {
    COBClassModel.instance().addClassDef("ADEditDataBlock", ADEditDataBlock.class, "");
    // Without this call, field nodes might be read before their class had registered with
    // COBClassModel.
    ADEditDataBlockField.init();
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
    // Skipped by the GWT compiler. It only runs the inherited initialisation.
    super.afterInitCS();
  }

  /**
   * @return label
   * @throws CodeSystemException
   */
  public String getLabel() throws CodeSystemException {

    // Passes null where isCollapsed() passes false, so an unset label follows whatever
    // AttrCfgStr.value gives for that argument.
    return new AttrCfgStr("label", ADEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
  }

  /**
   * @return parameter
   * @throws CodeSystemException
   */
  public String getParameter() throws CodeSystemException {

    return new AttrCfgStr("parameter", ADEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
  }

  /**
   * @return layout
   * @throws CodeSystemException
   */
  public String getLayout() throws CodeSystemException {

    return new AttrCfgStr("layout", ADEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
  }

  /**
   * @return isCollapsed
   * @throws CodeSystemException
   */
  public Boolean isCollapsed() throws CodeSystemException {

    // A new accessor is built per call; the fourth argument here is false, where the string
    // getters pass null.
    return new AttrCfgBool("isCollapsed", ADEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
        .value(this);
  }

  /**
   * @return fields
   * @throws CodeSystemException
   */
  public List<ADEditDataBlockField> getADEditDataBlockFields() throws CodeSystemException {

    // Children are matched by fully qualified class name, unlike ADEditData, which filters by
    // Class object. A block with no field children gives an empty list.
    return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] {
        new COBIteratorFilterClassName(ADEditDataBlockField.class.getName())}).getList();
  }

}
