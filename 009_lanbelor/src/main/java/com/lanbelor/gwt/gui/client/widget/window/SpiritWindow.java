/*
 * Shows modal dialog windows stacked over a shared glass overlay on the root panel. All windows
 * share static state: the list of open windows, whose last entry is the active one, the glass
 * panel, and two document-level handlers that are registered when the first window opens and
 * removed when the last one closes. open() pushes the window, raises the z-index of glass and
 * window, attaches its container, records the element that had focus and moves focus inside.
 * close() reverses this and restores that focus. While windows are open, Escape closes the active
 * one when its flags allow, focus that leaves it is pulled back, and Tab wraps between its first
 * and last tabbable elements.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.HasCloseHandlers;
import com.google.gwt.event.logical.shared.HasOpenHandlers;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.event.focus.FocusInEvent;
import com.lanbelor.gwt.event.focus.FocusInHandler;
import com.lanbelor.gwt.gui.client.widget.window.resources.ResourcesSpiritWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Create 'window' under the current DOM tree.
 * Used to show modal windows.
 *
 */
public class SpiritWindow extends FlowPanel implements HasCloseHandlers<Boolean>, HasOpenHandlers<Boolean>
{
    /**
     * CSS selector for focus candidates: enabled buttons, inputs, selects and textareas, links
     * with a non-empty href, and any element carrying a tabindex, each excluding tabindex -1. It
     * does not check visibility; the Tab handler filters the matches with isElementTabbable.
     */
    protected static final String SELECTOR_JS_FOCUSABLE_ELEMENTS = "button:enabled:not([tabindex='-1']), a[href]:not([href='']):not([tabindex='-1']), input:enabled:not([tabindex='-1']), select:enabled:not([tabindex='-1']), textarea:enabled:not([tabindex='-1']), [tabindex]:not([tabindex='-1'])";
    protected static ResourcesSpiritWindow resources = ResourcesSpiritWindow.ACCESS;
    /**
     * One glass panel is shared by all windows; its z-index is moved so it sits level with the
     * topmost window.
     */
    protected static SimplePanel glassPanel = new SimplePanel();
    /**
     * Stack of open windows in opening order; the last entry is the active window that Escape and
     * focus trapping act on.
     */
    protected static List<SpiritWindow> openedWindows = new ArrayList<>(0);
    protected static boolean isGlassEnabled = true;
    /**
     * Last element inside the active window that received focus, shared by all windows; the
     * focus-in handler returns focus here when focus leaves. It is not cleared on close, so it is
     * checked against the document before use.
     */
    protected static Element prevFocusedWindowElement;
    protected static KeyDownHandler keyDownHandlerOnBody;
    protected static FocusInHandler focusInHandlerOnBody;
    /**
     * Non-null while the document-level handlers are registered; open() checks these so it never
     * registers twice, and close() nulls them after removal.
     */
    protected static HandlerRegistration handlerRegistrationFocusKeyDown;
    protected static HandlerRegistration handlerRegistrationFocusInBody;

    /**
     * Guards open() so a second call on an open window does not push it onto the stack again.
     */
    protected boolean isOpen = false;
    protected boolean closeOnKeyEscape = true;
    protected boolean preventClose = false;

    /**
     * Wrapper that is actually added to and removed from the root panel; the window itself sits
     * inside it.
     */
    protected FlowPanel container = new FlowPanel();

    /**
     * Element that had focus just before open(); close() restores it if it is still in the
     * document, enabled and visible.
     */
    protected Element previouslyFocusedNonWindowElement;
    protected Element previouslyFocusedNonWindowElementPreviousElement;
    protected Element previouslyFocusedNonWindowElementNextElement;
    protected NodeList<Element> focusableElementsBody;

    static
    {
        // The glass is styled once here, before any window exists.
        getGlassPanel().addStyleName(resources.cssSpiritWindow().spiritWindowGlass());
        getGlassPanel().addDomHandler(new MouseDownHandler()
        {
            @Override
            public void onMouseDown(MouseDownEvent event)
            {
                // Cancelling mousedown on the glass keeps clicks outside the window from moving
                // focus or starting a text selection underneath.
                event.preventDefault();
            }
        }, MouseDownEvent.getType());
        keyDownHandlerOnBody = new KeyDownHandler()
        {
            @Override
            public void onKeyDown(KeyDownEvent event)
            {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ESCAPE)
                {
                    // Only the topmost window reacts; onCloseWithKeyEsc runs before close(), so
                    // subclasses act while the window is still open.
                    SpiritWindow activeWindow = getActiveWindow();
                    if (activeWindow != null && activeWindow.isCloseOnKeyEsc() && !activeWindow.isPreventClose())
                    {
                        activeWindow.onCloseWithKeyEsc();
                        activeWindow.close();
                    }
                }
            }
        };
        // Keeps the focus inside the active window.
        focusInHandlerOnBody = new FocusInHandler()
        {
            @Override
            public void onFocusIn(FocusInEvent event)
            {
                Element elementEventTarget = Element.as(event.getNativeEvent().getEventTarget());
                SpiritWindow activeWindow = getActiveWindow();
                if (activeWindow != null)
                {
                    // Element.contains is also true for the window element itself, so focusing the
                    // window root counts as inside.
                    boolean isDescendantOfActiveWindow = isDescendantOfParent(activeWindow, elementEventTarget);
                    if (!isDescendantOfActiveWindow)
                    {
                        // Returns focus to where the user last was inside the window, unless that
                        // element has since left the document; otherwise falls back to the first
                        // focusable element, or leaves focus alone when there is none.
                        if (prevFocusedWindowElement != null && isElementOnDom(prevFocusedWindowElement))
                        {
                            prevFocusedWindowElement.focus();
                        }
                        else
                        {
                            NodeList<Element> focusableElements = getFocusableElements(activeWindow);
                            if (focusableElements.getLength() > 0)
                            {
                                focusableElements.getItem(0).focus();
                            }
                        }
                    }
                    else
                    {
                        // Focus inside the window is recorded so a later escape can return to it.
                        prevFocusedWindowElement = elementEventTarget;
                    }
                }
            }
        };
    }

    public SpiritWindow()
    {
        resources.cssSpiritWindow().ensureInjected();
        addStyleName(resources.cssSpiritWindow().spiritWindow());
        container.addStyleName(resources.cssSpiritWindow().spiritWindowContainer());
        // The container is what open() attaches, so the window reaches the page only through it.
        container.add(this);
        // The unique id lets subclasses build derived ids, such as id plus "-title", for ARIA
        // references.
        getElement().setId(Document.get().createUniqueId());
        Roles.getDialogRole().set(getElement());
        getElement().setAttribute("aria-modal", "true");
        // Cycles the tab focus between the first and last focusable elements of this window.
        addDomHandler(new KeyDownHandler()
        {
            @Override
            public void onKeyDown(KeyDownEvent event)
            {
                if (event.getNativeKeyCode() == KeyCodes.KEY_TAB)
                {
                    Element elementEventTarget = Element.as(event.getNativeEvent().getEventTarget());
                    SpiritWindow window = SpiritWindow.this;
                    if (window != null)
                    {
                        // The target check confirms the key came from inside this window before
                        // any wrapping is done.
                        boolean isDescendantOfActiveWindow = isDescendantOfParent(window, elementEventTarget);
                        NodeList<Element> focusableElements = getFocusableElements(window);

                        if (isDescendantOfActiveWindow)
                        {
                            Element firstElement = null;
                            Element lastElement = null;
                            // Keeps the first and last matches that are tabbable, skipping those
                            // hidden by display, zero size or computed visibility. Example: with
                            // tabbable A, B and C, Tab on C focuses A and Shift+Tab on A focuses
                            // C; on B the browser moves focus normally.
                            for (int i = 0; i < focusableElements.getLength(); i++)
                            {
                                Element currentElement = focusableElements.getItem(i);
                                if (isElementTabbable(currentElement))
                                {
                                    if (firstElement == null)
                                    {
                                        firstElement = currentElement;
                                    }
                                    lastElement = currentElement;
                                }
                            }
                            if (event.isShiftKeyDown())
                            {
                                if (isActiveElement(firstElement))
                                {
                                    lastElement.focus();
                                    // preventDefault stops the browser from also moving focus
                                    // onward after the wrap.
                                    event.preventDefault();
                                }
                            }
                            else if (isActiveElement(lastElement))
                            {
                                firstElement.focus();
                                event.preventDefault();
                            }
                        }
                    }
                }
            }
        }, KeyDownEvent.getType());
    }

    protected static int getWindowCount()
    {
        return openedWindows.size();
    }

    public static SimplePanel getGlassPanel()
    {
        return glassPanel;
    }

    /**
     * Enable desktop/screen blocking.
     * This value defaults to true.
     *
     * @param enabled True to enable desktop/screen blocking.
     */
    public static void setGlassEnabled(boolean enabled)
    {
        isGlassEnabled = enabled;
        // Disabling detaches the glass at once; enabling takes effect only at the next open(),
        // which attaches it.
        if (!isGlassEnabled())
        {
            getGlassPanel().removeFromParent();
        }
    }

    public static boolean isGlassEnabled()
    {
        return isGlassEnabled;
    }

    /**
     * Get the last/top window.
     *
     * @return Last/top window, which is the most recently opened window.
     */
    protected static SpiritWindow getActiveWindow()
    {
        SpiritWindow activeWindow;
        // Returns null when no window is open.
        if (openedWindows != null && !openedWindows.isEmpty())
        {
            activeWindow = openedWindows.get(openedWindows.size() - 1);
            return activeWindow;
        }
        return null;
    }

    public void setCloseOnKeyEsc(boolean closeOnKeyEsc)
    {
        this.closeOnKeyEscape = closeOnKeyEsc;
    }

    public boolean isCloseOnKeyEsc()
    {
        return closeOnKeyEscape;
    }

    public boolean isOpen()
    {
        return isOpen;
    }

    public void open()
    {
        if (!isOpen)
        {
            // The window is pushed before counting, so windowCount includes it: 1 for the first
            // window.
            openedWindows.add(this);
            int windowCount = getWindowCount();
            if (isGlassEnabled())
            {
                // There should only be one glass panel.
                if (!getGlassPanel().isAttached())
                {
                    RootPanel.get().add(getGlassPanel());
                }
                // Case if the current opened window is the first window.
                if (windowCount == 1)
                {
                    // Opened window is the first window.
                    this.getElement().getStyle().setZIndex(1000);
                    getGlassPanel().getElement().getStyle().setZIndex(1000);
                }
                else if (windowCount > 1)
                {
                    // Opened window is the second window and more.
                    // Glass must be placed on top of the window that is opened most recently.
                    getGlassPanel().getElement().getStyle().setZIndex(1000 + windowCount);
                    // Put the window on top of the glass.
                    this.getElement().getStyle().setZIndex(1000 + windowCount);
                }
            }
            // isAttached becomes true once the container is on the page, so the container is added
            // only once.
            if (!isAttached())
            {
                RootPanel.get().add(this.container);
            }
            // Handle if the current opened window is the first window.
            if (getWindowCount() == 1)
            {
                if (handlerRegistrationFocusKeyDown == null)
                {
                    handlerRegistrationFocusKeyDown = RootPanel.get().addDomHandler(keyDownHandlerOnBody,
                            KeyDownEvent.getType());
                }
                if (handlerRegistrationFocusInBody == null)
                {
                    handlerRegistrationFocusInBody = RootPanel.get().addDomHandler(focusInHandlerOnBody,
                            FocusInEvent.getType());
                }
            }
            isOpen = true;
            OpenEvent.fire(this, true);
            // Must run before focusWindow, while the earlier element still has focus; an
            // OpenHandler that moves focus would change what is recorded.
            rememberPreviouslyFocusedNonWindowElement();
            focusWindow();
        }
    }

    public void close()
    {
        // close() does not check isOpen; removing a window that is not in the list leaves the list
        // unchanged, and the remaining steps still run.
        openedWindows.remove(this);
        int windowCount = getWindowCount();
        // The glass is lowered to match the new topmost window: with two windows left it gets
        // 1002, with one 1000, and with none it is detached.
        if (isGlassEnabled() && getGlassPanel().isAttached())
        {
            this.getElement().getStyle().clearZIndex();
            if (windowCount < 1)
            {
                getGlassPanel().getElement().getStyle().clearZIndex();
                getGlassPanel().removeFromParent();
            }
            else if (windowCount == 1)
            {
                getGlassPanel().getElement().getStyle().setZIndex(1000);
            }
            else if (windowCount > 1)
            {
                getGlassPanel().getElement().getStyle().setZIndex(1000 + windowCount);
            }
        }
        if (isAttached())
        {
            RootPanel.get().remove(this.container);
        }
        // Once the last window closes, the document handlers are removed so keys and focus are no
        // longer intercepted.
        if (windowCount == 0)
        {
            if (handlerRegistrationFocusKeyDown != null)
            {
                handlerRegistrationFocusKeyDown.removeHandler();
                handlerRegistrationFocusKeyDown = null;
            }
            if (handlerRegistrationFocusInBody != null)
            {
                handlerRegistrationFocusInBody.removeHandler();
                handlerRegistrationFocusInBody = null;
            }
        }
        isOpen = false;
        // Open events carry true and close events carry false.
        CloseEvent.fire(this, false);
        // Focus goes back only after the window is detached; if another window is still open, its
        // focus-in handler pulls focus back inside it.
        focusPreviouslyFocusedNonWindowElement();
    }

    protected void focusWindow()
    {
        // Focuses each match in document order, so focus ends on the last one that accepts it;
        // with no matches focus is unchanged.
        NodeList<Element> focusableElements = getFocusableElements(this);
        GWT.log("SpiritWindow-focusWindow-Number of focusable elements: " + focusableElements.getLength());
        if (focusableElements.getLength() > 0)
        {
            for (int i = 0 ; i < focusableElements.getLength(); i++)
            {
                Element currentElement = focusableElements.getItem(i);
                currentElement.focus();
            }
        }
    }

    protected boolean isElementVisible(Element element)
    {
        // Visible means passing UIObject's display check and having non-zero offset width and
        // height; a null element is not visible. Elements under a display:none ancestor have zero
        // size, so they fail too.
        boolean visible = false;
        if (element != null)
        {
            boolean uiObjectVisisble = UIObject.isVisible(element);
            boolean offsetHeight = element.getOffsetHeight() > 0;
            boolean offsetWidth = element.getOffsetWidth() > 0;
            visible = uiObjectVisisble && offsetHeight && offsetWidth;
        }
        return visible;
    }

    private boolean isElementTabbable(Element element)
    {
        // The computed visibility check is added because visibility:hidden elements keep their
        // size and would pass isElementVisible.
        return isElementVisible(element) && !"hidden".equals(getComputedVisibility(element));
    }

    private static native String getComputedVisibility(Element element)/*-{
        return $wnd.getComputedStyle(element).visibility;
    }-*/;

    protected void rememberPreviouslyFocusedNonWindowElement()
    {
        previouslyFocusedNonWindowElement = getFocusedElement();
    }

    protected void focusPreviouslyFocusedNonWindowElement()
    {
        // Restoring is skipped for an element that left the document, has a disabled attribute or
        // is not visible; the stored references are cleared either way, so a later close() does
        // not refocus it.
        if (previouslyFocusedNonWindowElement != null)
        {
            boolean isElementOnDom = isElementOnDom(previouslyFocusedNonWindowElement);
            if (isElementOnDom
                    && !previouslyFocusedNonWindowElement.hasAttribute("disabled")
                    && isElementVisible(previouslyFocusedNonWindowElement))
            {
                previouslyFocusedNonWindowElement.focus();
            }
            previouslyFocusedNonWindowElement = null;
            previouslyFocusedNonWindowElementPreviousElement = null;
            focusableElementsBody = null;
        }
    }

    public void setPreventClose(boolean preventClose)
    {
        this.preventClose = preventClose;
    }

    public boolean isPreventClose()
    {
        return preventClose;
    }

    /**
     * Empty hook that the Escape handler calls before close(); SpiritWindowConfirmation overrides
     * it.
     */
    protected void onCloseWithKeyEsc()
    {
    }

    @Override
    public HandlerRegistration addCloseHandler(CloseHandler<Boolean> handler)
    {
        return addHandler(handler, CloseEvent.getType());
    }

    @Override
    public HandlerRegistration addOpenHandler(OpenHandler<Boolean> handler)
    {
        return addHandler(handler, OpenEvent.getType());
    }

    /**
     * Adds an Open button that opens another filled window on top, four buttons hidden in
     * different ways (setVisible, display none, visibility hidden, hidden parent panel) and a run
     * of labels. The label count drops by four per open window: with one window open it is 40 - 4
     * = 36.
     */
    public void fillWindow()
    {
        Button button = new Button("Open");
        button.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                SpiritWindow window = new SpiritWindow();
                window.fillWindow();
                window.open();
            }
        });
        add(button);

        Button button1 = new Button("Button1");
        button1.setVisible(false);
        add(button1);
        Button button2 = new Button("Button2");
        button2.getElement().getStyle().setDisplay(Style.Display.NONE);
        add(button2);
        Button button3 = new Button("Button3");
        button3.getElement().getStyle().setVisibility(Style.Visibility.HIDDEN);
        add(button3);

        FlowPanel panel1 = new FlowPanel();
        panel1.setVisible(false);
        Button button4 = new Button("Button4");
        add(panel1);
        panel1.add(button4);

        int counter = 40 - (getWindowCount() * 4);
        for (int i = 0; i < counter; i++)
        {
            add(new Label("Test window"));
        }

    }

    /**
     * Returns null when parent is null; otherwise every descendant of parent that matches the
     * selector, in document order.
     */
    protected static NodeList<Element> getFocusableElements(Element parent)
    {
        NodeList<Element> focusableElements = null;
        if (parent != null)
        {
            focusableElements = querySelectorAll(parent, SELECTOR_JS_FOCUSABLE_ELEMENTS);
        }

        return focusableElements;
    }

    /**
     * Java picks this overload for widgets since Widget is the more specific type; both overloads
     * unwrap to the element version.
     */
    protected static NodeList<Element> getFocusableElements(Widget parent)
    {
        if (parent != null)
        {
            if (parent.getElement() != null)
            {
                return getFocusableElements(parent.getElement());
            }
        }

        return null;
    }

    protected static NodeList<Element> getFocusableElements(UIObject parent)
    {
        if (parent != null)
        {
            if (parent.getElement() != null)
            {
                return getFocusableElements(parent.getElement());
            }
        }

        return null;
    }

    /**
     * Searches the whole document rather than one window.
     */
    public static final native NodeList<Element> querySelectorAll(String selector)/*-{
        return $doc.querySelectorAll(selector);
    }-*/;

    public static final native NodeList<Element> querySelectorAll(Element parent, String selector)/*-{
        return parent.querySelectorAll(selector);
    }-*/;

    protected static native boolean isActiveElement(Element element)/*-{
        return $doc.activeElement === element;
    }-*/;

    protected static native Element getFocusedElement()/*-{
        return $doc.activeElement;
    }-*/;

    /**
     * Uses contains on the root element, so it turns false once an element is detached from the
     * document.
     */
    protected static native boolean isElementOnDom(Element element)/*-{
        return $doc.documentElement.contains(element);
    }-*/;

    /**
     * Returns false when no window is open, since the Widget overload checks for null.
     */
    protected static boolean isDescendantOfActiveWindow(Element elementToCheck)
    {
        return isDescendantOfParent(getActiveWindow(), elementToCheck);
    }

    protected static boolean isDescendantOfParent(Widget parent, Element elementToCheck)
    {
        if (parent != null)
        {
            return isDescendantOfParent(parent.getElement(), elementToCheck);
        }
        return false;
    }

    /**
     * contains() includes the element itself, so the parent counts as its own descendant.
     */
    protected static native boolean isDescendantOfParent(Element parent, Element elementToCheck)/*-{
        return parent.contains(elementToCheck);
    }-*/;
}
