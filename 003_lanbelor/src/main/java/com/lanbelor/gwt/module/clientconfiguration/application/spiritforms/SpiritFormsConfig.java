/*
 * Holds the client-side settings of the forms application: it reads them from a code-system
 * configuration model and copies them into plain fields that getters return. The static
 * initializer registers the class with COBClassModel under the SpiritFormsUiCfg name and calls
 * init on the nested configuration types. It then builds one COBCfg accessor per setting, each
 * keyed by an indexed filter name. When the code system calls afterInitCS on an instance, each
 * accessor's value for that instance is read, string and boolean wrappers are unwrapped, and the
 * results are stored. Every getter returns null until that has run. The COBCfg statics and
 * afterInitCS are marked @GwtIncompatible; the plain fields and getters carry no such mark.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.spiritforms;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.cdaformscfg.BodyConfiguration;
import com.lanbelor.cdaformscfg.CdaFormsCfg;
import com.lanbelor.cdaformscfg.HeaderConfiguration;
import com.lanbelor.cdaformscfg.SectionsCfg;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.BoolValue;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.StringValue;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

/**
 * Client-side configuration of the Spirit forms application.
 */
public class SpiritFormsConfig extends SpiritGwtApplicationConfig {
  /**
   * Fixed serial version. Static fields are not serialized by Java, so only the instance fields
   * below travel with a serialized instance.
   */
  private static final long serialVersionUID = 3697780174578930173L;

  /** <code>DefaultCountry</code> - Default country*/
  @GwtIncompatible
  private static final COBCfg<StringValue> cobDefaultCountry;
  /** <code>DefaultLanguage</code> - Default language */
  @GwtIncompatible
  private static final COBCfg<StringValue> cobDefaultLanguage;

  /** <code>DateFormat</code> - The date format*/
  @GwtIncompatible
  private static final COBCfg<StringValue> cobDateFormat;

  /** <code>TimeFormat</code> - The time format*/
  @GwtIncompatible
  private static final COBCfg<StringValue> cobTimeFormat;

  /** <code>DateTimeFormat</code> - The date time format*/
  @GwtIncompatible
  private static final COBCfg<StringValue> cobDateTimeFormat;

  /** <code>LanguageChooser</code> - boolean showLanguageChooser*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobLanguageChooser;

  /** <code>EnableFormElgaButtonDefault</code> - boolean enabling the Elga button by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableFormElgaButtonDefault;

  /** <code>EnableFormArchiveButtonDefault</code> - boolean enabling the archive button by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableFormArchiveButtonDefault;

  /**<code>AddDataEntererDefault</code> - boolean adding a Data Enterer by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobAddDataEntererDefault;

  /**<code>EnableAuthorSectionDefault</code> - boolean enabling the Author Section by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableAuthorSectionDefault;

  /**<code>EnableRecipientSectionDefault</code> - boolean enabling the Recipient Section by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableRecipientSectionDefault;

  /**<code>EnableParticipantSectionDefault</code> - boolean enabling the Participant Section by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableParticipantSectionDefault;

  /**<code>EnableInFulfillmentOfSectionDefault</code> - boolean enabling the InFulfillmentOf Section by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableInFulfillmentOfSectionDefault;

  /**<code>EnableDocumentationOfSectionDefault</code> - boolean enabling the DocumentationOf Section by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableDocumentationOfSectionDefault;

  /**<code>EnableEncounterSectionDefault</code> - boolean enabling the Encounter Section by default*/
  @GwtIncompatible
  private static final COBCfg<BoolValue> cobEnableEncounterSectionDefault;

  /** <code>HeaderConfiguration</code> - Header Cfg of the Cda*/
  @GwtIncompatible
  private static final COBCfg<HeaderConfiguration> cobHeaderConfiguration;

  /** <code>BodyConfiguration</code> - Body Cfg of the Cda*/
  @GwtIncompatible
  private static final COBCfg<BodyConfiguration> cobBodyConfiguration;

  /** <code>FormList</code> - List of Forms*/
  @GwtIncompatible
  private static final COBCfg<FormList> cobFormList;

  /** <code>FormSets</code> - Form sets*/
  @GwtIncompatible
  private static final COBCfg<FormSets> cobFormSets;

  /** <code>CdaFormList</code> - List of Cda Forms*/
  @GwtIncompatible
  private static final COBCfg<CdaFormsCfg> cobCdaFormsList;

  /** <code>SectionList</code> - Section cfg for the cda Form*/
  @GwtIncompatible
  private static final COBCfg<SectionsCfg> cobSectionList;

  /**
   * Filled from cobDefaultCountry in afterInitCS and null before that; the other String fields
   * follow the same rule with their matching accessor.
   */
  private String defaultCountry;

  private String defaultLanguage;

  private String dateFormat;

  private String timeFormat;

  private String dateTimeFormat;

  /**
   * Boxed Boolean, so it reads null rather than false until afterInitCS assigns the result of
   * boolValue() on the looked-up BoolValue.
   */
  private Boolean languageChooser;

  private Boolean enableFormElgaButtonDefault;

  private Boolean enableFormArchiveButtonDefault;

  private Boolean addDataEntererDefault;

  private Boolean enableAuthorSectionDefault;

  private Boolean enableRecipientSectionDefault;

  private Boolean enableParticipantSectionDefault;

  private Boolean enableInFulfillmentOfSectionDefault;

  private Boolean enableDocumentationOfSectionDefault;

  private Boolean enableEncounterSectionDefault;

  /**
   * Unlike the string and boolean settings, this and the fields below hold the looked-up
   * configuration object itself, with no unwrapping.
   */
  private HeaderConfiguration headerCfg;

  private BodyConfiguration bodyCfg;

  private FormList formList;

  private FormSets formSets;

  private CdaFormsCfg cdaForms;

  private SectionsCfg sections;

  static {
    // Registers this class with the class model under the enum constant's name, plus a description
    // string; every COBCfg accessor built below names SpiritFormsConfig.class as its owner.
    COBClassModel.instance().addClassDef(SpiritGwtApplicationConfigNames.SpiritFormsUiCfg.name(),
        SpiritFormsConfig.class, "The client-side configuration of the SpiritGwtApplication");

    // init register all objects

    HeaderConfiguration.init();

    // Calling a static method makes Java load and initialize its class, so each init() call here
    // runs that type's static initializer before the accessors below name the type as a value
    // class.
    BodyConfiguration.init();

    FormList.init();

    FormSets.init();

    CdaFormsCfg.init();

    SectionsCfg.init();

    // Init all COBCfg Objects.
    cobDefaultCountry = new COBCfg<>(new COBIteratorFilterIndexed("DefaultCountry"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, StringValue.class, null, true,
        "DefaultCountry");
    // Same argument pattern as DefaultCountry above: indexed filter key, owning class, the
    // COB_ONLY resolver, the expected value class, then null, true and a name string equal to the
    // key.
    cobDefaultLanguage = new COBCfg<>(new COBIteratorFilterIndexed("DefaultLanguage"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, StringValue.class, null, true,
        "DefaultLanguage");
    cobDateFormat = new COBCfg<>(new COBIteratorFilterIndexed("DateFormat"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, StringValue.class, null, true,
        "DateFormat");
    cobTimeFormat = new COBCfg<>(new COBIteratorFilterIndexed("TimeFormat"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, StringValue.class, null, true,
        "TimeFormat");
    cobDateTimeFormat = new COBCfg<>(new COBIteratorFilterIndexed("DateTimeFormat"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, StringValue.class, null, true,
        "DateTimeFormat");
    // From here the boolean settings use BoolValue.class as the value class; afterInitCS casts
    // each lookup result to that type.
    cobLanguageChooser = new COBCfg<>(new COBIteratorFilterIndexed("LanguageChooser"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
        "LanguageChooser");
    cobEnableFormElgaButtonDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableFormElgaButtonDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableFormElgaButtonDefault");
    cobEnableFormArchiveButtonDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableFormArchiveButtonDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableFormArchiveButtonDefault");
    cobAddDataEntererDefault = new COBCfg<>(new COBIteratorFilterIndexed("AddDataEntererDefault"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
        "AddDataEntererDefault");
    cobEnableAuthorSectionDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableAuthorSectionDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableAuthorSectionDefault");
    cobEnableRecipientSectionDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableRecipientSectionDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableRecipientSectionDefault");
    cobEnableParticipantSectionDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableParticipantSectionDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableParticipantSectionDefault");
    cobEnableInFulfillmentOfSectionDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableInFulfillmentOfSectionDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableInFulfillmentOfSectionDefault");
    cobEnableDocumentationOfSectionDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableDocumentationOfSectionDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableDocumentationOfSectionDefault");
    cobEnableEncounterSectionDefault =
        new COBCfg<>(new COBIteratorFilterIndexed("EnableEncounterSectionDefault"),
            SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BoolValue.class, null, true,
            "EnableEncounterSectionDefault");
    // The structured settings pass their own configuration class as the value class, and
    // afterInitCS casts the result straight to it.
    cobHeaderConfiguration = new COBCfg<>(new COBIteratorFilterIndexed("HeaderConfiguration"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, HeaderConfiguration.class, null,
        true, "HeaderConfiguration");
    cobBodyConfiguration = new COBCfg<>(new COBIteratorFilterIndexed("BodyConfiguration"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, BodyConfiguration.class, null, true,
        "BodyConfiguration");
    cobFormList = new COBCfg<>(new COBIteratorFilterIndexed("FormList"), SpiritFormsConfig.class,
        COBCfgValueResolver.COB_ONLY, FormList.class, null, true, "FormList");
    cobFormSets = new COBCfg<>(new COBIteratorFilterIndexed("FormSets"), SpiritFormsConfig.class,
        COBCfgValueResolver.COB_ONLY, FormSets.class, null, true, "FormSets");
    // Here the filter key is CdaForms while the trailing name string is CdaFormList; the two
    // differ, as with Sections and SectionList below.
    cobCdaFormsList = new COBCfg<>(new COBIteratorFilterIndexed("CdaForms"),
        SpiritFormsConfig.class, COBCfgValueResolver.COB_ONLY, CdaFormsCfg.class, null, true,
        "CdaFormList");
    cobSectionList = new COBCfg<>(new COBIteratorFilterIndexed("Sections"), SpiritFormsConfig.class,
        COBCfgValueResolver.COB_ONLY, SectionsCfg.class, null, true, "SectionList");
  }

  /**
   * The body is empty. Calling it forces the static initializer above to run once, which registers
   * the class and builds every accessor. Later calls do nothing more.
   */
  public static void init() {}

  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    // Runs the base class's post-initialization before any setting is read from the accessors.
    super.afterInitCS();

    // value(this) returns this instance's configured value as a base type, which is cast to
    // StringValue and unwrapped with getValue(). A value of another type raises
    // ClassCastException, and a null value raises NullPointerException at the getValue call.
    this.defaultCountry = ((StringValue) cobDefaultCountry.value(this)).getValue();
    this.defaultLanguage = ((StringValue) cobDefaultLanguage.value(this)).getValue();
    this.dateFormat = ((StringValue) cobDateFormat.value(this)).getValue();
    this.timeFormat = ((StringValue) cobTimeFormat.value(this)).getValue();
    this.dateTimeFormat = ((StringValue) cobDateTimeFormat.value(this)).getValue();
    // Same lookup as the strings, but cast to BoolValue and unwrapped with boolValue(); the null
    // and wrong-type cases fail the same way.
    this.languageChooser = ((BoolValue) cobLanguageChooser.value(this)).boolValue();
    this.enableFormElgaButtonDefault =
        ((BoolValue) cobEnableFormElgaButtonDefault.value(this)).boolValue();
    this.enableFormArchiveButtonDefault =
        ((BoolValue) cobEnableFormArchiveButtonDefault.value(this)).boolValue();
    this.addDataEntererDefault = ((BoolValue) cobAddDataEntererDefault.value(this)).boolValue();
    this.enableAuthorSectionDefault =
        ((BoolValue) cobEnableAuthorSectionDefault.value(this)).boolValue();
    this.enableRecipientSectionDefault =
        ((BoolValue) cobEnableRecipientSectionDefault.value(this)).boolValue();
    this.enableParticipantSectionDefault =
        ((BoolValue) cobEnableParticipantSectionDefault.value(this)).boolValue();
    this.enableInFulfillmentOfSectionDefault =
        ((BoolValue) cobEnableInFulfillmentOfSectionDefault.value(this)).boolValue();
    this.enableDocumentationOfSectionDefault =
        ((BoolValue) cobEnableDocumentationOfSectionDefault.value(this)).boolValue();
    this.enableEncounterSectionDefault =
        ((BoolValue) cobEnableEncounterSectionDefault.value(this)).boolValue();
    // The header, body, form list, form sets, CDA forms and sections objects are stored as
    // returned after the cast, so callers of the getters receive the same objects the accessors
    // produced.
    this.headerCfg = (HeaderConfiguration) cobHeaderConfiguration.value(this);
    this.bodyCfg = (BodyConfiguration) cobBodyConfiguration.value(this);
    this.formList = (FormList) cobFormList.value(this);
    this.formSets = (FormSets) cobFormSets.value(this);
    this.cdaForms = (CdaFormsCfg) cobCdaFormsList.value(this);
    this.sections = (SectionsCfg) cobSectionList.value(this);
  }

  /**
   * Returns the stored string, or null if afterInitCS has not yet run on this instance.
   */
  public String getDefaultCountry() {
    return this.defaultCountry;
  }

  public String getDefaultLanguage() {
    return this.defaultLanguage;
  }

  public String getDateFormat() {
    return this.dateFormat;
  }

  public String getTimeFormat() {
    return this.timeFormat;
  }

  public String getDateTimeFormat() {
    return dateTimeFormat;
  }

  /**
   * Returns the stored flag; it is null before afterInitCS, so callers that unbox it then get a
   * NullPointerException.
   */
  public Boolean getLanguageChooser() {
    return languageChooser;
  }

  public Boolean getEnableFormElgaButtonDefault() {
    return enableFormElgaButtonDefault;
  }

  public Boolean getEnableFormArchiveButtonDefault() {
    return enableFormArchiveButtonDefault;
  }

  public Boolean getAddDataEntererDefault() {
    return addDataEntererDefault;
  }

  public Boolean getEnableAuthorSectionDefault() {
    return enableAuthorSectionDefault;
  }

  public Boolean getEnableRecipientSectionDefault() {
    return enableRecipientSectionDefault;
  }

  public Boolean getEnableParticipantSectionDefault() {
    return enableParticipantSectionDefault;
  }

  public Boolean getEnableInFulfillmentOfSectionDefault() {
    return enableInFulfillmentOfSectionDefault;
  }

  public Boolean getEnableDocumentationOfSectionDefault() {
    return enableDocumentationOfSectionDefault;
  }

  public Boolean getEnableEncounterSectionDefault() {
    return enableEncounterSectionDefault;
  }

  /**
   * Returns the header configuration object stored by afterInitCS, or null before that.
   */
  public HeaderConfiguration getHeaderCfg() {
    return headerCfg;
  }

  public BodyConfiguration getBodyCfg() {
    return bodyCfg;
  }

  public FormList getFormList() {
    return formList;
  }

  public FormSets getFormSets() {
    return formSets;
  }

  public CdaFormsCfg getCdaForms() {
    return cdaForms;
  }

  /**
   * Returns the sections configuration looked up under the Sections filter key, or null before
   * afterInitCS.
   */
  public SectionsCfg getSections() {
    return sections;
  }
}
