/*
 * Popup menu that closes itself on blur or mouse leave and keeps sub-menus on the page. The
 * constructor injects the stylesheet and hides the menu. load binds the jQuery handlers and unload
 * removes them, so each load should be matched by one unload, because a second load binds every
 * handler again. A click on any list item fires a SelectionEvent with that item's element and then
 * closes the menu.
 */
package com.lanbelor.gwt.material.popup;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.user.client.Window;
import com.lanbelor.gwt.material.popup.resources.ResourcesSpiritMaterialPopupMenu;

import gwt.material.design.addins.client.popupmenu.MaterialPopupMenu;
import gwt.material.design.jquery.client.api.Event;
import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;

public class SpiritMaterialPopupMenu extends MaterialPopupMenu
{
    protected static ResourcesSpiritMaterialPopupMenu resources = GWT.create(ResourcesSpiritMaterialPopupMenu.class);

    public SpiritMaterialPopupMenu()
    {
        resources.gss().ensureInjected();
        setVisible(false);
    }

    public void load()
    {
        // A tabindex of 0 makes the menu element focusable, which it must be to get the blur that
        // closes it.
        JQuery.$(this).attr("tabindex", "0");

        JQuery.$(this).on("blur", (Functions.EventFunc) (Event e) ->
        {
            boolean closeMenu = true;

            Element newFocusElement = null;

            // For blur, relatedTarget is the element gaining focus. When the browser gives none,
            // the document's active element is used instead.
            final JQueryElement relatedTarget = e.getRelatedTarget();

            if(relatedTarget != null)
            {
                newFocusElement = JQuery.$(relatedTarget).asElement();
            } else {
                Element activeElement = getActiveElement();

                if(activeElement != null && activeElement != getElement())
                {
                    newFocusElement = activeElement;
                }
            }

            // keep the menu open while the focus moves inside it
            if(newFocusElement != null)
            {
                // isDescendantOf starts from the parent node, so the menu itself does not count.
                // Focus on the body, which getActiveElement reports when nothing else is focused,
                // closes the menu.
                boolean isDescendant = isDescendantOf(getElement(), newFocusElement);

                if(isDescendant)
                {
                    closeMenu = false;
                }
            }

            if(closeMenu)
                close();

            return true;
        } );

        JQuery.$(this).on("mouseleave", (Functions.EventFunc) (Event e) ->
        {
            close();

            return true;
        } );

        initListItemEvents();
    }

    protected void initListItemEvents()
    {
        JQueryElement descendantListElements = JQuery.$(this).find("li");

        descendantListElements.on("click", (Functions.EventFunc) (Event e) ->
        {
            // Every nested li has this handler, so without stopping propagation one click would
            // fire a selection and a close for each enclosing li.
            e.stopPropagation();

            SelectionEvent.fire(this, JQuery.$(e.getCurrentTarget()).asElement());

            close();

            return true;
        } );

        JQueryElement childListElements = JQuery.$(this).children("li");

        // Only top-level items get hover handlers. A link's data-activates value is the id of its
        // sub-menu.
        childListElements.on("mouseenter", (Functions.EventFunc1) (Event e, Object data) ->
        {
            JQueryElement item = JQuery.$(e.getCurrentTarget()).find("a");

            if(item.attr("data-activates") != null)
            {
                JQueryElement dp = JQuery.$("#" + item.attr("data-activates"));

                checkAndModifyPosition(dp);
            }

            return true;
        } );

        childListElements.on("mouseleave", (Functions.EventFunc1) (Event e, Object data) ->
        {
            JQueryElement item = JQuery.$(e.getCurrentTarget()).find("a");

            if(item.attr("data-activates") != null)
            {
                JQueryElement dp = JQuery.$("#" + item.attr("data-activates"));
                // Clearing the inline display and the edge classes resets the sub-menu, so the
                // next hover measures it from its default position.
                dp.css("display", "");

                dp.removeClass("edge-left");
                dp.removeClass("edge-bottom");
            }

            return true;
        } );
    }

    // flips a sub menu to the left or upwards when it would leave the page
    protected void checkAndModifyPosition(JQueryElement element)
    {
        if(element == null || element.length() <= 0)
            return;

        // Example: a sub-menu 180 wide at left 900 in a body() 1000 wide gives 1080 > 1000, so
        // edge-left is added. Height is a fixed 200 rather than measured, so top 850 in a
        // 1000-high body adds edge-bottom.
        double elementWidth = element.width();
        double elementLeft = element.offset().left;

        double conWidth = body().width();

        double elementHeight = 200.0;
        double elementTop = element.offset().top;

        double conHeight = body().height();

        if (elementWidth + elementLeft > conWidth)
        {
            element.addClass("edge-left");
        }

        if (elementHeight + elementTop > conHeight)
        {
            element.addClass("edge-bottom");
        }
    }

    public void unload()
    {
        // off with only an event name removes every handler of that type on the element, including
        // any not bound by load.
        JQuery.$(this).off("blur");
        JQuery.$(this).off("mouseleave");
        JQueryElement descendantListElements = JQuery.$(this).find("li");
        descendantListElements.off("click");
        JQueryElement childListElements = JQuery.$(this).children("li");
        childListElements.off("mouseenter");
        childListElements.off("mouseleave");
    }

    protected static native Element getActiveElement() /*-{
        var el = document.activeElement;
        if(el && el.nodeName && el.nodeName.toLowerCase() !== 'body') {
            return el;
        } else if (document.body) {
            return document.body;
        } else {
            return null;
        }
    }-*/;

    protected static native boolean isDescendantOf(Element parent, Element child)
    /*-{
        var node = child.parentNode;
        while (node != null) {
            if (node == parent) {
                return true;
            }
            node = node.parentNode;
        }
        return false;
    }-*/;

    public void open()
    {
        setVisible(true);

        // Focus is requested after the current browser event finishes, once the menu is visible.
        // The blur handler relies on the menu holding focus.
        Scheduler.get().scheduleDeferred(() -> setFocus(true));

        // Example: popup x 900, no scroll, width 200 and client width 1000 gives 1100 > 1000, so
        // the menu moves to 700 and opens left of the point. Scroll offsets are added first and
        // are part of the visible edge.
        int newLeft = getPopupX();

        if (Window.getScrollLeft() > 0)
        {
            newLeft += Window.getScrollLeft();
        }

        if (newLeft + getWidth() > Window.getClientWidth() + Window.getScrollLeft())
            newLeft -= getWidth();

        if (newLeft != getPopupX())
            setLeft(newLeft);

        int newTop = getPopupY();

        if (Window.getScrollTop() > 0)
        {
            newTop += Window.getScrollTop();
        }

        // The same test moves the menu up by its height when its bottom would pass the visible
        // window.
        if (newTop + getOffsetHeight() > Window.getClientHeight() + Window.getScrollTop())
            newTop -= getOffsetHeight();

        if (newTop != getPopupY())
            setTop(newTop);

        OpenEvent.fire(this, this);
    }

    @Override
    public void close()
    {
        // Blur and mouseleave can both fire for one exit, and this guard keeps the second from
        // closing again.
        if(isVisible())
        {
            super.close();
        }
    }
}
