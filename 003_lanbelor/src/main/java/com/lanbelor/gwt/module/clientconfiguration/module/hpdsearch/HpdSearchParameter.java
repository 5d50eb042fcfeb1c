/*
 * Describes one search input field read from configuration: its type, label, target parameter,
 * code system data, resource names, default value, validation pattern and display flags, plus any
 * HpdQueryModifier children. String getters evaluate an AttrCfgStr against this node and let
 * CodeSystemException propagate. The flag and number getters catch that exception, print its stack
 * trace and fall back to a fixed value, so they never return null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdQueryModifier;

import java.util.List;

public class HpdSearchParameter extends CP {

	private static final long serialVersionUID = 2318290711108288027L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchParameter", HpdSearchParameter.class,"");
		// Loading this class also runs HpdQueryModifier's registration through its init() hook.
		HpdQueryModifier.init();
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Reads the attribute named "type". This getter, getLabel and getParameter pass true as the
	 * fifth AttrCfgStr argument, while every other string getter here passes false.
	 */
	public String getParameterType() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"type",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	public String getLabel() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"label",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	public String getSystem() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"system",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	public String getCodeSystem() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"codeSystem",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * The method is spelled getSchemSet, but the attribute it reads is named "schemeSet", so
	 * configuration must use the latter.
	 */
	public String getSchemSet() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"schemeSet",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	public String getParameter() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"parameter",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	public String getParameterSwitch() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"parameterSwitch",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}

	public String getResourceSwitch() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"resourceSwitch",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	public String getResource() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"resource",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * Reads the attribute named "altResource", not "alternateModelResource".
	 */
	public String getAlternateModelResource() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"altResource",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * Reads "default", and the value always comes back as a String whatever the parameter type is.
	 */
	public String getDefaultValue() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"default",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * Returns a new list of the HpdQueryModifier children of this node on every call.
	 */
	public List<HpdQueryModifier> getQueryModifiers() throws CodeSystemException{
		return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(HpdQueryModifier.class) }).getList();
	}
	
	/**
	 * Never returns null: a missing value and a CodeSystemException, whose trace is only printed,
	 * both yield false.
	 */
	public Boolean isMandatory() {
		Boolean value = null;
		try {
			value =  (Boolean)new AttrCfgBool(
				"isMandatory",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				false,
				false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		// value stays null when the lookup threw, so this branch also covers the failure path.
		if (value == null)
			return false;
		else
			return value;
	}
	
	/**
	 * Same pattern as isMandatory for "isWildcardAllowed": an absent value or a failed lookup
	 * gives false.
	 */
	public Boolean isWildcardAllowed() {
		Boolean value = null;
		try {
			value =  (Boolean)new AttrCfgBool(
				"isWildcardAllowed",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				false,
				false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		if (value == null)
			return false;
		else
			return value;
	}
	
	/**
	 * Returns -1 when "minimumCharacter" is absent or the lookup fails. For example, a configured
	 * 3 returns 3, while no value returns -1.
	 */
	public int getMinimumCharacter() {
		Integer value = null;
		try {
			// Passes null as the fourth argument here, unlike the Boolean getters, which pass
			// false or true.
			value =  (Integer)new AttrCfgInt(
				"minimumCharacter",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		if (value == null)
			return -1;
		else
			return value;
	}

	/**
	 * Returns the raw pattern text; this class neither compiles nor applies it.
	 */
	public String getRegex() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"regex",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}

	/**
	 * Message text paired with getRegex, read the same way, with no check that a regex is set.
	 */
	public String getRegexMessage() throws CodeSystemException {
		return (String) new AttrCfgStr(
				"regexMessage",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}

	/**
	 * Defaults to true, unlike the other flags: both the fourth argument and the null fallback are
	 * true, so a field with no "isVisible" attribute reports visible.
	 */
	public Boolean isVisible() {
		Boolean value = null;
		try {
			value =  (Boolean)new AttrCfgBool(
				"isVisible",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				true,
				false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		if (value == null)
			return true;
		else
			return value;
	}

	/**
	 * Same pattern as isMandatory: false when "hasMultiple" is absent or its lookup fails.
	 */
	public Boolean hasMultiple() {
		Boolean value = null;
		try {
			value =  (Boolean)new AttrCfgBool(
				"hasMultiple",
				HpdSearchParameter.class,
				COBCfgValueResolver.COB_ONLY,
				false,
				false, "").value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		if (value == null)
			return false;
		else
			return value;
	}

	
}
