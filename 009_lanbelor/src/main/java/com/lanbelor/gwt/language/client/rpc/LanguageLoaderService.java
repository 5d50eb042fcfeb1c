/*
 * Synchronous GWT RPC interface that the server implements; the client calls it through
 * LanguageLoaderServiceAsync, whose proxy Util creates. The annotation gives the servlet path
 * relative to the module base URL.
 */
package com.lanbelor.gwt.language.client.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.gwt.language.client.dataobject.LoadLanguageRsp;

import java.util.List;

/**
 * Loads the texts of language modules (e.g. "General", "Modules") in a language from the server.
 */
@RemoteServiceRelativePath("LanguageLoaderService")
public interface LanguageLoaderService extends RemoteService {

	/**
	 * First load: the texts in the requested language or its nearest available one, plus the
	 * languages to choose from.
	 */
	LoadLanguageRsp loadInitialLanguage(List<String> modules, String languageCode);

	/**
	 * Load on a language change: the texts of the modules in that language.
	 */
	LoadLanguageRsp loadModulesLanguage(List<String> modules, String languageCode);

	/**
	 * Caches one proxy: GWT.create runs on first use only, and later calls return the same
	 * instance.
	 */
	static class Util {

		private static LanguageLoaderServiceAsync instance;

		public static LanguageLoaderServiceAsync getInstance() {
			if (instance == null) {
				instance = (LanguageLoaderServiceAsync) GWT.create(LanguageLoaderService.class);
			}
			return instance;
		}
	}

}
