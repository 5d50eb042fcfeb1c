/*
 * Configuration node for one patient search destination, exposing pdqConsumer, pixClient, label, a
 * pre-selection flag and an optional PatientActions child. Nothing is cached: each getter builds a
 * fresh descriptor with the COB_ONLY resolver and resolves it against this node on every call. A
 * CodeSystemException is printed and swallowed, and the getter returns its local starting value
 * instead of throwing. The static block registers the class and loads PatientActions so it is
 * registered before destinations are read.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.CP;

public class PatientSearchDestination extends CP {

	private static final long		serialVersionUID	= 2318290711108288027L;

	/**
	 * cob class model
	 */
	static
	{
		COBClassModel.instance().addClassDef("PatientSearchDestination", PatientSearchDestination.class, "");

		// inits
		PatientActions.init();
	}

	public static void init()
	{
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	/**
	 * Returns null if resolution throws; this descriptor is flagged final (true), unlike the one
	 * for pixClient.
	 */
	public String getPdqConsumer()
	{
		String pdqConsumer = null;
		try
		{
			pdqConsumer = (String) (new AttrCfgStr("pdqConsumer", PatientSearchDestination.class, COBCfgValueResolver.COB_ONLY, null, true, "").value(this));
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return pdqConsumer;
	}

	public String getPixClient()
	{
		String pixClient = null;
		try
		{
			pixClient = (String) (new AttrCfgStr("pixClient", PatientSearchDestination.class, COBCfgValueResolver.COB_ONLY, null, false, "").value(this));
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return pixClient;
	}

	public String getLabel()
	{
		// Starts as "" rather than null, so a failed read yields an empty label; a null resolved
		// value is still returned as null.
		String label = "";
		try
		{
			label = (String) (new AttrCfgStr("label", PatientSearchDestination.class, COBCfgValueResolver.COB_ONLY, null, true, "").value(this));
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return label;
	}

	public Boolean isPreSelected()
	{
		// The descriptor gets a null default, hence the null check: unset or null gives false, a
		// configured true gives true, and an exception also leaves false.
		Boolean l_isPreSelected = false;
		try
		{
			Boolean l_isPreSelectedValue = (Boolean) (new AttrCfgBool("isPreSelected", PatientSearchDestination.class, COBCfgValueResolver.COB_ONLY, null, false, "").value(this));
			if (l_isPreSelectedValue != null)
			{
				l_isPreSelected = l_isPreSelectedValue;
			}
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return l_isPreSelected;
	}

	public PatientActions getPatientActions()
	{
		PatientActions pact = null;
		try
		{
			// Looks up the child indexed "PatientActions", typed PatientActions, with a null
			// default; on a CodeSystemException the method returns null.
			pact = (PatientActions) ((new COBCfg(new COBIteratorFilterIndexed("PatientActions"), PatientSearchDestination.class, COBCfgValueResolver.COB_ONLY, PatientActions.class, null, false, "").value(this)));
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return pact;
	}
}
