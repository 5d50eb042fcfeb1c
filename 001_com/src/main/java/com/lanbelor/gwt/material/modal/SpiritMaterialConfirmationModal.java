package com.lanbelor.gwt.material.modal;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;

import gwt.material.design.client.constants.ModalType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialModalContent;
import gwt.material.design.client.ui.MaterialModalFooter;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialTitle;

public class SpiritMaterialConfirmationModal extends MaterialModal implements LanguageListener
{
	/** Confirmation panel content. */
	protected MaterialModalContent content = null;
	/** Footer panel content. */
	protected MaterialModalFooter footer = null;
	/** Title panel. */
	protected MaterialTitle title = null;
	/** Yes button. */
	protected MaterialButton buttonYes = null;
	/** No button. */
	protected MaterialButton buttonNo = null;
	/** Header text. */
	protected MaterialLabel labelHeader = null;
	/** Informational text. */
	protected MaterialLabel labelDescription = null;

	/** Language constant for the header. */
	protected String languageKeyLabelHeader = "general.confirmation";
	/** Language constant for the informational text. */
	protected String languageKeyLabelDescritpion = "general.description";
	/** Language constant for the "Yes" button. */
	protected String languageKeyButtonYes = "general.yes";
	/** Language constant for the "No" button. */
	protected String languageKeyButtonNo = "general.no";
	/** Current language object. */
	protected LanguageEvent language = null;

	/** Click handler for the "Yes" button. */
	protected ClickHandler clickHandlerYes = null;
	/** Click handler for the "No" button. */
	protected ClickHandler clickHandlerNo = null;

	/** Client Factory. */
	protected ClientFactory clientFactory = GWT.create(ClientFactory.class);

	/** Registration of the language change handler while attached. */
	private HandlerRegistration languageChangeRegistration = null;

	/**
	 * Creates an instance of {@link SpiritMaterialConfirmationModal}
	 */
	public SpiritMaterialConfirmationModal()
	{
		// Uses the header's key as the description key, so both labels show the same text until
		// setLanguageKeyLabelDescritpion is called.
		this("general.confirmation");
	}

	/**
	 * Creates an instance of {@link SpiritMaterialConfirmationModal}
	 * 
	 * @param languageKeyConfirmationDescription
	 *            The language key for the content text.
	 */
	public SpiritMaterialConfirmationModal(String languageKeyConfirmationDescription)
	{
		setType(ModalType.WINDOW);
		languageKeyLabelDescritpion = languageKeyConfirmationDescription;

		content = new MaterialModalContent();
		MaterialPanel panel = new MaterialPanel();
		// English placeholder shown until a language pack arrives; the description shows its raw
		// key meanwhile.
		labelHeader = new MaterialLabel("Confirmation");
		labelHeader.setFontSize(28, Style.Unit.PX);
		labelDescription = new MaterialLabel(languageKeyLabelDescritpion);
		labelDescription.setFontSize(16, Style.Unit.PX);
		panel.add(labelHeader);
		panel.add(labelDescription);
		content.add(panel);

		footer = new MaterialModalFooter();
		buttonNo = new MaterialButton("No");
		buttonNo.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// The caller's handler runs before close(); with no handler set, the button only
				// closes the modal.
				if (clickHandlerNo != null)
				{
					clickHandlerNo.onClick(event);
				}
				close();
			}
		});
		buttonYes = new MaterialButton("Yes");
		buttonYes.setMarginRight(5);
		buttonYes.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// If the caller's handler throws, close() below is skipped and the modal stays
				// open.
				if (clickHandlerYes != null)
				{
					clickHandlerYes.onClick(event);
				}
				close();
			}
		});
		footer.add(buttonNo);
		footer.add(buttonYes);

		add(content);
		add(footer);

		// Registered before the request is fired below, so a reply dispatched synchronously during
		// fireEvent still reaches this modal.
		clientFactory.getEventBus().addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler()
		{
			@Override
			public void onLanguageProvide(LanguageProvideEvent event)
			{
				// Kept so the key setters can re-translate at once instead of waiting for the next
				// event.
				language = event;
				onLanguageChange(event);
			}
		});

		// Request the language.
		clientFactory.getEventBus().fireEvent(new LanguageRequestEvent(this));
	}

	@Override
	protected void onLoad()
	{
		super.onLoad();
		// Catch up on any language change missed while detached.
		clientFactory.getEventBus().fireEvent(new LanguageRequestEvent(this));

		// Add handler for language change while attached.
		languageChangeRegistration = clientFactory.getEventBus().addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler()
		{
			@Override
			public void onLanguageChange(LanguageChangeEvent event)
			{
				// Listens to changes from any source, so every live modal follows the application
				// language.
				language = event;
				SpiritMaterialConfirmationModal.this.onLanguageChange(event);
			}
		});
	}

	@Override
	protected void onUnload()
	{
		if (languageChangeRegistration != null)
		{
			languageChangeRegistration.removeHandler();
			languageChangeRegistration = null;
		}
		super.onUnload();
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// A null event leaves all labels with their current text.
		if (languageEvent != null)
		{
			buttonNo.setText(languageEvent.getLanguageProperties().getString(languageKeyButtonNo));
			buttonYes.setText(languageEvent.getLanguageProperties().getString(languageKeyButtonYes));
			labelHeader.setText(languageEvent.getLanguageProperties().getString(languageKeyLabelHeader));
			labelDescription.setText(languageEvent.getLanguageProperties().getString(languageKeyLabelDescritpion));
		}
	}

	/**
	 * Sets the language constant for the header.
	 * 
	 * @param languageKeyLabelHeader
	 *            The language constant for the header.
	 */
	public void setLanguageKeyLabelHeader(String languageKeyLabelHeader)
	{
		this.languageKeyLabelHeader = languageKeyLabelHeader;
		// Before any language arrives only the key is stored; the label updates on the next
		// language event.
		if (language != null)
		{
			labelHeader.setText(language.getLanguageProperties().getString(languageKeyLabelHeader));
		}
	}

	/**
	 * Sets the language constant for informational text.
	 * 
	 * @param languageKeyLabelDescritpion
	 *            The language constant for informational text.
	 */
	public void setLanguageKeyLabelDescritpion(String languageKeyLabelDescritpion)
	{
		this.languageKeyLabelDescritpion = languageKeyLabelDescritpion;
		if (language != null)
		{
			labelDescription.setText(language.getLanguageProperties().getString(languageKeyLabelDescritpion));
		}
	}

	/**
	 * Sets the language constant for the yes button.
	 * 
	 * @param languageKeyButtonYes
	 *            The language constant for the yes button.
	 */
	public void setLanguageKeyButtonYes(String languageKeyButtonYes)
	{
		this.languageKeyButtonYes = languageKeyButtonYes;
		if (language != null)
		{
			buttonYes.setText(language.getLanguageProperties().getString(languageKeyButtonYes));
		}
	}

	/**
	 * Sets the language constant for the no button.
	 * 
	 * @param languageKeyButtonNo
	 *            The language constant for the no button.
	 */
	public void setLanguageKeyButtonNo(String languageKeyButtonNo)
	{
		this.languageKeyButtonNo = languageKeyButtonNo;
		if (language != null)
		{
			buttonNo.setText(language.getLanguageProperties().getString(languageKeyButtonNo));
		}
	}

	/**
	 * Sets the click handler for the yes button
	 * 
	 * @param clickHandlerYes
	 *            The click handler for the yes button
	 */
	public void setClickHandlerYes(ClickHandler clickHandlerYes)
	{
		// Read at click time, so it may be set or replaced after construction; null means the
		// button only closes.
		this.clickHandlerYes = clickHandlerYes;
	}

	/**
	 * Sets the click handler for the no button
	 * 
	 * @param clickHandlerNo
	 *            The click handler for the no button
	 */
	public void setClickHandlerNo(ClickHandler clickHandlerNo)
	{
		this.clickHandlerNo = clickHandlerNo;
	}
}
