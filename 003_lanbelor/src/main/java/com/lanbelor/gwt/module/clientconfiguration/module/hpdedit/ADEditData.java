/*
 * Root of an edit-form configuration tree. Loading this class registers it with COBClassModel and,
 * through ADEditDataBlock.init(), registers the block and field classes as well. At runtime it
 * hands out its child block nodes.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class ADEditData extends CI {

  private static final long serialVersionUID = -3255192061930369966L;

  static {
    COBClassModel.instance().addClassDef("ADEditData", ADEditData.class, "");
    // The call to the empty init() forces ADEditDataBlock to initialise, so its own registration
    // runs before any tree containing blocks is read.
    ADEditDataBlock.init();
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

  /**
   * Builds a new iterator over getChilds() on each call and keeps only children that match
   * ADEditDataBlock through the class filter. With no matching children the list is empty.
   */
  public List<ADEditDataBlock> getADEditDataBlocks() throws CodeSystemException {

    return new IteratorCOBImpl(getChilds(),
        new COBIteratorFilter[] {new COBIteratorFilterClass(ADEditDataBlock.class)}).getList();
  }

}
