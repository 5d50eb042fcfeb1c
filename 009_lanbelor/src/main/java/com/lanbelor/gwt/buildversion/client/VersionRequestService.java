/*
 * Remote service for the build version. Util creates the asynchronous proxy once on first use and
 * returns that same proxy afterwards.
 */
package com.lanbelor.gwt.buildversion.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Asks the server for the version of the running build.
 */
@RemoteServiceRelativePath("VersionRequestService")
public interface VersionRequestService extends RemoteService {

	/**
	 * @param locale
	 *            Language code the build date is formatted for
	 * @return version, build number, build date and project, in this order
	 */
	String[] requestVersion(String locale);

	static class Util {

		private static VersionRequestServiceAsync instance;

		public static VersionRequestServiceAsync getInstance() {
			// Created once, then reused for every later call.
			if (instance == null) {
				instance = (VersionRequestServiceAsync) GWT.create(VersionRequestService.class);
			}
			return instance;
		}
	}

}
