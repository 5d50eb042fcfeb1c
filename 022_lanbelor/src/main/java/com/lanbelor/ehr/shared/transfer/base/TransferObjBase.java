/*
 * Abstract serializable base for every transfer object. It holds the state id and a map of extra
 * string values.
 */
package com.lanbelor.ehr.shared.transfer.base;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of every request and response sent between client and server (GWT-RPC and Gson). It
 * carries the state id (the id of the EHR session that handled the call) and a data map of
 * additional values.
 */
public abstract class TransferObjBase implements Serializable {

	private static final long serialVersionUID = -3528843418924577317L;

	// id of the session that handled the request, set on the response
	private String _stateID = null;

	// additional values by key
	private HashMap<String, String> _dataMap = new HashMap<String, String>();

	public TransferObjBase() {
		super();
	}

	public void setStateID(String stateID) {
		_stateID = stateID;
	}

	public String getStateID() {
		return _stateID;
	}

	/**
	 * Lists the keys of the data map, one per line.
	 */
	public String toStringDataMapKeys() {
		StringBuilder sb = new StringBuilder();
		// Guards against a null map. The keys come in HashMap order, not in the order they were
		// added.
		if (_dataMap != null) {
			for (String key : _dataMap.keySet()) {
				// Only keys are written, never values. Example: keys a and b give " a\n b\n".
				sb.append(" " + key + "\n");
			}
		}
		return sb.toString();
	}
}
