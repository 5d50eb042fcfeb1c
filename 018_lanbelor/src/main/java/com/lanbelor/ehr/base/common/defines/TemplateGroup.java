package com.lanbelor.ehr.base.common.defines;

/**
 * internal GroupNames for TemplateTypes (ReportTemplates, XDWPrintFormTemplates...)
 * 
 */
public enum TemplateGroup
{
  /**
   * Constants are lowercase; name() and valueOf() use exactly these spellings.
   */
  reporttemplates, xdwprintformtemplates
}
