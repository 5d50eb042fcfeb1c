/*
 * Describes one configured field of an edit data block as a CP node whose settings are read on
 * demand from its configuration attributes. Each string getter builds an AttrCfgStr for one
 * attribute name, resolves it against this node with COB_ONLY and casts the result. Each flag
 * getter does the same with AttrCfgBool but replaces null with a fixed default. Child
 * HpdQueryModifier nodes are taken from getChilds(), and the static block registers that type with
 * COBClassModel whenever this one is registered.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

public class HpdEditDataBlockField extends CP  {

    private static final long serialVersionUID=2318290711108288027L;


    /**
     * Empty on purpose: calling it forces class initialization, which runs the static block below
     * and registers this type. HpdEditGlobalDataProvider relies on that.
     */
    public static void init(){}
    static {
        // Registers the type under its simple name, then calls HpdQueryModifier.init() so the
        // child type is always registered along with this one.
        COBClassModel.instance().addClassDef("HpdEditDataBlockField", HpdEditDataBlockField.class,"");
        HpdQueryModifier.init();
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getParameterType() throws CodeSystemException
    {
        // Every string getter makes a fresh descriptor per call and reads the value again, with
        // nothing cached. Here and in getLabel and getParameter the fifth argument is true, while
        // the other string getters pass false.
        return (String)new AttrCfgStr("type",HpdEditDataBlockField.class, COB_ONLY,null,true,"").value(this);
    }


    public String getLabel() throws CodeSystemException
    {
        return (String)new AttrCfgStr("label",HpdEditDataBlockField.class, COB_ONLY,null,true,"").value(this);
    }


    public String getParameter() throws CodeSystemException
    {
        return (String)new AttrCfgStr("parameter",HpdEditDataBlockField.class, COB_ONLY,null,true,"").value(this);
    }

    public String getCodeSystem() throws CodeSystemException
    {
        return (String)new AttrCfgStr("codeSystem",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }
    public String getSchemSet() throws CodeSystemException
    {
        return (String)new AttrCfgStr("schemeSet",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public String getResource() throws CodeSystemException
    {
        return (String)new AttrCfgStr("resource",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public String getLayout() throws CodeSystemException
    {
        return (String)new AttrCfgStr("layout",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }
    public String getXPathSelect() throws CodeSystemException
    {
        return (String)new AttrCfgStr("xpathSelect",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public String getFormat() throws CodeSystemException
    {
        return (String)new AttrCfgStr("format",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }
    public String getRegex() throws CodeSystemException
    {
        return (String)new AttrCfgStr("regex",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public String getRegexInfo() throws CodeSystemException
    {
        return (String)new AttrCfgStr("regexInfo",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public List<HpdQueryModifier> getQueryModifiers() throws CodeSystemException
    {
        // Keeps only the children that pass the class filter for HpdQueryModifier, in the order
        // getChilds() yields them. The returned list holds only those children.
        return new IteratorCOBImpl<HpdQueryModifier>(getChilds(), new COBIteratorFilter[] {
                new COBIteratorFilterClass(HpdQueryModifier.class)
        }).getList();
    }


    public Boolean isMandatory() throws CodeSystemException
    {
        // The fourth descriptor argument and the null fallback are both false, so a field without
        // the attribute reads as false. The method never returns null.
        Boolean result  = (Boolean)new AttrCfgBool("isMandatory",HpdEditDataBlockField.class, COB_ONLY,false,false,"").value(this);
        if (result == null){
            return false;
        }
        return result;
    }

    public Boolean isValidityIndicator() throws CodeSystemException
    {
        Boolean result  = (Boolean)new AttrCfgBool("isValidityIndicator",HpdEditDataBlockField.class, COB_ONLY,false,false,"").value(this);
        if (result == null){
            return false;
        }
        return result;
    }

    public Boolean isMulti() throws CodeSystemException
    {
        Boolean result  = (Boolean)new AttrCfgBool("isMulti",HpdEditDataBlockField.class, COB_ONLY,false,false,"").value(this);
        if (result == null){
            return false;
        }
        return result;
    }

    public Boolean isSorting() throws CodeSystemException
    {
        // Unlike the flags above, this one defaults to true: if value(this) gives null, the method
        // returns true, so it reads false only when the attribute says so. isEmptyLine and
        // isEnabled use the same true default.
        Boolean result  = (Boolean)new AttrCfgBool("isSorting",HpdEditDataBlockField.class, COB_ONLY,true,false,"").value(this);
        if (result == null){
            return true;
        }
        return result;
    }

    public Boolean isEmptyLine() throws CodeSystemException
    {
        Boolean result  = (Boolean)new AttrCfgBool("isEmptyLine",HpdEditDataBlockField.class, COB_ONLY,true,false,"").value(this);
        if (result == null){
            return true;
        }
        return result;
    }
    public Boolean isEnabled() throws CodeSystemException
    {
        Boolean result  = (Boolean)new AttrCfgBool("isEnabled",HpdEditDataBlockField.class, COB_ONLY,true,false,"").value(this);
        if (result == null){
            return true;
        }
        return result;
    }
    public Boolean isListenerAdd() throws CodeSystemException
    {
        Boolean result  = (Boolean)new AttrCfgBool("isListenerAdd",HpdEditDataBlockField.class, COB_ONLY,false,false,"").value(this);
        if (result == null){
            return false;
        }
        return result;
    }
    public Boolean isUnique() throws CodeSystemException
    {
        Boolean result  = (Boolean)new AttrCfgBool("isUnique",HpdEditDataBlockField.class, COB_ONLY,false,false,"").value(this);
        if (result == null){
            return false;
        }
        return result;
    }



    /**
     * These interaction and global data getters return the descriptor's string as is, with no null
     * check or fallback, so callers must handle a missing value.
     */
    public String getInteractionSource() throws CodeSystemException{
        return (String)new AttrCfgStr("interactionSource",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }
    public String getInteractionTarget() throws CodeSystemException{
        return (String)new AttrCfgStr("interactionTarget",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public String getGlobalDataProvider() throws CodeSystemException{
        return (String)new AttrCfgStr("globalDataProvider",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

    public String getGlobalDataConsumer() throws CodeSystemException{
        return (String)new AttrCfgStr("globalDataConsumer",HpdEditDataBlockField.class, COB_ONLY,null,false,"").value(this);
    }

}
