/*
 * Client-side DTO of an authorization question: resource and action as Strings and the environment
 * as a list of PolicyEnvironmentClientDto, each in a slot of the base class's values array with
 * its own modified flag. Resource and action have typed setters; the environment is written
 * through setDtoValue or setValues.
 */
package com.melvitro.cldtouser;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtouser.shared.DtoDictUSER;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An authorization question: may the user do the action on the resource, in the given environment
 * (a list of PolicyEnvironmentClientDto).
 */
public class PolicyRequestClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int Resource = 0;
	public static final int Action = 1;
	public static final int Environment = 2;

	public PolicyRequestClientDto() {
		super();
		this.values = new Object[3];
		this.modified = new byte[3];
		this.dtoDictIndex = DtoDictUSER.PolicyRequestDto;
		this.dtoGroupIndex = DtoDictUSER.DtoGroup;
	}

	public String getResource() {
		return (String) values[Resource];
	}
	public void setResource(String resource) {
		modified[Resource] = 1;
		values[Resource] = resource;
	}
	public String getAction() {
		return (String) values[Action];
	}
	public void setAction(String action) {
		modified[Action] = 1;
		values[Action] = action;
	}
	/**
	 * Null if no environment was set.
	 */
	public List<PolicyEnvironmentClientDto> getEnvironment() {
		// The cast is unchecked, and the stored list itself is returned, so changes made to it
		// show in this DTO without setting its modified flag.
		return (List<PolicyEnvironmentClientDto>) values[Environment];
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
	 * Tags 0 to 2; Environment takes an ArrayList of PolicyEnvironmentClientDto.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		if (tag == Resource) this.setResource((String) value);
		else if (tag == Action) this.setAction((String) value);
		else if (tag == Environment) {
			modified[Environment] = 1;
			// The value must be an ArrayList or null; any other List type fails this cast, and the
			// element type is not checked at run time.
			values[Environment] = (ArrayList<PolicyEnvironmentClientDto>) value;
		} else {throw new Exception("Unknown PolicyRequestClientDto Tag:" + tag);}
	}
}
