/*
 * One block of an HpdEdit form, which may contain fields, components and further blocks of the
 * same type, so the configuration can form a tree of any depth. Each getter builds a new
 * AttrCfgStr or AttrCfgBool accessor and reads the named setting from this node with COB_ONLY
 * resolution, so values are never cached. getResourceModel() is the only getter that combines two
 * settings. The three list getters each scan getChilds() again, filtering by the fully qualified
 * class name of the wanted child type.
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

public class HpdEditDataBlock extends CP {

  private static final long serialVersionUID = 2318290711108288027L;

  static {
    // Registration runs once per class load. The two init() calls that follow make field and
    // component nodes registrable before this block's children are read.
    COBClassModel.instance().addClassDef("HpdEditDataBlock", HpdEditDataBlock.class, "");
    HpdEditDataBlockField.init();
    HpdEditDataBlockComponent.init();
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
    // Not compiled into GWT client code; it only delegates to the inherited initialisation.
    super.afterInitCS();
  }

  /**
   * @return label
   * @throws CodeSystemException
   */
  public String getLabel() throws CodeSystemException {

    return new AttrCfgStr("label", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return parameter
   * @throws CodeSystemException
   */
  public String getParameter() throws CodeSystemException {

    return new AttrCfgStr("parameter", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return resourceName
   * @throws CodeSystemException
   */
  public String getResource() throws CodeSystemException {

    return new AttrCfgStr("resource", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return resourceModelName, or the resource name if none is set
   * @throws CodeSystemException
   */
  public String getResourceModel() throws CodeSystemException {
    // Reads resourceModel first. If it is unset, getResource() does a second lookup: with resource
    // "Organization" and no resourceModel this returns "Organization", and when both are unset it
    // returns whatever getResource() gives.
    String resourceModel =
        new AttrCfgStr("resourceModel", HpdEditDataBlock.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
            .value(this);
    // Only null triggers the fallback, so an empty string value is returned as is.
    if (resourceModel == null) {
      resourceModel = getResource();
    }
    return resourceModel;
  }
  
  /**
   * @return resourceInterfaceName
   * @throws CodeSystemException
   */
  public String getResourceInterface() throws CodeSystemException {

    return new AttrCfgStr("resourceInterface", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return layout
   * @throws CodeSystemException
   */
  public String getLayout() throws CodeSystemException {

    return new AttrCfgStr("layout", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return isCreatable
   * @throws CodeSystemException
   */
  public Boolean isCreatable() throws CodeSystemException {

    // This and the other boolean flags below follow one pattern: key name, this class, COB_ONLY,
    // false as the fourth argument.
    return new AttrCfgBool("isCreatable", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
        .value(this);
  }

  /**
   * @return parentNode
   * @throws CodeSystemException
   */
  public String getParentNode() throws CodeSystemException {

    return new AttrCfgStr("parentNode", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return isOptionalResource if true, the resource can be null or empty
   * @throws CodeSystemException
   */
  public Boolean isOptionalResource() throws CodeSystemException {

    return new AttrCfgBool("isOptionalResource", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
        .value(this);
  }

  /**
   * @return isDeleteResource if true, the resource can be deleted
   * @throws CodeSystemException
   */
  public Boolean isDeleteResource() throws CodeSystemException {

    return new AttrCfgBool("isDeleteResource", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
        .value(this);
  }

  /**
   * @return isCollapsed
   * @throws CodeSystemException
   */
  public Boolean isCollapsed() throws CodeSystemException {

    return new AttrCfgBool("isCollapsed", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
        .value(this);
  }

  /**
   * @return blockTypeParameter
   * @throws CodeSystemException
   */
  public String getBlockTypeParameter() throws CodeSystemException {

    return new AttrCfgStr("blockTypeParameter", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }
  
  /**
   * Reads the "blockTypeXPath" setting, one of the blockType* settings kept next to
   * blockTypeParameter.
   */
  public String getBlockTypeXPath() throws CodeSystemException {

    return new AttrCfgStr("blockTypeXPath", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }
  
  /**
   * Reads "blockTypeCodeSystem" with the same unset handling as the other string settings of this
   * block.
   */
  public String getBlockTypeCodeSystem() throws CodeSystemException {

    return new AttrCfgStr("blockTypeCodeSystem", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }
  
  /**
   * Reads "blockTypeSchemeSet" the same way.
   */
  public String getBlockTypeSchemeSet() throws CodeSystemException {

    return new AttrCfgStr("blockTypeSchemeSet", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  
  /**
   * @return valueDependentParameter
   * @throws CodeSystemException
   */
  public String getValueDependentParameter() throws CodeSystemException {

    return new AttrCfgStr("valueDependentParameter", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }

  /**
   * @return target
   * @throws CodeSystemException
   */
  public String getTarget() throws CodeSystemException {

    return new AttrCfgStr("target", HpdEditDataBlock.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
        .value(this);
  }
  
  /**
   * @return fields
   * @throws CodeSystemException
   */
  public List<HpdEditDataBlockField> getHpdEditDataBlockFields() throws CodeSystemException {

    // Only direct children whose class name equals HpdEditDataBlockField's are returned. A block
    // with no fields gives an empty list.
    return new IteratorCOBImpl(getChilds(),
        new COBIteratorFilter[] {new COBIteratorFilterClassName(HpdEditDataBlockField.class.getName())}).getList();
  }
  
  /**
   * @return components
   * @throws CodeSystemException
   */
  public List<HpdEditDataBlockComponent> getHpdEditDataBlockComponents() throws CodeSystemException {

    // Same child scan as the fields getter, keyed by HpdEditDataBlockComponent's class name.
    return new IteratorCOBImpl(getChilds(),
        new COBIteratorFilter[] {new COBIteratorFilterClassName(HpdEditDataBlockComponent.class.getName())}).getList();
  }
  
  /**
   * @return nested blocks
   * @throws CodeSystemException
   */
  public List<HpdEditDataBlock> getHpdEditDataBlock() throws CodeSystemException {

    // Returns child blocks of this same class. Walking the whole tree means calling this again on
    // each returned block until it gives an empty list.
    return new IteratorCOBImpl(getChilds(),
        new COBIteratorFilter[] {new COBIteratorFilterClassName(HpdEditDataBlock.class.getName())}).getList();
  }

}
