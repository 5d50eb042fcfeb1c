package com.lanbelor.gwt.material.date.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialDatePicker extends CssResource {
    String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/date/resources/css/SpiritMaterialDatePicker.gss";

    /**
     * Definicion para el tamaño del campo
     */
    @ClassName("spiritMaterialDatePicker")
    String spiritMaterialDatePicker();

    /**
     * Definicion para el boton que lanza el panel del datepicker de materialize
     */
    @ClassName("buttonOpenDatePicker")
    String buttonOpenDatePicker();

    /**
     * Definicion del panel que contiene tanto el datepicker como al boton
     */
    @ClassName("panelContainerInput")
    String panelContainerInput();

    /**
     * Definicion para el panel que contiene el input para digitar la fecha manualmente
     */
    @ClassName("panelWrapperInput")
    String panelWrapperInput();

    /**
     * Definicion para ocultar el boton today del panel
     */
    @ClassName("hideButtonToday")
    String hideButtonToday();
}
