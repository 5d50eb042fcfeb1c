/*
 * Registers the PatientDataField class definition and exposes one field's settings as attribute
 * lookups. Unlike the block and column nodes, it caches nothing. Every getter builds a fresh
 * accessor for one named attribute and resolves it against this instance, and getDomain scans the
 * children for the first Domain node. Because each read goes back to the configuration, every
 * getter declares CodeSystemException and pays the lookup cost on each call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.gwt.module.clientconfiguration.module.patientsearch.PatientSearchParameter;

import java.util.List;

/**
 * <p>PatientDataField configuration class.</p>
 */
public class PatientDataField extends CI
{
    private static final long serialVersionUID = -6627192926315646832L;

    private static final void configDefinition() throws CodeSystemException
    {
        COBClassModel.instance().addClassDef("PatientDataField",PatientDataField.class,"The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    static
    {
        try
        {
            PatientDataField.configDefinition();
        }
        catch(final CodeSystemException e)
        {
            throw new RuntimeException("FATAL",e);
        }
    }
    
    public static void init()
    {
        // Loading the class runs the static registration.
    }

    /**{@inheritDoc}*/
    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        // Adds nothing to the parent's setup, since there are no fields to fill.
        super.afterInitCS();
    } 
    
    
    public String getParameterType() throws CodeSystemException
    {
        // Reads the attribute named type; the getter name differs from the key, so configuration
        // must spell it type.
        return new AttrCfgStr("type",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,true,"").value(this);
    }
    
    public String getLabel() throws CodeSystemException
    {
        return new AttrCfgStr("label",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,true,"").value(this);
    }
    
    public int getDtoIndex() throws CodeSystemException
    {
        // Resolved through an integer accessor on each call and returned as a primitive int.
        return new AttrCfgInt("dtoIndex",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,false,"").value(this);
    }
    
    public String getCodeSystem() throws CodeSystemException
    {
        return new AttrCfgStr("codeSystem",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,false,"").value(this);
    }
    
    public String getSchemeSet() throws CodeSystemException
    {
        return new AttrCfgStr("schemeSet",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,false,"").value(this);
    }
    
    public Boolean isMandatory() throws CodeSystemException
    {
        // The fourth constructor argument is false here, where the string lookups pass null, and
        // the result is a boxed Boolean.
        return new AttrCfgBool("isMandatory",PatientDataField.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,false,false,"").value(this);
    }
    
    public String getRegex() throws CodeSystemException
    {
        return new AttrCfgStr("regex",PatientSearchParameter.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,false,"").value(this);
    }

    public String getRegexMessage() throws CodeSystemException
    {
        return new AttrCfgStr("regexMessage",PatientSearchParameter.class,COBCfgValueBase.COBCfgValueResolver.COB_ONLY,null,false,"").value(this);
    }

    public Domain getDomain() throws CodeSystemException
    {
        // Filters the direct children by the Domain class; the list is rebuilt on every call.
        final List<Domain> domains = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(Domain.class)}).getList();
        
        // No Domain child, or a null list from the iterator, gives null rather than an exception.
        if (domains == null || 0 == domains.size())
        {
            return null;
        }
        
        // With several Domain children only the first in the children's iteration order is
        // returned; for example, children Domain A then Domain B yield A.
        return domains.get(0);
    }    
}
