/*
 * Fills a user DTO and its organisation through setters and round-trips them through
 * DtoBytealizer. It checks plain values, the HL7-style XCN and XON strings derived from them, and
 * the modified flags. The other tests set values by tag index, including an index that the DTO
 * must reject.
 */
package com.melvitro.cldtouser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvitro.nongwtcompliantdtoserialization.DtoBytealizer;

import org.junit.Test;

/**
 * A user DTO filled as the SAML identity-assertion login fills it, taken to the session bytes and
 * back, and read as the server's user objects read it.
 */
public class SpiritUserClientDtoTest {

	@Test
	public void userFilledAtLoginReadsBackFromSessionBytes() throws Exception {
		SpiritUserClientDto user = new SpiritUserClientDto();
		user.setLoginApplication("HpdAdministrator");
		user.setUid(new String[] { "mmuster" });
		user.setCommomName("Muster Max");
		user.setSurname(new String[] { "Muster" });
		user.setGivenName(new String[] { "Max" });
		user.setTitle(new String[] { "Dr." });
		user.setBusinessCategory(new String[] { "GP" });
		SpiritOrganisationClientDto org = new SpiritOrganisationClientDto();
		org.setOid("1.2.40.0.34.99.1");
		org.setOrganisationName("Praxis Muster");
		org.setBusinessCategory(new String[] { "doctor" });
		user.setHomeOrganisation(org);
		// One organisation object serves as both the home and the login organisation.
		user.setLoginOrganisation(org);
		user.setLoginRole("doctor");
		user.setBase64IdentityAssertion("PHNhbWw+");

		SpiritUserClientDto back = (SpiritUserClientDto) DtoBytealizer.toDto(DtoBytealizer.toBytes(user));

		assertArrayEquals(new String[] { "mmuster" }, back.getUid());
		assertEquals("Muster Max", back.getCommomName());
		assertEquals("doctor", back.getLoginRole());
		assertEquals("HpdAdministrator", back.getLoginApplication());
		assertEquals("PHNhbWw+", back.getBase64IdentityAssertion());
		// Caret-separated fields: uid, surname and given name, then the title in the sixth field,
		// then the login organisation's OID as assigning authority with type ISO.
		assertEquals("mmuster^Muster^Max^^^Dr.^^^&1.2.40.0.34.99.1&ISO", back.getXCNFormat());
		// The organisation name comes first and the OID fills the tenth field.
		assertEquals("Praxis Muster^^^^^^^^^1.2.40.0.34.99.1", back.getLoginOrganisation().getXONFormat());
		// BusinessCategory was set and Description was not, so only the former's flag is 1.
		assertEquals(1, back.getModified()[SpiritUserClientDto.BusinessCategory]);
		assertEquals(0, back.getModified()[SpiritUserClientDto.Description]);
		// LegalAuthenticator was never set, so it reads false.
		assertFalse(back.isLegalAuthenticatorBooleanValue());
	}

	@Test
	public void directoryValuesSetByTag() throws Exception {
		SpiritUserClientDto user = new SpiritUserClientDto();
		// The string "TRUE" is accepted for this boolean field and reads back as true.
		user.setDtoValue(SpiritUserClientDto.LegalAuthenticator, "TRUE");
		assertTrue(user.isLegalAuthenticatorBooleanValue());

		SpiritOrganisationClientDto org = new SpiritOrganisationClientDto();
		org.setOrganisationName("Spital");
		org.setOid("1.2.3");
		// Compared with the first test, where the OID filled the tenth field, here the sixth field
		// holds &1.2.3&ISO and the tenth holds the OidExt value 42.
		org.setDtoValue(SpiritOrganisationClientDto.OidExt, "42");
		org.setDtoValue(SpiritOrganisationClientDto.Displayable, Boolean.TRUE);
		assertEquals("Spital^^^^^&1.2.3&ISO^^^^42", org.getXONFormat());
		assertTrue(org.isDisplayableBooleanValue());
	}

	@Test(expected = Exception.class)
	public void unknownTagIsRejected() throws Exception {
		// The test accepts any Exception type thrown for tag 19.
		new SpiritUserClientDto().setDtoValue(19, "x");
	}
}
