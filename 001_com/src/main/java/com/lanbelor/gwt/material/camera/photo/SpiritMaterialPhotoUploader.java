/*
 * Composite that lets the user pick a photo from storage, capture one with the camera, or both,
 * depending on PhotoUploaderMode, and keeps the result as a data URL. The constructor builds a
 * column: an action row with the camera button and/or file reader, then a preview image, a
 * placeholder label, a hidden clear button and an error label. Both sources write the same dataUrl
 * field and preview, and reset clears them. Language keys must be stored with setLanguageKeys
 * before onLanguageChange resolves them into texts and forwards the event to the camera window.
 */
package com.lanbelor.gwt.material.camera.photo;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.gui.client.ui.widget.camera.CameraCapture;
import com.lanbelor.gwt.handler.ActionHandler;
import com.lanbelor.gwt.material.button.SpiritMaterialIconButton;
import com.lanbelor.gwt.material.camera.photo.resources.ResourcesSpiritMaterialPhotoUploader;
import com.lanbelor.gwt.material.filereader.SpiritMaterialFileReader;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialLabel;

public class SpiritMaterialPhotoUploader extends Composite implements LanguageListener
{
	protected ResourcesSpiritMaterialPhotoUploader resources = GWT.create(ResourcesSpiritMaterialPhotoUploader.class);
	
	/**
	 * Remembered so a camera window created after the last language event still receives the
	 * current texts.
	 */
	protected LanguageEvent currentLanguage;
	
	protected FlowPanel panelRoot;
	
	/**
	 * Null until a photo is chosen and again after reset; whichever source delivered last wins.
	 */
	protected String dataUrl;
	
	protected FlowPanel panelAction;
	protected SpiritMaterialIconButton iconButtonTakePhoto;
	protected SpiritMaterialFileReader fileReader;
	
	protected SpiritMaterialIconButton iconButtonClearPhoto;
	protected MaterialImage imagePreview;
	protected WindowCamera windowCamera;
	protected MaterialLabel labelTestResultPlaceholder;
	
	protected MaterialLabel labelError;
	
	/**
	 * These stay null until setLanguageKeys is called.
	 */
	protected String languageKeyButtonTakePhoto;
	protected String languageKeyFileReaderUploadPhoto;
	protected String languageKeyPlaceholderPhoto;
	protected String languageKeyClearPhoto;
	protected String languageKeyWindowTitle;
	
	public SpiritMaterialPhotoUploader()
	{
		this(PhotoUploaderMode.DEFAULT);
	}
	
	public SpiritMaterialPhotoUploader(PhotoUploaderMode mode)
	{
		boolean enableCameraCapture;
		boolean enableFileReader;
		// Any mode other than the two restricted ones enables both sources; a null mode makes the
		// enum switch throw a NullPointerException.
		switch (mode)
		{
			case CAMERA_CAPTURE_ONLY:
				enableCameraCapture = true;
				enableFileReader = false;
				break;
			case FILE_READER_ONLY:
				enableFileReader = true;
				enableCameraCapture = false;
				break;
			case DEFAULT:
			default:
				enableCameraCapture = true;
				enableFileReader = true;
				break;
		}
		
		resources.gss().ensureInjected();
		
		panelRoot = new FlowPanel();
		panelRoot.getElement().getStyle().setDisplay(Style.Display.FLEX);
		panelRoot.getElement().getStyle().setProperty("flexDirection", "column");
		// initWidget comes before addStyleName because styling a Composite acts on its wrapped
		// widget's element.
		initWidget(panelRoot);
		
		addStyleName(resources.gss().spiritMaterialPhotoUploader());
		
		panelAction = new FlowPanel();
		panelAction.getElement().getStyle().setDisplay(Style.Display.FLEX);
		panelRoot.add(panelAction);
		
		if (enableCameraCapture)
		{
			iconButtonTakePhoto = new SpiritMaterialIconButton(IconType.CAMERA_ALT, SpiritMaterialIconButton.IconButtonType.FILLED);
			iconButtonTakePhoto.getElement().getStyle().setProperty("borderRadius", "0");
			iconButtonTakePhoto.getElement().getStyle().setProperty("width", "auto");
			// With "1 1 50%" the camera button and the file reader split the action row evenly.
			// The 3px margins are added only when both exist, giving a 6px gap between them.
			iconButtonTakePhoto.getElement().getStyle().setProperty("flex", "1 1 50%");
			if (enableFileReader)
			{
				iconButtonTakePhoto.getElement().getStyle().setMarginRight(3, Style.Unit.PX);
			}
			iconButtonTakePhoto.addClickHandler(new ClickHandler()
			{
				
				@Override
				public void onClick(ClickEvent clickEvent)
				{
					// On unsupported devices the click only logs a message, and nothing is shown
					// to the user.
					if (CameraCapture.isSupported())
					{
						openWindowCamera();
					}
					else
					{
						GWT.log("TestResultPhoto-Camera is not supported!");
					}
				}
			});
			panelAction.add(iconButtonTakePhoto);
		}
		
		if (enableFileReader)
		{
			fileReader = new SpiritMaterialFileReader(IconType.FILE_UPLOAD);
			// Restricts the browser file picker to image types.
			fileReader.getFileUpload().getElement().setAttribute("accept", "image/*");
			fileReader.getElement().getStyle().setProperty("flex", "1 1 50%");
			if (enableCameraCapture)
			{
				fileReader.getElement().getStyle().setMarginLeft(3, Style.Unit.PX);
			}
			fileReader.setHideText(true);
			// The reader's own preview is switched off because the uploader shows the file in
			// imagePreview instead.
			fileReader.setShowImagePreview(false);
			fileReader.addChangeHandler(new ChangeHandler()
			{
				@Override
				public void onChange(ChangeEvent changeEvent)
				{
					dataUrl = fileReader.getDataUrl();
					imagePreview.setUrl(fileReader.getDataUrl());
				}
			});
			panelAction.add(fileReader);
		}
		
		imagePreview = new MaterialImage();
		imagePreview.addStyleName(resources.gss().imagePhotoPreview());
		panelRoot.add(imagePreview);
		
		labelTestResultPlaceholder = new MaterialLabel();
		labelTestResultPlaceholder.addStyleName(resources.gss().labelPhotoPlaceholder());
		panelRoot.add(labelTestResultPlaceholder);
		
		iconButtonClearPhoto = new SpiritMaterialIconButton(IconType.DELETE, SpiritMaterialIconButton.IconButtonType.FILLED);
		// Starts hidden. The camera apply action reveals it, and reset hides it again.
		iconButtonClearPhoto.getElement().getStyle().setDisplay(Style.Display.NONE);
		iconButtonClearPhoto.getElement().getStyle().setProperty("borderRadius", "0");
		iconButtonClearPhoto.getElement().getStyle().setProperty("width", "auto");
		iconButtonClearPhoto.getElement().getStyle().setProperty("marginBottom", "10px");
		iconButtonClearPhoto.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent clickEvent)
			{
				reset();
			}
		});
		panelRoot.add(iconButtonClearPhoto);
		
		labelError = new MaterialLabel();
		labelError.addStyleName(resources.gss().labelError());
		panelRoot.add(labelError);
	}
	
	protected void openWindowCamera()
	{
		// The window is created on first use and then reused. At creation it copies the title key
		// and the latest language, so later opens keep the same listener and texts.
		if (windowCamera == null)
		{
			windowCamera = new WindowCamera();
			windowCamera.setLanguageKeyWindowTitle(languageKeyWindowTitle);
			windowCamera.onLanguageChange(currentLanguage);
			windowCamera.setActionHandlerApplyImage(new ActionHandler<String>()
			{
				@Override
				public void onAction(String url)
				{
					dataUrl = url;
					imagePreview.setUrl(url);
					// Clearing the inline display removes the initial "none", so the stylesheet's
					// display rule applies again.
					iconButtonClearPhoto.getElement().getStyle().clearDisplay();
				}
			});
		}
		
		windowCamera.open();
	}
	
	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// A null event is ignored, leaving both the texts and currentLanguage unchanged.
		if (languageEvent != null)
		{
			currentLanguage = languageEvent;
			// These widgets exist only in modes that enable them, hence the null checks.
			if (iconButtonTakePhoto != null)
			{
				iconButtonTakePhoto.setText(languageEvent.getLanguageProperties().getString(languageKeyButtonTakePhoto));
			}
			if (fileReader != null)
			{
				fileReader.setText(languageEvent.getLanguageProperties().getString(languageKeyFileReaderUploadPhoto));
			}
			labelTestResultPlaceholder.setText(languageEvent.getLanguageProperties().getString(languageKeyPlaceholderPhoto));
			iconButtonClearPhoto.setText(languageEvent.getLanguageProperties().getString(languageKeyClearPhoto));
			
			if (windowCamera != null)
			{
				windowCamera.onLanguageChange(languageEvent);
			}
		}
	}
	
	public String getDataUrl()
	{
		return dataUrl;
	}
	
	public void setError(String error)
	{
		labelError.setText(error);
	}
	
	public void reset()
	{
		dataUrl = null;
		// An empty URL clears the preview; the file reader selection is also cleared so the same
		// file can be picked again.
		imagePreview.setUrl("");
		if (fileReader != null)
		{
			fileReader.clearSelection();
		}
		iconButtonClearPhoto.getElement().getStyle().setDisplay(Style.Display.NONE);
	}
	
	/**
	 * Only stores the keys. Visible texts change at the next onLanguageChange, and the window
	 * title key is read only when the camera window is first created.
	 */
	public void setLanguageKeys(String languageKeyButtonTakePhoto, String languageKeyFileReaderUploadPhoto,
	                            String languageKeyPlaceholderPhoto, String languageKeyClearPhoto, String languageKeyWindowTitle)
	{
		this.languageKeyButtonTakePhoto = languageKeyButtonTakePhoto;
		this.languageKeyFileReaderUploadPhoto = languageKeyFileReaderUploadPhoto;
		this.languageKeyPlaceholderPhoto = languageKeyPlaceholderPhoto;
		this.languageKeyClearPhoto = languageKeyClearPhoto;
		this.languageKeyWindowTitle = languageKeyWindowTitle;
	}
}
