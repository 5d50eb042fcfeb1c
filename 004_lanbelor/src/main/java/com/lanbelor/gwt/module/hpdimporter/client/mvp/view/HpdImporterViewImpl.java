/*
 * Lets the user upload one CSV or text file, has the server split it into parts, then imports each
 * part in turn and shows one row per part with its outcome and links. Control runs from the
 * uploader's complete handler to retrieveWorklist, which lists the parts, and then to csvImport.
 * csvImport calls itself once per part after each server reply, so imports never overlap. A final
 * OK button rebuilds the uploader and asks the server to delete the upload directory.
 * createUploader replaces everything in rootPanel, so it serves as the reset for every stage.
 */
package com.lanbelor.gwt.module.hpdimporter.client.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.client.EhrRS_HpdSource;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.material.fileuploader.SpiritMaterialFileUploader;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowErrorException;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter.HpdImporterPresenter;

import gwt.material.design.addins.client.fileuploader.MaterialUploadLabel;
import gwt.material.design.addins.client.fileuploader.base.UploadFile;
import gwt.material.design.addins.client.fileuploader.base.UploadResponse;
import gwt.material.design.addins.client.fileuploader.constants.FileMethod;
import gwt.material.design.addins.client.fileuploader.events.CompleteEvent;
import gwt.material.design.addins.client.fileuploader.events.ErrorEvent;
import gwt.material.design.addins.client.fileuploader.events.SendingEvent;
import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.Display;
import gwt.material.design.client.constants.FlexJustifyContent;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.Div;
import gwt.material.design.client.ui.html.Span;

/**
 * Hpd Importer View Impl.
 * 
 * View as described in the MVP pattern. Uploads a CSV file, then imports each of its parts one after another and
 * shows the result per part.
 * 
 * @see HpdImporterView
 * @see HpdImporterPresenter
 */
public class HpdImporterViewImpl extends Composite implements HpdImporterView {

	interface HpdImporterViewImplUiBinder extends UiBinder<IsWidget, HpdImporterViewImpl> {
	}

	protected HpdImporterPresenter			presenter			= null;

	@UiField
	public MaterialPanel rootPanel = null;
	
	public SpiritMaterialFileUploader csvUploader = null;
	
	/**
	 * Keeps the last language event so that an uploader built later, after an error or after the
	 * OK button, gets the same language.
	 */
	private LanguageEvent languageEvent = null;
	
	private static HpdImporterViewImplUiBinder	uiBinder			= GWT.create(HpdImporterViewImplUiBinder.class);

	public HpdImporterViewImpl() {
		initWidget(uiBinder.createAndBindUi(this).asWidget());
	}

	@Override
	public void setPresenter(HpdImporterPresenter presenter) throws Exception {
		this.presenter = presenter;
		createUploader();
	}

	/**
	 * Builds a new uploader on every call and makes it rootPanel's only child, discarding any part
	 * rows from an earlier run.
	 */
	private void createUploader() {
		csvUploader = new SpiritMaterialFileUploader(); 
		// Files are sent by POST to CSVUploadService under the module base URL; each uploader
		// accepts a single file ending in .csv or .txt.
		csvUploader.setUrl(GWT.getModuleBaseURL() + "CSVUploadService");
		csvUploader.setMethod(FileMethod.POST);
		csvUploader.setAcceptedFiles(".csv,.txt");
		csvUploader.setMaxFiles(1);
		csvUploader.setHeight("675px");
		csvUploader.setBackgroundColor(Color.GREY_LIGHTEN_4);
		
		// The loader shown by the sending handler is hidden on every completion, whether or not
		// the upload succeeded.
		csvUploader.addCompleteHandler(new CompleteEvent.CompleteHandler<UploadFile>() {
			@Override
			public void onComplete(CompleteEvent<UploadFile> event) {
				MaterialLoader.progress(false);
				// Appending the code to an empty string turns it into text, so a code of 200
				// becomes "200". Only that value starts the worklist; any other code leaves the
				// uploader as it is.
				UploadResponse response = event.getResponse();
				// The response body holds the directory ID of the uploaded file.
				if(response != null && (response.getCode() + "").equals("200")) {
					retrieveWorklist(response.getBody());
				}
			}
		});
		
		csvUploader.addSendingHandler(new SendingEvent.SendingHandler<UploadFile>() {
			@Override
			public void onSending(SendingEvent<UploadFile> event) {
				MaterialLoader.progress(true);
			}
		});
		
		csvUploader.addErrorHandler(new ErrorEvent.ErrorHandler<UploadFile>() {
			@Override
			public void onError(ErrorEvent<UploadFile> event) {
				UploadResponse response = event.getResponse();
				// An error event with a null response is ignored and opens no dialog.
				if(response != null) {
					String bodyMessage = response.getBody();
					String errorMessage = response.getMessage();
					// An HTML error page is cut down to its body text; an empty body is left as it
					// is.
					if(bodyMessage != null && !bodyMessage.isEmpty()) {
						bodyMessage = getBodyMessage(bodyMessage);
					}
					// The body is put in front of the message unless the two are equal: body "Bad
					// header" and message "Bad Request" give "Bad header Bad Request". A null body
					// leaves the message alone.
					if(bodyMessage != null && !bodyMessage.equals(errorMessage)) {
						errorMessage = bodyMessage + " " + errorMessage;
					}
					SpiritMaterialWindowErrorException w = new SpiritMaterialWindowErrorException("Struktureller Fehler", IconType.ERROR, errorMessage);
					w.open();
					// Closing the dialog rebuilds the uploader so the user can pick another file.
					w.addCloseHandler(new CloseHandler<Boolean>() {
						@Override
						public void onClose(CloseEvent<Boolean> event) {
							createUploader();
						}
					});
				}
			}
		});

		
		// A title is added as a plain span, and setDescription does nothing, so only the given
		// prompt text shows in the drop area.
		MaterialUploadLabel uLabel = new MaterialUploadLabel("Hier klicken um CSV auszuwählen oder Datei hier hinein ziehen", null) {
			@Override
			public void setTitle(String title) {
				Span span = new Span();
				span.setText(title);
				add(span);
			}
			
			@Override
			public void setDescription(String description) {
				
			}
		};
		csvUploader.add(uLabel);
				
		rootPanel.clear();
		rootPanel.add(csvUploader);
		if(languageEvent != null) {
			csvUploader.onLanguageChange(languageEvent);
		}
	}
	
	/**
	 * Returns the content between the body tags of an HTML message, if present.
	 */
	private String getBodyMessage(String message) {
		// For "<html><body>Bad column</body></html>", the first cut skips the six characters of
		// "<body>" and the second stops at "</body>", leaving "Bad column". Text without these
		// tags comes back unchanged.
		if(message.contains("<body>")) {
			message = message.substring(message.indexOf("<body>") + 6);
		}
		if(message.contains("</body>")) {
			message = message.substring(0, message.indexOf("</body>"));
		}		
		
		return message;
	}
	
	/**
	 * Asks the server which parts the upload in directoryID was split into, lists them, then
	 * starts importing from the first part.
	 */
	private void retrieveWorklist(String directoryID) {
		MaterialLoader.progress(true);
		EhrRS_HpdSource.Util.getInstance().csvWorklist(new CsvWorklistRequest(directoryID), new AsyncCallback<CsvWorklistResponse>() {

			@Override
			public void onSuccess(CsvWorklistResponse result) {
				String[] parts = result.getFileParts();
				
				// After the clear, row i of rootPanel belongs to parts[i], and csvImport relies on
				// this to find the row for each result.
				rootPanel.clear();
				for(String part: parts) {
					MaterialPanel row = new MaterialPanel();
					row.addStyleName("valign-wrapper");
					MaterialLabel ml = new MaterialLabel(part);
					ml.setWidth("20%");
					row.add(ml);
					row.setWidth("100%");
					row.setPadding(10);
					rootPanel.add(row);
				}
				
				MaterialLoader.progress(false);
				// With an empty parts array, csvImport with index 0 goes straight to the OK
				// button.
				csvImport(directoryID, parts, 0);
			}

			@Override
			public void onFailure(Throwable caught) {
				// On failure rootPanel is not cleared, so the uploader stays in place and no
				// import starts.
				MaterialLoader.progress(false);
			}
		});
	}
	
	/**
	 * Imports the parts one after another, starting at partIndex; adds an OK button when all are done.
	 */
	private void csvImport(String directoryID, String[] parts, int partIndex) {
		// For three parts, the chain runs with index 0, 1 and 2, then with 3, which fails the
		// check and adds the OK button.
		MaterialLoader.progress(true);
		if(partIndex < parts.length) {
			EhrRS_HpdSource.Util.getInstance().csvImport(new CsvImportRequest(directoryID, parts[partIndex]), new AsyncCallback<CsvImportResponse>() {
	
				@Override
				public void onSuccess(CsvImportResponse result) {
					MaterialLoader.progress(false);
					// Indexing by part works because only part rows sit in rootPanel until the OK
					// button's div is added after the last part.
					MaterialPanel row = (MaterialPanel) rootPanel.getWidget(partIndex);
					MaterialLabel ml = new MaterialLabel("OK");
					ml.setWidth("100%");
					ml.setTextColor(Color.GREEN);
					row.add(ml);
					// The link opens the server-named log file from CSVDownloadService in a new
					// window, using the directory ID returned in the result.
					MaterialLink mlink = new MaterialLink(result.getLogFile());
					mlink.setWidth("100%");
					mlink.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(ClickEvent event) {
							Window.open(GWT.getModuleBaseURL() + "CSVDownloadService?directoryID=" + result.getDirectoryID() + "&file=" + result.getLogFile(), "_blank", "status=0,toolbar=0,menubar=0,location=0");
						}
					});
					row.add(mlink);
					// The next part is requested only from inside this callback, so the parts are
					// imported one at a time and in order.
					csvImport(directoryID, parts, partIndex + 1);
				}
				
				@Override
				public void onFailure(Throwable caught) {
					MaterialLoader.progress(false);
					// A failed part shows the error text in red, plus links to a log named after
					// the part with ".log" appended and to the part file itself.
					MaterialPanel row = (MaterialPanel) rootPanel.getWidget(partIndex);
					MaterialLabel ml = new MaterialLabel(caught.getMessage());
					ml.setWidth("100%");
					ml.setTextColor(Color.RED);
					row.add(ml);
					MaterialLink mlink = new MaterialLink(parts[partIndex] + ".log");
					mlink.setWidth("20%");
					mlink.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(ClickEvent event) {
							Window.open(GWT.getModuleBaseURL() + "CSVDownloadService?directoryID=" + directoryID + "&file=" + parts[partIndex] + ".log", "_blank", "status=0,toolbar=0,menubar=0,location=0");
						}
					});
					row.add(mlink);
					MaterialLink csvPartlink = new MaterialLink(parts[partIndex]);
					csvPartlink.setWidth("20%");
					csvPartlink.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(ClickEvent event) {
							Window.open(GWT.getModuleBaseURL() + "CSVDownloadService?directoryID=" + directoryID + "&file=" + parts[partIndex], "_blank", "status=0,toolbar=0,menubar=0,location=0");
						}
					});
					row.add(csvPartlink);
					// A failure does not stop the chain; the remaining parts are still imported.
					csvImport(directoryID, parts, partIndex + 1);
				}
			});
		} else {
			MaterialLoader.progress(false);
			MaterialButton ok = new MaterialButton("OK");
			ok.setMargin(20);
			ok.setWidth("20%");
			ok.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// The uploader is rebuilt before the delete request, and the delete result is
					// ignored, so the screen resets whether or not the server removes the
					// directory.
					createUploader();
					EhrRS_HpdSource.Util.getInstance().csvDelete(new CsvWorklistRequest(directoryID), new AsyncCallback<CsvWorklistResponse>() {

						@Override
						public void onSuccess(CsvWorklistResponse result) {
						}

						@Override
						public void onFailure(Throwable caught) {
						}
					});
				}
			});
			Div div = new Div();
			div.setBorderTop("1px solid lightgrey");
			div.setFlexJustifyContent(FlexJustifyContent.CENTER);
			div.setDisplay(Display.FLEX);
			div.add(ok);
			rootPanel.add(div);
		}
	}
	
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// The event is kept even when no uploader exists yet, so createUploader can apply it
		// later.
		this.languageEvent = languageEvent;
		if(csvUploader != null) {
			csvUploader.onLanguageChange(languageEvent);
		}
	}

}
