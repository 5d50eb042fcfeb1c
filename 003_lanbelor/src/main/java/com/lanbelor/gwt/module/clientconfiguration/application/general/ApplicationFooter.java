/*
 * Reads a footer configuration made of an enabled flag and a list of ApplicationEntry children,
 * such as hyperlinks and labels. Its static block registers the class and calls the init methods
 * of ApplicationHyperlink and ApplicationLabel, so initializing the footer also registers both
 * entry types. afterInitCS copies the flag and turns the filtered child iterator into a list that
 * callers read through getApplicationEntries.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.general;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.IteratorCOB;

import java.util.List;

public class ApplicationFooter extends CI {

  private static final long serialVersionUID = 7223090148111961989L;

  public static void init(){}
  
  static{
    COBClassModel.instance().addClassDef("ApplicationFooter", ApplicationFooter.class,"ApplicationFooter");
    // These calls initialize the two entry subclasses, so their static blocks run and they
    // register with COBClassModel.
    ApplicationHyperlink.init();
    ApplicationLabel.init();
  }

  @GwtIncompatible
  private static final AttrCfgBool enabledCfg = new AttrCfgBool("enabled", ApplicationFooter.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the application hyperlink is enabled.");
  
  /**
   * The filter accepts a child only if it is an ApplicationEntry and its isEnabled returns true,
   * so disabled entries never reach the list.
   */
  @GwtIncompatible
  private static final CobCfgIterator<ApplicationEntry> applicationEntryCfg = new CobCfgIterator<ApplicationEntry>(new COBIteratorFilter() {
    @Override
    public boolean matches(CodeObject c) {
      if(c instanceof ApplicationEntry) {
        ApplicationEntry applicationEntry = (ApplicationEntry) c;
        if(applicationEntry.isEnabled()) {
          return true;
        }
      }
      return false;
    }
  }, CI.class, ApplicationEntry.class, false, "ApplicationEntries");
  
  protected boolean enabled = false;
  
  /**
   * Stays null until afterInitCS runs.
   */
  protected List<ApplicationEntry> applicationEntries = null;

  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
    enabled = (Boolean) enabledCfg.value(this);
    // The descriptor's value is cast to IteratorCOB and its list is stored; the getter returns
    // this same reference.
    applicationEntries  = ((IteratorCOB<ApplicationEntry>)applicationEntryCfg.value(this)).getList();
  }

  public List<ApplicationEntry> getApplicationEntries() {
    return applicationEntries;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
