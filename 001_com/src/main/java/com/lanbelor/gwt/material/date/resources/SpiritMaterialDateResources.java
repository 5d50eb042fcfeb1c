package com.lanbelor.gwt.material.date.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.date.resources.css.ResourceGssSpiritMaterialDatePicker;

/**
 * Interface que contiene todos los recursos del binario externo proyecto SpiritMaterialDatePicker
 */
public interface SpiritMaterialDateResources extends ClientBundle {

  /**
   * Instancia de este recurso del binario externo
   */
  SpiritMaterialDateResources INSTANCE = GWT.create(SpiritMaterialDateResources.class);

  /**
   * Recurso css del binario externo SpiritMaterialDatePicker
   */
  @Source("com/lanbelor/gwt/material/date/resources/css/SpiritMaterialDatePicker.gss")
  ResourceGssSpiritMaterialDatePicker gss();
}
