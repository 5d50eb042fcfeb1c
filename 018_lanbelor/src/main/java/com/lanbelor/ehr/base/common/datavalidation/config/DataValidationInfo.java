/*
 * Base configuration for validating one named piece of data, holding its name and whether null is
 * allowed. The static block registers the class with the COBClassModel singleton, and afterInitCS
 * copies the configured values from the static attribute descriptors into the fields, which the
 * getters then expose.
 */
package com.lanbelor.ehr.base.common.datavalidation.config;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.ehr.base.common.gson.SpiritGsonExpose;

public class DataValidationInfo extends CI {

    private static final long serialVersionUID = -3167598157304434661L;

    static {
        COBClassModel.instance().addClassDef ("DataValidationInfo", DataValidationInfo.class, "Information for data validation");
    }

    /**
     * Has no body; calling it makes the JVM initialize the class and so run the static
     * registration block.
     */
    public static void init() {}

    protected @SpiritGsonExpose
    String name = null;

    /**
     * Holds true until afterInitCS overwrites it with the configured value.
     */
    protected @SpiritGsonExpose
    boolean allowNull = true;

    @GwtIncompatible
    private static final AttrCfgStr nameCfg = new AttrCfgStr("name", DataValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "The name of the data");

    @GwtIncompatible
    private static final AttrCfgBool allowNullCfg = new AttrCfgBool("allowNull", DataValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If the String is allowed to be null");

    @Override
    @GwtIncompatible
    public void afterInitCS () throws CodeSystemException {
        // The parent setup runs before this class reads its own attributes.
        super.afterInitCS();
        name = (String) nameCfg.value(this);
        allowNull = (Boolean) allowNullCfg.value(this);
    }

    public String getName() {
        return name;
    }

    public boolean isAllowNull() {
        return allowNull;
    }

}
