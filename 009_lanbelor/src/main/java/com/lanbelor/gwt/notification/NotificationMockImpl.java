/*
 * Writes each notification as one info-level line in the application log instead of showing it,
 * with a fixed label, the subject and the text. All overloads funnel into printNotificationText
 * and drop the extra object; error variants log either the given text or the throwable's message.
 */
package com.lanbelor.gwt.notification;

import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;

/**
 * Simple Mock Implementation of the Notification
 */
public class NotificationMockImpl implements Notification 
{
	/**
	 * Builds "NotificationPanel: subject: text"; string concatenation turns null parts into the
	 * word null rather than failing.
	 */
	protected void printNotificationText(String notificationSubject, String notificationText)
	{
        SpiritGwtApplicationAccess.get().log().info("NotificationPanel: " + notificationSubject + ": " + notificationText);
	}
	
    @Override
    public void warn(String notificationSubject, String notificationText)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }
    
    @Override
    public void warn(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }
    
    /**
     * Loading start and finish are logged like any other message, so nothing tracks whether a
     * loading state is active.
     */
    @Override
    public void loadingStarted(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }
    
    @Override
    public void loadingStarted(String notificationSubject, String notificationText)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }

    @Override
    public void loadingFinished(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }
    
    @Override
    public void loadingFinished(String notificationSubject, String notificationText)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }

    @Override
    public void info(String notificationSubject, String notificationText)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }
    
    @Override
    public void info(String notificationSubject, String notificationText, Object notificationObject)
    {
        this.printNotificationText(notificationSubject, notificationText);
    }
    
    @Override
    public void error(String notificationSubject, Throwable throwable)
    {
        // Expects a non-null throwable, since its message is read directly; a throwable without a
        // message logs the text null.
        this.printNotificationText(notificationSubject, throwable.getMessage());
    }
    
    @Override
    public void error(String notificationSubject, String notificationText, Throwable throwable)
    {
        // The throwable is not logged here; only the given text appears.
        this.printNotificationText(notificationSubject, notificationText);
    }
    
}
