/*
 * Serves scheme sets and code sets straight from the code system library and prints progress to
 * standard output. Both RPC methods funnel into getOneSchemeSet. It opens the named scheme set for
 * a language, chooses a filtering iterator from the regex and attribute filter, and copies the
 * matching codes into a detached SchemeSetImpl. It also reports whether matches were left over
 * after the result limit. Failures are printed and turned into empty responses.
 */
package com.lanbelor.ehr.base.plugin.codes.gwt.remoting.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterAttributesIndexOf;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexOf;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.gwt.remoting.client.EhrRS_ValueSet;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.valueset.model.access.SchemeSetAccess;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.impl.CodeSystemImpl;
import com.lanbelor.valueset.model.impl.SchemeSetImpl;
import com.lanbelor.valueset.model.impl.ValueSetImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;
import com.lanbelor.valueset.model.interfaces.ValueSet;

import java.util.HashMap;
import java.util.Map;

public class EhrRS_ValueSetMockImpl extends RemoteServiceServlet implements EhrRS_ValueSet {

    private static final long serialVersionUID = 2692182974478068575L;

    /**
     * Any exception raised while building the response is printed and swallowed, so the client
     * receives an empty SchemeSetRsp rather than an error.
     */
    @Override
    public SchemeSetRsp getSchemeSet(SchemeSetRq request) {
        System.out.println("getSchemeSet-start");
        try {
            System.out.println("getSchemeSet-end");
            return _getSchemeSet(request);
        } catch (CodeSystemException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("getSchemeSet-end");
        return new SchemeSetRsp();
    }

    @Override
    public CodeSetRsp getCodeSet(CodeSetRq request) throws EhrException {
        System.out.println("getCodeSet-start");
        OneSchemeSetRsp oneSS = null;
        try {
            // Only the first entry of the request's scheme set array is used. A null or empty
            // array raises an exception, which the catch blocks below turn into an empty
            // CodeSetRsp.
            oneSS = getOneSchemeSet(request.getCSDefinition(),
                                    request.getSchemeSet()[0],
                                    request.getRegex(),
                                    request.getMaxResults(),
                                    request.getAttributeFilter(), request.getKeys(), request.getLang());
            System.out.println("getCodeSet-end");
            return new CodeSetRsp(oneSS.ss, oneSS.isTruncated);
        } catch (CodeSystemException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("getCodeSet-end");

        return new CodeSetRsp();
    }

    /**
     * Builds one filtered copy per requested scheme set, first for each SchemeSetDefinition and
     * then for each plain key. No regex or search keys are applied and the limit is
     * Integer.MAX_VALUE, so the truncation flag is dropped. A null array is skipped, and if both
     * arrays are null the response holds no scheme sets.
     */
    private SchemeSetRsp _getSchemeSet(SchemeSetRq request) throws CodeSystemException, Exception {
        SchemeSetRsp rsp = new SchemeSetRsp();
        if (request.getSchemeSet() != null) {
            for (SchemeSetDefinition s : request.getSchemeSet()) {

                rsp.getSchemeSet().add(getOneSchemeSet(request.getCSDefinition(), s, null, Integer.MAX_VALUE, request.getFilter(), null, request.getLang()).ss);

            }
        }

        if (request.getSchemeSetKeys() != null) {
            for (String schemeSetKey : request.getSchemeSetKeys()) {
                rsp.getSchemeSet().add(getOneSchemeSet(request.getCSDefinition(), schemeSetKey, null, Integer.MAX_VALUE, request.getFilter(), null, request.getLang()).ss);
            }
        }

        return rsp;
    }

    private OneSchemeSetRsp getOneSchemeSet(CSDefinition csDef, SchemeSetDefinition ss, String regex, int maxResults, Map<String, String> attributeFilter, String[] keys, String lang) throws Exception, CodeSystemException {

        // The definition's toString value serves as the scheme set key.
        return getOneSchemeSet(csDef, ss.toString(), regex, maxResults, attributeFilter, keys, lang);
    }

    private OneSchemeSetRsp getOneSchemeSet(CSDefinition csDef, String schemSetKey, String regex, int maxResults, Map<String, String> attributeFilter, String[] keys, String lang) throws Exception, CodeSystemException {
        long stop;
        stop = System.currentTimeMillis();
        // A missing language defaults to EN, and every language is upper-cased, so de becomes DE
        // before the code system is opened.
        if (lang == null) {
            lang = "EN";
        }
        lang = lang.toUpperCase();

        System.out.println("getOneSchemeSet '" + csDef + "/" + schemSetKey + "', regex:" + regex + ", lang: " + lang + ", regex '" + regex + "', attributeFilter :" + attributeFilter);
        SchemeSetAccess access = new SchemeSetAccess(new CodeSystemDef(csDef), lang);

        SchemeSet schemeSet = ((SchemeSetSystem) access.cs()).schemeSetNN(schemSetKey);

        IteratorCOB<Code> it = null;

        // A regex counts only if it is non-blank and not the wildcard *, and an attribute filter
        // only if it has entries. With neither, every code of the scheme set is iterated.
        if ((regex != null && regex.trim().length() != 0 && !regex.equals("*")) || (attributeFilter != null && attributeFilter.size() > 0)) {
            if (attributeFilter == null || attributeFilter.size() == 0) {
                System.out.println("SValueSetHandler.getOneSchemeSet use COBIteratorFilterIndexOf using regex :" + regex + ", searchKeys :" + COB.array2Str(keys, ", "));
                // Regex only: the index-of filter receives the regex and the optional search keys.
                it = schemeSet.iteratorCodesFilter(new COBIteratorFilterIndexOf(regex, keys));
            } else if (regex == null || regex.length() == 0 || regex.equals("*")) {
                System.out.println("SValueSetHandler.getOneSchemeSet use COBIteratorFilterAttributesIndexOf using attributeFilter :" + attributeFilter);
                it = schemeSet.iteratorCodesFilter(new COBIteratorFilterAttributesIndexOf(attributeFilter));
            } else {
                System.out.println("SValueSetHandler.getOneSchemeSet use COBIteratorFilterIndexOf with regex :" + regex + ", and COBIteratorFilterAttributesIndexOf with attributeFilter :" + attributeFilter);
                // Both present: one group filter holds the attribute filter and the regex filter.
                it = schemeSet.iteratorCodesFilter(new COBIteratorFilterGroup(new COBIteratorFilter[]{new COBIteratorFilterAttributesIndexOf(attributeFilter), new COBIteratorFilterIndexOf(regex, keys)}));
            }
        } else {
            System.out.println("SValueSetHandler.getOneSchemeSet use COBIteratorFilterAllChilds");
            it = schemeSet.iteratorCodes();
        }

        // The new scheme set takes the source attributes, and each matching code is rebuilt with
        // its attributes and this copy as its parent.
        SchemeSetImpl newSS = new SchemeSetImpl();
        newSS.setAttributes(schemeSet.getAttributes());

        // Keyed caches ensure that codes sharing a value set point to one copied ValueSetImpl.
        // Value sets of the same code system share a single clone made with cloneWhitoutIndex.
        HashMap<String, ValueSetImpl> valueSets = new HashMap<String, ValueSetImpl>();
        HashMap<String, CodeSystemImpl> codeSys = new HashMap<String, CodeSystemImpl>();
        int cnt = 0;
        for (Code c : it) {
            cnt++;
            CodeImpl newC = new CodeImpl();
            newC.setAttributes(c.getAttributes());
            newC.setParent(newSS);

            ValueSet valueSet = c.valueSet();
            // A code without a value set gets no ref parent. Otherwise the first code of each
            // value set creates the copy, and later codes reuse it.
            if (valueSet != null) {
                ValueSetImpl impl = valueSets.get(valueSet.getKey());
                if (impl == null) {
                    impl = new ValueSetImpl();
                    impl.setAttributes(c.valueSet().getAttributes());
                    CodeSystemImpl csNew = codeSys.get(c.codeSystem().getKey());
                    if (csNew == null) {
                        csNew = ((CodeSystemImpl) c.codeSystem()).cloneWhitoutIndex();
                        codeSys.put(c.codeSystem().getKey(), csNew);
                    }
                    impl.setCodeSystem(csNew);
                    valueSets.put(c.valueSet().getKey(), impl);
                }
                newC.setRefParent(impl);

            }

            try {
                newSS.addChild(newC);
            } catch (CodeSystemException e) {
                throw new Exception(e);
            }

            // The check comes after the add. With maxResults 3 and five matches, three codes are
            // added and two remain; a limit of 0 or below still adds the first code before
            // breaking.
            if (cnt >= maxResults) {
                break;
            }
        }
        System.out.println("SValueSetHandler - getOneSchemeSet (server) - all done in :" + (System.currentTimeMillis() - stop) + "\n");
        if (schemeSet != null && schemeSet.getChilds() != null) {
            System.out.println("filtered :" + cnt + " of total :" + schemeSet.getChilds().size() + "\n");
        } else {
            System.out.println("filtered :" + cnt + " of total :" + "No Childs" + "\n");
        }

        // remaining elements in the iterator mean the result was cut at maxResults
        return new OneSchemeSetRsp(newSS, it.hasNext());
    }

    /**
     * Pairs the copied scheme set with whether matches remained after the loop. In the example
     * above hasNext is true; with Integer.MAX_VALUE the iterator is drained and the flag is false.
     */
    private class OneSchemeSetRsp {
        SchemeSet ss;
        boolean isTruncated;

        public OneSchemeSetRsp(SchemeSet ss, boolean isTruncated) {
            this.ss = ss;
            this.isTruncated = isTruncated;
        }
    }


}
