/*
 * Builds the module list for the practitioner editor: one HpdPractitionerEditModule, flagged to be
 * created at startup, wrapped in a list.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.HpdPractitionerEditModule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates the HPD practitioner edit module, which is created on startup.
 */
public class ModuleFactoryHpdPractitionerEditImpl implements ModuleFactoryHpdPractitionerEdit {

    /**
     * @return a collection holding the HPD practitioner edit module.
     */
    public Collection<Module<?>> getModules() {

        // Each call builds a new module, but all of them share one static presenter.
        HpdPractitionerEditModule practitionerEdit = new HpdPractitionerEditModule();
        // The module is flagged to be created at startup.
        practitionerEdit.setCreatedOnStartup(true);

        // Each call returns a new list, so a caller that changes it leaves later results
        // untouched.
        ArrayList<Module<?>> modules = new ArrayList<>();
        modules.add(practitionerEdit);

        return modules;
    }
}
