/*
 * Holds the plugin's configuration values. afterInitCS reads them once from the code-system
 * configuration object and caches them in fields, which the getters return. The static block
 * registers this class under the plugin name, and init lets callers trigger that registration by
 * loading the class. Until afterInitCS has run, every getter returns the field's initial null or
 * false.
 */
package com.lanbelor.ehr.base.plugin.hpdsource;

import com.lanbelor.codesystem.access.AttrCfgBool;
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

public class HpdSourceEBPCfg extends EhrConfigBaseCS{

	private static final long serialVersionUID = 8404752029240178829L;
	
	private WSE hpdSourceUrl=null;
	private WSE hpdConsumerUrl=null;
	private boolean isIHEAuditWrite=false;
	/**
	 * HpdSourceEBP compares this value with "DSTU3" and "R4" to pick its handler.
	 */
	private String fhirVersion=null;
	private String user=null;
	private String password=null;
	private String userIDSystem=null;
	private String organizationIDSystem=null;
	private String departmentSystem=null;
	private String roleSystem=null;
	private String departmentCodeSystem=null;
	/**
	 * Child configuration objects whose class is Directory, collected in afterInitCS.
	 */
	private List<Directory> directories=null;

	static {
		// Runs once when the class is initialised and binds the plugin name to this configuration
		// class.
		COBClassModel.instance().addClassDef(HpdSourceEBPCreator.PLUGIN_NAME, HpdSourceEBPCfg.class,
				"HpdSourceEBPCfg");
	}

	/**
	 * Has no body; calling any static method initialises the class, and that runs the registration
	 * block above.
	 */
	public static void init() {
	}

	@Override
	public void afterInitCS() throws CodeSystemException {
		// The base initialisation runs first, then each lookup below resolves its value against
		// this object.
		super.afterInitCS();
		
		// The endpoints are looked up by indexed attribute name. hpdSourceUrl passes true for the
		// sixth constructor argument, where hpdConsumerUrl passes false.
		hpdSourceUrl=(WSE)new COBCfg<HpdSourceEBPCfg>(
				new COBIteratorFilterIndexed("hpdSourceUrl"),
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				WSE.class,
				null,
				true,
				"hpdSourceUrl").value(this);
		
		hpdConsumerUrl=(WSE)new COBCfg<HpdSourceEBPCfg>(
				new COBIteratorFilterIndexed("hpdConsumerUrl"),
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				WSE.class,
				null,
				false,
				"hpdConsumerUrl").value(this);
		
		isIHEAuditWrite=(Boolean) new AttrCfgBool("isIHEAuditWrite",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				false,
				false,
				"isIHEAuditWrite").value(this);
				
		// "DSTU3" is passed as this attribute's default, and it matches the R3 handler that
		// HpdSourceEBP also uses as its fallback.
		fhirVersion=(String) new AttrCfgStr("fhirVersion",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				"DSTU3",
				false,
				"fhirVersion").value(this);
		
		// user and password are given null as their default, so getUser and getPassword can return
		// null.
		user=(String) new AttrCfgStr("user",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				null,
				false,
				"user").value(this);
		password=(String) new AttrCfgStr("password",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				null,
				false,
				"password").value(this);
		
		// The identifier-system attributes below each pass a fixed URN or code-system string as
		// their default.
		userIDSystem=(String) new AttrCfgStr("userIDSystem",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				"urn:noe:lkh:activedirectory:id",
				false,
				"userIdSystem").value(this);
				
		organizationIDSystem=(String) new AttrCfgStr("organizationIDSystem",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				"urn:noe:lkh:organization:id",
				false,
				"organizationIDSystem").value(this);
		
		departmentSystem=(String) new AttrCfgStr("departmentSystem",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				"urn:noe:lkh:activedirectory:department",
				false,
				"departmentSystem").value(this);
		
		roleSystem=(String) new AttrCfgStr("roleSystem",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				"urn:noe:lkh:practitionerrole:code",
				false,
				"roleSystem").value(this);
		
		departmentCodeSystem=(String) new AttrCfgStr("departmentCodeSystem",
				HpdSourceEBPCfg.class, 
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				"NoeDepartment",
				false,
				"departmentCodeSystem").value(this);
		
		
		// Filters this object's children down to Directory instances and stores the resulting
		// list; getDirectories returns that same list object.
		directories=new IteratorCOBImpl<Directory>(this.getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass<Directory>(Directory.class) })
				.getList();
		
	}
	
	public String getUser()
	{
		return this.user;
	}
	
	public String getPassword()
	{
		return this.password;
	}
	
	/**
	 * Declares CodeSystemException, but only returns the field cached in afterInitCS.
	 */
	public WSE getHpdSourceEndpoint() throws CodeSystemException {
		return this.hpdSourceUrl;
	}
	
	public WSE getHpdConsumerEndpoint() throws CodeSystemException {
		return this.hpdConsumerUrl;
	}
	
	public boolean isIHEAuditWrite() throws CodeSystemException {
		return this.isIHEAuditWrite;
	}
	
	public String getFhirVersion()
	{
		return this.fhirVersion;
	}
	
	public List<Directory> getDirectories() throws CodeSystemException
	{
		return this.directories;
	}
	
	public String getUserIDSystem()
	{
		return this.userIDSystem;
	}
	
	public String getOrganizationIDSystem()
	{
		return this.organizationIDSystem;
	}
	
	public String getDepartmentSystem()
	{
		return this.departmentSystem;
	}
	
	public String getRoleSystem()
	{
		return this.roleSystem;
	}
	
	public String getDepartmentCodeSystem()
	{
		return this.departmentCodeSystem;
	}

}
