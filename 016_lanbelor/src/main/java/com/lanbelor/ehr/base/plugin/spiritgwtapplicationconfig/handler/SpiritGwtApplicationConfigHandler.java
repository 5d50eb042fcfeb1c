/*
 * Serves SpiritGwtApplication client configuration through operation executors. Two read
 * operations load a configuration object from the application's UI CodeSystem, and one write
 * operation stores a COB as an XML file in that CodeSystem and then reloads it; two sample
 * operations return a fixed response. Each executor field is bound to an operation-name constant
 * and forwards its request and STLSoap tracer to a private method. The read path resolves the
 * application name (servlet init parameter first, then EhrApplication) and the user's language
 * (falling back to "en"), opens "<name>UI" through CSAccess, binds the root object with a static
 * COBCfg and converts it for transport with CodeSystemConfigGwtConverter. Every operation brackets
 * its work with startPart and stopActPart on the tracer, and the three real operations also call
 * commitCatched in a finally block.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.handler;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CSAccess;
import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CS;
import com.lanbelor.codesystem.util.CodeSystemConfigGwtConverter;
import com.lanbelor.cs.reader.CSReaderJDOM;
import com.lanbelor.cs.store.CSStoreImpl;
import com.lanbelor.cs.store.SimpleCSWriter;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanBase;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.SpiritGwtApplicationConfigEBPCfg;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.SpiritGwtApplicationConfigInfo;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.SpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.SpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.gwt.authorizations.client.SpiritGwtApplication;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig;
import com.lanbelor.translog.soap.STLSoap;

import java.io.File;

import javax.servlet.ServletContext;

import org.jdom.Document;

/**
 * Plugin-Handler.Class for handling specific Operations.
 *
 */
public class SpiritGwtApplicationConfigHandler extends EhrBasePluginHandler<SpiritGwtApplicationConfigEBPCfg>
{
	/** The for this Plugin responsible HandlerName. */
	public static final String HANDLER_NAME = "SpiritGwtApplicationConfigHandler";
	/** The CodeObjectBinding-Configuration. */
	private static COBCfg<SpiritGwtApplicationConfig> CONFIG_CFG = new COBCfg<SpiritGwtApplicationConfig>( new COBIteratorFilterClass<SpiritGwtApplicationConfig>( SpiritGwtApplicationConfig.class ), CS.class,
	                                                                                                                        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, SpiritGwtApplicationConfig.class,
	                                                                                                                        null, true, "The root element of the SpiritGwtApplicationConfig." );

	/** The CodeObjectBinding-Configuration. */
	private static COBCfg<SpiritGwtApplicationInitConfig> CONFIG_INIT_CFG = new COBCfg<SpiritGwtApplicationInitConfig>( new COBIteratorFilterClass<SpiritGwtApplicationInitConfig>( SpiritGwtApplicationInitConfig.class ),
                                                                                                                            CS.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, SpiritGwtApplicationInitConfig.class,
                                                                                                                            null, true, "The root element of the SpiritGwtApplicationConfig." );

	/** Name of the <code>doSomething</code> operation. */
	public static final String DO_SOMETHING = "doSomething";

	/**
	 * Supplies HANDLER_NAME, "SpiritGwtApplicationConfigHandler", as this handler's name to the
	 * EhrBasePluginHandler base.
	 */
	@Override
	protected String getHandlerName()
	{
		return HANDLER_NAME;
	}

	/**
	 * Returns a fixed sample response.
	 *
	 * @param st Tracer to write to.
	 * @return The sample response.
	 * @throws Exception
	 */
	private SpiritGwtApplicationConfigRsp doSomething( final SpiritGwtApplicationConfigRq rq, STLSoap st ) throws Exception
	{
		// Opens a tracer part named after DO_SOMETHING; the request is never read, so any rq,
		// including null, produces the same response.
		st.startPart( this.getClass(), DO_SOMETHING );

		st.info( "SpiritGwtApplicationConfigHandler - doSomething: start to process" );

		// The response carries only this fixed text, whatever the request holds.
		SpiritGwtApplicationConfigRsp rsp = new SpiritGwtApplicationConfigRsp("some RSP from SpiritGwtApplicationConfigHandler");

		// Closes the part opened above before the response is handed back to the executor.
		st.stopActPart();

		return rsp;
	}

	/** The <code>SHandlerExecRspRq</code> for executing <code>doSomething</code>. */
	private SHandlerExecRspRq<SpiritGwtApplicationConfigRsp, SpiritGwtApplicationConfigRq> doSomethingExec = new SHandlerExecRspRq<SpiritGwtApplicationConfigRsp, SpiritGwtApplicationConfigRq>( this,
	                                                                                                                                                                                                        DO_SOMETHING )
	{
		// Forwards the request and tracer of the doSomething operation unchanged to the private
		// method.
		@Override
		protected SpiritGwtApplicationConfigRsp exec( final SpiritGwtApplicationConfigRq rq, STLSoap st ) throws Exception
		{
			return doSomething( rq, st );
		}
	};

	/**
	 * <code>doSomethingExec</code> as getter.
	 *
	 * @return <code>doSomethingExec</code>
	 */
	public SHandlerExecRspRq<SpiritGwtApplicationConfigRsp, SpiritGwtApplicationConfigRq> getDoSomethingExec()
	{
		return doSomethingExec;
	}

	/** Name of the <code>doSomethingElse</code> operation. */
	public static final String DO_SOMETHING_ELSE = "doSomethingElse";

	/**
	 * Returns a fixed sample response.
	 *
	 * @param st Tracer to write to.
	 * @return The sample response.
	 * @throws Exception
	 */
	private SpiritGwtApplicationConfigRsp doSomethingElse( final SpiritGwtApplicationConfigRq rq, STLSoap st ) throws Exception
	{
		// Same fixed-response pattern as doSomething, traced under DO_SOMETHING_ELSE; rq is
		// ignored here as well.
		st.startPart( this.getClass(), DO_SOMETHING_ELSE );

		st.info( "SpiritGwtApplicationConfigHandler - doSomethingElse: start to process" );

		SpiritGwtApplicationConfigRsp rsp = new SpiritGwtApplicationConfigRsp("some RSP from SpiritGwtApplicationConfigHandler");

		st.stopActPart();

		return rsp;
	}

	/** The <code>SHandlerExecRspRq</code> for executing <code>doSomethingElse</code>. */
	private SHandlerExecRspRq<SpiritGwtApplicationConfigRsp, SpiritGwtApplicationConfigRq> doSomethingElseExec = new SHandlerExecRspRq<SpiritGwtApplicationConfigRsp, SpiritGwtApplicationConfigRq>( this,
	                                                                                                                                                                                                            DO_SOMETHING_ELSE )
	{
		// Delegates to doSomethingElse; this executor overrides only the overload without a
		// connection context.
		@Override
		protected SpiritGwtApplicationConfigRsp exec( final SpiritGwtApplicationConfigRq rq,
		                                                final STLSoap st ) throws Exception
		{
			return doSomethingElse( rq, st );
		}
	};

	/**
	 * <code>doSomethingElseExec</code> as getter.
	 *
	 * @return <code>doSomethingElseExec</code>
	 */
	public SHandlerExecRspRq<SpiritGwtApplicationConfigRsp, SpiritGwtApplicationConfigRq> getDoSomethingElseExec()
	{
		return doSomethingElseExec;
	}

	// *************************************
	// Get-SpiritGwtApplicationConfigExec
	// *************************************

	/** Name of the <code>getSpiritGwtApplicationConfig</code> operation. */
	public static final String GET_SPIRIT_GWT_APPLICATION_CONFIG = "getSpiritGwtApplicationConfig";

	/**
	 * Reads the SpiritGwtApplicationConfig for the running application: it resolves the
	 * application name and language, opens the CodeSystem "<name>UI" and returns its converted
	 * root config object, or an empty response when none is bound. The request itself is not read;
	 * all inputs come from the session, EhrApplication and the connection context. A null
	 * connectionContext skips the servlet lookup.
	 */
	private GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationConfig( final GetSpiritGwtApplicationConfigRq rq,
	                                                                          final EhrBasePluginConnectionContext connectionContext,
	                                                                          STLSoap st ) throws Exception
	{
		// This outer try exists for its finally block, which closes the part opened below and
		// commits the tracer on every exit, including both returns and any thrown exception.
		try
		{
			st.startPart( this.getClass(), GET_SPIRIT_GWT_APPLICATION_CONFIG );

			st.info( "SpiritGwtApplicationConfigHandler - getSpiritGwtApplicationConfig: start to process" );

			// Load the CodeSystem
			@SuppressWarnings( "unchecked" )
			CSAccess<SpiritCodeSystem> csAccess = null;

			// get the locale
			String localeStr = null;

			try
			{
				// Any failure in this chain, such as a missing session, user or locale, lands in
				// the catch. For a user locale de_AT, getLanguage yields "de".
				localeStr = getSession().getUsr().getLocale().getLanguage();
			}
			catch ( Exception e )
			{
				st.warn( "Getting language code of user failed. Use default language code 'en'." );
				// The fallback lets the CodeSystem lookup go on in English instead of failing the
				// whole request.
				localeStr = "en";
			}

			// get the SpiritGwtApplication-Name
			String spiritGwtApplicationName;
			// Read on every call so it is available as the fallback when the servlet context gives
			// no name.
			final String spiritGwtApplicationNameFromEhrApplication = EhrApplication.getApplicationName();
			st.info( "The SpiritGwtApplicationName from EhrApplication: " + spiritGwtApplicationNameFromEhrApplication );

			// get the SpiritGwtApplication-Name from the servlet context
			String spiritGwtApplicationNameFromServletContext = null;
			// Only the executor overload with a connection context supplies one; the two-argument
			// overload passes null, which leaves this name null.
			if ( connectionContext != null )
			{
				final ServletContext servletContext = connectionContext.getServletContext();
				if ( servletContext != null )
				{
					// Reads the web application's "applicationName" context init parameter;
					// ServletContext.getInitParameter returns null when the parameter is not
					// defined.
					spiritGwtApplicationNameFromServletContext = servletContext.getInitParameter( "applicationName" );
				}
			}
			st.info( "The SpiritGwtApplicationName from ServletContext-InitParameter: " + spiritGwtApplicationNameFromServletContext );

			// use the prioritized SpiritGwtApplicationName
			// first look for the name from the servlet context
			if ( spiritGwtApplicationNameFromServletContext != null && !spiritGwtApplicationNameFromServletContext.isEmpty() )
			{
				// Priority example: init parameter "Alpha" with EhrApplication name "Beta" gives
				// "Alpha", while an empty init parameter falls through to "Beta".
				spiritGwtApplicationName = spiritGwtApplicationNameFromServletContext;
				st.info( "Using ApplicationName from ServletContext-InitParameter" );
			}
			// look for the name from the ehr application
			else if ( spiritGwtApplicationNameFromEhrApplication != null && !spiritGwtApplicationNameFromEhrApplication.isEmpty() )
			{
				spiritGwtApplicationName = spiritGwtApplicationNameFromEhrApplication;
				st.info( "Using ApplicationName from EhrApplication" );
			}
			// no SpiritGwtApplicationName found
			else
			{
				// With neither source usable, the name stays null and the mapper lookup below
				// decides whether the request goes on.
				spiritGwtApplicationName = null;
				st.warn( "No ApplicationName found" );
			}
			st.info( "Using ApplicationName: " + spiritGwtApplicationName );

			// map the application to its client-config element name
			final String codeSystemElementName = SpiritGwtApplicationConfigMapper.getCodeSystemElementName( spiritGwtApplicationName );
			// An application without a mapped client-config element name fails here with a plain
			// Exception, before any CodeSystem is opened.
			if ( codeSystemElementName == null )
			{
				throw new Exception( "No SpiritGwtApplication-ClientConfig-ElementName available for the application '" + spiritGwtApplicationName + "'" );
			}

			st.info( "The SpiritGwtApplicationName: " + spiritGwtApplicationName );
			// The CodeSystem name is the application name plus the suffix "UI", so "Alpha" becomes
			// "AlphaUI"; writeConfig appends the same suffix.
			String codeSystemName = spiritGwtApplicationName + "UI";
			st.info( "The CodeSystem to load: " + codeSystemName );

			// open the CodeSystem
			try
			{
				st.info( "Accessing CodeSystem: '" + codeSystemName + "' and language '" + localeStr + "'" );
				csAccess = new CSAccess<SpiritCodeSystem>( codeSystemName, localeStr );
				// Calling cs() inside this try means a failure either in constructing CSAccess or
				// in reading its CodeSystem is wrapped the same way.
				st.debug( csAccess.cs().toString() );
			}
			catch ( Exception e )
			{
				st.error( "There was an error accessing the CodeSystem '" + codeSystemName + "'" );
				e.printStackTrace();
				// Any failure to open the CodeSystem becomes an EhrException with code CONFIG,
				// keeping the original exception as its cause.
				throw new EhrException( EhrExceptionCode.CONFIG, e );
			}

			st.debug( "Checking if loading the config was successful" );

			try
			{
				// Validate result and return it
				if ( ( csAccess != null ) && ( CONFIG_CFG != null ) )
				{
					// CONFIG_CFG filters the CodeSystem's objects by the class
					// SpiritGwtApplicationConfig using the COB_ONLY resolver. A null result skips
					// the conversion and leads to the empty response below.
					final SpiritGwtApplicationConfig spiritGwtApplicationConfig = CONFIG_CFG.value( csAccess.cs() );

					if ( spiritGwtApplicationConfig != null )
					{
						// prepare the object for transport to the client
						st.startPart( this.getClass(), "Prepare configuration for transmission" );
						SpiritGwtApplicationConfig pSpiritGwtApplicationConfig = null;
						try
						{
							// The converted object, not the bound one, is what the response
							// carries to the client.
							pSpiritGwtApplicationConfig = CodeSystemConfigGwtConverter.recreateCodeObjectAndInit( spiritGwtApplicationConfig );
						}
						finally
						{
							// Closing here keeps the nested part paired with its startPart even
							// when the conversion throws, so the outer finally closes the method's
							// own part.
							st.stopActPart();
						}

						st.debug( "Returning the config" );

						return new GetSpiritGwtApplicationConfigRsp( pSpiritGwtApplicationConfig );
					}
				}
			}
			catch ( CodeSystemException e )
			{
				st.error( "There was an error loading the config" );
				e.printStackTrace();
				// Only CodeSystemException is wrapped as a CONFIG EhrException; other exceptions
				// from binding or conversion propagate unchanged, still passing through the outer
				// finally.
				throw new EhrException( EhrExceptionCode.CONFIG, e );
			}

			// Reached when no SpiritGwtApplicationConfig is bound in the CodeSystem; the
			// no-argument response reports an absent config instead of an error.
			st.debug( "Returning no config." );

			// nothing could be found, return no config
			return new GetSpiritGwtApplicationConfigRsp();
		}
		finally
		{
			// Runs after the return value is built or an exception is thrown, first closing the
			// part opened at the top and then committing the tracer.
			st.stopActPart();
			st.commitCatched();
		}
	}

	/** The <code>SHandlerExecRspRq</code> for executing <code>getSpiritGwtApplicationConfig</code>. */
	private SHandlerExecRspRq<GetSpiritGwtApplicationConfigRsp, GetSpiritGwtApplicationConfigRq> getSpiritGwtApplicationConfigExec = new SHandlerExecRspRq<GetSpiritGwtApplicationConfigRsp, GetSpiritGwtApplicationConfigRq>( (SExecPlanBase) new SExecPlanSessionNoRqValidation( this,
	                                                                                                                                                                                                                                              GET_SPIRIT_GWT_APPLICATION_CONFIG ) )
	{
		// Unlike the sample and write executors, this one is built on an
		// SExecPlanSessionNoRqValidation plan. This overload has no connection context, so the
		// application name can come only from EhrApplication.
		@Override
		protected GetSpiritGwtApplicationConfigRsp exec( final GetSpiritGwtApplicationConfigRq rq, final STLSoap st ) throws Exception
		{
			return getSpiritGwtApplicationConfig( rq, null, st );
		}

		@Override
		protected GetSpiritGwtApplicationConfigRsp exec( final GetSpiritGwtApplicationConfigRq rq,
		                                                   final EhrBasePluginConnectionContext connectionContext,
		                                                   final STLSoap st ) throws Exception
		{
			// Passes the connection context through, so the servlet init parameter can take
			// priority over the EhrApplication name.
			return getSpiritGwtApplicationConfig( rq, connectionContext, st );
		}
	};

	/**
	 * <code>getSpiritGwtApplicationConfigExec</code> as getter.
	 *
	 * @return <code>getSpiritGwtApplicationConfigExec</code>
	 */
	public SHandlerExecRspRq<GetSpiritGwtApplicationConfigRsp, GetSpiritGwtApplicationConfigRq> getGetSpiritGwtApplicationConfigExec()
	{
		return getSpiritGwtApplicationConfigExec;
	}

	// *************************************

	public static final String WRITE_CONFIG = "writeConfig";

	/**
	 * Stores a client COB in the application's UI CodeSystem. It validates the request, checks
	 * that the targeted config belongs to the running application, serializes the COB to XML,
	 * writes it under the writer info's file name and reloads the CodeSystem. The application name
	 * comes only from EhrApplication, never from a servlet context. On success the response is
	 * empty; every failure is thrown.
	 */
	private WriteSpiritGwtApplicationConfigRsp writeConfig( final WriteSpiritGwtApplicationConfigRq rq, final STLSoap st ) throws Exception
	{
		// The part is opened before the try, so the finally below closes it on every exit after
		// this point.
		st.startPart( this.getClass(), WRITE_CONFIG );

		// initialize the response object
		final WriteSpiritGwtApplicationConfigRsp rsp = new WriteSpiritGwtApplicationConfigRsp();

		try
		{
			st.info( "SpiritGwtApplicationConfigHandler - writeConfig: start to process" );

			// get the SpiritGwtApplication-Name
			final String spiritGwtApplicationName = EhrApplication.getApplicationName();
			st.info( "SpiritGwtApplicationConfigHandler - writeConfig: Application: " + spiritGwtApplicationName );

			// get the locale
			String localeStr;
			try
			{
				localeStr = getSession().getUsr().getLocale().getLanguage();
			}
			catch ( Exception e )
			{
				st.warn( "Getting language code of user failed. Use default language code 'en'." );
				localeStr = "en";
			}

			// read the data from the parameter
			final SpiritGwtApplicationConfigInfo pConfigInfo = rq.getConfigInfo();
			// check required information from parameters
			if ( pConfigInfo == null )
			{
				// A missing config info aborts with a plain Exception before anything is looked up
				// or written.
				throw new Exception( "Given ConfigInfo is NULL!" );
			}

			final COB pCob = rq.getCob();
			// check required information from parameters
			if ( pCob == null )
			{
				// A missing COB is refused in the same way, so the writer below never receives
				// null.
				throw new Exception( "Given COB is NULL!" );
			}

			// map to the corresponding SpiritGwtApplicationConfigWriterInfo
			final SpiritGwtApplicationConfigWriterInfo configWriterInfo = SpiritGwtApplicationConfigMapper.getConfigWriterInfo( pConfigInfo.name() );
			// The mapper is keyed by the config info's name(); an unknown name yields null, and
			// the write is refused.
			if ( configWriterInfo == null )
			{
				throw new Exception( "Given ConfigInfo was not found! '" + pConfigInfo.name() + "'" );
			}

			// check if accessing the given config info is allowed for the current application
			if ( !configWriterInfo.getSpiritGwtApplication().equals( SpiritGwtApplication.valueOf( spiritGwtApplicationName ) ) )
			{
				// Refused when the writer info belongs to a different SpiritGwtApplication than
				// the one valueOf derives from the running application's name, so a config
				// registered for application Beta cannot be written while running as Alpha.
				throw new Exception( "Given ConfigInfo is not allowed for this application!" );
			}

			// Same "<name>UI" rule as the read operations, but built from the EhrApplication name
			// alone.
			final String codeSystemName = spiritGwtApplicationName + "UI";
			st.info( "The CodeSystem to write to: " + codeSystemName );

			// The target directory is SPIRIT_CODESYSTEM_DIR joined with the CodeSystem name, for
			// example <dir>/AlphaUI where the separator is '/'.
			final File csDir = new File( CSReaderJDOM.getSPIRIT_CODESYSTEM_DIR() + File.separatorChar + codeSystemName );

			if ( !csDir.exists() )
			{
				// The directory is not created here; a CodeSystem directory that does not exist
				// aborts the write before any XML is produced.
				throw new Exception( "CodeSystem does not exist on file system! '" + csDir.getAbsolutePath() + "'" );
			}

			// write the <code>COB</code> to the corresponding CodeSystem-xml-file
			final SimpleCSWriter cswriter = new SimpleCSWriter();
			// Both attribute names go into the writer's ignore list before createXml runs, so they
			// apply to this COB's document.
			cswriter.getAttributesToIgnore().add( "elemName" );
			cswriter.getAttributesToIgnore().add( "initTime" );

			// create a new jdom-document from the cob
			final Document cobDoc = cswriter.createXml( pCob );

			// write the xml document into the CodeSystem directory
			cswriter.write( cobDoc, csDir, configWriterInfo.getFileName() );

			st.info( "SpiritGwtApplicationConfigHandler - writeConfig: finished" );

			// The reload comes only after the file has been written; a failure in createXml or
			// write throws before this point, and the CodeSystem is not reloaded.
			st.info( "SpiritGwtApplicationConfigHandler - writeConfig: trigger reload of affected codesystem: " + codeSystemName );

			// reload the CodeSystem so the written config takes effect
			CSStoreImpl.instance().reloadCS( codeSystemName );
		}
		finally
		{
			// Closes the writeConfig part and commits the tracer whether the write succeeded or
			// threw.
			st.stopActPart();
			st.commitCatched();
		}

		// The response is the empty object built at the start; success is signalled by returning
		// normally, not by any field.
		return rsp;
	}

	/** The <code>SHandlerExecRspRq</code> for executing <code>writeConfig</code>. */
	private SHandlerExecRspRq<WriteSpiritGwtApplicationConfigRsp, WriteSpiritGwtApplicationConfigRq> writeConfigExec = new SHandlerExecRspRq<WriteSpiritGwtApplicationConfigRsp, WriteSpiritGwtApplicationConfigRq>( this,
	                                                                                                                                                                                                                                WRITE_CONFIG )
	{
		@Override
		protected WriteSpiritGwtApplicationConfigRsp exec( final WriteSpiritGwtApplicationConfigRq rq, final STLSoap st ) throws Exception
		{
			// Both overloads call writeConfig with the same arguments.
			return writeConfig( rq, st );
		}

		@Override
		protected WriteSpiritGwtApplicationConfigRsp exec( final WriteSpiritGwtApplicationConfigRq rq,
		                                                     final EhrBasePluginConnectionContext connectionContext,
		                                                     final STLSoap st ) throws Exception
		{
			// The connection context is dropped here, so the servlet init parameter plays no part
			// in choosing where to write.
			return writeConfig( rq, st );
		}
	};

	/**
	 * <code>writeConfigExec</code> as getter.
	 *
	 * @return <code>writeConfigExec</code>
	 */
	public SHandlerExecRspRq<WriteSpiritGwtApplicationConfigRsp, WriteSpiritGwtApplicationConfigRq> getWriteSpiritGwtApplicationConfigExec()
	{
		return writeConfigExec;
	}

    // *************************************

    public static final String GET_SPIRIT_GWT_APPLICATION_INIT_CONFIG = "getSpiritGwtApplicationInitConfig";

    /**
     * Follows the same name resolution, CodeSystem access and conversion as
     * getSpiritGwtApplicationConfig, but binds the SpiritGwtApplicationInitConfig root through
     * CONFIG_INIT_CFG. It wraps the result in the same GetSpiritGwtApplicationConfigRsp type. Like
     * the full-config read, it ignores the request and returns an empty response when nothing is
     * bound.
     */
    private GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationInitConfig(final GetSpiritGwtApplicationConfigRq rq,
                                                                        final EhrBasePluginConnectionContext connectionContext,
                                                                        STLSoap st) throws Exception {
        // The try exists for the finally at its end, which closes this operation's part and
        // commits the tracer on every exit.
        try {
            st.startPart(this.getClass(), GET_SPIRIT_GWT_APPLICATION_INIT_CONFIG);

            st.info("SpiritGwtApplicationConfigHandler - getSpiritGwtApplicationInitConfig: start to process");

            // Load the CodeSystem
            @SuppressWarnings("unchecked")
            CSAccess<SpiritCodeSystem> csAccess = null;

            // get the locale
            String localeStr = null;

            try {
                // Any failure resolving the user's language falls back to "en"; a locale de_AT
                // gives "de".
                localeStr = getSession().getUsr().getLocale().getLanguage();
            } catch (Exception e) {
                st.warn("Getting language code of user failed. Use default language code 'en'.");
                localeStr = "en";
            }

            // get the SpiritGwtApplication-Name
            String spiritGwtApplicationName;
            final String spiritGwtApplicationNameFromEhrApplication = EhrApplication.getApplicationName();
            st.info("The SpiritGwtApplicationName from EhrApplication: " + spiritGwtApplicationNameFromEhrApplication);

            // get the SpiritGwtApplication-Name from the servlet context
            String spiritGwtApplicationNameFromServletContext = null;
            if (connectionContext != null) {
                final ServletContext servletContext = connectionContext.getServletContext();
                if (servletContext != null) {
                    // The context init parameter "applicationName" is only consulted when the
                    // executor supplied a connection context.
                    spiritGwtApplicationNameFromServletContext = servletContext.getInitParameter("applicationName");
                }
            }
            st.info("The SpiritGwtApplicationName from ServletContext-InitParameter: " + spiritGwtApplicationNameFromServletContext);

            // use the prioritized SpiritGwtApplicationName
            // first look for the name from the servlet context
            if (spiritGwtApplicationNameFromServletContext != null && !spiritGwtApplicationNameFromServletContext.isEmpty()) {
                // The servlet name wins whenever it is non-null and non-empty; otherwise the
                // EhrApplication name is used, and if both are unusable the name is null.
                spiritGwtApplicationName = spiritGwtApplicationNameFromServletContext;
                st.info("Using ApplicationName from ServletContext-InitParameter");
            }
            // look for the name from the ehr application
            else if (spiritGwtApplicationNameFromEhrApplication != null && !spiritGwtApplicationNameFromEhrApplication.isEmpty()) {
                spiritGwtApplicationName = spiritGwtApplicationNameFromEhrApplication;
                st.info("Using ApplicationName from EhrApplication");
            }
            // no SpiritGwtApplicationName found
            else {
                spiritGwtApplicationName = null;
                st.warn("No ApplicationName found");
            }
            st.info("Using ApplicationName: " + spiritGwtApplicationName);

            // map the application to its client-config element name
            final String codeSystemElementName = SpiritGwtApplicationConfigMapper.getCodeSystemElementName(spiritGwtApplicationName);
            // This uses the same element-name mapping as the full config, so an application needs
            // a mapped client-config element even to read its init config.
            if (codeSystemElementName == null) {
                throw new Exception("No SpiritGwtApplication-ClientConfig-ElementName available for the application '" + spiritGwtApplicationName + "'");
            }

            st.info("The SpiritGwtApplicationName: " + spiritGwtApplicationName);
            // The init config lives in the same "<name>UI" CodeSystem as the full config.
            String codeSystemName = spiritGwtApplicationName + "UI";
            st.info("The CodeSystem to load: " + codeSystemName);

            // open the CodeSystem
            try {
                st.info("Accessing CodeSystem: '" + codeSystemName + "' and language '" + localeStr + "'");
                csAccess = new CSAccess<SpiritCodeSystem>(codeSystemName, localeStr);
                // Calling cs() inside this try also wraps read failures as a CONFIG EhrException.
                st.debug(csAccess.cs().toString());
            } catch (Exception e) {
                st.error("There was an error accessing the CodeSystem '" + codeSystemName + "'");
                e.printStackTrace();
                throw new EhrException(EhrExceptionCode.CONFIG, e);
            }

            st.debug("Checking if loading the config was successful");

            try {
                // Validate result and return it
                if ((csAccess != null) && (CONFIG_INIT_CFG != null)) {
                    // CONFIG_INIT_CFG filters by the class SpiritGwtApplicationInitConfig; despite
                    // its name, this local holds the init config.
                    final SpiritGwtApplicationInitConfig spiritGwtApplicationConfig = CONFIG_INIT_CFG.value(csAccess.cs());

                    if (spiritGwtApplicationConfig != null) {
                        // prepare the object for transport to the client
                        st.startPart(this.getClass(), "Prepare configuration for transmission");
                        SpiritGwtApplicationInitConfig pSpiritGwtApplicationConfig = null;
                        try {
                            // The converted init config is what gets sent, in the same way as in
                            // the full-config read.
                            pSpiritGwtApplicationConfig = CodeSystemConfigGwtConverter.recreateCodeObjectAndInit(spiritGwtApplicationConfig);
                        } finally {
                            // The nested part is closed even if the conversion throws, keeping
                            // tracer starts and stops paired.
                            st.stopActPart();
                        }

                        st.debug("Returning the config");

                        // The init config travels in the same response type as the full config.
                        return new GetSpiritGwtApplicationConfigRsp(pSpiritGwtApplicationConfig);
                    }
                }
            } catch (CodeSystemException e) {
                st.error("There was an error loading the config");
                e.printStackTrace();
                // Only CodeSystemException is wrapped as a CONFIG EhrException here; other
                // exceptions pass through unchanged.
                throw new EhrException(EhrExceptionCode.CONFIG, e);
            }

            // No init config is bound in the CodeSystem, so the no-argument response is returned.
            st.debug("Returning no config.");

            // nothing could be found, return no config
            return new GetSpiritGwtApplicationConfigRsp();
        } finally {
            // Closes the part opened at the top and commits the tracer, after the return value is
            // built or an exception is thrown.
            st.stopActPart();
            st.commitCatched();
        }
    }

    /** The <code>SHandlerExecRspRq</code> for executing <code>getSpiritGwtApplicationInitConfig</code>. */
    private SHandlerExecRspRq<GetSpiritGwtApplicationConfigRsp, GetSpiritGwtApplicationConfigRq> getSpiritGwtApplicationInitConfigExec = new SHandlerExecRspRq<GetSpiritGwtApplicationConfigRsp, GetSpiritGwtApplicationConfigRq>((SExecPlanBase) new SExecPlanSessionNoRqValidation(this,
            GET_SPIRIT_GWT_APPLICATION_INIT_CONFIG)) {
        @Override
        protected GetSpiritGwtApplicationConfigRsp exec(final GetSpiritGwtApplicationConfigRq rq, final STLSoap st) throws Exception {
            // Without a connection context, the EhrApplication name is the only source for the
            // application name.
            return getSpiritGwtApplicationInitConfig(rq, null, st);
        }

        @Override
        protected GetSpiritGwtApplicationConfigRsp exec(final GetSpiritGwtApplicationConfigRq rq,
                                                            final EhrBasePluginConnectionContext connectionContext,
                                                            final STLSoap st) throws Exception {
            // With a connection context, the servlet init parameter can override the
            // EhrApplication name.
            return getSpiritGwtApplicationInitConfig(rq, connectionContext, st);
        }
    };

    /**
     * <code>getSpiritGwtApplicationInitConfigExec</code> as getter.
     *
     * @return <code>getSpiritGwtApplicationInitConfigExec</code>
     */
    public SHandlerExecRspRq<GetSpiritGwtApplicationConfigRsp, GetSpiritGwtApplicationConfigRq> getGetSpiritGwtApplicationInitConfigExec() {
        return getSpiritGwtApplicationInitConfigExec;
    }
}
