/*
 * Access interface the tests cast a session's plugin access to, so they can ask the test plugin
 * for its greeting.
 */
package com.lanbelor.ehr.base;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Access to the test plugin.
 */
public interface TestEBPAccess extends EhrBasePluginAccess {

	String greeting() throws EhrException;
}
