/*
 * Client-side DTO of a directory organisation with eight tagged slots in the base class's values
 * array, each flagged in modified when it is written. Typed setters and setDtoValue fill the
 * slots. getXONFormat combines the name, OID and OID extension into an HL7 v2 XON string, and
 * isDisplayableBooleanValue reads the Displayable text as a boolean.
 */
package com.melvitro.cldtouser;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtouser.shared.DtoDictUSER;

import java.io.Serializable;

/**
 * An organisation of the user directory: OID (with extension), LDAP DN, name, business categories,
 * a displayable flag ("TRUE"/"FALSE") and its FHIR Organization resource.
 */
public class SpiritOrganisationClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int Oid = 0;
	public static final int OidExt = 1;
	public static final int OrganisationDN = 2;
	public static final int OrganisationName = 3;
	public static final int BusinessCategory = 4;
	public static final int Displayable = 5;
	public static final int FhirVersion = 6;
	public static final int OrganizationResource = 7;

	public SpiritOrganisationClientDto() {
		super();
		this.values = new Object[8];
		this.modified = new byte[8];
		this.dtoDictIndex = DtoDictUSER.SpiritOrganisationDto;
		this.dtoGroupIndex = DtoDictUSER.DtoGroup;
	}

	public String getOid() {
		return (String) values[Oid];
	}
	public void setOid(String oid) {
		modified[Oid] = 1;
		values[Oid] = oid;
	}
	public String getOidExt() {
		return (String) values[OidExt];
	}
	public String getOrganisationDN() {
		return (String) values[OrganisationDN];
	}
	public String getOrganisationName() {
		return (String) values[OrganisationName];
	}
	public void setOrganisationName(String organisationName) {
		modified[OrganisationName] = 1;
		values[OrganisationName] = organisationName;
	}
	public String[] getBusinessCategory() {
		return (String[]) values[BusinessCategory];
	}
	public void setBusinessCategory(String[] businessCategory) {
		modified[BusinessCategory] = 1;
		values[BusinessCategory] = businessCategory;
	}
	/**
	 * True only for the value "TRUE" (any case); a missing value is false.
	 */
	public boolean isDisplayableBooleanValue() {
		// Comparing from the constant side means a null slot gives false instead of a
		// NullPointerException.
		return "true".equalsIgnoreCase((String) values[Displayable]);
	}
	public void setFhirVersion(String fhirVersion) {
		modified[FhirVersion] = 1;
		values[FhirVersion] = fhirVersion;
	}
	public void setOrganizationResource(String organizationResource) {
		modified[OrganizationResource] = 1;
		values[OrganizationResource] = organizationResource;
	}

	/**
	 * HL7 v2 XON of the organisation: the name, and the OID as organisation identifier
	 * (component 10); with an OID extension, the OID is the assigning authority (component 6) and
	 * the extension the identifier.
	 */
	public String getXONFormat() {
		// A missing name or OID becomes an empty component, so the output keeps the same number of
		// separators either way.
		String name = getOrganisationName() != null ? getOrganisationName() : "";
		String oid = getOid() != null ? getOid() : "";
		// Example: name Clinic, OID 1.2.3 and extension 42 give Clinic^^^^^&1.2.3&ISO^^^^42; with
		// a null or empty extension the result is Clinic^^^^^^^^^1.2.3.
		if (getOidExt() != null && getOidExt().length() != 0)
			return name + "^^^^^&" + oid + "&ISO^^^^" + getOidExt();
		return name + "^^^^^^^^^" + oid;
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
	 * Tags 0 to 7; Displayable takes any value as its text; other values must have the field's type.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		// The range check uses the values array length, 8 here, so a tag outside 0 to 7 throws
		// this Exception before any slot is written.
		if (tag < 0 || tag >= values.length) throw new Exception("Unknown SpiritOrganisationClientDto Tag:" + tag);
		if (tag == BusinessCategory) values[tag] = (String[]) value;
		else if (tag == Displayable) values[tag] = value == null ? null : value + "";
		else values[tag] = (String) value;
		// The flag is set after the store, so a value that fails its cast leaves the field
		// unflagged.
		modified[tag] = 1;
	}
}
