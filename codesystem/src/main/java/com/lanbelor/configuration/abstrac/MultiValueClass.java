/*
 * Base type for configuration values that expose their content as a two-dimensional string array.
 */
package com.lanbelor.configuration.abstrac;

/**
 * A configuration value made of labelled values: each entry is {label, value, ...}.
 */
public abstract class MultiValueClass {

	public abstract String[][] getLabeledMultiValues();
}
