/*
 * Client-side DTO holding one policy environment attribute as two String slots, Uri and Value, in
 * the base class's values array. Each slot has a modified flag, which setDtoValue sets; setValues
 * swaps in a whole array and marks every field modified.
 */
package com.melvitro.cldtouser;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtouser.shared.DtoDictUSER;

import java.io.Serializable;

/**
 * One environment attribute of a PolicyRequestClientDto: attribute URI and value.
 */
public class PolicyEnvironmentClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int Uri = 0;
	public static final int Value = 1;

	public PolicyEnvironmentClientDto() {
		super();
		// Both arrays are sized to the two tags, so tags 0 and 1 index them directly.
		this.values = new Object[2];
		this.modified = new byte[2];
		this.dtoDictIndex = DtoDictUSER.PolicyEnvironmentDto;
		this.dtoGroupIndex = DtoDictUSER.DtoGroup;
	}

	public String getUri() {
		return (String) values[Uri];
	}
	public String getValue() {
		return (String) values[Value];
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
	 * Tags 0 (Uri) and 1 (Value), both String.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		// The tag check comes first, so an unknown tag such as 2 or -1 throws this Exception
		// instead of an index error on modified.
		if (tag != Uri && tag != Value) throw new Exception("Unknown PolicyEnvironmentClientDto Tag:" + tag);
		modified[tag] = 1;
		values[tag] = (String) value;
	}
}
