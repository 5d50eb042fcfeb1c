package com.lanbelor.ehr.gwt.remoting.server;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrAsyncSession;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for GWT RPC servlets.
 * <p>
 * Anonymizes serialized exceptions sent back to the client and, if configured,
 * takes the moduleBaseURL from the request-header "X-GWT-Module-Base".
 */
public class SpiritRemoteServiceServlet extends RemoteServiceServlet
{
  private static final long  serialVersionUID = 4409485847742412599L;
  private static final Logger logger = LogManager.getLogger( SpiritRemoteServiceServlet.class.getName() );

  /**
   * Invoked when an unexpected failure occurs on the server.
   * Prints the stack trace and removes it before passing the failure on.
   * @param e The Throwable thrown on the server
   */
  @Override
  protected void doUnexpectedFailure( Throwable e )
  {
    // The full trace is printed here before it is cleared below, so the server log keeps it even
    // though the client never receives it.
    System.out.println( "--------------------------------------------------------------------" );
    System.out.println( "This Exception was catched by GWT (thats not nice, we want to see it" );
    System.out.println( "--------------------------------------------------------------------" );
    e.printStackTrace();
    //stacktrace could be large; do not send it to client
    e.setStackTrace( new StackTraceElement[ 0 ] );
    super.doUnexpectedFailure( e );
  }

  /**
   * Processes a call and, if the response is a serialized exception, logs it
   * and replaces its message with a generic text containing the current time.
   * @param payload the UTF-8 request payload
   * @exception SerializationException if the request could not be processed
   */
  @Override
  public String processCall( String payload ) throws SerializationException
  {
    String response = super.processCall( payload );
    // Only GWT responses that carry a thrown exception start with "//EX"; normal results pass
    // through unchanged.
    if ( response.startsWith( "//EX" ) )
    {
      System.out.println( "--------------------------------------------------------------------" );
      System.out.println( "GWT serialized exception" );
      System.out.println( "--------------------------------------------------------------------" );
      System.out.println( response );
      logger.log( Level.ERROR, response );
      //cut out all strings from this response string
      String startPart = response.substring( 0, (response.indexOf( ",[" ) + 2) );
      String exceptionPart = response.substring( (response.indexOf( ",[" ) + 2), response.lastIndexOf( "]," ) );
      String endPart = response.substring( response.lastIndexOf( "]," ), response.length() );
      String[] parts = splitStringTable( exceptionPart );
      int counter = 0;
      int longest = -1;
      int size = 0;
      //get index of longest part (message)
      for ( String part : parts )
      {
        if ( part.length() > size && !part.matches( "\"[\\w.$]+/\\d+\"" ) )
        {
          size = part.length();
          longest = counter;
        }
        counter++; //zähler erhöhen
      }
      //replace longest part (message) with current time as we need to anonymize this exception
      if ( longest >= 0 )
      {
        parts[ longest ] = "\"" + "Ein unerwarteter Fehler ist aufgetreten (" + new SimpleDateFormat( "dd.MM.yyyy HH:mm:ss" ).format( new Date() ) + ")" + "\"";
      }
      //build new modified exception string
      response = startPart;
      // After the search loop, counter equals parts.length. Decrementing it here adds a comma
      // after every part except the last, so the list keeps its original shape.
      for ( String part : parts )
      {
        response = response + part;
        if ( --counter != 0 )
        {
          response = response + ",";
        }
      }
      response = response + endPart;
    }
    return response;
  }

  private static String[] splitStringTable( String table )
  {
    List<String> parts = new ArrayList<String>();
    boolean inString = false;
    int start = 0;
    for ( int i = 0; i < table.length(); i++ )
    {
      char c = table.charAt( i );
      if ( inString && c == '\\' )
      {
        i++;
      }
      else if ( c == '"' )
      {
        inString = !inString;
      }
      else if ( c == ',' && !inString )
      {
        parts.add( table.substring( start, i ) );
        start = i + 1;
      }
    }
    parts.add( table.substring( start ) );
    return parts.toArray( new String[ 0 ] );
  }
  @Override
  protected SerializationPolicy doGetSerializationPolicy( HttpServletRequest request, String moduleBaseURL, String strongName )
  {
    boolean useGwtModuleBaseUrlFromRequestHeader = false;
    try
    {
      // If the configuration cannot be read, the flag stays false and the header is ignored.
      useGwtModuleBaseUrlFromRequestHeader = EhrApplication.getInstance().getEhrApplicationCfg().isUseGwtModuleBaseUrlFromRequestHeader();
    }
    catch ( CodeSystemException e )
    {
      e.printStackTrace();
    }
    logger.debug( "useGwtModuleBaseUrlFromRequestHeader: " + useGwtModuleBaseUrlFromRequestHeader );
    if ( useGwtModuleBaseUrlFromRequestHeader )
    {
      String moduleBaseURLFromRequestHeader = request.getHeader( "X-GWT-Module-Base" );
      logger.debug( "GWT-RPC-Request-Header 'X-GWT-Module-Base': " + moduleBaseURLFromRequestHeader );
      // A missing or blank header keeps the moduleBaseURL that GWT passed in.
      if ( moduleBaseURLFromRequestHeader != null && !moduleBaseURLFromRequestHeader.trim().isEmpty() )
      {
        moduleBaseURL = moduleBaseURLFromRequestHeader;
      }
    }
    logger.debug( "Using moduleBaseURL: " + moduleBaseURL );
    return super.doGetSerializationPolicy( request, moduleBaseURL, strongName );
  }
  /**
   * Get the EhrSession from current GWTRequest-Thread
   * @return EhrSessionBase
   * @throws EhrException
   */
  protected EhrSessionBase getEhrSession() throws EhrException
  {
    // get sessionId
    String sessionId = this.getThreadLocalRequest().getSession().getId();
    logger.debug( "getEhrSession: for id '" + sessionId + "'" );
    // get corresponding EhrSessionBase
    EhrSessionBase baseSession = EhrApplication.getInstance().getEhrSession( sessionId );
    if ( baseSession == null )
    {
      throw new EhrException( EhrExceptionCode.GWT_REMOTING, "Session for id '" + sessionId + "' does not exist" );
    }
    // check if not ehrAsyncSession
    if ( ( ( Object ) baseSession ) instanceof EhrAsyncSession )
    {
      throw new EhrException( EhrExceptionCode.SECURITY, "EhrAsyncSession may not be used during usr-calls" );
    }
    // ok
    return baseSession;
  }
  /**
   * Creates an EhrPluginConnection context of current call.
   *
   * @return the EhrBasePluginConnectionContext
   */
  protected EhrBasePluginConnectionContext createEhrBasePluginConnectionContext()
  {
    return EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext( this.getThreadLocalRequest(), this.getThreadLocalResponse(),
        this.getServletContext() );
  }
}
