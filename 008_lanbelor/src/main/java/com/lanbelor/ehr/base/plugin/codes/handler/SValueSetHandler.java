/*
 * Serves scheme-set lookups from a code-system definition as plugin handler operations, copying
 * the matching codes into a fresh scheme set. Three SHandlerExecRspRq fields each forward both
 * exec variants to _getSchemeSet or _getCodeSet, rewrapping CodeSystemException as a plain
 * Exception. Both paths meet in getOneSchemeSet. It resolves the language, opens a SchemeSetAccess
 * and picks a code iterator from the regex and attribute filter. It then re-creates each code
 * under a new SchemeSetImpl, sharing one value-set copy and one code-system copy per key, and
 * stops at maxResults. Results come back through the private OneSchemeSetRsp holder.
 */
package com.lanbelor.ehr.base.plugin.codes.handler;

import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterAttributesIndexOf;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexOf;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanBase;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.codes.CodeServiceEBPCfg;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.impl.CodeSystemImpl;
import com.lanbelor.valueset.model.impl.SchemeSetImpl;
import com.lanbelor.valueset.model.impl.ValueSetImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.CodeSystem;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;
import com.lanbelor.valueset.model.interfaces.ValueSet;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class SValueSetHandler extends EhrBasePluginHandler<CodeServiceEBPCfg>
{
	public static final String				HANDLER_NAME			= "SValueSetHandler";
	/**
	 * Operation name handed to the exec wrapper below, identifying the public scheme-set
	 * operation.
	 */
	private static final String				getSchemeSet			= "getSchemeSet";

	@Override
	protected String getHandlerName() 
	{
		return HANDLER_NAME;
	}
  
	
	/**
	 * The variant without a connection context passes null. _getSchemeSet accepts the context but
	 * never reads it, so both variants give the same result.
	 */
	private final SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq> _getSchemeSet = 
			new SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq>(this, getSchemeSet)
	{
		@Override
		protected SchemeSetRsp exec(SchemeSetRq rq, STLSoap t) throws Exception 
		{
			try 
			{
				return _getSchemeSet(rq, null, t);
			} 
			catch (CodeSystemException e)
			{
				throw new Exception (e);
			}
		}

		@Override
		protected SchemeSetRsp exec(SchemeSetRq rq, EhrBasePluginConnectionContext connectionContext,STLSoap t) throws Exception
		{
			try
			{
				return _getSchemeSet(rq, connectionContext, t);
			} 
			catch (CodeSystemException e)
			{
				throw new Exception (e);
			}
		}
	};
	public SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq> getSchemeSet()
	{
		return this._getSchemeSet;
	}
	
	
	private static final String				getCodeSet						= "getCodeSet";
	/**
	 * Same forwarding pattern as _getSchemeSet, but the result is a single filtered scheme set
	 * plus a truncation flag.
	 */
	private final SHandlerExecRspRq<CodeSetRsp, CodeSetRq> _getCodeSet = 
			new SHandlerExecRspRq<CodeSetRsp, CodeSetRq>(this, getCodeSet)
	{
		@Override
		protected CodeSetRsp exec(CodeSetRq rq, STLSoap t) throws Exception 
		{
			try 
			{
				return _getCodeSet(rq, null, t);
			} 
			catch (CodeSystemException e)
			{
				throw new Exception (e);
			}
		}

		@Override
		protected CodeSetRsp exec(CodeSetRq rq, EhrBasePluginConnectionContext connectionContext,STLSoap t) throws Exception
		{
			try
			{
				return _getCodeSet(rq, connectionContext, t);
			} 
			catch (CodeSystemException e)
			{
				throw new Exception (e);
			}
		}
	};
	public SHandlerExecRspRq<CodeSetRsp, CodeSetRq> getCodeSet()
	{
		return this._getCodeSet;
	}	
	
	
	private static final String HANDLER_GET_SCHEME_SET_INTERN = "getSchemeSetIntern";
	/**
	 * Handles both the SchemeSetDefinition array and the plain key strings, in that order. Either
	 * may be null, and both null yields an empty response. Each set is fetched with no regex or
	 * keys and an effectively unlimited Integer.MAX_VALUE cap, using the request filter as the
	 * attribute filter.
	 */
	private SchemeSetRsp _getSchemeSet(SchemeSetRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception, CodeSystemException
	{
		SchemeSetRsp rsp = new SchemeSetRsp();
		
		if (rq.getSchemeSet() != null) {
			for (SchemeSetDefinition s : rq.getSchemeSet()) {
				OneSchemeSetRsp oneSS = this.getOneSchemeSet(rq.getCSDefinition(), s, null, Integer.MAX_VALUE, t, rq.getFilter(), null, rq.getLang());
				rsp.getSchemeSet().add(oneSS.ss);
				// Overwritten on every iteration, so the response keeps the last set's code
				// system. With two sets, the second wins, even when it is null because that set
				// has no codeSystem attribute.
				rsp.setCodeSystem(oneSS.codeSystem);
			}
		}

		if (rq.getSchemeSetKeys() != null) {
			for (String schemeSetKey : rq.getSchemeSetKeys()) {
				OneSchemeSetRsp oneSS = this.getOneSchemeSet(rq.getCSDefinition(), schemeSetKey, null, Integer.MAX_VALUE, t, rq.getFilter(), null, rq.getLang());
				rsp.getSchemeSet().add(oneSS.ss);
				rsp.setCodeSystem(oneSS.codeSystem);
			}
		}
		
		return rsp;
	}
	
	private CodeSetRsp _getCodeSet(CodeSetRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws Exception, CodeSystemException
	{
		// Only the first scheme-set definition is read, so an empty array throws
		// ArrayIndexOutOfBoundsException. Regex, keys, attribute filter and maxResults all come
		// from the request.
		OneSchemeSetRsp oneSS = this.getOneSchemeSet(rq.getCSDefinition(), rq.getSchemeSet()[0], rq.getRegex(), rq.getMaxResults(), t, rq.getAttributeFilter(), rq.getKeys(), rq.getLang());
		return new CodeSetRsp(oneSS.ss, oneSS.isTruncated);
	}
	
	private OneSchemeSetRsp getOneSchemeSet(CSDefinition csDef, SchemeSetDefinition ss, String regex, int maxResults, STLSoap t, Map<String, String> attributeFilter, String [] keys, String lang) throws Exception, CodeSystemException
	{
		// Delegates by key, using the definition's toString() as the scheme-set key.
		return this.getOneSchemeSet(csDef, ss.toString(), regex, maxResults, t, attributeFilter, keys, lang);
	}

	private OneSchemeSetRsp getOneSchemeSet(CSDefinition csDef, String schemSetKey, String regex, int maxResults, STLSoap t, Map<String, String> attributeFilter, String [] keys, String lang) throws Exception, CodeSystemException
	{
		// Despite its name, holds the start time, which the final log subtracts to report elapsed
		// milliseconds.
		final long stop = System.currentTimeMillis();
				
		// A null language falls back to the session user's locale, and any exception there falls
		// back to "EN". The result is upper-cased, so "de" becomes "DE".
		if (lang == null) {
			try {
				lang = this.getSession().getUsr().getLocale().getLanguage();
			} catch (Exception e1) {
				System.err.println("Error getting lang for session :" + e1.getMessage());
				lang = "EN";
			}
		}
		lang = lang.toUpperCase();		

		t.debug("getOneSchemeSet '" + csDef + "/" + schemSetKey + "', regex:" + regex + ", lang: " + lang + ", sessionID is :" + this.getSession().getClass().getName() + " '" + this.getSession().getSessionId() + "', regex '" + regex + "', attributeFilter :" + attributeFilter);
		SchemeSetAccess access = new SchemeSetAccess(new CodeSystemDef(csDef), lang);
		// Assumes access.cs() is a SchemeSetSystem; otherwise the cast throws ClassCastException.
		final SchemeSet schemeSet = ((SchemeSetSystem)access.cs()).schemeSetNN(schemSetKey);

		//attributes of scheme-set for the codeSystem :
		String codeSystemKey = schemeSet.getAttrVal("codeSystem");
		// Stays null unless the scheme set carries a non-blank codeSystem attribute, and is
		// returned as is.
		CodeSystem codeSystem = null;
		if (codeSystemKey != null && codeSystemKey.trim().length() != 0) {
			codeSystem = ((SchemeSetSystem)access.cs()).codeSystem(codeSystemKey);
		}
		
		IteratorCOB<Code> it = null;
		// Picks the iterator. A blank or "*" regex with an empty filter iterates all codes. The
		// filter alone uses the attribute filter, filter plus regex groups both filters, and a
		// regex alone uses COBIteratorFilterIndexOf with the search keys.
		if (  ( (regex == null || regex.trim().length() == 0) || regex.equals("*") ) && (attributeFilter == null || attributeFilter.size() == 0)  ) 
		{
			//allChilds
			System.out.println("SValueSetHandler.getOneSchemeSet use COBIteratorFilterAllChilds");
			it = schemeSet.iteratorCodes();
		}
		else 
		{
			if ( attributeFilter != null && attributeFilter.size() != 0 ) {
				//FIXME: opti, hacer un IteratorFactory estatica
				if (regex == null || regex.length() == 0 || regex.equals("*")) {
					t.trace("SValueSetHandler.getOneSchemeSet use COBIteratorFilterAttributesIndexOf using attributeFilter :" + attributeFilter);
					it = schemeSet.iteratorCodesFilter(new COBIteratorFilterAttributesIndexOf(attributeFilter));					
				} else {
					t.trace("SValueSetHandler.getOneSchemeSet use COBIteratorFilterIndexOf with regex :" + regex + ", and COBIteratorFilterAttributesIndexOf with attributeFilter :" + attributeFilter);
					it = schemeSet.iteratorCodesFilter(new COBIteratorFilterGroup(new COBIteratorFilter [] {new COBIteratorFilterAttributesIndexOf(attributeFilter), new COBIteratorFilterIndexOf(regex, keys)}));
				}
			} else {
				t.trace("SValueSetHandler.getOneSchemeSet use COBIteratorFilterIndexOf using regex :" + regex + ", searchKeys :" + COB.array2Str(keys, ", "));
				it = schemeSet.iteratorCodesFilter(new COBIteratorFilterIndexOf(regex, keys));				
			}
		}
		// Codes are collected into this new set rather than the source set, which keeps only its
		// attributes copied over.
		final SchemeSetImpl newSS = new SchemeSetImpl();
		newSS.setAttributes(schemeSet.getAttributes());
		
		// Caches keyed by value-set key and code-system key. Each distinct value set and code
		// system is copied once per call and shared by every code that refers to it.
		HashMap<String, ValueSetImpl> valueSets = new HashMap<String, ValueSetImpl>();
		HashMap<String, CodeSystemImpl> codeSys = new HashMap<String, CodeSystemImpl>();

		int cnt = 0;
		for (final Code c : it) {
			cnt++;			
						
			//Realizamos un clon de la definicion, empezando por code
			final CodeImpl newC = (CodeImpl) ((CodeImpl)c).reCreate();
			// The parent is set to the new set before addChild, so the copy never points at the
			// source scheme set.
			newC.setParent(newSS); //asignamos ya como nuevo padre SchemeSet
			
			//ahora definition
			final ValueSet valueSet = c.valueSet();
			if (valueSet != null) {				
				//tratamos el ValueSet si lo tiene
				ValueSetImpl impl = valueSets.get(valueSet.getKey());
				if (impl == null) {
					impl = new ValueSetImpl();
					impl.setAttributes(c.valueSet().getAttributes());
					
					//clonamos el CS para que pueda buscar los hijos !!!
					CodeSystemImpl csNew = codeSys.get(c.codeSystem().getKey());
					if (csNew==null) {
						// Built once per distinct code-system key through cloneWhitoutIndex and
						// reused for later value sets from the same code system.
						csNew = ((CodeSystemImpl)c.codeSystem()).cloneWhitoutIndex();
						codeSys.put(c.codeSystem().getKey(), csNew);
					}
					impl.setCodeSystem(csNew);

					valueSets.put(c.valueSet().getKey(), impl);
				}
				// Links the copied code to the shared value-set copy.
				newC.setRefParent(impl);
			}

			try {
				newSS.addChild(newC);
			} catch (CodeSystemException e) {
				throw new Exception(e);
			}
			
			// The check runs after the add, so the cap is inclusive. With maxResults 3 and 5
			// matches, the loop breaks at cnt 3 and hasNext() is true, so the result is truncated.
			// With exactly 3 matches it breaks at cnt 3 with hasNext() false. A cap of 0 or less
			// still adds one code when any match exists.
			if (cnt >= maxResults) {
				break;
			}
		}

		t.info("SValueSetHandler - getOneSchemeSet (server) - all done in :" + (System.currentTimeMillis() - stop) + "\n");
		if (schemeSet != null && schemeSet.getChilds() != null) {
			// The total counts every child of the source scheme set, not only those matching the
			// filter.
			t.info("filtered :" + cnt + " of total :" + schemeSet.getChilds().size() + "\n");
		} else {
			t.info("filtered :" + cnt + " of total :" + "No Childs" + "\n");
		}

	    // it.hasNext() becomes the truncation flag; it is true only when the loop broke with
	    // matches still left.
	    return new OneSchemeSetRsp(newSS, codeSystem, it.hasNext());	
	}
	
	/**
	 * Calls _getSchemeSet directly with class codes from XdsCodes, skipping the exec wrappers, and
	 * passes null for both the context and the STLSoap logger.
	 */
	public static void main(String [] args) throws CodeSystemException, Exception 
	{
		SValueSetHandler handler = new SValueSetHandler();
		System.out.println(handler._getSchemeSet(new SchemeSetRq(CSDefinition.XdsCodes, new SchemeSetDefinition [] {SchemeSetDefinition.ClassCodes}), null, null));
	}
	
	
	/**
	 * Carries one scheme-set copy, the code system named by its codeSystem attribute (or null),
	 * and whether more matches remained past maxResults.
	 */
	private class OneSchemeSetRsp 
	{
		SchemeSet ss;
		CodeSystem codeSystem;
		boolean isTruncated;
		public OneSchemeSetRsp(SchemeSet ss, CodeSystem codeSystem, boolean isTruncated)
		{
			this.ss = ss;
			this.codeSystem =codeSystem;
			this.isTruncated = isTruncated;
		}
	}
	
	/**
	 * Same forwarding as _getSchemeSet, but built on an SExecPlanSessionNoRqValidation plan under
	 * the getSchemeSetIntern name instead of the plain handler constructor.
	 */
	private final SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq> _getSchemeSetIntern = 
			new SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq>((SExecPlanBase) new SExecPlanSessionNoRqValidation(this, HANDLER_GET_SCHEME_SET_INTERN))
	{
		@Override
		protected SchemeSetRsp exec(SchemeSetRq rq, STLSoap t) throws Exception 
		{
			try 
			{
				return _getSchemeSet(rq, null, t);
			} 
			catch (CodeSystemException e)
			{
				throw new Exception (e);
			}
		}

		@Override
		protected SchemeSetRsp exec(SchemeSetRq rq, EhrBasePluginConnectionContext connectionContext,STLSoap t) throws Exception
		{
			try
			{
				return _getSchemeSet(rq, connectionContext, t);
			} 
			catch (CodeSystemException e)
			{
				throw new Exception (e);
			}
		}
	};
	public SHandlerExecRspRq<SchemeSetRsp, SchemeSetRq> getSchemeSetIntern()
	{
		return this._getSchemeSetIntern;
	}
}
