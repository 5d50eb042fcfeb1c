/*
 * Describes a patient identifier domain with no value tags and one parent slot that links it back
 * to its PID. setPID fills that slot, and setDtoValue refuses every tag.
 */
package com.melvitro.cldtoehr.pat;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

/**
 * A patient identifier domain; its parent is the EhrPIDClientDto whose domain it is (set by
 * EhrPIDClientDto.setDomain). Client DTO of the group EHR (index DtoDictEHR.EhrDomainDto).
 */
public class EhrDomainClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Slot index into childsParents; there are no children.
	 */
	public static final int Parent_PID = 0;

	public EhrDomainClientDto() {
		super();
		this.values = new Object[0];
		this.modified = new byte[0];

		// One slot, at index Parent_PID, so childsParents holds the parent link and nothing else.
		this.childsParents = new Object[1];
		this.childEndIndex = 0;
		this.dtoDictIndex = DtoDictEHR.EhrDomainDto;
		this.dtoGroupIndex = 5;
	}

	public void setPID(EhrPIDClientDto pid) {
		// Overwrites any earlier parent; passing null clears the link.
		this.childsParents[EhrDomainClientDto.Parent_PID] = pid;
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
		// Tag 0 is refused too, because Parent_PID indexes childsParents, not values.
		throw new Exception("Unknown EhrDomainClientDto Tag:" + tag);
	}

}
