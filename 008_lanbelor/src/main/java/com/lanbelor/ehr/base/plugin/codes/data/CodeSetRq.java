/*
 * Describes a code-set search: everything in the scheme-set request it extends, plus a regex, a
 * result cap, an attribute filter and search keys. The convenience constructor wraps one scheme
 * set into a one-element array for the parent and keeps the rest in this class's fields.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;

import java.util.Map;

public class CodeSetRq extends SchemeSetRq
{
    private static final long serialVersionUID = 6265253713456619948L;

    private String  regex           = null;
    /**
     * Starts at 100 only for the no-argument constructor; the full constructor overwrites it with
     * whatever is passed.
     */
    private int     maxResults      = 100;
    private Map<String, String> attributeFilter = null;

    private String[]    keys   = null;

    public CodeSetRq()
    {
    }

    public CodeSetRq( CSDefinition csDef, SchemeSetDefinition schemeSet, String regex, int maxResults,
        Map<String, String> attributeFilter, String... keys )
    {
        // The parent receives null keys and a null filter here, so getSchemeSetKeys() and
        // getFilter() stay null; the search keys and attribute filter live only in this class.
        super( csDef, new SchemeSetDefinition[] { schemeSet }  );
        this.regex = regex;
        this.attributeFilter = attributeFilter;
        this.maxResults = maxResults;
        // Called with no trailing keys, varargs yields an empty array here, not null.
        this.keys = keys;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public void setRegex(String regex)
    {
        this.regex = regex;
    }

    public String getRegex()
    {
        return regex;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", regex: " + regex + ", maxResults: " + maxResults + ", searchKeys: " + COB.array2Str( keys, ", " ) + ", attributeFilter: " + attributeFilter ;
    }

    public Map<String, String> getAttributeFilter() {
        return attributeFilter;
    }

    public void setAttributeFilter(Map<String, String> attributeFilter) {
        this.attributeFilter = attributeFilter;
    }
}
