/*
 * Typed access to a node that holds two SubmitSwitch children, looked up by the index names "off"
 * and "on". Loading the class registers it with COBClassModel and calls SubmitSwitch.init(), so
 * the child type is registered. Both getters build a COBCfg accessor on each call, cast its value
 * to SubmitSwitch and pass any CodeSystemException on.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

public class DocumentSubmitSwitch extends CI
{

	private static final long serialVersionUID = -3255192061930369966L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentSubmitSwitch",
						DocumentSubmitSwitch.class, "" );
		SubmitSwitch.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public SubmitSwitch getOff() throws CodeSystemException
	{
		// The sixth argument is true here and in getOn, whereas the COBCfg lookups in
		// DocumentSubmitModuleConfig pass false; the effect of that flag is defined by COBCfg.
		return (SubmitSwitch) new COBCfg( new COBIteratorFilterIndexed(
			"off" ), DocumentSubmitSwitch.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, SubmitSwitch.class, null,
			true, "" ).value( this );
	}

	public SubmitSwitch getOn() throws CodeSystemException
	{
		return (SubmitSwitch) new COBCfg( new COBIteratorFilterIndexed(
			"on" ), DocumentSubmitSwitch.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, SubmitSwitch.class, null,
			true, "" ).value( this );
	}
}
