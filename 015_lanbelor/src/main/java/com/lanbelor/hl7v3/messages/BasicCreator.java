/*
 * Static helpers that build the small HL7 v3 values every message needs: fresh message ids from
 * random UUIDs, control act codes in the trigger event code system, current timestamps,
 * null-flavored ids and status codes. The time and null-id helpers build a new object on each
 * call, so callers can attach the result to a message without sharing it.
 */
package com.lanbelor.hl7v3.messages;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.ws.common.CD;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.common.TS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Values every message creator needs: unique ids, trigger event codes, times and status codes.
 */
public class BasicCreator {

	/** HL7 code system of the trigger events. */
	public static final String TRIGGER_EVENT_CODE_SYSTEM = "2.16.840.1.113883.1.18";

	/** A new identifier whose root is a random UUID. */
	public static II generateUniqueUUID() {
		// The UUID string becomes the root and no extension is passed, so two calls give two
		// different ids.
		return IdentifierCreator.createIdentifier(UUID.randomUUID().toString(), null);
	}

	/** The control act code of the given trigger event, e.g. PRPA_TE201305UV02. */
	public static CD createControlActProcessCode(String triggerEvent) {
		return CodeCreator.createCode(triggerEvent, TRIGGER_EVENT_CODE_SYSTEM);
	}

	/** The current time as an HL7 TS value (yyyyMMddHHmmss). */
	public static TS createActualTimeTS() {
		TS ret = new TS();
		ret.setValue(now());
		return ret;
	}

	/** The current time as the value of an interval. */
	public static IVLTS createActualTimeIVLTS() {
		IVLTS ret = new IVLTS();
		ret.setValue(now());
		return ret;
	}

	/** An identifier that only carries the given null flavor, e.g. NA. */
	public static II createNullID(String nullFlavor) {
		II ret = new II();
		// The null flavor is appended to a list rather than set; no root or extension is filled.
		ret.getNullFlavor().add(nullFlavor);
		return ret;
	}

	public static CS createStatusCodeActive() {
		return CodeCreator.createCode("active", CS.class);
	}

	public static CS createStatusCodeNew() {
		return CodeCreator.createCode("new", CS.class);
	}

	private static String now() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// result is JVM default-zone local time to the second, with no zone offset.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
