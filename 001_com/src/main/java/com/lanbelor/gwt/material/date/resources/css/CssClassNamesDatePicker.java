package com.lanbelor.gwt.material.date.resources.css;

/**
 * Clase que contiene todos los nombres de las clases css del binario externo SpiritMaterialDatePicker
 */
public class CssClassNamesDatePicker {
  /**
   * Fixed class name string, separate from the GSS accessors in the resource interface.
   */
  public static final String DATE_PICKER  = "sMaterialDatePicker";
}
