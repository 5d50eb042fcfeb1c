/*
 * Holds an edit form's configuration: one global data provider and a list of top-level blocks.
 * Class initialisation registers it and forces the provider and block classes to register too.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class HpdEditData extends CI {

  private static final long serialVersionUID = -3255192061930369966L;

  static {
    COBClassModel.instance().addClassDef("HpdEditData", HpdEditData.class, "");
    // Both init() calls are empty. They exist only to make the JVM run those classes' static
    // registration blocks.
    HpdEditGlobalDataProvider.init();
    HpdEditDataBlock.init();
  }

  public static void init() {
    // NOP
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
  }

  public HpdEditGlobalDataProvider getHpdEditGlobalDataProviders() throws CodeSystemException {

    // Returns a single object, not a list, found by the indexed name "HpdEditGlobalDataProvider"
    // among this node's configuration.
    return new COBCfg<HpdEditGlobalDataProvider>(
        new COBIteratorFilterIndexed("HpdEditGlobalDataProvider"), HpdEditData.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
        HpdEditGlobalDataProvider.class, null, false, "").value(this);
  }

  public List<HpdEditDataBlock> getHpdEditDataBlocks() throws CodeSystemException {

    // Filters direct children by the HpdEditDataBlock class. Nested blocks are reached through
    // HpdEditDataBlock.getHpdEditDataBlock().
    return new IteratorCOBImpl(getChilds(),
        new COBIteratorFilter[] {new COBIteratorFilterClass(HpdEditDataBlock.class)}).getList();
  }
}
