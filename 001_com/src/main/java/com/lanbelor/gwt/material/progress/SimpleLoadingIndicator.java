/*
 * Builds a centred loading indicator: a text label above a preloader that holds a spinner. init
 * creates and attaches the three children. setText only relabels the existing label, so it relies
 * on init having run, which the constructor ensures.
 */
package com.lanbelor.gwt.material.progress;

import com.google.gwt.dom.client.Style;

import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialPreLoader;
import gwt.material.design.client.ui.MaterialSpinner;

public class SimpleLoadingIndicator extends MaterialPanel {
    protected MaterialLabel label;
    protected MaterialPreLoader preloader;
    protected MaterialSpinner spinner;

    public SimpleLoadingIndicator() {
        init();
    }

    protected void init() {
        getElement().getStyle().setTextAlign(Style.TextAlign.CENTER);

        label = new MaterialLabel();
        preloader = new MaterialPreLoader();
        spinner = new MaterialSpinner();

        add(label);
        add(preloader);
        preloader.add(spinner);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
