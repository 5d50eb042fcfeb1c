/*
 * Indexes a TEL list once, in the constructor, into a map keyed by channel, and every getter then
 * reads that map with a fixed key.
 */
package com.lanbelor.hl7v3.ws.holders;

import com.lanbelor.hl7v3.ws.common.TEL;
import com.lanbelor.hl7v3.ws.interfaces.Telecom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TEL list of a person sorted by channel: the URL scheme (tel, fax, mailto, http, ftp) and the
 * use (H home, WP work, MC mobile, PG pager, EC emergency contact). Phone, fax and mail values are
 * given without their scheme, pages as the whole URL; the first TEL of each channel counts.
 */
public class TelecomHolder implements Telecom {

	/**
	 * Keys are "scheme:use", such as "tel:WP", with the scheme lower-cased and the use as given,
	 * or just "http" or "ftp" for pages.
	 */
	private final Map<String, String> channels = new HashMap<>();

	public TelecomHolder(List<TEL> telecoms) {
		for (TEL tel : telecoms) {
			String value = tel != null ? tel.getValue() : null;
			int colon = value != null ? value.indexOf(':') : -1;
			// A colon index above 0 leaves out null TELs, null values, values without a colon and
			// values that begin with one.
			if (colon > 0) {
				String scheme = value.substring(0, colon).toLowerCase();
				if (scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")) {
					channels.putIfAbsent(scheme.equals("ftp") ? "ftp" : "http", value);
				} else {
					// A TEL with several uses is stored under each of them; one with no use adds
					// nothing. For example, "tel:123" with uses H and MC sets both tel:H and
					// tel:MC to "123".
					for (String use : tel.getUse()) {
						channels.putIfAbsent(scheme + ":" + use, value.substring(colon + 1));
					}
				}
			}
		}
	}

	@Override
	public String getBusinessEmail() {
		return channels.get("mailto:WP");
	}

	@Override
	public String getBusinessFax() {
		return channels.get("fax:WP");
	}

	@Override
	public String getBusinessPhone() {
		return channels.get("tel:WP");
	}

	@Override
	public String getEmergencyContactPhone() {
		return channels.get("tel:EC");
	}

	@Override
	public String getFtpPage() {
		return channels.get("ftp");
	}

	@Override
	public String getHomeEmail() {
		return channels.get("mailto:H");
	}

	@Override
	public String getHomeFax() {
		return channels.get("fax:H");
	}

	@Override
	public String getHomePhone() {
		return channels.get("tel:H");
	}

	@Override
	public String getHttpPage() {
		return channels.get("http");
	}

	@Override
	public String getMobilePhone() {
		return channels.get("tel:MC");
	}

	@Override
	public String getPagerPhone() {
		return channels.get("tel:PG");
	}
}
