/*
 * Gives each DTO kind a fixed short index from 0 to 28 with no gaps, and DtosSize gives the count,
 * 29, so an array of that length has one slot per kind. DTO classes store their constant as
 * dtoDictIndex, as EhrPIDClientDto does with EhrPIDDto and CustomSlotClientDto does with
 * CustomSlotDto.
 */
package com.melvitro.cldtoehr.shared;

public interface DtoDictEHR {
	
	public static final int DtoBuildVersion = 229;

	public static final short EhrUsrDto = 0;
	public static final short EhrOrgDto = 1;
	public static final short EhrRoleDto = 2;
	// XDS
	public static final short PatientContentDto = 3;
	public static final short DocumentDto = 4;
	public static final short FolderDto = 5;
	public static final short SubmissionSetDto = 6;
	public static final short IHEClassificationDto = 7;
	public static final short AssociationDto = 8;
	// XDS-I
	public static final short XdsIDto = 9;
	public static final short XdsIStudyDto = 10;
	public static final short XdsISeriesDto = 11;
	public static final short XdsIInstanceDto = 12;
	public static final short XdsIFrameDto = 13;
	public static final short XdsIKosInfoDto = 14;
	
	public static final short EhrPatientDto = 15;
	public static final short EhrPIDDto = 16;
	public static final short EhrDomainDto = 17;
	
	
	public static final short SourceSubmissionDto = 18;  // DSUB
	public static final short DsubOrderDto = 19;
	public static final short DsubFilterDto = 20;
	public static final short DsubNotificationDto = 21;
	
	public static final short IntendedRecipientDto = 22; // XDS Affinity Data
	public static final short EntityNameDto = 23;
	public static final short EntityNamePartDto = 24;
	public static final short PostalAddressDto = 25;
	public static final short AddressPartDto = 26;
	
	public static final short AuthorMetadataDto = 27;
	public static final short CustomSlotDto = 28;
	
	
	/**
	 * Must stay one above the last index, so a new kind takes index 29 and this rises to 30.
	 */
	public static final short DtosSize = 29;
	

}
