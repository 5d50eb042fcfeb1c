/*
 * Holds one query modifier value for an HpdEditDataBlockField as a CI node, registered under its
 * simple name when the class initializes.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

public class HpdQueryModifier extends CI  {

        private static final long serialVersionUID = -3255192061930369966L;


        public static void init(){}
        static {
            COBClassModel.instance().addClassDef("HpdQueryModifier", HpdQueryModifier.class,"");
            }

        @Override
        @GwtIncompatible
        public void afterInitCS() throws CodeSystemException {
            super.afterInitCS();
        }

    public String getModifierValue() throws CodeSystemException
    {
        // Read through an AttrCfgStr for modifierValue with true as the fifth argument, the same
        // setting as the block field's type, label and parameter getters. The cast assumes
        // value(this) yields a String or null.
        return (String)new AttrCfgStr("modifierValue",HpdQueryModifier.class, COB_ONLY,null,true,"").value(this);
    }
        }
