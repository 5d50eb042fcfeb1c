/*
 * Response returning a list of session properties, which stays null unless a constructor or setter
 * supplies it.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.ArrayList;

public class SessionPropRsp extends EhrResponseBase
{
    private static final long serialVersionUID = 233056967816785941L;

    private ArrayList<SessionProperty>  listProps   = null;


    /**
     * Constructor
     */
    public SessionPropRsp()
    {
    }


    /**
     * Constructor
     */
    public SessionPropRsp( ArrayList<SessionProperty> listProps )
    {
        this.listProps = listProps;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = toStringBaseRsp( getClass() );
        sb.append( "listProps :" );
        // The null check lets a response built with the no-argument constructor print just the
        // label.
        if ( listProps != null )
        {
            for ( SessionProperty sp : listProps )
            {
                // Entries are appended back to back with no separator; one newline ends the whole
                // list.
                sb.append( "" + sp.toString() );
            }
        }
        sb.append( "\n" );

        return sb.toString();
    }


    public ArrayList<SessionProperty> getListProps()
    {
        return listProps;
    }


    public void setListProps( ArrayList<SessionProperty> listProps )
    {
        this.listProps = listProps;
    }
}
