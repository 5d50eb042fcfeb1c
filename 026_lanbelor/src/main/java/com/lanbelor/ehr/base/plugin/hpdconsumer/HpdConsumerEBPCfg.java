/*
 * Configuration node for the plugin, registered with the class model under the plugin name when
 * the class is initialised. afterInitCS reads the endpoint, FHIR version, user, password and the
 * child Directory entries into fields once. The getters then return those stored values, so they
 * are null until afterInitCS has run.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer;

import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;
import com.lanbelor.susi.core.directory.Directory;

import java.util.List;

public class HpdConsumerEBPCfg extends EhrConfigBaseCS 
{
	private static final long serialVersionUID = 8404752029240178829L;

	private WSE hpdConsumerUrl = null;
	private String fhirVersion = null;
	private String user = null;
	private String password = null;
	private List<Directory> directories = null;
	
	static
	{
		// The registration sits in a static initializer, so it runs once per class loader, the
		// first time the class is initialised, for instance through init().
		COBClassModel.instance().addClassDef(HpdConsumerEBPCreator.PLUGIN_NAME, HpdConsumerEBPCfg.class, HpdConsumerEBPCfg.class.getSimpleName());
	}
	
	// Triggers class loading, which registers the class definition
	public static void init()
	{
	}
	
	/**
	 * The base initialisation runs first, before any attribute of this node is read.
	 */
	@Override
	public void afterInitCS() throws CodeSystemException 
	{
		super.afterInitCS();
		
		// The endpoint is a WSE child found by the indexed filter "hpdConsumerUrl". Unlike the
		// other values, this lookup may also search the parent COB (true), and it falls back to
		// null.
		this.hpdConsumerUrl = new COBCfg<WSE>(
				new COBIteratorFilterIndexed("hpdConsumerUrl"),
				HpdConsumerEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				WSE.class, 
				null, 
				true,
				"").value(this);
		
		// When the attribute is absent this defaults to "DSTU3", the value HpdConsumerEBP maps to
		// the R3 handler.
		this.fhirVersion = new AttrCfgStr(
				"fhirVersion",
				HpdConsumerEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				"DSTU3",
				false,
				"fhirVersion").value(this);	
		
		// user and password have no default and stay null when not configured.
		this.user = new AttrCfgStr(
				"user",
				HpdConsumerEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				null,
				false,
				"user").value(this);	
		
		this.password = new AttrCfgStr(
				"password",
				HpdConsumerEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				null,
				false,
				"password").value(this);	
		
		// Keeps only the children returned by getChilds that match the Directory class filter,
		// collected into a list.
		this.directories = new IteratorCOBImpl( this.getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass( Directory.class ) } ).getList();
	}
	
	public WSE getHpdConsumerEndpoint() throws CodeSystemException 
	{
		return this.hpdConsumerUrl;
	}
	
	public String getFhirVersion() 
	{
		return this.fhirVersion;
	}
	
	public String getUser() 
	{
		return this.user;
	}
	
	public String getPassword() 
	{
		return this.password;
	}
	
	public List<Directory> getDirectories() throws CodeSystemException 
	{
		return this.directories;
	}
}
