/*
 * Shows every notification as a blocking browser alert dialog through GWT's Window.alert. All
 * overloads go through windowAlert, which puts the subject, a colon and three line breaks before
 * the text. Extra objects are ignored, and errors show either the given text or the throwable's
 * message.
 */
package com.lanbelor.gwt.notification;

import com.google.gwt.user.client.Window;

/**
 * Basic Implementation of the {@link Notification} Interface<br>
 * 
 * <br><br>
 * 
 * This Classes underlying implementation will only use {@link Window#alert(String)} to display the notification
 * 
 *
 */
public class NotificationWindowAlert implements Notification 
{
    /**
     * Example: subject "Save" and text "Done" produce "Save:", three newlines, then "Done"; script
     * execution waits until the user dismisses the dialog.
     */
    protected void windowAlert(String notificationSubject, String notificationText)
    {
        Window.alert(notificationSubject + ":" + "\n\n\n" + notificationText);
    }
    
    @Override
    public void warn(String notificationSubject, String notificationText)
    {
        this.windowAlert(notificationSubject, notificationText);
    }

    @Override
    public void warn(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.windowAlert(notificationSubject, notificationText);
    }
    
    @Override
    public void loadingStarted(String notificationSubject, String notificationText, Object notificationObject)
    {
        // Each loading start and each finish opens its own dialog, so one loading cycle makes the
        // user dismiss two alerts.
        this.windowAlert(notificationSubject, notificationText);
    }
    
    @Override
    public void loadingStarted(String notificationSubject, String notificationText)
    {
        this.windowAlert(notificationSubject, notificationText);
    }

    @Override
    public void loadingFinished(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.windowAlert(notificationSubject, notificationText);
    }
    
    @Override
    public void loadingFinished(String notificationSubject, String notificationText)
    {
        this.windowAlert(notificationSubject, notificationText);
    }

    @Override
    public void info(String notificationSubject, String notificationText)
    {
        this.windowAlert(notificationSubject, notificationText);
    }
    
    @Override
    public void info(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.windowAlert(notificationSubject, notificationText);
    }
    
    @Override
    public void error(String notificationSubject, Throwable throwable)
    {
        // Needs a non-null throwable because its message is read directly; a missing message shows
        // as null.
        this.windowAlert(notificationSubject, throwable.getMessage());
    }
    
    @Override
    public void error(String notificationSubject, String notificationText, Throwable throwable)
    {
        // Only the given text is shown, and the throwable's message is left out.
        this.windowAlert(notificationSubject, notificationText);
    }
}
