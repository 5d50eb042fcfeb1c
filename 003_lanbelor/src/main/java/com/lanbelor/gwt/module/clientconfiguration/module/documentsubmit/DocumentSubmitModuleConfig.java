/*
 * Root of the document-submit client configuration: it registers itself with COBClassModel under
 * the ModuleResource.MODULE_DOCUMENT_SUBMIT name and, by calling each child's init(), loads the
 * tree of child types below it. Callers navigate from this node. Indexed lookups fetch single
 * children such as the switch, the upload MIME types and the custom slots, while attribute filters
 * select a BPPC by name or classifications and submit targets by MIME type. Several getters throw
 * CodeSystemException or Exception, while isXCDR, isEventCodeEdit, isEVDSValidation and isPreview
 * print failures and fall back to false.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterAttribute;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterClassName;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

import java.util.List;

/**
 * Used to get configuration for document submiting.
 */
public class DocumentSubmitModuleConfig extends SpiritGwtApplicationModuleConfig
{
	private static final long serialVersionUID = -9209110347136330543L;

	static
	{
		COBClassModel.instance().addClassDef( ModuleResource.MODULE_DOCUMENT_SUBMIT.getName(),
			DocumentSubmitModuleConfig.class,
			"The client-side configuration of the SpiritGwtApplicationModule" );

		// Each init() call below forces class initialization of a child type, whose static block
		// registers it and in turn loads its own children; dropping one leaves that branch
		// unregistered unless something else loads it.
		DocumentSubmitSwitch.init();
		BppcSubmit.init();
		UploadMimeTypes.init();
		DocumentClassifications.init();
		SubmitTargets.init();
		DocumentCustomSlots.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
		// Prints the registered module name to standard output once the superclass initialization
		// has finished.
		System.out.println("ModuleResource.MODULE_DOCUMENT_SUBMIT.getName() " + ModuleResource.MODULE_DOCUMENT_SUBMIT.getName() );
	}

	/**
	 * Filters getChilds() to BppcSubmit instances whose name attribute matches, and requires
	 * exactly one match. A null or empty list raises an Exception naming the missing BPPC, while
	 * two children both named, say, "main" raise the misconfiguration Exception instead.
	 */
	public BppcSubmit getBppcSubmit( String name ) throws Exception
	{
		List<BppcSubmit> bppcs = new IteratorCOBImpl( getChilds(),
			new COBIteratorFilter[] { new COBIteratorFilterClass( BppcSubmit.class ),
			new COBIteratorFilterAttribute( "name", name, false ) } ).getList();
		if (bppcs == null || bppcs.size() == 0)
		{
			throw new Exception( "Found no configured BPPC with name: " + name );
		}
		if (bppcs.size() > 1)
		{
			throw new Exception( "Missconfiguration: found multiple BPPC with the same name: " + name );
		}
		return bppcs.get( 0 );
	}

	public DocumentSubmitSwitch getDocumentSubmitSwitch() throws CodeSystemException
	{
		// Looks up the child indexed as DocumentSubmitSwitch and casts it; getUploadMimeTypes and
		// getDocumentCustomSlots use the same pattern.
		return (DocumentSubmitSwitch) new COBCfg( new COBIteratorFilterIndexed( "DocumentSubmitSwitch" ),
			DocumentSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentSubmitSwitch.class, null, false, "" )
			.value( this );
	}

	public UploadMimeTypes getUploadMimeTypes() throws CodeSystemException
	{
		return (UploadMimeTypes) new COBCfg( new COBIteratorFilterIndexed( "UploadMimeTypes" ),
			DocumentSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, UploadMimeTypes.class, null, false, "" ).value( this );
	}
	
	/**
	 * Matches children by class name string rather than by Class object, then by mimeType; like
	 * getBppcSubmit, it accepts only a single match and throws for none or several.
	 */
	public DocumentClassifications getDocumentClassifications(String mimeType) throws Exception
	{
		List<DocumentClassifications> classifications = new IteratorCOBImpl( getChilds(),
				new COBIteratorFilter[] { new COBIteratorFilterClassName( "DocumentClassifications" ),
				new COBIteratorFilterAttribute( "mimeType", mimeType, false ) } ).getList();
	
		if( classifications == null || classifications.size() == 0 )
			throw new Exception( "Found no configured DocumentClassifications with mimeType: " + mimeType );
		
		if( classifications.size() > 1 )
			throw new Exception( "Missconfiguration: found multiple DocumentClassifications with the same mimeType: " + mimeType );
		
		return classifications.get( 0 );
	}
	
	/**
	 * Returns every DocumentClassifications child regardless of mimeType, without checking the
	 * list, so the caller gets whatever the iterator produced.
	 */
	public List<DocumentClassifications> getDocumentClassifications() throws Exception
	{
		List<DocumentClassifications> classifications = new IteratorCOBImpl( getChilds(),
				new COBIteratorFilter[] { new COBIteratorFilterClassName( "DocumentClassifications" ) } ).getList();
	
		return classifications;
	}

	/**
	 * Unlike getDocumentClassifications, this returns null instead of throwing when nothing
	 * matches, and it takes the first match rather than rejecting duplicates.
	 */
	public SubmitTargets getSubmitTargets( String mimeType ) throws Exception
	{
		List<SubmitTargets> targets = new IteratorCOBImpl( getChilds(),
				new COBIteratorFilter[] { new COBIteratorFilterClassName( "SubmitTargets" ),
				new COBIteratorFilterAttribute( "mimeType", mimeType, false ) } ).getList();
	
		
		if( targets == null )
			return null;
		
		// The attribute filter has already selected by mimeType; this loop checks again with an
		// exact equals on getMimeType() and returns the first child that passes.
		for (SubmitTargets submitTargets : targets)
		{
			if( submitTargets.getMimeType().equals( mimeType ) )
				return submitTargets;
		}
		
		return null;
	}
	
	public Boolean isXCDR()
	{
		// Starting from false means that if the lookup throws, the printed exception is followed
		// by a false result; isEventCodeEdit, isEVDSValidation and isPreview follow the same
		// pattern.
		Boolean value = false;
		try
		{
			// Because the class is top-level, the qualified this refers to the same object as
			// plain this.
			value = (Boolean) new AttrCfgBool( "isXCDR",
							DocumentSubmitModuleConfig.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" )
							.value( DocumentSubmitModuleConfig.this );
		}
		catch( CodeSystemException e )
		{
			e.printStackTrace();
		}
		return value;
	}
	
	public Boolean isEventCodeEdit()
	{
		Boolean value = false;
		try
		{
			value = (Boolean) new AttrCfgBool( "isEventCodeEdit",
							DocumentSubmitModuleConfig.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" )
							.value( DocumentSubmitModuleConfig.this );
		}
		catch( CodeSystemException e )
		{
			e.printStackTrace();
		}
		return value;
	}
	
	public Boolean isEVDSValidation()
	{
		Boolean value = false;
		try
		{
			value = (Boolean) new AttrCfgBool( "isEVDSValidation",
							DocumentSubmitModuleConfig.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" )
							.value( DocumentSubmitModuleConfig.this );
		}
		catch( CodeSystemException e )
		{
			e.printStackTrace();
		}
		return value;
	}
	
	public Boolean isPreview()
	{
		Boolean value = false;
		try
		{
			value = (Boolean) new AttrCfgBool( "isPreview",
							DocumentSubmitModuleConfig.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" )
							.value( DocumentSubmitModuleConfig.this );
		}
		catch( CodeSystemException e )
		{
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * These HPD getters, unlike the boolean flags above, let CodeSystemException reach the caller.
	 */
	public String getHpdOrganizationIdentifierSystem() throws CodeSystemException{
		return (String) new AttrCfgStr( "hpdOrganizationIdentifierSystem",
				DocumentSubmitModuleConfig.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" )
				.value( DocumentSubmitModuleConfig.this );
	}
	
	public String getHpdOrganizationCodingSystem() throws CodeSystemException{
		return (String) new AttrCfgStr( "hpdOrganizationCodingSystem",
				DocumentSubmitModuleConfig.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" )
				.value( DocumentSubmitModuleConfig.this );
	}
	
	public Boolean isHpdPractitionerSearch() throws CodeSystemException{
		return (Boolean) new AttrCfgBool( "isHpdPractitionerSearch",
				DocumentSubmitModuleConfig.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" )
				.value( DocumentSubmitModuleConfig.this );
	}
	
	public DocumentCustomSlots getDocumentCustomSlots() throws CodeSystemException{
		return (DocumentCustomSlots) new COBCfg( new COBIteratorFilterIndexed( "DocumentCustomSlots" ),
				DocumentSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCustomSlots.class, null, false, "" ).value( this );
	}
}
