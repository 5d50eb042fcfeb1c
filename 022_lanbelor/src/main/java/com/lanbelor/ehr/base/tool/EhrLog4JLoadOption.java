/*
 * A global, mutable static switch. It only has an effect if it is set before EhrLogTool reads it.
 */
package com.lanbelor.ehr.base.tool;

/**
 * Switch for EhrLogTool: when true, it loads its own ehrBase_log4j.xml. Off by default, so the
 * log4j2 configuration of the container stays in force.
 */
public class EhrLog4JLoadOption {

	public static boolean loadEhrBase_log4jxml = false;
}
