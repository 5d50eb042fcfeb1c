/*
 * Implementation of ClientFactoryModuleFrame that adds no members.
 */
package com.lanbelor.gwt.module.moduleframe.clientfactory;

public class ClientFactoryModuleFrameImpl implements ClientFactoryModuleFrame{

}
