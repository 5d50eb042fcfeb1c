/*
 * Builds Gson instances that apply AnnotationGsonExposeStrategy with a fixed configuration: fields
 * of the two validation info classes are kept only when annotated, and COB fields are dropped
 * entirely. Each create call builds a fresh strategy from the static name sets, so changes to
 * those sets affect only Gson instances created afterwards.
 */
package com.lanbelor.ehr.base.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.ehr.base.common.datavalidation.config.DataValidationInfo;
import com.lanbelor.ehr.base.common.datavalidation.config.StringValidationInfo;

import java.util.HashSet;

public class SpiritGsonBuilder
{
	/**
	 * Protected and mutable, so subclasses or package code can extend the lists; entries must be
	 * fully qualified names as given by Class.getName.
	 */
	protected static HashSet<String> CLASSES_TO_CHECK = new HashSet<>();
	protected static HashSet<String> CLASSES_TO_IGNORE = new HashSet<>();
	
	static
	{
		CLASSES_TO_CHECK.add(DataValidationInfo.class.getName());
		CLASSES_TO_CHECK.add(StringValidationInfo.class.getName());
		
		CLASSES_TO_IGNORE.add(COB.class.getName());
	}//static
	
	/********************************************************************************************************************
	 * <p>Creates a Gson instance using the annotation based exclusion strategy</p>
	 * 
	 * @return
	 *******************************************************************************************************************/
	public static Gson create()
	{
		final AnnotationGsonExposeStrategy strategy = new AnnotationGsonExposeStrategy();
		
		for (final String current : CLASSES_TO_CHECK)
		{
			strategy.addClasstoCheck(current);
		}//for (final String current : CLASSES_TO_CHECK)
		
		for (final String current : CLASSES_TO_IGNORE)
		{
			strategy.addClasstoToIgnore(current);
		}//for (final String current : CLASSES_TO_IGNORE)
		
		return new GsonBuilder().setExclusionStrategies(strategy).create();
	}//public static Gson create()
	
}//public class SpiritGsonBuilder
