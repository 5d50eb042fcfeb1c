/*
 * Carries a DSUB notification's dictionary index and group 5 but no values; every tag passed to
 * setDtoValue is rejected.
 */
package com.melvitro.cldtoehr.dsub;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

/**
 * A DSUB notification. Client DTO of the group EHR (index
 * DtoDictEHR.DsubNotificationDto); it carries no fields of its own yet.
 */
public class DsubNotificationClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public DsubNotificationClientDto() {
		super();
		// Zero-length arrays leave setDtoValue no slot to write, which is why it rejects every
		// tag.
		this.values = new Object[0];
		this.modified = new byte[0];

		this.dtoDictIndex = DtoDictEHR.DsubNotificationDto;
		this.dtoGroupIndex = 5;
	}

	@Override
	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		this.setAllModifiedFields(true);
		this.values = values;
	}

	/**
	 * There are no tags, so every tag throws.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		// Tag 0 fails like any other: "Unknown DsubNotificationClientDto Tag:0".
		throw new Exception("Unknown DsubNotificationClientDto Tag:" + tag);
	}

}
