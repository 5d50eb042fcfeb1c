/*
 * Builds the toggle panel's widgets from a UiBinder template for a TogglePanelComposite presenter.
 * The constructor injects the CSS of both resource bundles and binds the template. The minimize,
 * maximize and close buttons are created only later by init, depending on its flags. Open and
 * closed states are shown by moving the hidden style between panelMinimized and panelMaximized.
 * The toggle buttons only flip the presenter's state, and the presenter then calls back
 * openStateChangedToOpen or openStateChangedToClosed.
 */
package com.lanbelor.gwt.gui.client.widget.togglepanel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.togglepanel.resources.ResourcesTogglePanel;
import com.lanbelor.gwt.resources.ResourcesFactoryGwtModuleBase;
import com.lanbelor.gwt.resources.ResourcesGwtModuleBase;

public class TogglePanelCompositeViewImpl extends Composite implements TogglePanelComposite.TogglePanelCompositeView {
	
	protected TogglePanelComposite presenter;
	
	/**
	 * One generated binder is shared by all instances.
	 */
	private static TogglePanelCompositeViewImplUiBinder uiBinder = GWT.create(TogglePanelCompositeViewImplUiBinder.class);

	/**
	 * As a provided field, this must be assigned before createAndBindUi, which the constructor
	 * does first.
	 */
	@UiField(provided = true)
	protected ResourcesTogglePanel resources;
	
	/**
	 * The field initializer runs before the constructor body, so an instance already exists when
	 * its CSS is injected.
	 */
	@UiField
	protected ResourcesGwtModuleBase resourcesGwtModuleBase = ((ResourcesFactoryGwtModuleBase) GWT.create(ResourcesFactoryGwtModuleBase.class)).getResourcesGwtModuleBase();
	
	@UiField
	protected HTMLPanel panelHeader;

	@UiField
	protected HTMLPanel panelContent;

	@UiField
	protected HTMLPanel panelButton;

	@UiField
	protected HTMLPanel panelMinimized;

	@UiField
	protected HTMLPanel panelMaximized;

	/**
	 * The buttons stay null until init creates them, and only for the flags it receives.
	 */
	protected Button buttonMinimize;

	protected Button buttonMaximize;

	protected Button buttonClose;
	
	/**
	 * Constructor for the {@linkplain TogglePanel widget} using the default resources.
	 * <p>
	 * This widget provides a single panel with an header and content area. This widget can be minimized or maximized.
	 */
	public TogglePanelCompositeViewImpl() {
		this(ResourcesTogglePanel.INSTANCE);
	}
	
	/**
	 * Constructor for the {@linkplain TogglePanel widget}.
	 * <p>
	 * This widget provides a single panel with an header and content area. This widget can be minimized or maximized.
	 * 
	 * @param resources
	 * 		Set the resources to use
	 */
	public TogglePanelCompositeViewImpl(ResourcesTogglePanel resources) {
		this.resources = resources;
		// Styles are injected before binding so the class names used by the template and by the
		// buttons are defined once the widget appears.
		this.resources.css().ensureInjected();
		
		resourcesGwtModuleBase.css().ensureInjected();
		
		initWidget(uiBinder.createAndBindUi(this));
	}
	
	@Override
	public void setPresenter(TogglePanelComposite presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public TogglePanelComposite getPresenter() {
		return presenter;
	}
	
	@Override
	public ResourcesTogglePanel getResources() {
		return resources;
	}

	@UiChild
	@Override
	public void addHeader(IsWidget widget) {
		panelHeader.add(widget);
	}

	@UiChild
	@Override
	public void addContent(IsWidget widget) {
		panelContent.add(widget);
	}

	@Override
	public void setButtonMaximizeText(String text) {
		// buttonMaximize exists only if init ran with minimize true, so setting the name without
		// it leaves nothing to change.
		if (buttonMaximize != null) {
			buttonMaximize.setText(text);
		}
	}

	@Override
	public void openStateChangedToOpen() {
		// Open state hides the minimized strip and shows the maximized panel.
		// openStateChangedToClosed does the reverse.
		panelMinimized.addStyleName(resources.css().hidden());
		panelMaximized.removeStyleName(resources.css().hidden());
	}

	@Override
	public void openStateChangedToClosed() {
		panelMaximized.addStyleName(resources.css().hidden());
		panelMinimized.removeStyleName(resources.css().hidden());
	}

	@Override
	public void addClickHandlerButtonMinimize(ClickHandler clickHandler) {
		// This requires init to have run with minimize true, because buttonMinimize is created
		// only then.
		buttonMinimize.addClickHandler(clickHandler);
	}

	@Override
	public void addClickHandlerButtonMaximize(ClickHandler clickHandler) {
		buttonMaximize.addClickHandler(clickHandler);
	}

	@Override
	public void addClickHandlerButtonClose(ClickHandler clickHandler) {
		buttonClose.addClickHandler(clickHandler);
	}
	
	protected void initButtonMinimize() {
		buttonMinimize = new Button("_");
		buttonMinimize.setStyleName(resources.css().button());
		buttonMinimize.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The button only inverts the presenter's state, so the presenter must be set
				// before the first click.
				presenter.setOpen(!presenter.isOpen());
			}
		});

		// The minimize button goes into panelButton next to the close button. Which of the two
		// appear depends on init's flags.
		panelButton.add(buttonMinimize);
	}

	protected void initButtonMaximize() {
		buttonMaximize = new Button();
		buttonMaximize.setStyleName(resources.css().buttonMaximize());
		// The button fills the strip's height but is 20px wide. That is why its text is spelled
		// with spaces between the letters.
		buttonMaximize.setHeight("100%");
		buttonMaximize.setWidth("20px");
		// This default text is overwritten when the presenter calls setButtonMaximizeText from
		// setName.
		buttonMaximize.setText("M a x i m i z e");
		buttonMaximize.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.setOpen(!presenter.isOpen());
			}
		});

		// The maximize button lives in panelMinimized, so it can be seen only while the panel is
		// closed.
		panelMinimized.add(buttonMaximize);
	}

	protected void initButtonClose() {
		buttonClose = new Button("X");
		buttonClose.setStyleName(resources.css().button());
		buttonClose.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// TODO close that beast...

			}
		});

		panelButton.add(buttonClose);
	}

	@Override
	public void init(boolean minimize, boolean close, String name) {
		// Minimize and maximize are created as a pair, so closing is always possible together with
		// reopening.
		if (minimize) {
			initButtonMinimize();
			initButtonMaximize();
		}

		if (close) {
			initButtonClose();
		}

		// The panel starts open: the minimized strip is hidden, which matches the presenter's
		// initial isOpen of true.
		panelMinimized.addStyleName(resources.css().hidden());
	}
	
	interface TogglePanelCompositeViewImplUiBinder extends UiBinder<Widget, TogglePanelCompositeViewImpl> {
	}
	
}
