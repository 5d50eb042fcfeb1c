/*
 * Fills the upload widget's ten user-facing texts from the language properties carried by a
 * language event, so the uploader follows the current language. Each setter receives the string
 * found under one fixed key, and nothing else of the widget changes.
 */
package com.lanbelor.gwt.material.fileuploader;

import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

import gwt.material.design.addins.client.fileuploader.MaterialFileUploader;

/**
 * File uploader whose messages (drop hint, errors, cancel/remove) come from the language texts
 * "general.fileuploader.*". The uploader reads them when it is attached.
 */
public class SpiritMaterialFileUploader extends MaterialFileUploader implements LanguageListener {

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// An event without properties is ignored, so the texts from the last valid event, or the
		// widget's own defaults, stay in place.
		if (languageEvent == null || languageEvent.getLanguageProperties() == null) {
			return;
		}
		LanguageProperties texts = languageEvent.getLanguageProperties();
		// The keys are fixed strings, so renaming one in the language texts needs the matching
		// change here.
		setDictDefaultMessage(texts.getString("general.fileuploader.default.message"));
		setDictFallbackMessage(texts.getString("general.fileuploader.fallback.message"));
		setDictFallbackText(texts.getString("general.fileuploader.fallback.text"));
		setDictFileTooBig(texts.getString("general.fileuploader.file.too.big"));
		setDictInvalidFileType(texts.getString("general.fileuploader.invalid.file.type"));
		setDictResponseError(texts.getString("general.fileuploader.response.error"));
		setDictCancelUpload(texts.getString("general.fileuploader.cancel.upload"));
		setDictCancelUploadConfirmation(texts.getString("general.fileuploader.cancel.upload.confirmation"));
		setDictRemoveFile(texts.getString("general.fileuploader.remove.file"));
		setDictMaxFilesExceeded(texts.getString("general.fileuploader.max.files.exceeded"));
	}

}
