/*
 * Builds a window panel that shows the version, build number and build date in read-only text
 * boxes, fetched asynchronously from a version service using the current language code. The
 * constructor creates every column up front but only adds the empty rowPanelTop to panelTop. Which
 * columns appear is decided later, when the callback calls showVersion or showErrorLabel.
 * onLanguageChange fills all visible texts from the language properties; the constructor calls it
 * once, and it runs again whenever it is invoked as a listener.
 */
package com.lanbelor.gwt.material.window;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.buildversion.client.VersionRequestService;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.material.textbox.SpiritMaterialTextBox;

import gwt.material.design.client.ui.MaterialColumn;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialRow;

public class SpiritMaterialWindowAbout extends SpiritMaterialWindowIFrame implements LanguageListener {

	protected LanguageEvent language;

	protected String version = null;
	protected String buildNumber = null;
	protected String buildDate = null;
	protected String project = null;

	protected MaterialRow rowPanelTop = new MaterialRow();

	protected MaterialLabel labelError;
	protected MaterialColumn columnError;

	protected SpiritMaterialTextBox textBoxVersion;
	protected SpiritMaterialTextBox textBoxBuildNumber;
	protected SpiritMaterialTextBox textBoxBuildDate;
	protected MaterialLabel labelHeaderVersion;
	protected MaterialColumn columnHeaderVersion;
	protected MaterialColumn columnVersion;
	protected MaterialColumn columnBuildNumber;
	protected MaterialColumn columnBuildDate;

	public SpiritMaterialWindowAbout() {
		rowPanelTop.setMarginBottom(5.0);
		rowPanelTop.setMarginTop(5.0);
		panelTop.add(rowPanelTop);

		// error label
		labelError = new MaterialLabel();
		// Spans all 12 grid columns at every screen size, so the error text gets a full line.
		columnError = new MaterialColumn(12, 12, 12);
		columnError.add(labelError);

		// header + textboxes which are not editable
		labelHeaderVersion = new MaterialLabel();
		labelHeaderVersion.getElement().getStyle().setProperty("fontSize", "1.5rem");
		labelHeaderVersion.addStyleName("themeColorB");
		columnHeaderVersion =new MaterialColumn(12, 12, 12);
		columnHeaderVersion.add(labelHeaderVersion);

		//!!! Important, textBoxes are read only
		textBoxVersion = new SpiritMaterialTextBox();
		textBoxVersion.setReadOnly(true);
		textBoxBuildNumber = new SpiritMaterialTextBox();
		textBoxBuildNumber.setReadOnly(true);
		textBoxBuildDate = new SpiritMaterialTextBox();
		textBoxBuildDate.setReadOnly(true);
		//-------------------------------------------------

		//column_____________
		columnVersion = new MaterialColumn(8, 4, 3);
		columnVersion.add(textBoxVersion);
		// Together with the version column, the widths sum to 12 per breakpoint: small 8+4 fills a
		// row and the date's 12 wraps below it; medium 4+2+6 and large 3+2+7 fit on one row.
		columnBuildNumber = new MaterialColumn(4, 2, 2);
		columnBuildNumber.add(textBoxBuildNumber);
		columnBuildDate = new MaterialColumn(12, 6, 7);
		columnBuildDate.add(textBoxBuildDate);


		// The language is read once here; its code is what the version request is made with.
		language = LanguageManager.getInstance().getLanguageAsEvent();
		String locale = language.getLanguageCode();

		// The reply arrives later, so rowPanelTop stays empty until one of the two callbacks fills
		// it.
		VersionRequestService.Util.getInstance().requestVersion(locale, new AsyncCallback<String[]>() {

			@Override
			public void onSuccess(String[] versionInformation) {
				// 0: version, 1: build number, 2: build date, 3: project
				version = versionInformation[0];
				// Relies on the array holding at least four entries, in the order noted above.
				buildNumber = versionInformation[1];
				buildDate = versionInformation[2];
				project = versionInformation[3];

				textBoxVersion.setText(version);
				textBoxBuildNumber.setText(buildNumber);
				textBoxBuildDate.setText(buildDate);

				showVersion();
			}

			@Override
			public void onFailure(Throwable caught) {
				showErrorLabel();
			}
		});


		// Sets the initial label texts; without this call the labels stay blank until a language
		// change.
		onLanguageChange(language);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// Stored first because the text box labels below read this field, not the parameter.
		this.language = languageEvent;
		labelError.setText(languageEvent.getLanguageProperties().getString("general.version.information.not.available"));
		labelHeaderVersion.setText(languageEvent.getLanguageProperties().getString("general.version.information.title"));

		//----- texts of the textboxes could change too
		textBoxVersion.setLabel(language.getLanguageProperties().getString("general.version.information.version"));
		textBoxBuildNumber.setLabel(language.getLanguageProperties().getString("general.version.information.build.number"));
		textBoxBuildDate.setLabel(language.getLanguageProperties().getString("general.version.information.build.date"));
	}

	protected void showErrorLabel() {
		// Cleared before adding so that a repeated call does not duplicate the columns.
		rowPanelTop.clear();
		rowPanelTop.add(columnHeaderVersion);
		rowPanelTop.add(columnError);
	}

	protected void showVersion() {
		// Same clearing as in showErrorLabel; this also replaces an error row that is already
		// shown.
		rowPanelTop.clear();
		rowPanelTop.add(columnHeaderVersion);
		rowPanelTop.add(columnVersion);
		rowPanelTop.add(columnBuildNumber);
		rowPanelTop.add(columnBuildDate);
	}
}
