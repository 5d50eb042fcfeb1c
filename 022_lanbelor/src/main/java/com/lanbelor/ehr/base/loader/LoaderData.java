/*
 * Carries what a loader needs to produce output: the target stream, the raw request parameter map,
 * and two callbacks through which the caller applies the content type and the download file name.
 */
package com.lanbelor.ehr.base.loader;

import java.io.OutputStream;
import java.util.Map;

/**
 * DESCRIPTION: Class defining a DataObject to pass to a Loader,
 * 		e.g. for Document rendering 
 */
public abstract class LoaderData {

	private OutputStream _outStream = null;
	private Map<?, ?> _requestParameterMap = null;
	
	
	public abstract void onSetContentType(String contentType);
	public abstract void onSetFileName(String fileName);
	
	public  String getParameter(String paraName) {
		// Expects each map value to be a String array, as in a servlet parameter map, and needs
		// the map set first. For example, id mapped to ["7","8"] gives "7"; an absent or empty
		// entry gives null.
		String[] valueA = (String[])_requestParameterMap.get(paraName);
		if ((valueA == null) || (valueA.length == 0)) {
			return null;
		}
		return valueA[0];
	}
	public void setRequestParameterMap(Map<?, ?> paraMap) {
		_requestParameterMap = paraMap;
	}
	public Map<?, ?> getRequestParameterMap() {
		return _requestParameterMap;
	}
	
	public void setOutStream(OutputStream outStream) {
		_outStream = outStream;
	}
	public OutputStream getOutStream() {
		return _outStream;
	}
	
}
