package com.lanbelor.gwt.module.hpdpractitioneredit.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.McsdPractitionerEditModule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates the mCSD practitioner edit module, which is created on startup.
 */
public class ModuleFactoryMcsdPractitionerEditImpl implements ModuleFactoryHpdPractitionerEdit {

    /**
     * @return a collection holding the mCSD practitioner edit module.
     */
    public Collection<Module<?>> getModules() {

        // Each call builds a new module, but all of them share one static presenter.
        McsdPractitionerEditModule practitionerEdit = new McsdPractitionerEditModule();
        // The module is flagged to be created at startup.
        practitionerEdit.setCreatedOnStartup(true);

        ArrayList<Module<?>> modules = new ArrayList<>();
        modules.add(practitionerEdit);

        return modules;
    }
}
