package com.lanbelor.gwt.language;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.ArrayList;

/**
 * 
 * Language util
 *
 *
 */
public class UtilLanguage {

	/**
	 * Given a label with link tags into it (example: '{LINK|1|Link text}' and an
	 * array of the links to be included. The 'LINK' tag will be substituted by the
	 * href tag using the links received as arguments
	 * 
	 * @param labelWithLinks Text with '{LINK|NUMBER|Text}' to be substituted
	 * @param links          Links to be added into text.
	 * @return Label with the link tags rendered
	 */
	public static String getStringWithLinks(String labelWithLinks, String[] links) {
		// Parse and create response with text
		String finalString = labelWithLinks;
		// Search for the pattern (each tag ends at its own closing bracket)
		ArrayList<String> matches = getMatches(labelWithLinks, "{LINK\\|[0-9]\\|[^}]*}");
		// Iterate every match
		for (String currentMatch : matches) {
			// Replace begin and end
			String withoutBrackets = currentMatch.substring(currentMatch.indexOf("{") + 1, currentMatch.lastIndexOf("}"));
			// Split by '|'
			String[] splittedString = withoutBrackets.split("\\|");
			// Get link url
			String urlToUse = links[Integer.parseInt(splittedString[1])];
			// Create replacement text
			String replacementString = null;
			// If link exists
			if (urlToUse != null && !urlToUse.trim().isEmpty()) {
				// Create a link
				// Replace entire match with the html link
				replacementString = "<a target=\"_blank\" href=\""
						+ SafeHtmlUtils.fromString(urlToUse).asString()
						+ "\">"
						+ SafeHtmlUtils.fromString(splittedString[2]).asString()
						+ "</a>";
			} else {
				// Render only text
				replacementString = splittedString[2];
			}
			// Replace
			finalString = finalString.replace(currentMatch, replacementString);
		}
		// For example, "See {LINK|1|terms}" with a non-blank links[1] gives "See " plus an anchor
		// with escaped link and text, opening in a new tab. The index is a single digit from 0 to
		// 9 and must fall inside the links array. A blank link leaves the text unescaped. Text
		// containing '|' is cut at that character.
		return finalString;
	}

	/**
	 * Finds all occurrences for a pattern in a string
	 * 
	 * @param text    String to search in
	 * @param pattern Pattern to be matched
	 * @return Matches found
	 */
	private static ArrayList<String> getMatches(String text, String pattern) {
		// Matches found
		ArrayList<String> matches = new ArrayList<>();
		// Regexp
		RegExp regExp = RegExp.compile(pattern, "g");
		// First match
		MatchResult matcher = regExp.exec(text);
		// Loop until all matches are found
		while (matcher != null) {
			// Add current element
			matches.add(matcher.getGroup(0));
			// Next
			matcher = regExp.exec(text);
		}
		// The "g" flag makes exec continue after the previous match; without it, the loop would
		// return the first match forever. The pattern never matches an empty string, so the loop
		// ends.
		return matches;
	}

}
