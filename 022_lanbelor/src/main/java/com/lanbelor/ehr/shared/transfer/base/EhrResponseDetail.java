/*
 * Carries a response's error, warning and success messages. The getters can return null and the
 * setters store the list passed in, so callers must check for null before iterating.
 */
package com.lanbelor.ehr.shared.transfer.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The error, warning and success messages of a response. The lists stay null until the first
 * entry is added (see UtilEhrResponseDetail).
 */
public class EhrResponseDetail implements Serializable {

	private static final long serialVersionUID = 6383290461870512096L;

	private ArrayList<String> _listError = null;
	private ArrayList<String> _listWarning = null;
	private ArrayList<String> _listSuccess = null;

	public EhrResponseDetail() {
		super();
	}

	public ArrayList<String> getListError() {
		return _listError;
	}

	public void setListError(ArrayList<String> listError) {
		_listError = listError;
	}

	public ArrayList<String> getListWarning() {
		return _listWarning;
	}

	public void setListWarning(ArrayList<String> listWarning) {
		_listWarning = listWarning;
	}

	public ArrayList<String> getListSuccess() {
		return _listSuccess;
	}

	public void setListSuccess(ArrayList<String> listSuccess) {
		_listSuccess = listSuccess;
	}

	@Override
	public String toString() {
		// A null list prints as "null" and an empty one as "[]", so the output shows whether a
		// list was ever set.
		StringBuilder sb = new StringBuilder();
		sb.append(" Errors:    " + _listError + "\n");
		sb.append(" Warnings:  " + _listWarning + "\n");
		sb.append(" Successes: " + _listSuccess + "\n");
		return sb.toString();
	}
}
