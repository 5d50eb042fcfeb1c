package com.lanbelor.gwt.material.notification;

import com.lanbelor.gwt.material.window.SpiritMaterialWindowErrorException;
import com.lanbelor.gwt.notification.Notification;

import gwt.material.design.client.constants.IconType;

/**
 * Class that shows a notification as a modal window.
 *
 * Info and Warning notifications are shown in a SpiritMaterialWindowErrorException window with a matching icon.
 * Error notifications with a throwable show the throwable in a SpiritMaterialWindowErrorException window.
 * Loading Started and Loading Finished notifications are ignored.
 */
public class SpiritMaterialWindowNotification implements Notification
{
    public SpiritMaterialWindowNotification()
    {
    }

    /**
     * notificationObject is ignored; only the subject, the text and an icon are shown.
     */
    public void info(String notificationSubject, String notificationText, Object notificationObject)
    {
        createAndShowWindow(notificationSubject, notificationText, IconType.INFO_OUTLINE);
    }

    public void info(String notificationSubject, String notificationText)
    {
        createAndShowWindow(notificationSubject, notificationText, IconType.INFO_OUTLINE);
    }

    public void warn(String notificationSubject, String notificationText, Object notificationObject)
    {
        createAndShowWindow(notificationSubject, notificationText, IconType.WARNING);
    }

    public void warn(String notificationSubject, String notificationText)
    {
        createAndShowWindow(notificationSubject, notificationText, IconType.WARNING);
    }

    public void error(String notificationSubject, String notificationText, Throwable throwable)
    {
        createAndShowWindowError(notificationSubject, notificationText, throwable);
    }

    /**
     * The text is null here, so with a null throwable the error window shows only the title and
     * the error icon.
     */
    public void error(String notificationSubject, Throwable throwable)
    {
        createAndShowWindowError(notificationSubject, null, throwable);
    }

    public void loadingStarted(String notificationSubject, String notificationText)
    {
    }

    public void loadingStarted(String notificationSubject, String notificationText, Object notificationObject)
    {
    }

    public void loadingFinished(String notificationSubject, String notificationText)
    {
    }

    public void loadingFinished(String notificationSubject, String notificationText, Object notificationObject)
    {
    }

    /**
     * Protected so a subclass can change how every notification is shown. All info, warn and error
     * paths without a throwable end here.
     */
    protected void createAndShowWindow(String title, String text, IconType icon)
    {
        // the window shows itself when it is created
        new SpiritMaterialWindowErrorException(title, icon, text);
    }

    protected void createAndShowWindowError(String title, String text, Throwable throwable)
    {
        // When a throwable is given, the title and text are dropped and the window is built from
        // the throwable alone.
        if(throwable != null)
        {
            new SpiritMaterialWindowErrorException(throwable);
        } else
        {
            createAndShowWindow(title, text, IconType.ERROR);
        }

    }
}
