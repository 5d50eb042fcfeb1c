/*
 * Request that changes session properties in two groups: defined properties, removed by
 * SessionPropKey and added or set as SessionPropertyDefined, and custom properties, removed by
 * string and added or set as SessionProperty. A caller fills the four lists through their getters
 * or setters before sending. toString prints both groups after the base request text.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.sessionprop.SessionPropertyDefined;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.ArrayList;

public class SessionPropRq extends EhrRequestBase
{
    private static final long serialVersionUID = 5016214780359976491L;

    /**
     * All four lists start empty rather than null, so callers can add to them through the getters
     * without a null check; a setter replaces a list with whatever is passed, null included.
     */
    private ArrayList<SessionPropKey>   listPropsDefinedRemove  = new ArrayList<>();
    private ArrayList<SessionPropertyDefined>   listPropsDefinedAddSet  = new ArrayList<>();

    private ArrayList<String>           listPropsCustomRemove   = new ArrayList<>();
    private ArrayList<SessionProperty>  listPropsCustomAddSet   = new ArrayList<>();


    public SessionPropRq()
    {
    }

    @Override
    public String toString()
    {
        // Within each group the add/set list is printed before the remove list, and each group
        // ends with a blank line.
        StringBuffer sb = toStringBaseRequest( getClass() );
        sb.append( "listPropsDefinedAddSet: " + listPropsDefinedAddSet + "\n" );
        sb.append( "listPropsDefinedRemove: " + listPropsDefinedRemove + "\n" );
        sb.append( "\n" );
        sb.append( "listPropsCustomAddSet: " + listPropsCustomAddSet + "\n" );
        sb.append( "listPropsCustomRemove: " + listPropsCustomRemove + "\n" );
        sb.append( "\n" );

        return sb.toString();
    }

    public ArrayList<SessionPropKey> getListPropsDefinedRemove()
    {
        // Returns the field itself, so changes to the returned list change this request.
        return listPropsDefinedRemove;
    }

    public void setListPropsDefinedRemove( ArrayList<SessionPropKey> listPropsDefinedRemove )
    {
        this.listPropsDefinedRemove = listPropsDefinedRemove;
    }

    public ArrayList<SessionPropertyDefined> getListPropsDefinedAddSet()
    {
        return listPropsDefinedAddSet;
    }

    public void setListPropsDefinedAddSet( ArrayList<SessionPropertyDefined> listPropsDefinedAddSet )
    {
        this.listPropsDefinedAddSet = listPropsDefinedAddSet;
    }

    public ArrayList<String> getListPropsCustomRemove()
    {
        return listPropsCustomRemove;
    }

    public void setListPropsCustomRemove( ArrayList<String> listPropsCustomRemove )
    {
        this.listPropsCustomRemove = listPropsCustomRemove;
    }

    public ArrayList<SessionProperty> getListPropsCustomAddSet()
    {
        return listPropsCustomAddSet;
    }

    public void setListPropsCustomAddSet( ArrayList<SessionProperty> listPropsCustomAddSet )
    {
        this.listPropsCustomAddSet = listPropsCustomAddSet;
    }
}
