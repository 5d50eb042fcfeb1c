package com.lanbelor.gwt.script;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.LinkElement;
import com.google.gwt.dom.client.NodeList;

/*
	The idea is to just add a CSS stylesheet to the header of the HTML page exactly once
	It can be called basically from anywhere, and insure that no matter what, the CSS will be loaded only once, and no more
*/

public class CssInjector
{
	protected static final String ELEMENT_TAG_HEAD = "head";
	protected static final String ELEMENT_TAG_LINK = "link";
	
	protected static final String ATTRIBUTE_NAME_HREF = "href";
	protected static final String ATTRIBUTE_NAME_REL = "rel";
	protected static final String ATTRIBUTE_VALUE_REL = "stylesheet";
	
	/**
	 * Resolved once, when the class is first used, to the first head element of the host page. All
	 * later existence checks search only this element.
	 */
	protected static Element HEAD_ELEMENT = (Element) Document.get().getElementsByTagName(ELEMENT_TAG_HEAD).getItem(0);
	protected static String GWT_BASE_URL_FOR_STATIC_FILES = GWT.getModuleBaseForStaticFiles();
	
	/*
	 * Inject the stylesheet at the specified URL unless it is already present
	 * */
	
	public static void inject(String cssUrl)
	{
		// A null or empty URL is ignored without error.
		if(cssUrl!=null && !cssUrl.isEmpty())
		{
			// The link is appended to head synchronously, so the next check finds it and repeated
			// calls add nothing. Calling loadCss directly skips this check.
			if(!alreadyExists(cssUrl))
			{
				loadCss(cssUrl);
			}
		}
	}
	
	/*
	 * Check if the CSS file referenced by the specified URL already exists in the document
	 * */
	
	public static boolean alreadyExists(String cssUrl)
	{
		if(cssUrl!=null && !cssUrl.isEmpty())
		{
			// Only link elements inside head are searched. A matching link placed elsewhere in the
			// page is not seen, so the stylesheet would be added again.
			NodeList<Element> linkElements = HEAD_ELEMENT.getElementsByTagName(ELEMENT_TAG_LINK);
			
			for(int i=0; i<linkElements.getLength(); i++)
			{
				Element currentLinkElement = linkElements.getItem(i);
				
				if(currentLinkElement.hasAttribute(ATTRIBUTE_NAME_REL)
				&& currentLinkElement.hasAttribute(ATTRIBUTE_NAME_HREF))
				{
					// Both rel and href compare case-insensitively against the literal attribute
					// text. A relative URL and an absolute URL for the same file therefore count
					// as different stylesheets.
					if(ATTRIBUTE_VALUE_REL.equalsIgnoreCase(currentLinkElement.getAttribute(ATTRIBUTE_NAME_REL))
					&& cssUrl.equalsIgnoreCase(currentLinkElement.getAttribute(ATTRIBUTE_NAME_HREF)))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}

	/*
	 * Load and add the specified CSS to the document header
	 * */
	
	protected static void loadCss(String url)
	{
		LinkElement link = Document.get().createLinkElement();
		link.setRel(ATTRIBUTE_VALUE_REL);
		link.setHref(url);
		
		// Add the stylesheet to the document through JavaScript and native code
		
		nativeAttachToHead(link);
	}

	/*
	 * Put native code in place to do the adding/loading of stylesheet
	 * */
	
	protected static native void nativeAttachToHead(JavaScriptObject element)
	/*-{
		// Get the head node of the host page document to append the CSS to it
	
		var head = $doc.getElementsByTagName("head")[0];
		
		// Apply the CSS to the head node of the document
		
		head.appendChild(element);
	}-*/;
}
