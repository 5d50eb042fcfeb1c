/*
 * Declares the notification channel: info, warn, error and loading start or finish messages, each
 * with a subject and text, plus overloads that carry an extra object or a Throwable;
 * implementations decide how messages appear.
 */
package com.lanbelor.gwt.notification;

public interface Notification 
{
	public void info(String notificationSubject, String notificationText, Object notificationObject);
	
	public void info(String notificationSubject, String notificationText);
	
	public void warn(String notificationSubject, String notificationText, Object notificationObject);
	
	public void warn(String notificationSubject, String notificationText);
	
	public void error(String notificationSubject, String notificationText, Throwable throwable);
	
	/**
	 * Has no separate text, so the implementations here derive the text from the throwable.
	 */
	public void error(String notificationSubject, Throwable throwable);
	
	public void loadingStarted(String notificationSubject, String notificationText);
	
	public void loadingStarted(String notificationSubject, String notificationText, Object notificationObject);
	
	public void loadingFinished(String notificationSubject, String notificationText);
	
	public void loadingFinished(String notificationSubject, String notificationText, Object notificationObject);
}
