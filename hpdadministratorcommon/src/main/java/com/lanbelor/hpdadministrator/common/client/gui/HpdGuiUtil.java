/*
 * Gathers static helpers for the GUI: text lookup with fallback to the key, blank tests, and
 * asynchronous loading of code lists and resource bundles. loadCodes and loadResources build a
 * request, call a remote service and adapt its response in an inner callback before handing the
 * result to the caller's callback; failures pass through unchanged. bundleResources turns the
 * bundle string delivered by loadResources into wrapped resources, and the display methods pick a
 * label for such a resource or for a code. The class keeps no state between calls.
 */
package com.lanbelor.hpdadministrator.common.client.gui;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.gwt.remoting.client.EhrRS_ValueSet;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the search and edit widgets: texts by language key, loading of value lists
 * (code service) and resource lists (HPD consumer), and reading bundles of such lists.
 */
public final class HpdGuiUtil
{
	/**
	 * No instances; every member is static.
	 */
	private HpdGuiUtil()
	{
	}

	/**
	 * @param languageEvent the current language, may be null
	 * @param key a language key (configured labels are keys)
	 * @return the text for the key, or the key itself when there is none
	 */
	public static String text(LanguageEvent languageEvent, String key)
	{
		// A null key gives an empty string, and every other path returns the found text or the
		// non-null key, so the result is never null.
		if (key == null)
		{
			return "";
		}
		if (languageEvent != null && languageEvent.getLanguageProperties() != null)
		{
			String text = languageEvent.getLanguageProperties().getString(key);
			if (text != null)
			{
				return text;
			}
		}
		return key;
	}

	/**
	 * @param s a string
	 * @return true for null or blank
	 */
	public static boolean isEmpty(String s)
	{
		// Blank means nothing is left after trim, e.g. "  " counts as empty.
		return s == null || s.trim().isEmpty();
	}

	/**
	 * Loads the codes of a scheme set through the code service.
	 * 
	 * @param codeSystem the code system (a {@link CSDefinition} name, e.g. "HPDCodes")
	 * @param schemeSet the scheme set key
	 * @param language the language code
	 * @param callback receives the codes (empty if the scheme set is unknown)
	 */
	public static void loadCodes(String codeSystem, String schemeSet, String language, final AsyncCallback<List<Code>> callback)
	{
		// Asks for exactly one scheme set key.
		SchemeSetRq request = new SchemeSetRq(CSDefinition.valueOf(codeSystem), null, new String[] { schemeSet }, null, language);
		EhrRS_ValueSet.Util.getInstance().getSchemeSet(request, new AsyncCallback<SchemeSetRsp>()
		{
			@Override
			public void onSuccess(SchemeSetRsp response)
			{
				List<Code> codes = new ArrayList<Code>();
				// A null response or scheme set list gives the callback an empty list instead of a
				// failure.
				if (response != null && response.getSchemeSet() != null)
				{
					for (SchemeSet set : response.getSchemeSet())
					{
						// Codes of all returned sets are concatenated in response order.
						codes.addAll(set.iteratorCodes().getList());
					}
				}
				callback.onSuccess(codes);
			}

			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(caught);
			}
		});
	}

	/**
	 * Loads all resources of a type through the HPD consumer.
	 * 
	 * @param resource the resource type
	 * @param organizationName restricts the list to this organization (its own name for
	 *            organizations, the referenced organization's name otherwise); null for all
	 * @param callback receives the XML bundle
	 */
	public static void loadResources(String resource, String organizationName, final AsyncCallback<String> callback)
	{
		// count 0 asks the consumer for all matches in one page
		HpdSearchRequest request = new HpdSearchRequest(resource, 0);
		if (!isEmpty(organizationName))
		{
			// Organizations are filtered on their own name; any other type, e.g. Practitioner, is
			// filtered through organization.name.
			request.addParameter(resource.equals("Organization") ? "name" : "organization.name", new HpdStringValue(organizationName));
		}
		EhrRS_HpdConsumer.Util.getInstance().search(request, new AsyncCallback<HpdBundleResponse>()
		{
			@Override
			public void onSuccess(HpdBundleResponse response)
			{
				// A null response reaches the caller as a null bundle, which bundleResources turns
				// into an empty list.
				callback.onSuccess(response != null ? response.getBundle() : null);
			}

			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(caught);
			}
		});
	}

	/**
	 * @param bundleXml an XML bundle
	 * @param resource the resource type to take from it
	 * @return the resources of that type in the bundle
	 * @throws Exception when the bundle cannot be read
	 */
	public static List<FhirObjectWrapper> bundleResources(String bundleXml, String resource) throws Exception
	{
		List<FhirObjectWrapper> result = new ArrayList<FhirObjectWrapper>();
		if (bundleXml == null)
		{
			return result;
		}
		FhirObjectWrapper bundle = new FhirObjectWrapper(bundleXml, null);
		for (FhirObjectWrapper entry : bundle.get("entry"))
		{
			// A null type takes whatever lies under each entry's resource; otherwise the given
			// path is read within each entry.
			result.addAll(entry.get(resource != null ? resource : "resource/*"));
		}
		return result;
	}

	/**
	 * @param resource a resource
	 * @return a display text: its name, else the person name, else its id
	 * @throws Exception when the resource cannot be read
	 */
	public static String display(FhirObjectWrapper resource) throws Exception
	{
		// Tries a plain name, then name/text, then given and family, and finally the id.
		String name = resource.getValue("/name");
		if (isEmpty(name))
		{
			name = resource.getValue("/name/text");
		}
		if (isEmpty(name))
		{
			String family = resource.getValue("/name/family");
			String given = resource.getValue("/name/given");
			// With only a given name the trailing space is trimmed away; with neither part the
			// result is "" and the id is used.
			name = ((given != null ? given + " " : "") + (family != null ? family : "")).trim();
		}
		if (isEmpty(name))
		{
			name = resource.getId();
		}
		return name;
	}

	/**
	 * @param code a code
	 * @return its display, or its code
	 */
	public static String display(Code code)
	{
		// The code itself is shown when the display is null or blank.
		return !isEmpty(code.getDisplay()) ? code.getDisplay() : code.getCode();
	}

	/**
	 * @return a new random id (UUID form) for a resource created on the client
	 */
	public static String newId()
	{
		String hex = "0123456789abcdef";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++)
		{
			// Dashes go before digits 8, 12, 16 and 20, giving groups of 8-4-4-4-12 hex digits, 36
			// characters in all.
			if (i == 8 || i == 12 || i == 16 || i == 20)
			{
				sb.append('-');
			}
			// Math.random() * 16 lies in [0, 16), so the cast always picks an index from 0 to 15.
			sb.append(hex.charAt((int)(Math.random() * 16)));
		}
		return sb.toString();
	}
}
