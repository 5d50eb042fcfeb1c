/*
 * Constants of the USER DTO group: the group number and build version, which the DTO constructors
 * and the creator factory read, and one index per DTO.
 */
package com.melvitro.cldtouser.shared;

/**
 * Dictionary of the DTO group "USER": its group index and version, and the dtoDictIndex of each DTO.
 */
public interface DtoDictUSER {

	public static final int DtoGroup = 1;
	public static final int DtoBuildVersion = 1;

	/**
	 * The indexes run from 0 to 4 without gaps, because the creator factory uses them as array
	 * slots.
	 */
	public static final short SpiritUserDto = 0;
	public static final short SpiritOrganisationDto = 1;
	public static final short PolicyRequestDto = 2;
	public static final short PolicyEnvironmentDto = 3;
	public static final short PolicyModuleRolesDto = 4;

	/**
	 * One more than the highest index.
	 */
	public static final short DtosSize = 5;
}
