/*
 * Holds a patient's given and family name as two String tags, each stored in values and flagged in
 * modified at the same index.
 */
package com.melvitro.cldtoehr.pat;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

/**
 * A patient of the EHR (PIX/PDQ) as the client shows it: given and family name. Client DTO of the
 * group EHR (index DtoDictEHR.EhrPatientDto).
 */
public class EhrPatientClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int GivenName = 0;
	public static final int FamilyName = 1;

	public EhrPatientClientDto() {
		super();
		// Both arrays have length 2, one slot per tag constant.
		this.values = new Object[2];
		this.modified = new byte[2];

		this.dtoDictIndex = DtoDictEHR.EhrPatientDto;
		this.dtoGroupIndex = 5;
	}

	public String getGivenName() {
		// Returns null until the name is set through setDtoValue or setValues.
		return (String)values[EhrPatientClientDto.GivenName];
	}
	public String getFamilyName() {
		return (String)values[EhrPatientClientDto.FamilyName];
	}

	@Override
	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		// The array must follow tag order, given name at 0 and family name at 1, or the getters
		// read the wrong field.
		this.setAllModifiedFields(true);
		this.values = values;
	}

	/**
	 * Tags 0 (GivenName) and 1 (FamilyName), both String.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		// For example, tag 2 throws "Unknown EhrPatientClientDto Tag:2" before either array is
		// touched.
		if (tag != EhrPatientClientDto.GivenName && tag != EhrPatientClientDto.FamilyName)
			throw new Exception("Unknown EhrPatientClientDto Tag:" +tag);
		this.modified[tag] = 1;
		this.values[tag] = (String)value;
	}

}
