/*
 * Declares the operations that callers of the provider-directory source plugin can invoke. Each
 * comes in two overloads: one that takes only the request body, and one that also takes an
 * STLSoap, which the implementation passes through to the handler.
 */
package com.lanbelor.ehr.base.plugin.hpdsource;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

public interface HpdSourceEBPAccess extends EhrBasePluginAccess {

	/**
	 * HpdSourceEBP serves the overloads without the STLSoap argument by passing null for it.
	 */
	HpdSourceResponse addResource(HpdSourceRequest body) throws EhrException;
	
	HpdSourceResponse addResource(HpdSourceRequest body, STLSoap soap) throws EhrException;
	
	HpdSourceResponse updateResource(HpdSourceRequest body) throws EhrException;
	
	HpdSourceResponse updateResource(HpdSourceRequest body, STLSoap soap) throws EhrException;
	
	/**
	 * Deletion has its own request and response types, while add and update share HpdSourceRequest
	 * and HpdSourceResponse.
	 */
	HpdDeleteResponse deleteResource(HpdDeleteRequest body) throws EhrException;
	
	HpdDeleteResponse deleteResource(HpdDeleteRequest body, STLSoap soap) throws EhrException;
	
	/**
	 * CSV validation and CSV import use the same request and response types; only the handler
	 * operation differs.
	 */
	CsvImportResponse csvValidation(CsvImportRequest body) throws EhrException;
	
	CsvImportResponse csvValidation(CsvImportRequest body, STLSoap soap) throws EhrException;
	
	CsvWorklistResponse csvWorklist(CsvWorklistRequest body) throws EhrException;
	
	CsvWorklistResponse csvWorklist(CsvWorklistRequest body, STLSoap soap) throws EhrException;
	
	CsvImportResponse csvImport(CsvImportRequest body) throws EhrException;
	
	CsvImportResponse csvImport(CsvImportRequest body, STLSoap soap) throws EhrException;
	
	/**
	 * csvDelete takes the worklist request type and returns a worklist response, not a delete
	 * response.
	 */
	CsvWorklistResponse csvDelete(CsvWorklistRequest body) throws EhrException;
	
	CsvWorklistResponse csvDelete(CsvWorklistRequest body, STLSoap soap) throws EhrException;

}
