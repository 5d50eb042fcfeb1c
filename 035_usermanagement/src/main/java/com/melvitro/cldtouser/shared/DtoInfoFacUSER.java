/*
 * Lazily created singleton that describes the USER DTO group by its number, name and DTO names.
 */
package com.melvitro.cldtouser.shared;

import com.melvitro.cldto.base.shared.DtoInfoFac;

/**
 * Metadata of the DTO group "USER"; getInstance() creates and registers it once.
 */
public class DtoInfoFacUSER extends DtoInfoFac {

	private static DtoInfoFacUSER instance = null;

	private DtoInfoFacUSER() {
		// The names follow the order of the DtoDictUSER indexes 0 to 4.
		super(DtoDictUSER.DtoGroup, "USER", new String[] { "SpiritUserDto", "SpiritOrganisationDto",
				"PolicyRequestDto", "PolicyEnvironmentDto", "PolicyModuleRolesDto" });
	}

	public static synchronized DtoInfoFacUSER getInstance() {
		// Because the method is synchronized, only one thread can find instance null, so exactly
		// one instance is created.
		if (instance == null) instance = new DtoInfoFacUSER();
		return instance;
	}
}
