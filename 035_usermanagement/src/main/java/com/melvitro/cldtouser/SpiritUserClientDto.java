/*
 * Client-side DTO of a directory user: nineteen tagged slots in the base class's values array,
 * each flagged in modified by the private set helper, plus two child organisations kept apart in
 * childsParents. Typed setters and the tag switch in setDtoValue both go through set, while
 * setValues replaces the whole array. getXCNFormat builds an HL7 v2 XCN string from the first
 * values of the multi-valued name attributes and the OID of the login organisation child.
 */
package com.melvitro.cldtouser;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtouser.shared.DtoDictUSER;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user of the user directory as the client sees it after login: the directory attributes (uid,
 * names, title, ...; multi-valued ones as String[]), certificates and photo, the login role and
 * application, the identity assertion and the FHIR Practitioner resource. The home and login
 * organisations are its children.
 */
public class SpiritUserClientDto extends ClientDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int Uid = 0;
	public static final int CommomName = 1;
	public static final int Surname = 2;
	public static final int GivenName = 3;
	public static final int Title = 4;
	public static final int Description = 5;
	public static final int Locality = 6;
	public static final int State = 7;
	public static final int BusinessCategory = 8;
	public static final int LoginRole = 9;
	public static final int LoginApplication = 10;
	public static final int Base64IdentityAssertion = 11;
	public static final int FhirVersion = 12;
	public static final int PractitionerResource = 13;
	public static final int LegalAuthenticator = 14;
	public static final int JpegPhoto = 15;
	public static final int UserCertificate = 16;
	public static final int UserPKCS12Certificate = 17;
	public static final int UserSMIMECertificate = 18;
	/**
	 * ValuesSize is one more than the highest tag, 18, and sizes both values and modified, so
	 * adding a tag means raising it.
	 */
	private static final int ValuesSize = 19;

	/**
	 * Child indexes address childsParents, not values, so they can reuse the numbers 0 and 1 that
	 * Uid and CommomName use as tags.
	 */
	public static final int Child_HomeOrganisation = 0;
	public static final int Child_LoginOrganisation = 1;

	public SpiritUserClientDto() {
		super();
		this.values = new Object[ValuesSize];
		this.modified = new byte[ValuesSize];
		// There are two child slots, one per Child_ constant; setting a child flags nothing in
		// modified.
		this.childsParents = new Object[2];
		this.childEndIndex = 2;
		this.dtoDictIndex = DtoDictUSER.SpiritUserDto;
		this.dtoGroupIndex = DtoDictUSER.DtoGroup;
	}

	/**
	 * Every field write goes through here, so a written tag is flagged together with its value;
	 * the tag must lie between 0 and 18.
	 */
	private void set(int tag, Object value) {
		modified[tag] = 1;
		values[tag] = value;
	}

	public String[] getUid() {
		return (String[]) values[Uid];
	}
	public void setUid(String[] uid) {
		set(Uid, uid);
	}
	public String getCommomName() {
		return (String) values[CommomName];
	}
	public void setCommomName(String commomName) {
		set(CommomName, commomName);
	}
	public String[] getSurname() {
		return (String[]) values[Surname];
	}
	public void setSurname(String[] surname) {
		set(Surname, surname);
	}
	public String[] getGivenName() {
		return (String[]) values[GivenName];
	}
	public void setGivenName(String[] givenName) {
		set(GivenName, givenName);
	}
	public String[] getTitle() {
		return (String[]) values[Title];
	}
	public void setTitle(String[] title) {
		set(Title, title);
	}
	public String[] getDescription() {
		return (String[]) values[Description];
	}
	public void setLocality(String[] locality) {
		set(Locality, locality);
	}
	public void setState(String[] state) {
		set(State, state);
	}
	public void setBusinessCategory(String[] businessCategory) {
		set(BusinessCategory, businessCategory);
	}
	public String getLoginRole() {
		return (String) values[LoginRole];
	}
	public void setLoginRole(String loginRole) {
		set(LoginRole, loginRole);
	}
	public String getLoginApplication() {
		return (String) values[LoginApplication];
	}
	public void setLoginApplication(String loginApplication) {
		set(LoginApplication, loginApplication);
	}
	public String getBase64IdentityAssertion() {
		return (String) values[Base64IdentityAssertion];
	}
	public void setBase64IdentityAssertion(String base64IdentityAssertion) {
		set(Base64IdentityAssertion, base64IdentityAssertion);
	}
	public String getFhirVersion() {
		return (String) values[FhirVersion];
	}
	public void setFhirVersion(String fhirVersion) {
		set(FhirVersion, fhirVersion);
	}
	public String getPractitionerResource() {
		return (String) values[PractitionerResource];
	}
	public void setPractitionerResource(String practitionerResource) {
		set(PractitionerResource, practitionerResource);
	}
	/**
	 * True only for the value "TRUE" (any case); a missing value is false.
	 */
	public boolean isLegalAuthenticatorBooleanValue() {
		// Comparing from the constant side means a null slot gives false instead of a
		// NullPointerException; setDtoValue stores any value as text, so Boolean.TRUE counts as
		// true.
		return "true".equalsIgnoreCase((String) values[LegalAuthenticator]);
	}
	public void setJpegPhoto(byte[] jpegPhoto) {
		set(JpegPhoto, jpegPhoto);
	}
	public ArrayList<byte[]> getUserCertificate() {
		// The cast is unchecked and the stored list itself is returned, so changes made to it
		// bypass the modified flags.
		return (ArrayList<byte[]>) values[UserCertificate];
	}
	public void setUserCertificate(ArrayList<byte[]> userCertificate) {
		set(UserCertificate, userCertificate);
	}
	public void setUserPKCS12Certificate(ArrayList<byte[]> userPKCS12Certificate) {
		set(UserPKCS12Certificate, userPKCS12Certificate);
	}
	public void setUserSMIMECertificate(ArrayList<byte[]> userSMIMECertificate) {
		set(UserSMIMECertificate, userSMIMECertificate);
	}

	public SpiritOrganisationClientDto getLoginOrganisation() {
		return (SpiritOrganisationClientDto) childsParents[Child_LoginOrganisation];
	}
	public void setLoginOrganisation(SpiritOrganisationClientDto loginOrganisation) {
		// The child goes straight into childsParents: no modified flag is set, and the
		// organisation is stored by reference, not copied.
		childsParents[Child_LoginOrganisation] = loginOrganisation;
	}
	public void setHomeOrganisation(SpiritOrganisationClientDto homeOrganisation) {
		childsParents[Child_HomeOrganisation] = homeOrganisation;
	}

	/**
	 * HL7 v2 XCN of the user: uid^surname^given name^^^title, and the login organisation's OID as
	 * assigning authority (component 9) if there is one. Of multi-valued attributes the first value
	 * is used.
	 */
	public String getXCNFormat() {
		// Example: uid {u1}, surname {S}, given name {G} and title {T} give u1^S^G^^^T; with all
		// four missing the result is ^^^^^.
		String xcn = first(getUid()) + "^" + first(getSurname()) + "^" + first(getGivenName()) + "^^^" + first(getTitle());
		SpiritOrganisationClientDto org = getLoginOrganisation();
		// With no login organisation, or with a null or empty OID, no assigning authority is
		// appended; with OID 1.2.3 the example becomes u1^S^G^^^T^^^&1.2.3&ISO.
		if (org != null && org.getOid() != null && org.getOid().length() != 0)
			xcn += "^^^&" + org.getOid() + "&ISO";
		return xcn;
	}

	private static String first(String[] value) {
		// A null array, an empty array and a null first element all give the empty string, so
		// getXCNFormat never prints null.
		return value != null && value.length != 0 && value[0] != null ? value[0] : "";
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
	 * Tags 0 to 18. LegalAuthenticator takes any value as its text; other values must have the
	 * field's type (String, String[], byte[] for JpegPhoto, ArrayList of byte[] for certificates).
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		// Each case casts to the field's type before calling set, so a wrongly typed value throws
		// ClassCastException and leaves the field unchanged and unflagged.
		switch (tag) {
		case CommomName: case LoginRole: case LoginApplication: case Base64IdentityAssertion:
		case FhirVersion: case PractitionerResource:
			set(tag, (String) value);
			break;
		case Uid: case Surname: case GivenName: case Title: case Description: case Locality:
		case State: case BusinessCategory:
			set(tag, (String[]) value);
			break;
		case LegalAuthenticator:
			set(tag, value == null ? null : value + "");
			break;
		case JpegPhoto:
			set(tag, (byte[]) value);
			break;
		case UserCertificate: case UserPKCS12Certificate: case UserSMIMECertificate:
			set(tag, (ArrayList<byte[]>) value);
			break;
		default:
			// Tags outside 0 to 18 end here, before set could index past the arrays.
			throw new Exception("Unknown SpiritUserClientDto Tag:" + tag);
		}
	}
}
