/*
 * Gson exclusion strategy that filters fields by the exact name of the class that declares them.
 * Two name sets drive it: fields declared in an ignored class are always dropped, and fields
 * declared in a checked class survive only if they carry SpiritGsonExpose. Fields of any other
 * class are left alone. The sets are filled through the constructor or the add methods before the
 * strategy is handed to a GsonBuilder, as SpiritGsonBuilder does. Whole classes are never
 * excluded.
 */
package com.lanbelor.ehr.base.rest;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.lanbelor.ehr.base.common.gson.SpiritGsonExpose;

import java.util.HashSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnnotationGsonExposeStrategy
	implements ExclusionStrategy
{
	private final static Logger LOGGER = LogManager.getLogger(AnnotationGsonExposeStrategy.class.getName());
	
	/**
	 * Both sets hold fully qualified names as returned by Class.getName, and registering the same
	 * name twice has no further effect. A name in both sets is treated as ignored, because
	 * shouldSkipField tests classesToIgnore first.
	 */
	HashSet<String> classesToCheck = new HashSet<>();
	HashSet<String> classesToIgnore = new HashSet<>();
	
	
	public AnnotationGsonExposeStrategy()
	{
		super();
	}//public AnnotationGsonExposeStrategy()
	
	
	/********************************************************************************************************************
	 * <p>Creates the strategy with the given class names to be checked</p>
	 * 
	 * @param clazzes
	 *******************************************************************************************************************/
	public AnnotationGsonExposeStrategy(String ... clazzes)
	{
		super();
		
		// A null or empty varargs array leaves both sets empty, which makes the strategy keep
		// every field; null entries are dropped by addClasstoCheck.
		if (clazzes != null && clazzes.length > 0)
		{
			for (String currentClazz : clazzes)
			{
				this.addClasstoCheck(currentClazz);
			}//for (String currentClazz : clazzes)
		}//if (clazzes != null && clazzes.length > 0)
		
	}//public AnnotationGsonExposeStrategy(String ... clazzes)
	

	/********************************************************************************************************************
	 * <p>Determines if the passed field attributes should be skipped while marshalling</p>
	 * 
	 * <p>If the field should be skipped {@code true} is returned on the other hand {@code false}
	 *
	 * @param f Field attributes
	 *******************************************************************************************************************/
	@Override
	public boolean shouldSkipField(FieldAttributes f)
	{
		boolean skip = false;
		
		LOGGER.debug("FieldAttributes: " + f.getName());
		LOGGER.debug("FieldAttributes: " + f.getClass());
		
		final SpiritGsonExpose annotation = f.getAnnotation(SpiritGsonExpose.class);
		LOGGER.debug("annotation: " + annotation);
		
		// Matching uses the declaring class, not the runtime class of the object. A field
		// inherited from a superclass is judged by the superclass name, so listing only a subclass
		// leaves its inherited fields unfiltered.
		final Class<?> clazzOfField = f.getDeclaringClass();
		LOGGER.debug("clazzOfField: " + clazzOfField.getName());
		
		// Ignore beats check. Example: with DataValidationInfo in the check set, a field declared
		// there without the annotation gives annotation == null, so skip is true; with the
		// annotation, skip is false.
		if (classesToIgnore.contains(clazzOfField.getName()))
		{
			LOGGER.debug("Ignore");
			skip = true;
		}//if (classesToIgnore.contains(clazzOfField.getName()))
		else if (classesToCheck.contains(clazzOfField.getName()))
		{
			LOGGER.debug("Contains");
			skip = annotation == null;
		}//else if (classesToCheck.contains(clazzOfField.getName()))
		
		LOGGER.debug("Skip: " + skip);
		
		return skip;
		
	}//public boolean shouldSkipField(FieldAttributes f)
	
	
	/********************************************************************************************************************
	 * <p>Determines if the passed class attributes should be skipped while marshalling</p>
	 * 
	 * <p>If the class itself should be skipped {@code true} is returned on the other hand {@code false}</p>
	 *
	 * @param clazz Class to check
	 *******************************************************************************************************************/
	@Override
	public boolean shouldSkipClass(Class<?> clazz)
	{
		// Always false, so filtering happens per field only; objects of listed classes are still
		// serialized, with their fields judged one by one.
		return false;
	}//public boolean shouldSkipClass(Class<?> clazz)
	
	
	/********************************************************************************************************************
	 * <p>Adds the given class name to be analyzed during annotation detecting</p>
	 *
	 * @param clazz Class name to add
	 *******************************************************************************************************************/
	public void addClasstoCheck(String clazz)
	{
		// Null names are silently dropped, here and in addClasstoToIgnore.
		if (clazz != null)
		{
			LOGGER.debug("addClasstoCheck: " + clazz);
			classesToCheck.add(clazz);
		}//if (clazz != null)
	}//public void addClasstoCheck(String clazz)
	
	
	/********************************************************************************************************************
	 * <p>Adds the given class name to be skipped during annotation detecting</p>
	 *
	 * @param clazz Class name to add
	 *******************************************************************************************************************/
	public void addClasstoToIgnore(String clazz)
	{
		if (clazz != null)
		{
			LOGGER.debug("addClasstoToIgnore: " + clazz);
			classesToIgnore.add(clazz);
		}//if (clazz != null)
	}//public void addClasstoToIgnore(String clazz)
	
	
}//public class AnnotationGsonExposeStrategy
