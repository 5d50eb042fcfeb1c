package com.lanbelor.ehr.base.common.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * BaseFramework: Methode zur eigenen Definition, 
 * welche Felder (AttribteValues, TextValues) gerendert werden sollen.
 * 
 *  Wir verwenden dies für unser Spirit-JSON-Serialisierung/De-Serialisierung
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SpiritGsonExpose
{

}
