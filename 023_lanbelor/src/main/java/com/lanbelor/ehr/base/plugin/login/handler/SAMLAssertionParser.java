/*
 * Holds only a static Log4j logger named after the class, and no other members.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SAMLAssertionParser {
	
	private static final Logger logger = LogManager.getLogger(SAMLAssertionParser.class.getName());

}
