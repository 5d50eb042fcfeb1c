/*
 * Holds the XDS metadata configured for a submission set: a content type code, name, description
 * and home community id. Loading the class registers it with COBClassModel under
 * "XdsSubmissionSetMetadata". After the superclass initialization, afterInitCS evaluates four
 * static descriptors against this instance and stores the results in fields, which the getters
 * return, null until then.
 */
package com.lanbelor.ehr.base.common.xds;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.valueset.model.impl.DocumentCode;
import com.lanbelor.valueset.model.interfaces.Code;

/**
 * configuration class for submissionset metadata
 */
public class XdsSubmissionSetMetadata extends CI
{
  private static final long serialVersionUID = -8116783093070537385L;

  /**
   * Static initializers run in order, so registration and DocumentCode.init() happen before the
   * descriptor fields below are built.
   */
  static
  {
    COBClassModel.instance().addClassDef("XdsSubmissionSetMetadata", XdsSubmissionSetMetadata.class,
        "Configuration for metadata of a xds submissionset");
    DocumentCode.init();
  }
  
  /** Calling this loads the class and thereby runs its static configuration. */
  public static void init()
  {
  }

  /**
   * Selects the indexed "contentTypeCode" child typed as DocumentCode; the three AttrCfgStr
   * descriptors below yield String attributes by name. All are non-mandatory.
   */
  @GwtIncompatible
  private static final COBCfg<DocumentCode> contentTypeCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("contentTypeCode"),
      XdsSubmissionSetMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The ContentTypeCode to set for the document to submit");
  @GwtIncompatible
  private static final AttrCfgStr nameCfg = new AttrCfgStr("name",
      XdsSubmissionSetMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The Name of the SubmissionSet");
  @GwtIncompatible
  private static final AttrCfgStr descriptionCfg = new AttrCfgStr("description",
      XdsSubmissionSetMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The Description of the SubmissionSet");
  @GwtIncompatible
  private static final AttrCfgStr homeCommunityIdCfg = new AttrCfgStr("homeCommunityId",
      XdsSubmissionSetMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The HomeCommunityId of the SubmissionSet");
  
  /**
   * Filled only by afterInitCS; before it runs every getter returns null.
   */
  protected DocumentCode contentTypeCode = null;
  protected String name = null;
  protected String description = null;
  protected String homeCommunityId = null;

  
  /** {@inheritDoc} */
  @GwtIncompatible
  @Override
  public void afterInitCS()
  throws CodeSystemException
  {
    // The superclass initialization completes before any descriptor reads from this instance.
    super.afterInitCS();
    
    contentTypeCode = contentTypeCodeCfg.value(this);
    name = nameCfg.value(this);
    description = descriptionCfg.value(this);
    homeCommunityId = homeCommunityIdCfg.value(this);
  }
  
  /**
   * @return the contentTypeCode
   */
  public Code getContentTypeCode()
  {
    // The stored DocumentCode is exposed through the Code interface type.
    return contentTypeCode;
  }
  
  /**
   * @return the name
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * @return the description
   */
  public String getDescription()
  {
    return description;
  }
  
  /**
   * @return the homeCommunityId
   */
  public String getHomeCommunityId()
  {
    return homeCommunityId;
  }
}
