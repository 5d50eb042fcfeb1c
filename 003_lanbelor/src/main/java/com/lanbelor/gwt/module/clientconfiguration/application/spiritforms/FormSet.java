package com.lanbelor.gwt.module.clientconfiguration.application.spiritforms;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.BoolValue;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.StringValue;

/**
 * <b>FormSet.</b><br>
 * <br>
 * Description of the client's available forms: grouping behavior.<br>
 */
public class FormSet extends CI {

	/** Id for serialization during transport (transfer) over the network. */
	private static final long serialVersionUID = 3281022988171912919L;

	/** Class Definition to COB (registered before the CobCfgs below are created) */
	static {
		// Static initializers run in source order. This block must stay above the COBCfg fields so
		// that the class definition is registered before they are built.
		COBClassModel.instance().addClassDef("FormSet", FormSet.class, "FormSet");
	}

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<StringValue> cobFormType = new COBCfg<>(
			new COBIteratorFilterIndexed("FormType"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			StringValue.class, false, false, "FormType");
	
	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableFormElgaButton = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableFormElgaButton"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableFormElgaButton");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableFormArchiveButton = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableFormArchiveButton"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableFormArchiveButton");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobAddDataEnterer = new COBCfg<>(
			new COBIteratorFilterIndexed("AddDataEnterer"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "AddDataEnterer");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableAuthorSection = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableAuthorSection"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableAuthorSection");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableRecipientSection = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableRecipientSection"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableRecipientSection");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableParticipantSection = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableParticipantSection"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableParticipantSection");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableInFulfillmentOfSection = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableInFulfillmentOfSection"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableInFulfillmentOfSection");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableDocumentationOfSection = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableDocumentationOfSection"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, false, false, "EnableDocumentationOfSection");

	/** Filter for this AccessIdent. */
	@GwtIncompatible
	private static final COBCfg<BoolValue> cobEnableEncounterSection = new COBCfg<>(
			new COBIteratorFilterIndexed("EnableEncounterSection"), FormSet.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			BoolValue.class, true, false, "EnableEncounterSection");
	
	/** The form Type */
	private String formType;

	/** The enable Elga Button in Form. */
	private Boolean enableFormElgaButton;

	/** The enable Form Archive Button. */
	private Boolean enableFormArchiveButton;

	/** The add Data Enterer to Form. */
	private Boolean addDataEnterer;

	/** The enable Section Author of Form. */
	private Boolean enableAuthorSection;

	/** The enable Section Recipient of Form. */
	private Boolean enableRecipientSection;

	/** The enable Section enableParticipantSection of Form */
	private Boolean enableParticipantSection;

	/** The enable Section enableInFulfillmentOfSection of Form */
	private Boolean enableInFulfillmentOfSection;

	/** The enable Section enableDocumentationOfSection of Form */
	private Boolean enableDocumentationOfSection;

	/** The enable Section enableEncounterSection of Form */
	private Boolean enableEncounterSection;
	
	/**
	 * Instantiates a new form set.
	 * <br>
	 * <br>
	 * <b>ATTENTION:</b><br>
	 * This constructor is invoked via reflection (for code system framework) and is needed for
	 * instantiation.<br>
	 * Do no use it directly (except JUnit testing).
	 */
	public FormSet() {
	}

	/**
	 * Init static part of this class. Call this method to ensure that the <code>static</code>
	 * instance of this class is created (init class). The COB model requires this static access as
	 * early as possible!!!
	 */
	public static void init() {

	}

	/** {@inheritDoc} */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		// Base initialization runs first. The COBCfg values below are then resolved against this
		// instance.
		super.afterInitCS();
		
		// Each setting is read once here and cached in a field. The getters return only these
		// cached values, and every field stays null until afterInitCS runs. Each COBCfg's access
		// ident is the field name with the first letter in upper case. To add a setting, add a
		// COBCfg, a field, a read here and a getter, in the same pattern.
		this.formType = cobFormType.value(this).getValue();
		// All the flags are read the same way. Each flag's COBCfg uses the COB_ONLY resolver and
		// the BoolValue type.
		this.enableFormElgaButton = cobEnableFormElgaButton.value(this).boolValue();
		this.enableFormArchiveButton = cobEnableFormArchiveButton.value(this).boolValue();
		this.addDataEnterer = cobAddDataEnterer.value(this).boolValue();
		this.enableAuthorSection = cobEnableAuthorSection.value(this).boolValue();
		this.enableRecipientSection = cobEnableRecipientSection.value(this).boolValue();
		this.enableParticipantSection = cobEnableParticipantSection.value(this).boolValue();
		this.enableInFulfillmentOfSection = cobEnableInFulfillmentOfSection.value(this).boolValue();
		this.enableDocumentationOfSection = cobEnableDocumentationOfSection.value(this).boolValue();
		// This flag's COBCfg is the only one built with true as its fifth constructor argument.
		// Every other flag passes false there. Keep this difference when copying or reordering
		// these declarations.
		this.enableEncounterSection = cobEnableEncounterSection.value(this).boolValue();
	}

	/**
	 * Gets the form type.
	 *
	 * @return the form Type
	 */
	public String getFormType() {
		// This returns null if afterInitCS has not run yet. The same holds for every getter below.
		return formType;
	}

	/**
	 * Gets the enable form elga button.
	 *
	 * @return the enable form elga button
	 */
	public Boolean getEnableFormElgaButton() {
		return enableFormElgaButton;
	}

	/**
	 * Gets the enable form archive button.
	 *
	 * @return the enable form archive button
	 */
	public Boolean getEnableFormArchiveButton() {
		return enableFormArchiveButton;
	}
	
	/** Get add Data Enterer */
	public Boolean getAddDataEnterer() {
		return addDataEnterer;
	}

	/** Get enableAuthorSection */
	public Boolean getEnableAuthorSection() {
		return enableAuthorSection;
	}

	/** Get enableRecipientSection */
	public Boolean getEnableRecipientSection() {
		return enableRecipientSection;
	}

	/** Get Enable Participant Section */
	public Boolean getEnableParticipantSection() {
		return enableParticipantSection;
	}

	/** Get Enable InFulfillmentOf Section */
	public Boolean getEnableInFulfillmentOfSection() {
		return enableInFulfillmentOfSection;
	}

	/** Get Enable DocumentationOf Section */
	public Boolean getEnableDocumentationOfSection() {
		return enableDocumentationOfSection;
	}

	/** Get Enable Encounter Section */
	public Boolean getEnableEncounterSection() {
		return enableEncounterSection;
	}
}
