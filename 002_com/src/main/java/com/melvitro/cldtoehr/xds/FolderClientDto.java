/*
 * Fixes the dictionary index and group 5 of an XDS folder; values stay empty, and every tag is
 * rejected.
 */
package com.melvitro.cldtoehr.xds;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

/**
 * An XDS folder. Client DTO of the group EHR (index
 * DtoDictEHR.FolderDto); it carries no fields of its own yet.
 */
public class FolderClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public FolderClientDto() {
		super();
		this.values = new Object[0];
		this.modified = new byte[0];

		this.dtoDictIndex = DtoDictEHR.FolderDto;
		// Group 5 is the EHR group number used by DtoInfoFacEHR.
		this.dtoGroupIndex = 5;
	}

	@Override
	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		// The caller's array is stored by reference after all fields are flagged modified.
		this.setAllModifiedFields(true);
		this.values = values;
	}

	/**
	 * There are no tags, so every tag throws.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		throw new Exception("Unknown FolderClientDto Tag:" + tag);
	}

}
