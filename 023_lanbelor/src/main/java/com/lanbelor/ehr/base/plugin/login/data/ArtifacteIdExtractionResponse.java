/*
 * A response that carries three string values, kvnr, birthDate and docUniqueId. It has a filling
 * constructor, an empty constructor, and a getter and setter for each value. Its string form
 * appends each value on its own line after the base response text.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class ArtifacteIdExtractionResponse extends EhrResponseBase {

	private static final long serialVersionUID = 1L;
	private String		kvnr;
	private String		birthDate;
	private String		docUniqueId;
	
	
	/**
	 * Assigns the fields directly instead of going through the setters.
	 */
	public ArtifacteIdExtractionResponse(String kvnr, String birthDate, String docUniqueId) {
		this.kvnr = kvnr;
		this.birthDate = birthDate;
		this.docUniqueId = docUniqueId;
	}
	
	public ArtifacteIdExtractionResponse() {
		super();
	}


	public String getKvnr() {
		return kvnr;
	}


	public void setKvnr(String kvnr) {
		this.kvnr = kvnr;
	}


	public String getBirthDate() {
		return birthDate;
	}


	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}


	public String getDocUniqueId() {
		return docUniqueId;
	}


	public void setDocUniqueId(String docUniqueId) {
		this.docUniqueId = docUniqueId;
	}



	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// public toString
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Appends one "name: value" line per field after the base text. A null field prints as the
		// text "null".
		StringBuilder buffer = toStringBaseRsp(this.getClass());

		buffer.append("kvnr: " + kvnr + "\n");
		buffer.append("birthDate: " + birthDate + "\n");
		buffer.append("docUniqueId: " + docUniqueId + "\n");

		return buffer.toString();
	}
	
}
