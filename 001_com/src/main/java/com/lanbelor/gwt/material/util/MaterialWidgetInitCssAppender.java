package com.lanbelor.gwt.material.util;

import java.util.ArrayList;
import java.util.List;

public class MaterialWidgetInitCssAppender {

	/**
	 * Append both arrays content.
	 */
	public static String[] appendCss(String[] originalCssClasses, String[] cssClassesToAppend) {

		// Keeps order, with the original classes first, and keeps duplicates. A null array in
		// either argument throws NullPointerException.
		List<String> cssClassesNew = new ArrayList<String>();

		for (String currentCssClass : originalCssClasses)
			cssClassesNew.add(currentCssClass);

		for (String currentCssClass : cssClassesToAppend)
			cssClassesNew.add(currentCssClass);

		return cssClassesNew.toArray(new String[0]);

	} // public static String[] appendCss(String[] originalCssClasses, String[] cssClassesToAppend)

} // public class MaterialWidgetInitCssAppender
