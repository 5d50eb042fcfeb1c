/*
 * Async twin of LanguageLoaderService: the same methods with an AsyncCallback in place of the
 * return value, as GWT RPC needs the names and parameters to match.
 */
package com.lanbelor.gwt.language.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.language.client.dataobject.LoadLanguageRsp;

import java.util.List;

/**
 * Async counterpart of {@link LanguageLoaderService}.
 */
public interface LanguageLoaderServiceAsync {

	void loadInitialLanguage(List<String> modules, String languageCode, AsyncCallback<LoadLanguageRsp> callback);

	void loadModulesLanguage(List<String> modules, String languageCode, AsyncCallback<LoadLanguageRsp> callback);

}
