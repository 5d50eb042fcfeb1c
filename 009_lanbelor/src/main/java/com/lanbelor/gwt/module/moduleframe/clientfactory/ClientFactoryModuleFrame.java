/*
 * Declares no methods; ModuleFrameBase and ModuleFramePresenterImpl each obtain an instance
 * through GWT.create.
 */
package com.lanbelor.gwt.module.moduleframe.clientfactory;

public interface ClientFactoryModuleFrame {

}
