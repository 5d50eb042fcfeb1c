package com.lanbelor.ehr.base.session.servlet;

import com.lanbelor.ehr.base.tool.EhrLogTool;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.xml.reader.XmlReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Per-application cookie settings for the servlet filter, found by the first path segment of a
 * request URI. All instances live in one static map, filled once when the class loads from
 * EHR2_ServletFilterCfg.xml.
 */
public class EhrServletFilterCfg
{
  /**
   * Modul = key for config of one of Maps,
   * all keys of EhrServletFilterCfg instances in Maps are unique,
   * but this key is needed to find a unique matching reference for an URL
   */
  private String _modul = "SpiritEHR_GWTTestGUIWeb";

  /**
   * application specific time-to-live property for application init servlet page
   */
  private int _appInitInvalidTime = 10000;
  
  /**
   * The path with which a JSESSIONID etc. is put into the request from client, 
   * endet and startet slashed. Example  "/SpiritEHR_GWTTestGUIWeb/"
   */
  private String  _cookiePath = "/SpiritEHR_GWTTestGUIWeb/";
  
  /**
   * A list of cookies from the last client request that will be additionally copied  
   * into the response to client, 
   * examples 
   * "JSESSIONID", 
   * "JSESSIONID,CU,LI",
   * ""
   */
  private String  _allowedCookies = "JSESSIONID,CU,LI,";
  
  private static HashMap<String, EhrServletFilterCfg> _mapCfgs = null;
  
  //
  // member vars for reading EHR2_ServletFilterCfg.xml from the jar resources or from file on disc
  //
  private static final String EHR_SERVLET_FILTER_CFG_XML = "EHR2_ServletFilterCfg";
  private static final String XML_NODE_NAME_APPL   = "Application";
  private static final String XML_ATTRIB_NAME      = "name";
  private static final String XML_ATTRIB_PATH      = "path";
  private static final String XML_ATTRIB_COOKIEPATH      = "cookiePath";
  private static final String XML_ATTRIB_ALLOWEDCOOKIES      = "allowedCookies";
  private static final String XML_ATTRIB_APPINITINVALIDTIME      = "appInitInvalidTime";

  private static final EhrLogTool ehrLog = EhrLogTool.getInstance();

  public static final String XML_RESOURCE_PATH = "config";
  public static final String XML_DISC_PATH = "SpiritEhrConfig";

  /**
   * Runs once per class loading. Read and parse errors are caught and only logged, so on failure
   * the map stays empty or partly filled, and lookups then return null.
   */
  static
  {
    // the map must exist before the xml file is parsed into it
    _mapCfgs  = new HashMap<String, EhrServletFilterCfg>();

    _handleServletFilterCfg();
  }

  public EhrServletFilterCfg(int appInitInvalidTime, String cookiePath, String allowedCookies)
  {
    _appInitInvalidTime   = appInitInvalidTime;
    _cookiePath           = cookiePath;
    _allowedCookies       = allowedCookies;
  }

  /**
   * The key is the first path segment without its leading slash, e.g.
   * "/SpiritEHR_GWTTestGUIWeb/app/x.html" gives "SpiritEHR_GWTTestGUIWeb". A null modul throws
   * NullPointerException, and an unknown key returns null.
   */
  public static EhrServletFilterCfg getFilterCfgForReqURI(String modul)
  {
    // fuehrenden slash entfernen
    if (modul.startsWith("/"))
      modul = modul.replaceFirst("/", "");

    // / und alle folgenden Zeichen entfernen
    if (modul.indexOf("/") != -1)
      modul = modul.substring(0, modul.indexOf("/"));

    // The returned object is the shared map entry, not a copy. Setting _modul below changes it for
    // every later caller with the same key.
    EhrServletFilterCfg fitlerCfg = _mapCfgs.get(modul);
    
    // key = modul in the instance setzen
    if (fitlerCfg != null)
      fitlerCfg._modul = modul;
    
    return fitlerCfg;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("*** EhrServletFilterCfg ***\n");
    sb.append(" InitInvalidTime = " + _appInitInvalidTime + "\n");
    sb.append(" cookiePath      = " + _cookiePath         + "\n");
    sb.append(" allowedCookies  = " + _allowedCookies     + "\n");
    sb.append(" modul           = " + _modul              + "\n");
    
    return sb.toString();
  }

  /**
   * A config file on disc (SpiritEhrConfig/EHR2_ServletFilterCfg.xml, relative to the working
   * directory) takes precedence. The packaged copy under config/ is only written to disc when no
   * disc file exists, so edits on disc survive restarts.
   */
  private static void _handleServletFilterCfg()
  {
    long start = System.currentTimeMillis();
    InputStream in = null;

    ehrLog.info("EhrServletFilterCfg" , "_handleServletFilterCfg" , "try to load ServletFilterCfg from Disc");

    File f = new File(XML_DISC_PATH  + File.separatorChar + EHR_SERVLET_FILTER_CFG_XML + ".xml");
    
    if (! f.exists())
    {
      ehrLog.info("EhrServletFilterCfg" , "_handleServletFilterCfg" , "ServletFilterCfg not found on Disc, loading from Jar");

      // Try to copy xml-file from Jar to the config directory on disc
      try
      {
        in = FileSystemUtil.streamFromResource(XML_RESOURCE_PATH + "/" + EHR_SERVLET_FILTER_CFG_XML + ".xml");

        // A failed copy is only logged. The read below then finds no file and nothing is added to
        // the map.
        FileSystemUtil.streamToFile(XML_DISC_PATH, EHR_SERVLET_FILTER_CFG_XML + ".xml", in);

        ehrLog.info("EhrServletFilterCfg" , "_handleServletFilterCfg" , "wrote ServletFilterCfg to Disc");
      }
      catch (Exception e)
      {
        ehrLog.info("EhrServletFilterCfg" , "_handleServletFilterCfg" , "could not write ServletFilterCfg to Disc");
        e.printStackTrace();
      }
    }

    // Now read xml-file from Disc
    try
    {
      in = FileSystemUtil.streamFromFile(f);

      _parseXml(in);
      
      try { in.close();  } catch (IOException e) { }
    }
    catch (Exception e)
    {
      ehrLog.info("EhrServletFilterCfg" , "_handleServletFilterCfg" , " could not read ServletFilterCfg from Disc");
      e.printStackTrace();
    }
    
    // Elapsed time in milliseconds.
    ehrLog.info("EhrServletFilterCfg" , "_handleServletFilterCfg" , "handling ServletFilterCfg done in " + (System.currentTimeMillis() - start));
    
  }

  /**
   * Only direct children of the root element named Application (case-insensitive) are read, and
   * each must carry all five attributes. A missing attribute (NullPointerException) or a
   * non-numeric appInitInvalidTime (NumberFormatException) ends parsing, and entries already put
   * stay in the map. A null stream adds nothing.
   */
  private static void _parseXml(InputStream in) throws SAXException, IOException, ParserConfigurationException
  {
    if (in != null)
    {
      Document doc = (new XmlReader()).read(in);

      NodeList applList = doc.getDocumentElement().getChildNodes();
      
      for (int i = 0; i < applList.getLength() ; i++)
      {
        Node appl = applList.item(i);
        
        if (appl.getNodeName().equalsIgnoreCase(XML_NODE_NAME_APPL))
        {
          String name         = (String)appl.getAttributes().getNamedItem(XML_ATTRIB_NAME).getNodeValue();
          String path         = (String)appl.getAttributes().getNamedItem(XML_ATTRIB_PATH).getNodeValue();
          String cookiePath   = (String)appl.getAttributes().getNamedItem(XML_ATTRIB_COOKIEPATH).getNodeValue();
          String allowedCookies = (String)appl.getAttributes().getNamedItem(XML_ATTRIB_ALLOWEDCOOKIES).getNodeValue();
          int appInitInvalidTime  = Integer.parseInt((String)appl.getAttributes().getNamedItem(XML_ATTRIB_APPINITINVALIDTIME).getNodeValue());

          // under both (!) names the filter cfg are looked for, as attribute '_modul' is set
          _mapCfgs.put(name , new EhrServletFilterCfg(appInitInvalidTime, "/" + cookiePath + "/", allowedCookies));
          // The path entry builds its cookie path from path, not from cookiePath, e.g.
          // path="EhrPortal" gives "/EhrPortal/". A key that repeats in the file overwrites the
          // earlier entry.
          _mapCfgs.put(path , new EhrServletFilterCfg(appInitInvalidTime, "/" + path + "/",       allowedCookies));
        }
      }
    }
  }

  /**
   * Hardcoded filter cfgs (currently not called)
   */
  private static void _useHardcodedCfg()
  {
    _mapCfgs.put("EhrPortalXtention" , new EhrServletFilterCfg(30000, "/EhrPortalXtention/",      "JSESSIONID,CU,LI," ));
    _mapCfgs.put("EhrBaseSimpleTestWar" , new EhrServletFilterCfg(30000, "/SpiritEhrBaseSimpleTestWar/",      "JSESSIONID,CU,LI," ));
    
    // admin centre
    _mapCfgs.put("com.lanbelor.gwt.adminc.SpiritAdminCentre" , new EhrServletFilterCfg(30000, "/com.lanbelor.gwt.adminc.SpiritAdminCentre/", "JSESSIONID,CU,LI," ));
    _mapCfgs.put("SpiritAdminCentreWeb" , new EhrServletFilterCfg(30000, "/SpiritAdminCentreWeb/",      "JSESSIONID,CU,LI," ));
    
    // old GUI
    _mapCfgs.put("com.lanbelor.ehr.gwt.gui.SpiritEhrGwtGUI" , new EhrServletFilterCfg(30000, "/com.lanbelor.ehr.gwt.gui.SpiritEhrGwtGUI/", "JSESSIONID,CU,LI," ));
    _mapCfgs.put("SpiritEhrGwtGUI" , new EhrServletFilterCfg(30000, "/SpiritEhrGwtGUI/",      "JSESSIONID,CU,LI," ));
    
    // new Portal
    _mapCfgs.put("com.lanbelor.ehr.portal.EhrPortal" , new EhrServletFilterCfg(30000, "/com.lanbelor.ehr.portal.EhrPortal/", "JSESSIONID,CU,LI," ));
    _mapCfgs.put("EhrPortal" , new EhrServletFilterCfg(30000, "/EhrPortal/",      "JSESSIONID,CU,LI," ));
    
    // external Web Service Interface
    _mapCfgs.put("SpiritEhrWsRemoting" , new EhrServletFilterCfg(30000, "/SpiritEhrWsRemoting/",      "JSESSIONID,CU,LI," ));
  }

  /**
   * application specific time-to-live property for application init servlet page
   * @return the time-to-live
   */
    
  public int getAppInitPageInvalidateTime()
  {
    return _appInitInvalidTime;
  }

  public void setAppInitPageInvalidateTime(int appInitPageInvalidateTime)
  {
    this._appInitInvalidTime = appInitPageInvalidateTime;
  }

  /**
   * The path with which a JSESSIONID etc. is put into the request from client, 
   * the path is always slashed
   * @return the cookiePath
   */
  public String getCookiePath()
  {
    return _cookiePath;
  }

  /**
   * Setters act on the shared map entries, so a change is seen by all later lookups of that key.
   */
  public void setCookiePath(String cookiePath)
  {
    this._cookiePath = cookiePath;
  }

  /**
   * @return the allowedCookies
   */
  public String getAllowedCookies()
  {
    return _allowedCookies;
  }

  public void setAllowedCookies(String allowedCookies)
  {
    this._allowedCookies = allowedCookies;
  }

  /**
   * @return the modul
   */
  public String getModul()
  {
    return _modul;
  }

  public void setModul(String modul)
  {
    this._modul = modul;
  }
  
  /**
   * @return the mapCfgs
   */
  public static HashMap<String, EhrServletFilterCfg> getMapCfgs()
  {
    // Returns the live map, not a copy; changes made through it affect every lookup.
    return _mapCfgs;
  }


}
