/*
 * Fixes the dictionary index and group 5 of an address part and accepts no single tag; data can
 * only arrive through setValues.
 */
package com.melvitro.cldtoehr.pat;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

/**
 * One part of a postal address (XDS affinity data). Client DTO of the group EHR (index
 * DtoDictEHR.AddressPartDto); it carries no fields of its own yet.
 */
public class AddressPartClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public AddressPartClientDto() {
		super();
		this.values = new Object[0];
		this.modified = new byte[0];

		this.dtoDictIndex = DtoDictEHR.AddressPartDto;
		this.dtoGroupIndex = 5;
	}

	@Override
	public Object[] getValues() {
		// The live array is returned, not a copy; writing into it changes the DTO without touching
		// the modified flags.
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
		// Tag 1, for example, throws "Unknown AddressPartClientDto Tag:1".
		throw new Exception("Unknown AddressPartClientDto Tag:" + tag);
	}

}
