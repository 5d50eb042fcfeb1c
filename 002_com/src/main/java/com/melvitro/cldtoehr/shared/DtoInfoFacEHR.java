/*
 * Builds, lazily and once, the metadata of the EHR DTO group: group number 5, the label EHR, and
 * the DTO name list, all handed to DtoInfoFac at construction.
 */
package com.melvitro.cldtoehr.shared;

import com.melvitro.cldto.base.shared.DtoInfoFac;

/**
 * Metadata of the DTO group "EHR" (group 5): the DTO names by DtoDictEHR index. getInstance()
 * creates and registers it once.
 */
public class DtoInfoFacEHR extends DtoInfoFac {

	private static DtoInfoFacEHR instance = null;

	private DtoInfoFacEHR() {
		// Position in the array is the index: position 0 is "EhrUsrDto" and position 28 is
		// "CustomSlotDto", so inserting or reordering a name shifts every name after it.
		super(5, "EHR", new String[] { "EhrUsrDto", "EhrOrgDto", "EhrRoleDto", "PatientContentDto",
				"DocumentDto", "FolderDto", "SubmissionSetDto", "IHEClassificationDto", "AssociationDto",
				"XdsIDto", "XdsIStudyDto", "XdsISeriesDto", "XdsIInstanceDto", "XdsIFrameDto",
				"XdsIKosInfoDto", "EhrPatientDto", "EhrPIDDto", "EhrDomainDto", "SourceSubmissionDto",
				"DsubOrderDto", "DsubFilterDto", "DsubNotificationDto", "IntendedRecipientDto",
				"EntityNameDto", "EntityNamePartDto", "PostalAddressDto", "AddressPartDto",
				"AuthorMetadataDto", "CustomSlotDto" });
	}

	/**
	 * The method is synchronized so two first calls cannot both see null and build two instances.
	 */
	public static synchronized DtoInfoFacEHR getInstance() {
		if (instance == null) instance = new DtoInfoFacEHR();
		return instance;
	}
}
