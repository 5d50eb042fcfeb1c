/*
 * Client-side DTO pairing a module name with the String[] of its roles, both kept in the base
 * class's values array with one modified flag each. The typed setters and the tag-based
 * setDtoValue both flag the field they write, while setValues replaces the whole array.
 */
package com.melvitro.cldtouser;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtouser.shared.DtoDictUSER;

import java.io.Serializable;

/**
 * The roles that the policies define for one module.
 */
public class PolicyModuleRolesClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int Module = 0;
	public static final int Roles = 1;

	public PolicyModuleRolesClientDto() {
		super();
		this.values = new Object[2];
		this.modified = new byte[2];
		this.dtoDictIndex = DtoDictUSER.PolicyModuleRolesDto;
		this.dtoGroupIndex = DtoDictUSER.DtoGroup;
	}

	public String getModule() {
		return (String) values[Module];
	}
	public void setModule(String module) {
		modified[Module] = 1;
		values[Module] = module;
	}
	public String[] getRoles() {
		return (String[]) values[Roles];
	}
	public void setRoles(String[] roles) {
		modified[Roles] = 1;
		values[Roles] = roles;
	}

	@Override
	public Object[] getValues() {
		return values;
	}

	/**
	 * The new array replaces the old one as it is and must hold at least two entries in tag order,
	 * or the getters fail on the index.
	 */
	public void setValues(Object[] values) {
		this.setAllModifiedFields(true);
		this.values = values;
	}

	/**
	 * Tags 0 (Module, String) and 1 (Roles, String[]).
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		if (tag == Module) this.setModule((String) value);
		else if (tag == Roles) this.setRoles((String[]) value);
		else {throw new Exception("Unknown PolicyModuleRolesClientDto Tag:" + tag);}
	}
}
