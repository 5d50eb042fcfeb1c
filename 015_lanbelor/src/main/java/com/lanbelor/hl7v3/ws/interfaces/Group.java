/*
 * Describes a group by its code and its class code.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.CE;

/**
 * The group of a membership.
 */
public interface Group {

	CE getCode();

	String getClassCode();
}
