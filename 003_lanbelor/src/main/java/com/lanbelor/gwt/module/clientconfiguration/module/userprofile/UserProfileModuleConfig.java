package com.lanbelor.gwt.module.clientconfiguration.module.userprofile;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * The client-side configuration of the UserProfileModule
 *
 */
public class UserProfileModuleConfig extends SpiritGwtApplicationModuleConfig {
   private static final long serialVersionUID = -573484176181288961L;

   // define the class with the codesystem
   static {
      // Runs once, when the class is first initialized (for example by the empty init() called
      // from COBClassModelGwtModuleClientConfiguration). This block comes before domainCfg, and
      // static initializers run in textual order, so the class is registered before domainCfg,
      // which names this class, is built.
      COBClassModel.instance().addClassDef(ModuleResource.MODULE_USER_PROFILE.getName(), UserProfileModuleConfig.class,
            "The client-side configuration of the UserProfileModuleConfig");
   }

   // definitions of the attributes
   private static final COBCfg<Domain> domainCfg = new COBCfg<>(new COBIteratorFilterClass<>(Domain.class),
         UserProfileModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, Domain.class, null,
         false,
         "Domain to use");

   /**
    * initialize the class
    */
   public static void init() {
   }

   /**
    * The domain
    */
   protected Domain domain;

   /**
    * The password regular expression
    */
   protected String passwordRegex;

   /**
    * The SMS code regular expression
    */
   protected String smsCodeRegex;

   /**
    * The phone number regular expression
    */
   protected String phoneNumberRegex;

   /**
    * The Email regular expression
    */
   protected String emailRegex;

   /**
    * Use the verification by sms
    */
   protected boolean smsVerificationRequired = true;

   /**
    * initialize the config
    */
   @GwtIncompatible
   @Override
   public void afterInitCS() throws CodeSystemException {
      // The superclass initialization must finish first. The domain is then resolved from this
      // instance through the shared static domainCfg.
      super.afterInitCS();
      // get the domain
      this.domain = domainCfg.value(
            this);
   }

   /**
    * return the domain
    * 
    * @return the domain
    */
   public Domain getDomain() {
      // afterInitCS is @GwtIncompatible, so the domain is only resolved in server code. Before
      // afterInitCS has run, this returns null.
      return this.domain;
   }

   /**
    * @return the passwordRegex
    */
   public String getPasswordRegex() {
      // Null until set. The pattern is stored as given; it is not compiled or checked here.
      return this.passwordRegex;
   }

   /**
    * @param passwordRegex the passwordRegex to set
    */
   public void setPasswordRegex(String passwordRegex) {
      // Any string is accepted, including null. Nothing here validates it as a regular expression.
      this.passwordRegex = passwordRegex;
   }

   /**
    * @return the smsCodeRegex
    */
   public String getSmsCodeRegex() {
      return this.smsCodeRegex;
   }

   /**
    * @param smsCodeRegex the smsCodeRegex to set
    */
   public void setSmsCodeRegex(String smsCodeRegex) {
      this.smsCodeRegex = smsCodeRegex;
   }

   /**
    * @return the phoneNumberRegex
    */
   public String getPhoneNumberRegex() {
      return this.phoneNumberRegex;
   }

   /**
    * @param phoneNumberRegex the phoneNumberRegex to set
    */
   public void setPhoneNumberRegex(String phoneNumberRegex) {
      this.phoneNumberRegex = phoneNumberRegex;
   }

   /**
    * @return the emailRegex
    */
   public String getEmailRegex() {
      return this.emailRegex;
   }

   /**
    * @param emailRegex the emailRegex to set
    */
   public void setEmailRegex(String emailRegex) {
      this.emailRegex = emailRegex;
   }

   /**
    * @return if sms verification is required
    */
   public boolean isSmsVerificationRequired() {
      // Defaults to true when the setter was never called.
      return this.smsVerificationRequired;
   }

   /**
    * @param smsVerificationRequired the smsVerificationRequired to set
    */
   public void setSmsVerificationRequired(boolean smsVerificationRequired) {
      this.smsVerificationRequired = smsVerificationRequired;
   }
}
