package com.lanbelor.ehr.base.common.interfaces;

import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;

/**
 * Interface for methods that allways implemented from every spirit ehr system
 */
public interface IEhrBaseCodeSystemTool
{
  /**
   * retrieves the related PatientIdType for a domain.
   * If it is not needed to resolve domains, an implementation of this
   * method can simply return null
   * 
   * @param domain
   * @return
   */
  String getPatientIdTypeOfDomain(String domain);
  
  /**
   * simple code attribute-reader method.
   * 
   * @param codeSystemDef
   * @param schemeSetDef
   * @param code
   * @param attributeName
   * @param defaultValue
   * @return
   * @throws Exception
   */
  String getCodeAttribute(CodeSystemDef codeSystemDef, SchemeSetDefinition schemeSetDef, 
      String code, String attributeName, String defaultValue) throws Exception;
  
  /**
   * returns the DisplayText for a homecommunity, 
   * or simply the homeCommunityId
   * 
   * @param homeCommunity
   * @return
   */
  String getDisplayForHomeCommunity(String homeCommunity);
}
