/*
 * Wraps a hidden FileUpload in a label element, so clicking the text opens the file dialog. When
 * the input changes, readFile passes the first chosen file to the browser FileReader, and
 * onFileRead stores the data URL, updates the preview and fires a change event on the composite.
 * dataUrl and showImagePreview together decide in updatePreview whether the image is shown.
 */
package com.lanbelor.gwt.gui.client.ui.widget.file.filereader;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;

/**
 * A file chooser shown as a label (click opens the browser's file dialog) that reads the chosen
 * file in the browser into a data URL. Change handlers are told once the file has been read, so
 * {@link #getDataUrl()} holds it then. An image can be previewed below the label.
 */
public class SpiritFileReader extends Composite implements HasChangeHandlers {

	/**
	 * The label element around the hidden file input and the text.
	 */
	protected FlowPanel labelRoot = new FlowPanel("label");

	protected FileUpload fileUpload = new FileUpload();

	protected InlineLabel textLabel = new InlineLabel();

	protected Image imagePreview = new Image();

	protected boolean showImagePreview = true;

	/**
	 * Written only by onFileRead and clearSelection; stays null until a read finishes, since
	 * FileReader works asynchronously.
	 */
	protected String dataUrl = null;

	public SpiritFileReader() {
		FlowPanel root = new FlowPanel();
		// Hidden with display none; the surrounding label still forwards clicks to it, so the
		// browser dialog opens.
		fileUpload.getElement().getStyle().setProperty("display", "none");
		labelRoot.add(fileUpload);
		labelRoot.add(textLabel);
		root.add(labelRoot);
		imagePreview.setVisible(false);
		root.add(imagePreview);
		initWidget(root);

		fileUpload.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				// Outer change handlers are not told here; they get their event only after the
				// file is read.
				readFile(fileUpload.getElement());
			}
		});
	}

	public void setText(String text) {
		textLabel.setText(text);
	}

	public FileUpload getFileUpload() {
		return fileUpload;
	}

	/**
	 * @param showImagePreview
	 *            true to show a read image below the label
	 */
	public void setShowImagePreview(boolean showImagePreview) {
		this.showImagePreview = showImagePreview;
		updatePreview();
	}

	/**
	 * @return the chosen file as data URL, null if none is chosen
	 */
	public String getDataUrl() {
		return dataUrl;
	}

	/**
	 * Forgets the chosen file.
	 */
	public void clearSelection() {
		// Clearing the input value lets choosing the same file again raise a change on the input;
		// no change event is fired to handlers by clearing.
		fileUpload.getElement().setPropertyString("value", "");
		dataUrl = null;
		updatePreview();
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return addHandler(handler, ChangeEvent.getType());
	}

	private void onFileRead(String readDataUrl) {
		dataUrl = readDataUrl;
		updatePreview();
		// Fired on this composite, not on the input, so it reaches handlers added through
		// addChangeHandler; it also fires when no file is left chosen and dataUrl is null.
		DomEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
	}

	private void updatePreview() {
		// Only image data URLs are shown: a PDF gives "data:application/pdf;..." and hides the
		// preview. The URL is set only when shown, so a hidden preview may still hold the previous
		// image.
		boolean show = showImagePreview && dataUrl != null && dataUrl.startsWith("data:image");
		if (show) {
			imagePreview.setUrl(dataUrl);
		}
		imagePreview.setVisible(show);
	}

	/**
	 * Only the first of several chosen files is read; with none, onFileRead gets null at once and
	 * no FileReader is made.
	 */
	private native void readFile(Element input) /*-{
		var self = this;
		var files = input.files;
		if (!files || files.length == 0) {
			self.@com.lanbelor.gwt.gui.client.ui.widget.file.filereader.SpiritFileReader::onFileRead(Ljava/lang/String;)(null);
			return;
		}
		var reader = new $wnd.FileReader();
		reader.onload = $entry(function(e) {
			self.@com.lanbelor.gwt.gui.client.ui.widget.file.filereader.SpiritFileReader::onFileRead(Ljava/lang/String;)(e.target.result);
		});
		reader.readAsDataURL(files[0]);
	}-*/;

}
