/*
 * Holds the onboarding module's settings: editability and validation flags, placeholders, regexes,
 * use case lists and a navigation target. Each setting has a static AttrCfgBool, AttrCfgStr or
 * AttrCfgStrList descriptor, and afterInitCS reads all of them once for this instance into plain
 * fields. The getters return only those fields, so they still work in GWT-compiled client code,
 * where every @GwtIncompatible descriptor and afterInitCS are left out. Until afterInitCS runs,
 * and wherever it is left out, the getters report the field initializers; the two setters change
 * fields that a later afterInitCS call overwrites.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.onboarding;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.AttrCfgStrList;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

import java.util.List;

/**
 * Onboarding module configuration class
 */
public class OnboardingModuleConfig extends SpiritGwtApplicationModuleConfig {

  private static final long serialVersionUID = -658146929949168044L;

  static {

    // Java runs static blocks and static field initializers in text order, so this registration
    // happens before any of the descriptors below is built.
    COBClassModel.instance().addClassDef(
        ModuleResource.MODULE_ONBOARDING.getName(),
        OnboardingModuleConfig.class, "The client-side configuration of the OnboardingModule");
  }

  /**
   * Empty body; calling it forces class initialization, which runs the registration and builds the
   * static descriptors.
   */
  public static void init() {}

  /**
   * The static descriptors are shared by every instance and resolved per instance through
   * value(this) in afterInitCS; their last argument is descriptive text.
   */
  @GwtIncompatible
  private static final AttrCfgBool givenNameEditableCfg = new AttrCfgBool(
      "givenNameEditable", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the mobile phone number is editable");

  @GwtIncompatible
  private static final AttrCfgBool familyNameEditableCfg = new AttrCfgBool(
      "familyNameEditable", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the mobile phone number is editable");

  @GwtIncompatible
  private static final AttrCfgBool birthdateEditableCfg = new AttrCfgBool(
      "birthdateEditable", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the mobile phone number is editable");

  @GwtIncompatible
  private static final AttrCfgBool kvnrEditableCfg = new AttrCfgBool(
      "kvnrEditable", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the mobile phone number is editable");

  /**
   * Built with true as the fourth argument, while the mobilePhoneEditable field below starts as
   * false.
   */
  @GwtIncompatible
  private static final AttrCfgBool mobilePhoneEditableCfg = new AttrCfgBool(
      "mobilePhoneEditable", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If the mobile phone number is editable");

  @GwtIncompatible
  private static final AttrCfgBool mobilePhoneRequiredCfg = new AttrCfgBool(
      "mobilePhoneRequired", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the mobile phone number is required");

  /**
   * This descriptor and the mobilePhoneDisabled field both start with true, so the field's value
   * before afterInitCS matches this argument.
   */
  @GwtIncompatible
  private static final AttrCfgBool mobilePhoneDisabledCfg = new AttrCfgBool(
      "mobilePhoneDisabled", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If the mobile phone number is disabled");

  @GwtIncompatible
  private static final AttrCfgBool kvnrValidationCfg = new AttrCfgBool(
      "kvnrValidation", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "Validate the entered KVNR");

  @GwtIncompatible
  private static final AttrCfgBool enableSimpleConfirmationPopupCfg = new AttrCfgBool(
      "enableSimpleConfirmationPopup", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "Validate the entered KVNR");

  @GwtIncompatible
  private static final AttrCfgStr navigateToCfg = new AttrCfgStr(
      "navigateTo", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Where to navigate to after a successful onboarding");

  /**
   * The list descriptors pass null as their fourth argument, and afterInitCS casts their values to
   * List<String> without checking element types.
   */
  @GwtIncompatible
  private static final AttrCfgStrList useCasesRequiredCfg = new AttrCfgStrList(
      "useCasesRequired", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "If usecases must be provided");

  @GwtIncompatible
  private static final AttrCfgStrList preselectedUseCasesCfg = new AttrCfgStrList(
      "preselectedUseCases", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The usecases to preselect");
  
  @GwtIncompatible
  private static final AttrCfgStr mobilePhonePlaceholderCfg = new AttrCfgStr(
      "mobilePhonePlaceholder", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The placeholder to set for the mobile phone");

  @GwtIncompatible
  private static final AttrCfgStr birthdatePlaceholderCfg = new AttrCfgStr(
      "birthdatePlaceholder", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The placeholder to set for the mobile phone");

  /**
   * Carries ^[0-9]{6}$, which matches exactly six digits: 123456 passes, while 12345 and 12a456
   * fail. verificationCodeFormatExample below shows the same six-digit shape.
   */
  @GwtIncompatible
  private static final AttrCfgStr verificationCodeFormatRegexCfg = new AttrCfgStr(
      "verificationCodeFormatRegex", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "^[0-9]{6}$", false, "Regex for the VerificationCode");

  @GwtIncompatible
  private static final AttrCfgStr verificationCodeFormatExampleCfg = new AttrCfgStr(
      "verificationCodeFormatExample", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "Format: 123456", false, "Regex for the VerificationCode");

  /**
   * Built with false, whereas the useCasesEditable field starts as true; the same holds for
   * useCasesAllowEmpty below.
   */
  @GwtIncompatible
  private static final AttrCfgBool useCasesEditableCfg = new AttrCfgBool(
      "useCasesEditable", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If usecases must be provided");

  @GwtIncompatible
  private static final AttrCfgBool useCasesAllowEmptyCfg = new AttrCfgBool(
      "useCasesAllowEmpty", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If usecases must be provided");

  @GwtIncompatible
  private static final AttrCfgStr mobilePhoneRegexCfg = new AttrCfgStr(
      "mobilePhoneRegex", OnboardingModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The placeholder to set for the mobile phone");

  /**
   * Runs the inherited step first, then reads each descriptor in turn and stores the result in its
   * field, replacing the initial value. A CodeSystemException from any lookup ends the method and
   * leaves the later fields at their previous values.
   */
  @Override
  @GwtIncompatible
  @SuppressWarnings("unchecked")
  public void afterInitCS() throws CodeSystemException {

    super.afterInitCS();
    
    // Each Boolean result is unboxed into a primitive field, so a null from any Boolean descriptor
    // would throw NullPointerException at that line.
    this.givenNameEditable = (Boolean) givenNameEditableCfg.value(this);
    this.familyNameEditable = (Boolean) familyNameEditableCfg.value(this);
    this.birthdateEditable = (Boolean) birthdateEditableCfg.value(this);
    this.kvnrEditable = (Boolean) kvnrEditableCfg.value(this);
    this.mobilePhoneEditable = (Boolean) mobilePhoneEditableCfg.value(this);
    this.mobilePhoneRequired = (Boolean) mobilePhoneRequiredCfg.value(this);
    this.mobilePhoneDisabled = (Boolean) mobilePhoneDisabledCfg.value(this);
    this.kvnrValidation = (Boolean) kvnrValidationCfg.value(this);
    this.enableSimpleConfirmationPopup = (Boolean) enableSimpleConfirmationPopupCfg.value(this);
    this.navigateTo = (String) navigateToCfg.value(this);
    // These casts are unchecked, so an element that is not a String only fails when a caller reads
    // it as one.
    this.useCasesRequired = (List<String>) useCasesRequiredCfg.value(this);
    this.preselectedUseCases = (List<String>) preselectedUseCasesCfg.value(this);
    this.mobilePhonePlaceholder = (String) mobilePhonePlaceholderCfg.value(this);
    this.birthdatePlaceholder = (String) birthdatePlaceholderCfg.value(this);
    this.verificationCodeFormatRegex = (String) verificationCodeFormatRegexCfg.value(this);
    this.verificationCodeFormatExample = (String) verificationCodeFormatExampleCfg.value(this);
    this.useCasesEditable = (Boolean) useCasesEditableCfg.value(this);
    this.useCasesAllowEmpty = (Boolean) useCasesAllowEmptyCfg.value(this);
    this.mobilePhoneRegex = (String) mobilePhoneRegexCfg.value(this);
  }

  /**
   * These initial values are what the getters report until afterInitCS has run, and in any build
   * where it is left out. mobilePhoneDisabled, useCasesEditable and useCasesAllowEmpty start true,
   * all other flags start false, and the strings and lists start null.
   */
  protected boolean givenNameEditable = false;
  protected boolean familyNameEditable = false;
  protected boolean birthdateEditable = false;
  protected boolean kvnrEditable = false;
  protected boolean mobilePhoneEditable = false;
  protected boolean mobilePhoneRequired = false;
  protected boolean mobilePhoneDisabled = true;
  protected boolean kvnrValidation = false;
  protected boolean enableSimpleConfirmationPopup = false;
  protected String navigateTo = null;
  protected List<String> useCasesRequired = null;
  protected List<String> preselectedUseCases = null;
  protected String mobilePhonePlaceholder = null;
  protected String birthdatePlaceholder = null;
  protected String verificationCodeFormatRegex = null;
  protected String verificationCodeFormatExample = null;
  protected boolean useCasesEditable = true;
  protected boolean useCasesAllowEmpty = true;
  protected String mobilePhoneRegex = null;

  /**
   * Like every getter here, it returns the stored field only, so a configuration change made after
   * afterInitCS is not seen until that method runs again.
   */
  public boolean isMobilePhoneEditable() {

    return mobilePhoneEditable;
  }

  public boolean isMobilePhoneRequired() {

    return mobilePhoneRequired;
  }

  public boolean isGivenNameEditable() {

    return givenNameEditable;
  }

  public boolean isFamilyNameEditable() {

    return familyNameEditable;
  }

  public boolean isBirthdateEditable() {

    return birthdateEditable;
  }

  public boolean isKvnrEditable() {

    return kvnrEditable;
  }

  public boolean isMobilePhoneDisabled() {

    return mobilePhoneDisabled;
  }

  public boolean isKvnrValidation() {

    return kvnrValidation;
  }

  public boolean isEnableSimpleConfirmationPopup() {

    return enableSimpleConfirmationPopup;
  }

  public String getNavigateTo() {

    return navigateTo;
  }

  /**
   * May return null: the field starts as null, and the descriptor is built with null as its fourth
   * argument.
   */
  public List<String> getUseCasesRequired() {

    return useCasesRequired;
  }

  public List<String> getPreselectedUseCases() {

    return preselectedUseCases;
  }

  public String getMobilePhonePlaceholder() {

    return mobilePhonePlaceholder;
  }

  public String getBirthdatePlaceholder() {

    return birthdatePlaceholder;
  }

  /**
   * Returns the stored pattern text only; matching input against it is left to the caller.
   */
  public String getVerificationCodeFormatRegex() {

    return verificationCodeFormatRegex;
  }

  public String getVerificationCodeFormatExample() {

    return verificationCodeFormatExample;
  }

  public boolean isUseCasesEditable() {
    
    return this.useCasesEditable;
  }

  /**
   * This is one of only two setters; the value it sets lasts until the next afterInitCS call,
   * which reloads it from useCasesEditableCfg.
   */
  public void setUseCasesEditable(boolean useCasesEditable) {
    
    this.useCasesEditable = useCasesEditable;
  }

  public boolean isUseCasesAllowEmpty() {
    
    return useCasesAllowEmpty;
  }

  /**
   * Has the same lifetime as setUseCasesEditable: a later afterInitCS call overwrites it with the
   * useCasesAllowEmptyCfg value.
   */
  public void setUseCasesAllowEmpty(boolean useCasesAllowEmpty) {
    
    this.useCasesAllowEmpty = useCasesAllowEmpty;
  }

  /**
   * Stays null until afterInitCS stores a non-null value.
   */
  public String getMobilePhoneRegex() {

    return mobilePhoneRegex;
  }
}
