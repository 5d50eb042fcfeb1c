/*
 * Checks that urlAppendQueryParameter joins with "?" when there is no query, with "&" after an
 * existing one, and with nothing extra after a trailing "?".
 */
package com.lanbelor.gwt.authorizations.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The "lang" parameter the footer links append to their URLs.
 */
public class ModuleUrlParameterParserTest {

	@Test
	public void appendsWithTheSeparatorTheUrlNeedsBeforeItsFragment() {
		assertEquals("https://host.example/terms?lang=de",
				ModuleUrlParameterParser.urlAppendQueryParameter("https://host.example/terms", "lang", "de"));
		// The new pair goes before "#part2", so the fragment stays at the end of the URL.
		assertEquals("/terms?a=1&lang=de#part2",
				ModuleUrlParameterParser.urlAppendQueryParameter("/terms?a=1#part2", "lang", "de"));
		assertEquals("/terms?lang=de", ModuleUrlParameterParser.urlAppendQueryParameter("/terms?", "lang", "de"));
	}

}
