package com.lanbelor.gwt.script;

import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;

/**
 * Adds a script unless a head script with the same src is present, and reports the outcome through
 * a callback.
 */
public class JavaScriptInjector
{
	protected static final String ELEMENT_TAG_HEAD = "head";
	protected static final String ELEMENT_TAG_SCRIPT = "script";
	protected static final String ATTRIBUTE_NAME_SRC = "src";
	
	protected static Element HEAD_ELEMENT = (Element) Document.get().getElementsByTagName(ELEMENT_TAG_HEAD).getItem(0);
	protected static String GWT_BASE_URL_FOR_STATIC_FILES = GWT.getModuleBaseForStaticFiles();
	
	/*
	 * Inject the script at the specified URL into the top window, or report success at once if it is already present
	 * */
	
	public static void inject(String scriptUrl, Callback<Void, Exception> callback)
	{
		// A null or empty URL returns without calling the callback, so the caller is never
		// notified.
		if(scriptUrl!=null && !scriptUrl.isEmpty())
		{
			if(!alreadyExists(scriptUrl))
			{
				ScriptInjector
					.fromUrl(scriptUrl)
					.setCallback(callback)
					.setWindow(ScriptInjector.TOP_WINDOW)
					.inject();
			}
			else
			{
				// Success is reported synchronously and only means a matching script tag exists.
				// That script may still be loading.
				callback.onSuccess(null);
			}
		}
	}
	
	/*
	 * Check if the JavaScript file referenced by the specified URL already exists in the document
	 * */
	
	public static boolean alreadyExists(String scriptUrl)
	{
		if(scriptUrl!=null && !scriptUrl.isEmpty())
		{
			NodeList<Element> scriptElements = HEAD_ELEMENT.getElementsByTagName(ELEMENT_TAG_SCRIPT);
			
			for(int i=0; i<scriptElements.getLength(); i++)
			{
				Element currentScriptElement = scriptElements.getItem(i);
				
				if(currentScriptElement.hasAttribute(ATTRIBUTE_NAME_SRC))
				{
					// Unlike the stylesheet check, the src comparison is exact and case-sensitive.
					if(scriptUrl.equals(currentScriptElement.getAttribute(ATTRIBUTE_NAME_SRC)))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}
}
