package com.lanbelor.ehr.base.tool;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterActive;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;
import com.lanbelor.config.interfaces.Community;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.config.interfaces.domain.Domains;
import com.lanbelor.ehr.base.common.interfaces.IEhrBaseCodeSystemTool;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.susi.core.SusiCfg;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers over the application's SusiCfg from EhrApplication: code lookups, Domains and
 * communities.
 */
public class EhrBaseCodeSystemTool implements IEhrBaseCodeSystemTool
{

  /**
   * Unlike getCodeNN, a null or empty code returns null without touching the code system.
   */
  public static Code getCode(CodeSystemDef objCodeSystemDef, SchemeSetDefinition objSchemeSetDefinition, String strLanguage, String strCode) throws Exception
  {
    Code objCode = null;

    if (strCode != null && !strCode.equals(""))
    {
      objCode = getCodeSystem(objCodeSystemDef, strLanguage).schemeSetNN(objSchemeSetDefinition).getCode(strCode);
    }
    return objCode;
  }

  public static Code getCodeNN(CodeSystemDef objCodeSystemDef, SchemeSetDefinition objSchemeSetDefinition, String strLanguage, String strCode) throws Exception
  {
    return getCodeSystem(objCodeSystemDef, strLanguage).schemeSetNN(objSchemeSetDefinition).getCodeNN(strCode);
  }

  public static SchemeSet getSchemeSet(CodeSystemDef objCodeSystemDef, SchemeSetDefinition objSchemeSetDefinition, String strLanguage) throws Exception
  {
    return getCodeSystem(objCodeSystemDef, strLanguage).schemeSetNN(objSchemeSetDefinition);
  }

  /**
   * Builds a new SchemeSetAccess on every call.
   */
  public static SchemeSetSystem getCodeSystem(CodeSystemDef objCodeSystemDef, String strLanguage) throws Exception
  {
    return (SchemeSetSystem) (new SchemeSetAccess(objCodeSystemDef, strLanguage)).cs();
  }

  /**
   * @return the Domains COB instance of the application config.
   */
  public static Domains getDomains() throws CodeSystemException, Exception
  {
    // Domains are resolved again from the application config on every call, under the key
    // "Domains".
    Domains domains = _getApplicationCS().filter().resolveDomains("Domains");
    return domains;
  }
  private static SusiCfg _getApplicationCS() throws CodeSystemException
  {
    return EhrApplication.getInstance().getEhrApplicationSusiCfg();
  }

  public static CodeObject findUniqueObj(Class<?> c) throws CodeSystemException
  {
    // Looks for an object of the given class that is also active.
    return _getApplicationCS().filter().findObject(new COBIteratorFilterGroup(new COBIteratorFilter[] { new COBIteratorFilterActive(), new COBIteratorFilterClass((Class) c) }), true, true);
  }
  /**
   * @return the List of link group domains
   */
  public static List<Domain> getLinkGroupDomain() throws CodeSystemException, Exception
  {
    return (EhrBaseCodeSystemTool.getDomains()).list(Domain.DomainType.LG_ID);
  }
  /**
   *  @return the Domain matching the given domId or null if there is no such domain in Domains,
   */
  public static Domain getDomain(String domID) throws CodeSystemException, Exception
  {
    return EhrBaseCodeSystemTool.getDomains().domain(domID);
  }
  /**
   *
   * @return true if domID exists in current Domains
   */
  private static boolean isExistingDomain(String domID)
  {
    boolean isExist = false;
    Domain dom = null;
    try
    {
      dom = EhrBaseCodeSystemTool.getDomains().domain(domID);
    }
    catch(Exception e1)
    {
      return isExist;
    }
    if(dom != null)
    {
      isExist = true;
    }
    return isExist;
  }
  /**
   * Add a new domain to Domains
   * @param domain : the domain to add
   * @param attributes : the attributes persisted with the domain
   * @return boolean : true if added and persisted, false if the domain already exists
   * @throws Exception
   */
  public static boolean addPIDomain(Domain domain, HashMap<String, String> attributes) throws Exception
  {
    if (isExistingDomain( domain.domain()) )
      return false;
    
    Domains doms = EhrBaseCodeSystemTool.getDomains();
    doms.addAndPersistDomain(domain , attributes);
    return true;
  }
  
  /**
   * @return the name space for the given domain
   */
  public static String getNameSpaceForDom(String domId)
  {
    String nameSpace = null;
    try 
    {
      nameSpace = EhrBaseCodeSystemTool.getDomain(domId).nameSpace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return nameSpace;
  }
  
  /**
   * The first domain whose name space matches wins. If none matches, an EhrException with code
   * CONFIG is thrown.
   */
  public static String getDomIdForNameSpace(String nameSpace) throws Exception
  {
    String domain = null;
    
    Domains domains = EhrBaseCodeSystemTool.getDomains();

    Iterator<Domain> it = domains.list().iterator();
    
    while (it.hasNext())
    {
      Domain dom = it.next();
      String nS = dom.nameSpace();
      if (nS.equals(nameSpace))
      {
        domain = dom.domain();
        break;
      }
    }
    
    if (domain == null)
      throw new EhrException(EhrExceptionCode.CONFIG, "No Code found for nameSpace= '" + nameSpace + "' in Domains !!!");
    
    return domain;
  }
  
  /**
   * Example: domId "D1" with display "Lab" gives "Lab [D1]". An unknown domain or a read failure
   * gives "D1 [D1]".
   */
  public static String getDiplayStrgForDom(String domId)
  { 
    String display = domId;
    try 
    {
      display = EhrBaseCodeSystemTool.getDomain(domId).display();
    }
    catch (Exception e)
    {
      // keep the domain id as display
    }
    return display + " [" + domId + "]";
  }
  /**
   * *NOTE* MUST be in Domains
   * @return the domain type of the given domain
   */
  public static String getDomTypeOfDomain(String domId)
  {
    String domType = null;
    try
    {
      domType = EhrBaseCodeSystemTool.getDomain(domId).domainType();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return domType;
  }
  /**
   * *NOTE* MUST be in Domains
   * @return the prefix patient ID of a domain
   */
  public static String getPatientIdPrefix(String domId)
  {
    String pref = null;
    try
    {
      pref = EhrBaseCodeSystemTool.getDomain(domId).patientIDPrefix();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return pref;
  }
  /**
   * *NOTE* MUST be in Domains
   * @return the patient ID type of the domain
   */
  public String getPatientIdTypeOfDomain(String domId)
  {
    String domType = null;
    try
    {
      domType = EhrBaseCodeSystemTool.getDomain(domId).patientIDType();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return domType;
  }
  /**
   * generic method to get an attribute of a code
   * @param objCodeSystemDef, input parameter WHICH codesystem should be used to search the code value
   * @param objSchemeSetDefinition, input parameter WHICH scheme to search for the code value
   * @param strLanguage,  input parameter which language will be used to search displays for the code
   * @param strCode, input parameter code VALUE whoose attribute is to be returned from the scope
   * @param attribute, input parameter attribute string to get from above parameters
   * @return the attribute value  
   */
  public String getCodeAttribute(CodeSystemDef objCodeSystemDef, SchemeSetDefinition objSchemeSetDefinition, String strLanguage, String strCode, String attribute) throws Exception
  {
    Code objCode = EhrBaseCodeSystemTool.getCodeNN(objCodeSystemDef, objSchemeSetDefinition, strLanguage, strCode);
    String strValue = objCode.getAttrVal(attribute);
    return strValue;
  }
  /**
   * @return the community by community ID given 
   */
  public static Community getCommunity(String homeCommunityID) throws CodeSystemException, Exception
  {
    return _getApplicationCS().filter().communities().communityNN(homeCommunityID);
  }
  /**
   * A lower level method to get home country of the loaded COB - Communities
   * @return the home country 
   * @throws CodeSystemException 
   * @throws Exception 
   */
  public static String getHomeCountry() throws CodeSystemException, Exception 
  {
    return _getApplicationCS().filter().communities().localCommunityNN().country();
  }
  /**
   * @return the local home community id 
   * @throws CodeSystemException 
   * @throws Exception 
   */
  public static String getLocalHomeCommunityId() throws CodeSystemException, Exception
  {
    return getLocalHomeCommunity().communityID();
  }
  /**
   * @return the local home community 
   * @throws CodeSystemException 
   * @throws Exception 
   */
  public static Community getLocalHomeCommunity() throws CodeSystemException, Exception
  {
    return _getApplicationCS().filter().communities().localCommunityNN();
  }
  /**
   * @return the country by community ID given 
   * @throws CodeSystemException 
   * @throws Exception 
   */
  public static String getCountry(String homeCommunityID) throws CodeSystemException, Exception
  {
    return _getApplicationCS().filter().communities().communityNN(homeCommunityID).country();
  }
  
  /**
   * @return the display of a home community ID, the ID itself if no display is found
   */
  
  public String getDisplayForHomeCommunity(String homeCommunityID)
  {
    if(homeCommunityID == null)
    {
      return "";
    }
    
    String dspl = homeCommunityID;
    try
    {
      Community com = _getApplicationCS().filter().communities().community(homeCommunityID);
      if (com != null && com.display() != null)
        dspl = com.display();
    }
    catch(CodeSystemException e)
    {
      // ignore
    }

    return dspl;
  }

  /**
   * 
   * @return the domain id of the given type for a given country
   * @throws Exception 
   */
  public static String getDomainIDForCountry(String countryIsoCode, Domain.DomainType domtype) throws Exception
  {
    List<Community> coms = _getApplicationCS().filter().communities().list();
    for (Community community : coms)
    {
        if (community.country().equals(countryIsoCode) )
            return community.domains().singleDomain(domtype, true, true).domain();
    }
    throw new Exception("Community for Country not found: " + countryIsoCode);
  }
}
