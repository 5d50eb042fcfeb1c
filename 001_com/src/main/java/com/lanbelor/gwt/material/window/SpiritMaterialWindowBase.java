package com.lanbelor.gwt.material.window;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.event.focus.FocusInEvent;
import com.lanbelor.gwt.event.focus.FocusInHandler;
import com.lanbelor.gwt.material.button.SpiritMaterialIconButton;
import com.lanbelor.gwt.material.window.resources.ResourcesSpiritMaterialWindow;

import gwt.material.design.addins.client.dnd.MaterialDnd;
import gwt.material.design.addins.client.window.MaterialWindow;
import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.constants.HideOn;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.js.JsMaterialElement;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.animate.MaterialAnimation;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal window that keeps one shared stack of open windows, traps focus and Esc handling in the
 * topmost one, and gives focus back to the page when the last one closes.
 */
public class SpiritMaterialWindowBase extends MaterialWindow {
	protected static ResourcesSpiritMaterialWindow resources = GWT.create(ResourcesSpiritMaterialWindow.class);

	protected static MouseDownHandler mouseDownHandlerWindowOverlay;
	/**
	 * Stack of open windows shared by every instance; the last entry is the active (topmost)
	 * window. openWindow pushes and closeWindow removes, so counts are read after the change.
	 */
	protected static List<SpiritMaterialWindowBase> openedWindows = new ArrayList<SpiritMaterialWindowBase>(0);
	protected static Element prevFocusedWindowElement;
	protected static final String SELECTOR_FOCUSABLE_ELEMENTS = "button:enabled:visible:not([tabindex=-1]), a[href]:not([href='']):visible:not([tabindex=-1]), input:enabled:visible:not([tabindex=-1]), select:enabled:visible:not([tabindex=-1]), textarea:enabled:visible:not([tabindex=-1]), [tabindex]:visible:not([tabindex=-1])";
	protected static KeyDownHandler keyDownHandlerOnBody;
	protected static FocusInHandler focusInHandlerOnBody;

	protected static HandlerRegistration handlerRegistrationFocusInBody;
	protected static HandlerRegistration handlerRegistrationFocusKeyDown;

	protected MaterialPanel wrapper = new MaterialPanel();
	protected MaterialLabel labelTitle = new MaterialLabel();
	protected SpiritMaterialIconButton iconButtonMaximize = new SpiritMaterialIconButton(IconType.CHECK_BOX_OUTLINE_BLANK);
	protected SpiritMaterialIconButton iconButtonClose = new SpiritMaterialIconButton(IconType.CLOSE);
	protected Element previouslyFocusedNonWindowElement;
	protected Element previouslyFocusedNonWindowElementPreviousElement;
	protected Element previouslyFocusedNonWindowElementNextElement;
	protected JQueryElement focusableElementsBody;
	protected boolean closeOnKeyEscape = true;
	protected boolean closeOnHistoryChange = true;
	protected MaterialAnimation openAnimation;
	protected MaterialAnimation closeAnimation;
	protected ValueChangeHandler<String> valueChangeHandlerHistory;
	protected HandlerRegistration handlerRegistrationHistoryValueChange;

	protected String widgetId;

	static {
		// The overlay setting and the overlay mouse-down handler are applied once, when the class
		// loads, for all windows.
		setOverlay(true);

		// Close the active window with the esc key
		keyDownHandlerOnBody = new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				if ((event.getNativeKeyCode()) == KeyCodes.KEY_ESCAPE) {
					SpiritMaterialWindowBase activeWindow = getActiveWindow();
					// Only the topmost window reacts, so one Esc press closes at most one window.
					if (activeWindow != null && activeWindow.isCloseOnKeyEsc() && !activeWindow.isPreventClose()) {
						// Ignore the key when a select2 container is open
						Element elementEventTarget = Element.as(event.getNativeEvent().getEventTarget());
						// A match means the key came from inside an open select2 container, so Esc
						// is left to that dropdown instead of closing the window.
						if (JsMaterialElement.$(elementEventTarget).closest(".select2-container.select2-container--open").length() == 1) {
							return;
						}
						
						activeWindow.onCloseWithKeyEsc();
						activeWindow.close();
					}	
				}
			}
		};
		
		focusInHandlerOnBody = new FocusInHandler() {
			@Override
			public void onFocusIn(FocusInEvent event) {
				Element elementEventTarget = Element.as(event.getNativeEvent().getEventTarget());
				// Focus moving into an open select2 container is left alone, even when that
				// container is outside the window.
				if (JsMaterialElement.$(elementEventTarget).closest(".select2-container.select2-container--open").length() == 1) {
					return;
				}

				SpiritMaterialWindowBase activeWindow = getActiveWindow();
				if (activeWindow != null) {					
					boolean isDescendantOfActiveWindow = isDescendantOfParent(activeWindow, elementEventTarget);
					if (!isDescendantOfActiveWindow) {
						// Focus left the active window, so it is pulled back: to the last focused
						// element if that is still in the document, otherwise to the first
						// focusable element.
						if (prevFocusedWindowElement != null && isElementOnDom(prevFocusedWindowElement)) {
							// Focus last remembered focused element
							prevFocusedWindowElement.focus();
						} else {
							// Focus the first focusable element
							JQueryElement focusableElements = getFocusableElements(activeWindow);
							focusableElements.get(0).focus();
						}
					} else {
						// Store new prev focused element
						prevFocusedWindowElement = elementEventTarget;
					}
				}
			}
		};

		// Suppress the default mouse down action on the window overlay.
		mouseDownHandlerWindowOverlay = new MouseDownHandler() {
			@Override
			public void onMouseDown(MouseDownEvent event) {
				// Prevents the browser default, so pressing on the overlay does not move focus out
				// of the window or start a text selection.
				event.preventDefault();
			}
		};
		getWindowOverlay().addMouseDownHandler(mouseDownHandlerWindowOverlay);
	}

	public SpiritMaterialWindowBase() {
		// Inject the style
		resources.gss().ensureInjected();

		addStyleName(resources.gss().spiritMaterialWindow());

		// Remove stuff
		getElement().getStyle().clearTop();
		// The default toolbar controls are taken out and replaced by the icon buttons added below.
		getToolbar().remove(getIconMaximize());
		getToolbar().remove(getIconClose());
		getToolbar().remove(getLabelTitle());

		// Add stuff
		labelTitle.addStyleName(resources.gss().spiritMaterialWindowTitle());
		iconButtonMaximize.addStyleName(resources.gss().spiritMaterialWindowActionButton());
		iconButtonMaximize.addStyleName("themeColorB");
		iconButtonMaximize.setText("Maximize");
		iconButtonClose.addStyleName(resources.gss().spiritMaterialWindowActionButton());
		iconButtonClose.addStyleName("themeColorB");
		iconButtonClose.setText("Close");
		getToolbar().add(labelTitle);
		getToolbar().add(iconButtonMaximize);
		getToolbar().add(iconButtonClose);

		// DnD
		setDndArea(RootPanel.get());

		// Setup the main wrapper
		add(wrapper, getElement());
		wrapper.addStyleName(resources.gss().spiritMaterialWindowFlexWrapper());
		// Turned off so the toolbar and content below go into the wrapper at once instead of
		// waiting for it to load.
		wrapper.enableFeature(Feature.ONLOAD_ADD_QUEUE, false);

		// Add the toolbar & content
		wrapper.add(getToolbar());
		wrapper.add(getContent());

		// The window gets a unique id and the title gets the same id plus "-title", e.g. "x" and
		// "x-title", so aria-labelledby can point at the title.
		widgetId = com.google.gwt.dom.client.Document.get().createUniqueId();
		setId(widgetId);
		getTitleAsLabel().setId(widgetId + "-title");

		// Accessibility Features
		Roles.getDialogRole().set(getElement());
		Roles.getDialogRole().setAriaLabelledbyProperty(getElement(), Id.of(getTitleAsLabel().getElement()));
		getElement().setAttribute("aria-modal", "true");

		// Cycle through elements with the tab key
		addKeyDownHandler(new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				// Key code 9 is Tab. Focus wraps inside the window: Shift+Tab on the first
				// focusable element goes to the last, Tab on the last goes to the first;
				// preventDefault keeps the browser from moving focus out.
				if (event.getNativeKeyCode() == 9) {
					Element elementEventTarget = Element.as(event.getNativeEvent().getEventTarget());
					SpiritMaterialWindowBase window = SpiritMaterialWindowBase.this;
					if (window != null) {
						boolean isDescendantOfActiveWindow = isDescendantOfParent(window, elementEventTarget);
						JQueryElement focusableElements = getFocusableElements(window);
						if (isDescendantOfActiveWindow) {
							Element firstElement = focusableElements.get(0);
							Element lastElement = focusableElements.get(focusableElements.length() - 1);
							if (event.isShiftKeyDown()) {
								if (isActiveElement(firstElement)) {
									lastElement.focus();
									event.preventDefault();
								}
							} else {
								if (isActiveElement(lastElement)) {
									firstElement.focus();
									event.preventDefault();
								}
							}
						}
					}
				}
			}
		});
		
		// History Value Change Handler
		valueChangeHandlerHistory = new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				close();	
			}
		};
	}

	/**
	 * Runs on every attach (from onLoad), so the button click handlers are registered each time
	 * the widget is loaded.
	 */
	protected void load() {
		registerHandler(iconButtonMaximize.addClickHandler(event -> toggleMaximize()));
		registerHandler(iconButtonClose.addClickHandler(event -> {
			// The close button does nothing while closing is prevented or the window is not open.
			if (!isPreventClose() && isOpen()) {
				close();
			}
		}));
	}

	@Override
	protected void onLoad() {
		super.onLoad();

		load();
	}

	/**
	 * Change the maximize state of this window.
	 *
	 * @param maximize
	 *            <pre>
	 *            - true for on
	 *            - false for off
	 *            </pre>
	 */
	public void setMaximize(boolean maximize) {
		getMaximizeMixin().setOn(maximize);

		// Icon and text follow the state read back from the mixin, not the argument.
		if (getMaximizeMixin().isOn()) {
			iconButtonMaximize.setIconType(IconType.FILTER_NONE);
			iconButtonMaximize.setText("Minimize");
		} else {
			iconButtonMaximize.setIconType(IconType.CHECK_BOX_OUTLINE_BLANK);
			iconButtonMaximize.setText("Maximize");
		}
	}
	
	/**
	 * Get the title of the window.
	 * 
	 * @return string
	 */
	public String getTitle() {
		return labelTitle.getText();
	}

	/**
	 * Set the title of the window.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		labelTitle.setText(title);
	}

	/**
	 * Get the title widget
	 *
	 * @return {@link MaterialLabel} using the title text
	 */
	public MaterialLabel getTitleAsLabel() {
		return labelTitle;
	}

	/**
	 * Get the spirit maximize icon button.
	 *
	 * @return
	 */
	public SpiritMaterialIconButton getIconButtonMaximize() {
		return iconButtonMaximize;
	}

	/**
	 * Get the spirit close icon button.
	 *
	 * @return
	 */
	public SpiritMaterialIconButton getIconButtonClose() {
		return iconButtonClose;
	}

	/**
	 * Focus the window.
	 */
	protected void focusWindow() {
		JQueryElement focusableElements = getFocusableElements();
		focusableElements.first().focus();
	}

	/**
	 * Get the Dnd item drop.
	 *
	 * @return
	 */
	protected MaterialDnd buildDnd() {
		return null;
	}

	@Override
	public void open() {
		// Opening an already open window does nothing, so a window is never pushed onto the stack
		// twice.
		if (!isOpen()) {
			// Remember the element that has focus on the page (non-window element)
			rememberPreviouslyFocusedNonWindowElement();
			
			// Only the first window registers the shared body handlers and locks page scrolling;
			// the null checks stop a second registration.
			if (getWindowCount() == 0) {
				// Add focus handlers on body
				if (handlerRegistrationFocusInBody == null) {
					handlerRegistrationFocusInBody = RootPanel.get().addDomHandler(focusInHandlerOnBody, FocusInEvent.getType());
				}
				if (handlerRegistrationFocusKeyDown == null) {
					handlerRegistrationFocusKeyDown = RootPanel.get().addDomHandler(keyDownHandlerOnBody, KeyDownEvent.getType());
				}

				// Disable scrolling on body
				RootPanel.get().getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
			}

			// Close this window when the history changes.
			if (!isPreventClose() && isCloseOnHistoryChange()) {
				addHistoryValueChangeHandler();
			}
			
			// Open
			openWindow();

			// Focus element
			focusWindow();
		}
	}

	@Override
	public void close() {
		// Close the window
		closeWindow();

		// Forget the last focused element inside a window
		prevFocusedWindowElement = null;

		// When the last window closes, the body handlers are removed and page scrolling is
		// restored.
		if (getWindowCount() == 0) {
			// Remove focus handlers on body
			if (handlerRegistrationFocusInBody != null) {
				handlerRegistrationFocusInBody.removeHandler();
				handlerRegistrationFocusInBody = null;
			}
			if (handlerRegistrationFocusKeyDown != null) {
				handlerRegistrationFocusKeyDown.removeHandler();
				handlerRegistrationFocusKeyDown = null;
			}

			// Enable scrolling on body
			RootPanel.get().getElement().getStyle().clearOverflow();
		}
		
		// Stop listening to history changes
		removeHistoryValueChangeHandler();

		// Focus the previously focused non window element
		focusPreviouslyFocusedNonWindowElement();
	}

	@Override
	public boolean remove(Widget w) {
		// Widgets that are not children of this window are left untouched and false is returned.
		if (w.getParent() != this) {
			return false;
		}

		try {
			// Orphan the widget.
			orphan(w);
		} finally {
			// Physical detach.
			Element elem = w.getElement();
			// The element is taken from its actual DOM parent, which can be the wrapper rather
			// than the window element; the finally block detaches it even if orphaning throws.
			DOM.getParent(elem).removeChild((Node) elem);
			// Logical detach.
			getChildren().remove(w);
		}

		return true;
	}

	/**
	 * Prevent this window from being closed by an action or event. Also, hide action close button when prevent is enabled.
	 *
	 * @param preventClose
	 */
	@Override
	public void setPreventClose(boolean preventClose) {
		super.setPreventClose(preventClose);

		if (preventClose) {
			iconButtonClose.getElement().getStyle().setDisplay(Style.Display.NONE);
		} else {
			iconButtonClose.getElement().getStyle().clearDisplay();
		}
		
		// History Value Change Handler
		if (isOpen()) {
			if (preventClose) {
				removeHistoryValueChangeHandler();
			} else if (isCloseOnHistoryChange()) {
				addHistoryValueChangeHandler();
			}
		}
	}
	
	/**
	 * Add History Value Change Handler.
	 */
	protected void addHistoryValueChangeHandler() {
		// Idempotent: at most one history registration per window.
		if (handlerRegistrationHistoryValueChange == null) {
			handlerRegistrationHistoryValueChange = History.addValueChangeHandler(valueChangeHandlerHistory);	
		}
	}
	
	/**
	 * Removed History Value Change Handler.
	 */
	protected void removeHistoryValueChangeHandler() {
		if (handlerRegistrationHistoryValueChange != null) {
			handlerRegistrationHistoryValueChange.removeHandler();
			handlerRegistrationHistoryValueChange = null;
		}
	}

	/**
	 * Set if the window will close when pressing the esc key.
	 *
	 * @param closeOnKeyEsc
	 */
	public void setCloseOnKeyEsc(boolean closeOnKeyEsc) {
		this.closeOnKeyEscape = closeOnKeyEsc;
	}
	
	/**
	 * Attach, stack and show this window and its overlay.
	 */
	protected void openWindow() {
		if (!isAttached()) {
			// Force add window to root panel
			RootPanel.get().add(this);
		}
		
		// Pushing makes this window the active one for the Esc, Tab and focus-in handlers.
		openedWindows.add(this);
		
		// Force add overlay to root panel
		int windowCount = getWindowCount();
		if (getWindowOverlay() != null) {
			if (!getWindowOverlay().isAttached()) {
				RootPanel.get().add(getWindowOverlay());
			}
			
			// From the second window on, both the overlay and this window get 1000 plus the count,
			// e.g. the third open window gets z-index 1003.
			if (windowCount > 1) {
				// Add z-index to this window
				getWindowOverlay().getElement().getStyle().setZIndex(1000 + windowCount);
				getElement().getStyle().setZIndex(1000 + windowCount);
			}
		}
		
		if (openAnimation == null) {
			getOpenMixin().setOn(true);
			OpenEvent.fire(SpiritMaterialWindowBase.this, true);
		} else {
			// Starts fully transparent so the window does not show before the deferred animation
			// runs; OpenEvent fires only after the animation finishes.
			setOpacity(0);
			Scheduler.get().scheduleDeferred(() -> {
				getOpenMixin().setOn(true);
				openAnimation.animate(this, () -> OpenEvent.fire(this, true));
			});
		}
	}
	
	/**
	 * Hide this window and update or remove the overlay.
	 */
	protected void closeWindow() {
		// Return to default pointer
		RootPanel.get().getElement().getStyle().setCursor(Style.Cursor.DEFAULT);
					
		// Remover from opened windows
		openedWindows.remove(this);
		
		// Remove Window Overlay
		int windowCount = getWindowCount();		
		if (closeAnimation == null) {
			getOpenMixin().setOn(false);
			if (getWindowOverlay() != null && getWindowOverlay().isAttached()) {
				getElement().getStyle().clearZIndex();
				// No windows left: the overlay is removed. With more than one left, the overlay
				// moves to 1000 plus the remaining count, e.g. 1002 with two.
				if (windowCount < 1) {
					getWindowOverlay().getElement().getStyle().clearZIndex();
					getWindowOverlay().removeFromParent();
				} else if (windowCount == 1) {
					getWindowOverlay().getElement().getStyle().clearZIndex();
				} else if (windowCount > 1) {
					getWindowOverlay().getElement().getStyle().setZIndex(1000 + windowCount);
				}
			}
			CloseEvent.fire(SpiritMaterialWindowBase.this, false);
		} else {			
			closeAnimation.animate(this, () -> {
				getOpenMixin().setOn(false);
				if (getWindowOverlay() != null && getWindowOverlay().isAttached()) {
					getElement().getStyle().clearZIndex();
					if (windowCount < 1) {
						getWindowOverlay().getElement().getStyle().clearZIndex();
						getWindowOverlay().removeFromParent();
					} else if (windowCount == 1) {
						getWindowOverlay().getElement().getStyle().clearZIndex();
					} else if (windowCount > 1) {
						getWindowOverlay().getElement().getStyle().setZIndex(1000 + windowCount);
					}
				}
				CloseEvent.fire(SpiritMaterialWindowBase.this, false);
			});
		}
	}
	
	/**
	 * Get the descendant elements of this element that are focusable or have the tabindex attribute.
	 * 
	 * @param parent
	 * @return {@link JQueryElement}
	 */
	protected static JQueryElement getFocusableElements(Element parent) {
		// Returns null when the parent is null. The selector keeps only enabled, visible elements
		// and non-empty links, and skips anything with tabindex -1.
		JQueryElement focusableElements = null;
		if (parent != null) {
			JQueryElement parentJQueryElement = JsMaterialElement.$(parent);
			focusableElements = parentJQueryElement.find(SELECTOR_FOCUSABLE_ELEMENTS);
		}
		return focusableElements;
	}

	/**
	 * Get the descendant elements of this widget that are focusable or have the tabindex attribute.
	 * 
	 * @param parent
	 * @return {@link JQueryElement}
	 */
	protected static JQueryElement getFocusableElements(MaterialWidget parent) {
		if (parent != null && parent.getElement() != null) {
			return getFocusableElements(parent.getElement());
		}
		return null;
	}
	
	/**
	 * Get the descendant elements of this object that are focusable or have the tabindex attribute.
	 * 
	 * @param parent
	 * @return {@link JQueryElement}
	 */
	protected static JQueryElement getFocusableElements(UIObject parent) {
		if (parent != null && parent.getElement() != null) {
			return getFocusableElements(parent.getElement());
		}
		return null;
	}
	
	/**
	 * Get the number of opened windows.
	 * 
	 * @return
	 */
	protected int getWindowCount() {
		return openedWindows.size();
	}
	
	/**
	 * Get all focusable descendants of this window.
	 * 
	 * @return {@link JQueryElement}
	 */
	protected JQueryElement getFocusableElements() {
		return getFocusableElements(this);
	}
	
	/**
	 * Set the open window animation.
	 * 
	 * @param openAnimation
	 */
	public void setOpenAnimation(MaterialAnimation openAnimation) {
		this.openAnimation = openAnimation;
	}
	
	/**
	 * Set the close window animation.
	 * 
	 * @param closeAnimation
	 */
	public void setCloseAnimation(MaterialAnimation closeAnimation) {
		this.closeAnimation = closeAnimation;
	}
	
	/**
	 * Called before the window closes because the esc key has been pressed.
	 */
	protected void onCloseWithKeyEsc() {
		
	}
	
	/**
	 * Returns true if this window will close when the user presses the 'esc' key.
	 * 
	 * @return boolean
	 */
	public boolean isCloseOnKeyEsc() {
		return closeOnKeyEscape;
	}
	
	/**
	 * Returns true if this window will close when the browser history changes.
	 * 
	 * @return boolean
	 */
	public boolean isCloseOnHistoryChange() {
		return closeOnHistoryChange;
	}
	
	/**
	 * Set if this window should close when the browser history changes.
	 * 
	 * @param closeOnHistoryChange
	 */
	public void setCloseOnHistoryChange(boolean closeOnHistoryChange) {
		this.closeOnHistoryChange = closeOnHistoryChange;
	}

	/**
	 * Set if the window should be maximized on small screens.
	 * The maximize button is hidden on small screens while this is enabled.
	 * 
	 * @param maximizeOnSmall
	 */
	public void setMaximizeOnSmall(boolean maximizeOnSmall) {
		if (maximizeOnSmall) {
			addStyleName("window-maximize-on-small");
			getIconButtonMaximize().setHideOn(HideOn.HIDE_ON_SMALL);
		} else {
			removeStyleName("window-maximize-on-small");
			getIconButtonMaximize().setHideOn(HideOn.NONE);
		}
	}
	
	/**
	 * Checks to see if the specified element is the active element
	 * 
	 * @param element
	 * @return boolean
	 */
	protected static native boolean isActiveElement(Element element) /*-{
		return (element == $doc.activeElement);
	}-*/;
	
	/**
	 * Get the current active element (focused element).
	 * 
	 * @return {@link Element}
	 */
	protected static native Element getFocusedElement() /*-{
		return $doc.activeElement;
	}-*/;
	
	/**
	 * Remember the focused element of the page and its focusable neighbours.
	 */
	protected void rememberPreviouslyFocusedNonWindowElement() {
		previouslyFocusedNonWindowElement = null;
		previouslyFocusedNonWindowElementPreviousElement = null;
		previouslyFocusedNonWindowElementNextElement = null;
		
		// The page's focusable elements are captured now and later used to find a fallback if this
		// element is gone when the window closes.
		previouslyFocusedNonWindowElement = getFocusedElement();				
		if (previouslyFocusedNonWindowElement != null) {
			// Get the previous non window element from this window
			focusableElementsBody = getFocusableElements(RootPanel.get());
			int index = focusableElementsBody.index(previouslyFocusedNonWindowElement);
			// The index is -1 when the focused element is not in the focusable list (e.g. the
			// body). At index 3 of 5 the neighbours are 2 and 4; the first element has no previous
			// one and the last has no next one.
			if (index > -1 && index < focusableElementsBody.length()) {
				if (index != 0) {
					previouslyFocusedNonWindowElementPreviousElement = focusableElementsBody.get(index - 1);
				}
				if (index != focusableElementsBody.length() - 1) {
					previouslyFocusedNonWindowElementNextElement = focusableElementsBody.get(index + 1);
				}
			}
		}
	}
	
	/**
	 * Focus on the element that was previously focused before this window was open.
	 */
	protected void focusPreviouslyFocusedNonWindowElement() {
		if (previouslyFocusedNonWindowElement != null) {
			boolean isElementOnDom = isElementOnDom(previouslyFocusedNonWindowElement);
			// The element is refocused only if it is still in the document, not disabled and
			// visible.
			if (isElementOnDom && !previouslyFocusedNonWindowElement.hasAttribute("disabled")
					 && JsMaterialElement.$(previouslyFocusedNonWindowElement).is(":visible")) {		
				// Focus on that element
				previouslyFocusedNonWindowElement.focus();
			} else {
				// Focus on the previous element from the element that was previously focused
				if (focusableElementsBody != null) {
					int index = focusableElementsBody.index(previouslyFocusedNonWindowElement);
					// Walks backwards from the element's old position to the nearest element still
					// in the document, enabled and visible; with index -1 nothing is focused.
					for (int i = index - 1; i >= 0; --i) {
						Element currentElement = focusableElementsBody.get(i);
						if (isElementOnDom(currentElement) && JsMaterialElement.$(currentElement).is(":enabled:visible")) {
							// Focus on that element
							currentElement.focus();
							break;
						}
					}					
				}
			}
			
			// Cleared so a later close does not refocus a stale element.
			previouslyFocusedNonWindowElement = null;
			previouslyFocusedNonWindowElementPreviousElement = null;
			focusableElementsBody = null;
		}
	}
	
	/**
	 * Check if an element is already on the DOM.
	 * 
	 * @param element
	 * @return
	 */
	protected static native boolean isElementOnDom(Element element) /*-{
		return $doc.documentElement.contains(element);
	}-*/;
	
	/**
	 * Check if an element (child) is a descendant of the current active window.
	 * 
	 * @param elementToCheck
	 * @return boolean
	 */
	protected static boolean isDescendantOfActiveWindow(Element elementToCheck) {
		return isDescendantOfParent(getActiveWindow(), elementToCheck);
	}

	/**
	 * Check if an element (child) is a descendant of another element (parent).
	 * 
	 * @param parent
	 * @param elementToCheck
	 * @return boolean
	 */
	protected static boolean isDescendantOfParent(Widget parent, Element elementToCheck) {
		if (parent != null) {
			return isDescendantOfParent(parent.getElement(), elementToCheck);
		}
		return false;
	}
	
	/**
	 * Check if an element (child) is a descendant of another element (parent).
	 * 
	 * @param parent
	 * @param elementToCheck
	 * @return boolean
	 */
	protected static native boolean isDescendantOfParent(Element parent, Element elementToCheck) /*-{
		while(elementToCheck != null) {
			if (elementToCheck == parent) {
				return true;
			}
 			elementToCheck = elementToCheck.parentNode;
		}
		return false;
	}-*/;
	
	/**
	 * Trigger the element's click handler.
	 * 
	 * @param element
	 */
	public static native void clickElement(Element element) /*-{
		element.click();
	}-*/;
	
	/**
	 * Get the active window.
	 * 
	 * @return {@link SpiritMaterialWindowBase}
	 */
	protected static SpiritMaterialWindowBase getActiveWindow() {		
		// Returns the most recently opened window, or null when none are open.
		if (openedWindows != null && !openedWindows.isEmpty()) {
			SpiritMaterialWindowBase activeWindow = openedWindows.get(openedWindows.size() - 1);
			return activeWindow;
		}
		
		return null;
	}
	
}
