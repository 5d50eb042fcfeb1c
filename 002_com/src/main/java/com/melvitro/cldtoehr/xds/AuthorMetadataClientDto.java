/*
 * Identifies author metadata only by its dictionary index and group 5; it holds no values, and
 * every single-tag write is rejected.
 */
package com.melvitro.cldtoehr.xds;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

/**
 * The author metadata of an XDS object. Client DTO of the group EHR (index
 * DtoDictEHR.AuthorMetadataDto); it carries no fields of its own yet.
 */
public class AuthorMetadataClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public AuthorMetadataClientDto() {
		super();
		this.values = new Object[0];
		this.modified = new byte[0];

		this.dtoDictIndex = DtoDictEHR.AuthorMetadataDto;
		this.dtoGroupIndex = 5;
	}

	@Override
	public Object[] getValues() {
		// Returns the stored array itself, which has length zero until setValues replaces it.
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
		// Rejects every tag without reading the value; for example, tag 3 gives "Unknown
		// AuthorMetadataClientDto Tag:3".
		throw new Exception("Unknown AuthorMetadataClientDto Tag:" + tag);
	}

}
