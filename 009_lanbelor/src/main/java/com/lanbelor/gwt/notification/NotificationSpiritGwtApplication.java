/*
 * Logs ordinary notifications through the application log and checks every error for a session
 * timeout before anything else. Each error overload asks isSessionTimeoutError whether the
 * throwable's message carries a known session marker. On a match it logs a fixed SessionTimeout
 * line and calls onSessionTimeout; otherwise it hands its arguments to the matching onError
 * overload. Subclasses supply those three hooks, so they decide how errors and expired sessions
 * are presented.
 */
package com.lanbelor.gwt.notification;

import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;

/**
 * Basic Implementation of the {@link Notification} Interface with additional introduction of SessionTimeout Handling
 */
public abstract class NotificationSpiritGwtApplication implements Notification 
{
	/**
	 * Non-error messages only reach the log, and the extra object in the three-argument overloads
	 * is ignored.
	 */
	protected void printNotificationText(String notificationSubject, String notificationText)
	{
	    SpiritGwtApplicationAccess.get().log().info("NotificationText: "  + notificationSubject + ": " + notificationText);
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
        // Timeout takes precedence, so a matching throwable never reaches onError, whatever
        // subject was supplied.
        if(this.isSessionTimeoutError(throwable))
        {
        	// The fixed wording replaces the caller's subject in the log before the subclass is
        	// told.
        	this.printNotificationText("SessionTimeout", "SessionTimeout");
        	
        	this.onSessionTimeout();
        }
        else
        {
        	this.onError(notificationSubject, throwable);
        }
    }
    
    @Override
    public void error(String notificationSubject, String notificationText, Throwable throwable)
    {
        if(this.isSessionTimeoutError(throwable))
        {
        	this.printNotificationText("SessionTimeout", "SessionTimeout");
        	
        	this.onSessionTimeout();
        }
        else
        {
        	this.onError(notificationSubject, notificationText, throwable);
        }
    }
    
    /**
     * Called if a generic error occurred (=no Session related Errors)
     * 
     * @param notificationSubject
     * @param throwable
     */
    protected abstract void onError(String notificationSubject, Throwable throwable);
    
    /**
     * Called if a generic error occurred (=no Session related Errors)
     * 
     * 
     * @param notificationSubject
     * @param notificationText
     * @param throwable
     */
    protected abstract void onError(String notificationSubject, String notificationText, Throwable throwable);
    
    /**
     * Called if a SessionTimeout occurred
     */
    protected abstract void onSessionTimeout();
    
    /**
     * Returns true if given {@link Exception} is a SessionTimeout
     * 
     * @param caught
     * @return true OR false
     */
    protected boolean isSessionTimeoutError(Throwable caught)
    { 
        // A null throwable, or one without a message, counts as no timeout and goes to onError.
        if(caught != null)
        {
        	String exceptionMessage = caught.getMessage();
        	
        	if(exceptionMessage != null)
        	{
        		// Lowercasing both sides makes every match case-insensitive: "Error: User_Is_Null"
        		// becomes "error: user_is_null" and matches the second marker.
        		exceptionMessage = exceptionMessage.toLowerCase();
        		
        	    if(exceptionMessage.contains("USR_VALIDATION_FAILED".toLowerCase()))
                {
                    return true;
                }
               
                if(exceptionMessage.contains("USER_IS_NULL".toLowerCase()))
                {
                    return true;
                }
                
                if(exceptionMessage.contains("No User is logged in".toLowerCase()))
                {
                    return true;
                }
               
                // Both phrases must appear: "Session for id 7 does not exist" matches, while
                // "Session for id 7 expired" does not.
                if(exceptionMessage.contains("Session for id".toLowerCase()) && exceptionMessage.toLowerCase().contains("does not exist"))
                {
                    return true;
                }
                
                // A plain substring check, so these digits match anywhere in the message,
                // including within a longer number.
                if(exceptionMessage.contains("1030"))
                {
                    return true;
                }
        	}
        }
        
        // Reached only when no marker matched.
        return false;
    }
}
