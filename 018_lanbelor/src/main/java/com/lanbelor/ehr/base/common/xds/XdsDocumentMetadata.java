/*
 * Holds the XDS metadata values configured for a document to be submitted, taken from a
 * code-system configuration object of this class. Loading the class registers it with
 * COBClassModel under the name "XdsDocumentMetadata", and static descriptor fields each bind one
 * named child or attribute of such an object to a type. afterInitCS first runs the superclass
 * initialization, then evaluates the single-value descriptors against this instance and stores
 * each result in a protected field. The getters only return those fields, so they yield null until
 * afterInitCS has run. The three map-valued entries use a two-step lookup: a parent CodeItem, then
 * a DocumentCode iterator over it turned into a key map.
 */
package com.lanbelor.ehr.base.common.xds;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.valueset.model.impl.DocumentCode;
import com.lanbelor.valueset.model.interfaces.Code;

import java.util.Map;

/**
 * configuration class for document metadata
 */
public class XdsDocumentMetadata extends CI
{
  private static final long serialVersionUID = 1043320132706289082L;

  /**
   * Static initializers run in textual order, so this block registers the class with COBClassModel
   * and runs DocumentCode.init() before any of the descriptor fields below are constructed.
   */
  static
  {
    COBClassModel.instance().addClassDef("XdsDocumentMetadata", XdsDocumentMetadata.class,
        "Configuration for metadata of a xds document");
    DocumentCode.init();
  }
  
  /** Calling this loads the class and thereby runs its static configuration. */
  public static void init()
  {
  }

  @GwtIncompatible
  private static final COBCfg<DocumentCode> classCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("classCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The ClassCode to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> formatCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("formatCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The FormatCode to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> practiceSettingCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("practiceSettingCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The PracticeSettingCode to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> healthcareFacilityTypeCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("healthcareFacilityTypeCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The HealthcareFacilityTypeCode to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> contentTypeCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("contentTypeCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The ContentTypeCode to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> eventCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("eventCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The EventCode to set for the document to submit");
  /**
   * Unlike the single-value descriptors, this iterator filters by class rather than by name.
   * afterInitCS applies it to the CodeItem found by eventCodesParentCfg, not to this object, so it
   * walks the entries under that parent that match the DocumentCode filter.
   */
  @GwtIncompatible
  private static final CobCfgIterator<DocumentCode> eventCodesCfg = new CobCfgIterator<DocumentCode>(
      new COBIteratorFilterClass(DocumentCode.class),
      XdsDocumentMetadata.class, 
      DocumentCode.class, false, "A list of EventCodes to set for the document to submit");
  /**
   * Finds the indexed "eventCodes" child as a CodeItem; afterInitCS uses it only as the starting
   * point for eventCodesCfg.
   */
  @GwtIncompatible
  private static final COBCfg<CodeItem> eventCodesParentCfg = new COBCfg<CodeItem>(
      new COBIteratorFilterIndexed("eventCodes"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The EventCodes-Parent CodeItem");
  /**
   * AttrCfgStr yields a String for the attribute named here ("xdsSource") instead of a coded
   * child; mimeType, languageCode, name and description below are read the same way.
   */
  @GwtIncompatible
  private static final AttrCfgStr xdsSourceCfg = new AttrCfgStr("xdsSource",
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "optional: used XdsSource to submit the document. if not given, the default XdsSource in the XdsSourceEBP will be choosen");
  @GwtIncompatible
  private static final AttrCfgStr mimeTypeCfg = new AttrCfgStr("mimeType",
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The MimeType of the document");
  @GwtIncompatible
  private static final AttrCfgStr languageCodeCfg = new AttrCfgStr("languageCode",
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The LanguageCode of the document");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> confidentialityCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("confidentialityCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The ConfidentialityCode to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<DocumentCode> typeCodeCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("typeCode"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The TypeCode to set for the document to submit");

  // zusätzliche Custom coded Attribute
  @GwtIncompatible
  private static final COBCfg<DocumentCode> customSlotCfg = new COBCfg<DocumentCode>(
      new COBIteratorFilterIndexed("customSlot"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The ClassCode to set for the document to submit");
  /**
   * Paired with customSlotsParentCfg below in the same way as the event codes: the parent
   * descriptor finds the "customSlots" child and this iterator is run on it.
   */
  @GwtIncompatible
  private static final CobCfgIterator<DocumentCode> customSlotsCfg = new CobCfgIterator<DocumentCode>(
      new COBIteratorFilterClass(DocumentCode.class),
      XdsDocumentMetadata.class, 
      DocumentCode.class, false, "A list of ClassCodes to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<CodeItem> customSlotsParentCfg = new COBCfg<CodeItem>(
      new COBIteratorFilterIndexed("customSlots"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The CustomSlots-Parent CodeItem");
  
  @GwtIncompatible
  private static final AttrCfgStr nameCfg = new AttrCfgStr("name",
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The Name of the document");
  @GwtIncompatible
  private static final AttrCfgStr descriptionCfg = new AttrCfgStr("description",
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      null, false, "The Description of the document");
  
  /**
   * Same parent-plus-iterator pairing, here for the "referenceIdList" child found by
   * referenceIdListParentCfg.
   */
  @GwtIncompatible
  private static final CobCfgIterator<DocumentCode> referenceIdListCfg = new CobCfgIterator<DocumentCode>(
      new COBIteratorFilterClass(DocumentCode.class),
      XdsDocumentMetadata.class, 
      DocumentCode.class, false, "A list of ReferenceIds to set for the document to submit");
  @GwtIncompatible
  private static final COBCfg<CodeItem> referenceIdListParentCfg = new COBCfg<CodeItem>(
      new COBIteratorFilterIndexed("referenceIdList"),
      XdsDocumentMetadata.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      DocumentCode.class, null, /*mandatory*/false, "The ReferenceIdList-Parent CodeItem");
  
  /**
   * Cached results of afterInitCS. They start null and are filled only there, so a getter called
   * before afterInitCS returns null.
   */
  protected DocumentCode classCode = null;
  protected DocumentCode formatCode = null;
  protected DocumentCode practiceSettingCode = null;
  protected DocumentCode healthcareFacilityTypeCode = null;
  protected DocumentCode contentTypeCode = null;
  protected String xdsSource = null;

  protected DocumentCode eventCode = null;
  protected String mimeType = null;
  protected String languageCode = null;
  protected DocumentCode confidentialityCode = null;
  protected DocumentCode typeCode = null;

  protected DocumentCode customSlot = null;
  protected String name = null;
  protected String description = null;
  /**
   * These maps stay null, not empty, when the matching parent CodeItem is not found.
   */
  protected Map<String, DocumentCode> customSlots = null;
  protected Map<String, DocumentCode> eventCodes = null;
  protected Map<String, DocumentCode> referenceIdList = null;
  
  
  /** {@inheritDoc} */
  @GwtIncompatible
  @Override
  public void afterInitCS()
  throws CodeSystemException
  {
    // The superclass initialization runs before any descriptor reads from this instance.
    super.afterInitCS();
    
    // Each call evaluates one descriptor against this object; the results are kept in fields so
    // the getters need no further lookup.
    classCode = classCodeCfg.value(this);
    formatCode = formatCodeCfg.value(this);
    practiceSettingCode = practiceSettingCodeCfg.value(this);
    healthcareFacilityTypeCode = healthcareFacilityTypeCodeCfg.value(this);
    contentTypeCode = contentTypeCodeCfg.value(this);
    xdsSource = xdsSourceCfg.value(this);
    eventCode = eventCodeCfg.value(this);
    mimeType = mimeTypeCfg.value(this);
    languageCode = languageCodeCfg.value(this);
    confidentialityCode = confidentialityCodeCfg.value(this);
    typeCode = typeCodeCfg.value(this);
    customSlot = customSlotCfg.value(this);
    name = nameCfg.value(this);
    description = descriptionCfg.value(this);
    
    //get CustomSlots
    CodeItem codeItemCustomSlots = customSlotsParentCfg.value(this);
    // Lists take two steps: the parent CodeItem is looked up on this object, then the iterator
    // runs on that CodeItem and getKeyMap(false) turns its entries into a String-keyed map. If no
    // parent is found, customSlots keeps its null.
    if (codeItemCustomSlots != null) {
      customSlots = customSlotsCfg.value(codeItemCustomSlots).getKeyMap(false);
    }
    
    //get EventCodes
    CodeItem codeItemEventCodes = eventCodesParentCfg.value(this);
    // Example: a configuration without an "eventCodes" entry leaves getEventCodes() returning
    // null, while getEventCode() still reflects the separate "eventCode" child read above.
    if (codeItemEventCodes != null) {
      eventCodes = eventCodesCfg.value(codeItemEventCodes).getKeyMap(false);
    }
    
    //get ReferenceIdList
    CodeItem codeItemReferenceIdList = referenceIdListParentCfg.value(this);
    // Same pattern; with no "referenceIdList" parent, getReferenceIdList() returns null.
    if (codeItemReferenceIdList != null) {
      referenceIdList = referenceIdListCfg.value(codeItemReferenceIdList).getKeyMap(false);
    }
  }
  
  /**
   * @return the classCode
   */
  public Code getClassCode()
  {
    // The DocumentCode fields are exposed through the Code interface type; only getCustomSlot
    // returns the concrete DocumentCode.
    return classCode;
  }
  
  /**
   * @return the formatCode
   */
  public Code getFormatCode()
  {
    return formatCode;
  }
  
  /**
   * @return the practiceSettingCode
   */
  public Code getPracticeSettingCode()
  {
    return practiceSettingCode;
  }
  
  /**
   * @return the healthcareFacilityTypeCode
   */
  public Code getHealthcareFacilityTypeCode()
  {
    return healthcareFacilityTypeCode;
  }
  
  /**
   * @return the contentTypeCode
   */
  public Code getContentTypeCode()
  {
    return contentTypeCode;
  }

  /**
   * @return the xdsSource
   */
  public String getXdsSource()
  {
    return xdsSource;
  }
  
  /**
   * @return the eventCode
   */
  public Code getEventCode()
  {
    return eventCode;
  }
  
  /**
   * @return the mimeType
   */
  public String getMimeType()
  {
    return mimeType;
  }
  
  /**
   * @return the languageCode
   */
  public String getLanguageCode()
  {
    return languageCode;
  }
  
  /**
   * @return the confidentialityCode
   */
  public Code getConfidentialityCode()
  {
    return confidentialityCode;
  }
  
  /**
   * @return the typeCode
   */
  public Code getTypeCode()
  {
    return typeCode;
  }
  
  /**
   * @return the CustomSlot
   */
  public DocumentCode getCustomSlot()
  {
    return customSlot;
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
   * @return the customSlots
   */
  public Map<String, DocumentCode> getCustomSlots()
  {
    // Returns the field itself, so callers receive the same map instance afterInitCS stored, or
    // null.
    return customSlots;
  }
  
  /**
   * @return the eventCodes
   */
  public Map<String, DocumentCode> getEventCodes()
  {
    return eventCodes;
  }
  
  /**
   * @return the referenceIdList
   */
  public Map<String, DocumentCode> getReferenceIdList()
  {
    return referenceIdList;
  }
}
