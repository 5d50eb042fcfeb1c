/*
 * Request naming which scheme sets to fetch: an array of scheme-set definitions, optional keys,
 * the code-system definition, a filter map and a language. Each shorter constructor delegates to
 * the five-argument one, passing null for every value it omits, so any field not given stays null.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;

import java.util.Map;

public class SchemeSetRq extends EhrRequestBase
{
    private static final long serialVersionUID = 6265253713456619948L;

    private SchemeSetDefinition[]   schemeSet       = null;
    /**
     * Null unless given to the three-, four- or five-argument constructor or set through
     * setSchemeSetKey.
     */
    private String[]                schemeSetKeys   = null;
    private CSDefinition            csDefinition    = null;
    private Map<String,String>      filter          = null;
    /**
     * Only the five-argument constructor or setLang sets this; every shorter constructor passes
     * null.
     */
    private String                  lang            = null;

    public SchemeSetRq()
    {
    }

    public SchemeSetRq( CSDefinition csDef, SchemeSetDefinition[] schemeSet )
    {
        // For example, SchemeSetRq(def, sets) ends with schemeSetKeys, filter and lang all null.
        this( csDef, schemeSet, null, null, null );
    }

    public SchemeSetRq( CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys )
    {
        this( csDef, schemeSet, schemeSetKeys, null, null );
    }

    public SchemeSetRq( CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys, Map<String, String> filter )
    {
        this( csDef, schemeSet, schemeSetKeys, filter, null );
    }

    /**
     * Stores the arrays and the map as given, keeping the caller's references.
     */
    public SchemeSetRq( CSDefinition csDef, SchemeSetDefinition[] schemeSet, String[] schemeSetKeys, Map<String, String> filter, String lang )
    {
        this.schemeSet = schemeSet;
        this.schemeSetKeys = schemeSetKeys;
        this.csDefinition = csDef;
        this.filter = filter;
        this.lang = lang;
    }

    public SchemeSetDefinition[] getSchemeSet() {
        return schemeSet;
    }

    public void setSchemeSet( SchemeSetDefinition[] schemeSet ) {
        this.schemeSet = schemeSet;
    }

    
    public String[] getSchemeSetKeys() {
        return schemeSetKeys;
    }

    public void setSchemeSetKey( String[] schemeSetKeys ) {
        this.schemeSetKeys = schemeSetKeys;
    }

    public CSDefinition getCSDefinition()
    {
        return csDefinition;
    }

    public void setCSDefinition( CSDefinition csDefVal )
    {
        this.csDefinition = csDefVal;
    }

    
    public Map<String, String> getFilter() {
        return filter;
    }

    
    public void setFilter(Map<String, String> filter) {
        this.filter = filter;
    }

    public String getLang()
    {
        return lang;
    }

    public void setLang( String lang )
    {
        this.lang = lang;
    }

    @Override
    public String toString()
    {
        // The filter map is not part of this text.
        return "SchemeSetRq:\n" +
                " CSDefinition: " + csDefinition + ", SchemeSetDefinition: " + schemeSet + ", SchemeSetKeys: " + schemeSetKeys + ", lang: " + lang;
    }

}
