/*
 * Builds a yes/no confirmation dialog on the structured window: the title goes in the header, the
 * description in the body, and Yes and No buttons in the footer. Each button runs its optional
 * handler and then closes the window; Escape runs only the No handler, after which the base class
 * closes it. Initial focus goes to the No button instead of the base focus sweep.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.lanbelor.gwt.handler.ActionHandlerSimple;

public class SpiritWindowConfirmation extends SpiritWindowStructured
{
    protected Label labelTitle;
    protected Label labelDescription;
    protected Button buttonYes;
    protected Button buttonNo;
    protected ActionHandlerSimple handlerOnYes;
    protected ActionHandlerSimple handlerOnNo;

    public SpiritWindowConfirmation(String description)
    {
        // Uses "Confirmation" as the default title.
        this("Confirmation", description);
    }

    public SpiritWindowConfirmation(String title, String description)
    {
        // Labels and buttons are built in the constructor, so the setters below can rely on them
        // existing.
        addStyleName(resources.cssSpiritWindow().spiritWindowConfirmation());
        initLabels(title, description);
        initButtons();
    }

    protected void initLabels(String title, String description)
    {
        labelTitle = new Label();
        // A null or empty title leaves the label empty but present, so the ARIA reference still
        // points at an element.
        if (title != null && !title.isEmpty())
        {
            labelTitle.setText(title);
        }
        // Ids derive from the window's unique id plus "-title" or "-description", and the dialog
        // role is labelled and described by these two labels.
        labelTitle.getElement().setId(getElement().getId() + "-title");
        Roles.getDialogRole().setAriaLabelledbyProperty(getElement(), Id.of(labelTitle.getElement()));
        getHeader().add(labelTitle);

        labelDescription = new Label();
        if (description != null && !description.isEmpty())
        {
            labelDescription.setText(description);
        }
        labelDescription.getElement().setId(getElement().getId() + "-description");
        Roles.getDialogRole().setAriaDescribedbyProperty(getElement(), Id.of(labelDescription.getElement()));
        getBody().add(labelDescription);
    }

    protected void initButtons()
    {
        createButtonYes();
        createButtonNo();
        getFooter().add(buttonYes);
        getFooter().add(buttonNo);
    }

    protected Button createButtonYes()
    {
        buttonYes = new Button();
        buttonYes.setText("Yes");
        buttonYes.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                onButtonYes(event);
            }
        });

        return buttonYes;
    }

    protected Button createButtonNo()
    {
        buttonNo = new Button();
        buttonNo.setText("No");
        buttonNo.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                onButtonNo(event);
            }
        });

        return buttonNo;
    }

    protected void onButtonYes(ClickEvent event)
    {
        if (handlerOnYes != null)
        {
            // The handler runs before close(), so it sees the window still open; if it throws,
            // close() is not reached and the window stays open.
            handlerOnYes.onAction();
        }
        close();
    }

    protected void onButtonNo(ClickEvent event)
    {
        if (handlerOnNo != null)
        {
            handlerOnNo.onAction();
        }
        close();
    }

    public void setHandlerOnYes(ActionHandlerSimple handlerOnYes)
    {
        this.handlerOnYes = handlerOnYes;
    }

    public void setHandlerOnNo(ActionHandlerSimple handlerOnNo)
    {
        this.handlerOnNo = handlerOnNo;
    }

    public void setWindowTitle(String title)
    {
        labelTitle.setText(title);
    }

    public void setWindowDescription(String description)
    {
        labelDescription.setText(description);
    }

    @Override
    protected void focusWindow()
    {
        // Replaces the base focus sweep, so open() leaves focus on the No button.
        buttonNo.setFocus(true);
    }

    @Override
    protected void onCloseWithKeyEsc()
    {
        // The base Escape handler calls this before close(), so Escape counts as answering No; the
        // Yes handler never runs here.
        super.onCloseWithKeyEsc();

        if (handlerOnNo != null)
        {
            handlerOnNo.onAction();
        }
    }

    /**
     * Empty override keeps the base class filler content out of confirmation windows.
     */
    @Override
    public void fillWindow()
    {
    }
}
