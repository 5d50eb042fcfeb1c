/*
 * Registers the USER and EHR DTO group creator factories once, then builds a PID DTO with a linked
 * domain. The DTO is sent through DtoBytealizer bytes and through
 * ClientDtoBase_CustomFieldSerializer via an in-memory queue, and assertPid compares the value,
 * modified flags, dictionary index and the domain's back link. The queue is both writer and
 * reader, so each serialize must be followed by its matching deserialize in the same order.
 * Invalid input is checked too: bytes that hold no DTO, and a value of a type that cannot be
 * serialized.
 */
package com.melvitro.cldto.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.creator.DtoCreatorFacClEHR;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.shared.DtoDictEHR;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;
import com.melvitro.cldtouser.creator.DtoCreatorFacClUSER;
import com.melvitro.nongwtcompliantdtoserialization.DtoBytealizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DTOs made by their group's creator, changed, and carried to bytes (DtoBytealizer) or through the
 * GWT-RPC field serializer and back, with values, modified flags and links.
 */
public class ClientDtoSerializationTest {

	@BeforeClass
	public static void registerGroups() {
		// Both factories must be registered before getDtoGroupCreatorFac is called, so this runs
		// once before all tests.
		DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClUSER());
		DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClEHR());
	}

	private static EhrPIDClientDto newPidWithDomain() {
		EhrPIDClientDto pid = (EhrPIDClientDto) DtoGroupCreatorFacCl.getDtoGroupCreatorFac(5)
				.getDtoCreatorCl(DtoDictEHR.EhrPIDDto).getNewDto();
		// Clears every modified flag first, so that only the setters below mark fields; after them
		// only the first of the three flags is 1.
		pid.setAllModifiedFields(false);
		// assertPid expects the value read back without the surrounding spaces.
		pid.setPatientID(" 4711 ");
		pid.setDomain((EhrDomainClientDto) DtoGroupCreatorFacCl.getDtoGroupCreatorFac(5)
				.getDtoCreatorCl("EhrDomainDto").getNewDto());
		return pid;
	}

	private static void assertPid(EhrPIDClientDto original, EhrPIDClientDto back) {
		assertNotSame(original, back);
		assertEquals("4711", back.getPatientID());
		assertArrayEquals(new byte[] { 1, 0, 0 }, back.getModified());
		// The type was never set, so its int view reads back as 0.
		assertEquals(0, back.getEhrPIDTypeIntValue());
		assertEquals(DtoDictEHR.EhrPIDDto, back.getDtoDictIndex());
		// the domain's back link points at the read-back PID, not at a copy
		assertSame(back, back.getDomain().getChildsParents()[EhrDomainClientDto.Parent_PID]);
	}

	@Test
	public void dtoFromGroupCreatorRoundTripsThroughBytes() throws Exception {
		EhrPIDClientDto pid = newPidWithDomain();

		EhrPIDClientDto back = (EhrPIDClientDto) DtoBytealizer.toDto(DtoBytealizer.toBytes(pid));

		assertPid(pid, back);
	}

	@Test
	public void bytesWithoutDtoAreRejected() throws Exception {
		try {
			// Three bytes that are not a serialized DTO must raise IOException rather than return
			// some object.
			DtoBytealizer.toDto(new byte[] { 1, 2, 3 });
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void gwtRpcFieldSerializerKeepsValuesFlagsAndLinks() throws Exception {
		EhrPIDClientDto pid = newPidWithDomain();
		QueueStream stream = new QueueStream();
		// serialize writes into the queue, and deserialize below reads the same entries in order
		// into a DTO made with the plain constructor.
		ClientDtoBase_CustomFieldSerializer.serialize(stream, pid);
		EhrPIDClientDto back = new EhrPIDClientDto();
		ClientDtoBase_CustomFieldSerializer.deserialize(stream, back);
		assertPid(pid, back);

		SpiritUserClientDto user = new SpiritUserClientDto();
		user.setUid(new String[] { "anna" });
		ArrayList<byte[]> certs = new ArrayList<byte[]>();
		certs.add(new byte[] { 7, 8 });
		user.setUserCertificate(certs);
		SpiritOrganisationClientDto org = new SpiritOrganisationClientDto();
		org.setOid("1.2.3");
		user.setLoginOrganisation(org);
		// The same queue is reused; it is empty again after the first pair, so this pair starts
		// with nothing left over.
		ClientDtoBase_CustomFieldSerializer.serialize(stream, user);
		SpiritUserClientDto userBack = new SpiritUserClientDto();
		ClientDtoBase_CustomFieldSerializer.deserialize(stream, userBack);

		assertArrayEquals(new String[] { "anna" }, userBack.getUid());
		assertArrayEquals(new byte[] { 7, 8 }, userBack.getUserCertificate().get(0));
		// Setting the certificates marks UserCertificate; Title was never set and stays 0.
		assertEquals(1, userBack.getModified()[SpiritUserClientDto.UserCertificate]);
		assertEquals(0, userBack.getModified()[SpiritUserClientDto.Title]);
		assertEquals("1.2.3", userBack.getLoginOrganisation().getOid());
		// Every written entry has been read, so each deserialize consumed exactly what its
		// serialize wrote.
		assertTrue(stream.isEmpty());
	}

	@Test(expected = SerializationException.class)
	public void gwtRpcFieldSerializerRejectsUnknownValueType() throws Exception {
		EhrPIDClientDto pid = new EhrPIDClientDto();
		// Writes a StringBuffer straight into the value array, bypassing the setters. The expected
		// exception shows that serialize rejects a value of this type.
		pid.getValues()[EhrPIDClientDto.PatientIDType] = new StringBuffer("PI");
		ClientDtoBase_CustomFieldSerializer.serialize(new QueueStream(), pid);
	}

	/**
	 * GWT-RPC stream whose writer feeds its reader in order (stands in for the wire).
	 */
	private static class QueueStream implements SerializationStreamWriter, SerializationStreamReader {
		/**
		 * First in, first out: each read removes the oldest entry. A read of the wrong type fails
		 * its cast with ClassCastException, and a read from an empty queue makes remove throw
		 * NoSuchElementException.
		 */
		private final LinkedList<Object> queue = new LinkedList<Object>();

		boolean isEmpty() { return queue.isEmpty(); }
		public void writeBoolean(boolean v) { queue.add(v); }
		public void writeByte(byte v) { queue.add(v); }
		public void writeChar(char v) { queue.add(v); }
		public void writeDouble(double v) { queue.add(v); }
		public void writeFloat(float v) { queue.add(v); }
		public void writeInt(int v) { queue.add(v); }
		public void writeLong(long v) { queue.add(v); }
		/**
		 * Objects are queued by reference, not copied, so readObject returns the very instance
		 * that was written.
		 */
		public void writeObject(Object v) { queue.add(v); }
		public void writeShort(short v) { queue.add(v); }
		public void writeString(String v) { queue.add(v); }
		public boolean readBoolean() { return (Boolean) queue.remove(); }
		public byte readByte() { return (Byte) queue.remove(); }
		public char readChar() { return (Character) queue.remove(); }
		public double readDouble() { return (Double) queue.remove(); }
		public float readFloat() { return (Float) queue.remove(); }
		public int readInt() { return (Integer) queue.remove(); }
		public long readLong() { return (Long) queue.remove(); }
		public Object readObject() { return queue.remove(); }
		public short readShort() { return (Short) queue.remove(); }
		public String readString() { return (String) queue.remove(); }
		@Override public String toString() { return Arrays.toString(queue.toArray()); }
	}
}
