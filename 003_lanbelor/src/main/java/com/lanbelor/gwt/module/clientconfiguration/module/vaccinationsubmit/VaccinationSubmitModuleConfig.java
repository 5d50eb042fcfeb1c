package com.lanbelor.gwt.module.clientconfiguration.module.vaccinationsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.valueset.model.impl.DocumentCode;

/**
 * The client-side configuration of the VaccinationSubmitModule
 * 
 */
public class VaccinationSubmitModuleConfig extends SpiritGwtApplicationModuleConfig {
   private static final long serialVersionUID = -9209110347136330543L;

   // define the class with the codesystem
   static {
      // define the class and the description
      COBClassModel.instance().addClassDef(ModuleResource.MODULE_VACCINATION_SUBMIT.getName(),
            VaccinationSubmitModuleConfig.class,
            "The client-side configuration of the SpiritGwtApplicationModule");
   }

   /**
    * initialize the CodeSystem
    */
   public static void init() {
   }

   /**
    * initialize the config
    */
   @GwtIncompatible
   @Override
   public void afterInitCS() throws CodeSystemException {
      // No attributes are resolved eagerly here. Each getter below resolves its value on every
      // call instead.
      super.afterInitCS();
   }

   /**
    * @return the vaccination template
    * @throws CodeSystemException
    *            on issues in CodeSystem
    */
   public String getVaccinationTemplate() throws CodeSystemException {
      // A new AttrCfgStr is built on each call, so nothing is cached between calls. The attribute
      // name string is the lookup key, and renaming it changes which value is read. Unlike
      // treatmentType and treatmentTimeframe, this passes true as its flag argument.
      return new AttrCfgStr("vaccinationTemplate", VaccinationSubmitModuleConfig.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
   }

   /**
    * @return the type of treatment
    * @throws CodeSystemException
    *            on issues in CodeSystem
    */
   public String getTreatmentType() throws CodeSystemException {
      // Resolved fresh on every call under the key "treatmentType". A CodeSystemException from the
      // lookup propagates to the caller.
      return new AttrCfgStr("treatmentType", VaccinationSubmitModuleConfig.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
   }

   /**
    * @return the treatment timeframe
    * @throws CodeSystemException
    *            on issues in CodeSystem
    */
   public String getTreatmentTimeframe() throws CodeSystemException {
      return new AttrCfgStr("treatmentTimeframe", VaccinationSubmitModuleConfig.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
   }

   /**
    * @return the class code
    * @throws Exception
    *            on issues in CodeSystem
    */
   public DocumentCode getClassCode() throws Exception {

      // The indexed filter selects the configured entry named "classCode". The result of
      // value(this) is cast to DocumentCode, so an entry of another type fails here with a
      // ClassCastException.
      return (DocumentCode) new COBCfg<>(new COBIteratorFilterIndexed("classCode"),
            VaccinationSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class,
            null, false, "The ClassCode to set for the Vaccination to submit").value(this);
   }

   /**
    * @return the format code
    * @throws Exception
    *            on issues in CodeSystem
    */
   public DocumentCode getFormatCode() throws Exception {

      // Same pattern as getClassCode, keyed by "formatCode". A new COBCfg is built on each call.
      return (DocumentCode) new COBCfg<>(new COBIteratorFilterIndexed("formatCode"),
            VaccinationSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class,
            null, false, "The FormatCode to set for the Vaccination to submit").value(this);
   }

   /**
    * @return the practice setting code
    * @throws Exception
    *            on issues in CodeSystem
    */
   public DocumentCode getPracticeSettingCode() throws Exception {

      return (DocumentCode) new COBCfg<>(new COBIteratorFilterIndexed("practiceSettingCode"),
            VaccinationSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class,
            null, false, "The PracticeSettingCode to set for the Vaccination to submit").value(this);
   }

   /**
    * @return the healthcare facility type code
    * @throws Exception
    *            on issues in CodeSystem
    */
   public DocumentCode getHealthcareFacilityTypeCode() throws Exception {

      // Same pattern as getClassCode, keyed by "healthcareFacilityTypeCode".
      return (DocumentCode) new COBCfg<>(new COBIteratorFilterIndexed("healthcareFacilityTypeCode"),
            VaccinationSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class,
            null, false,
            "The HealthcareFacilityTypeCode to set for the Vaccination to submit").value(this);
   }

   /**
    * @return the contentTypeCode
    * @throws Exception
    *            on issues in CodeSystem
    */
   public DocumentCode getContentTypeCode() throws Exception {

      return (DocumentCode
            ) new COBCfg<>(new COBIteratorFilterIndexed("contentTypeCode"), VaccinationSubmitModuleConfig.class,
               COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class, null, false,
               "The ContentTypeCode to set for the Vaccination to submit").value(this);
   }

   /**
    * @return if usage of person group is active
    * @throws CodeSystemException
    *            on issues in CodeSystem
    */
   public Boolean isPersonGroupActive() throws CodeSystemException {
      // Returned as a boxed Boolean and cast from the resolved value. Callers that unbox it should
      // not assume it is non-null.
      return (Boolean) new AttrCfgBool("isPersonGroupActive", VaccinationSubmitModuleConfig.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
   }
}
