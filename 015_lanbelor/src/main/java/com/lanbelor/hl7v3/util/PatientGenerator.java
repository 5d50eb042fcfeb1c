/*
 * Builds random test patients by filling a RecordAddedCreator with a new id and a random name,
 * gender, birth date and Austrian address, then extracting the patient from the resulting message.
 * The name, street and city lists are read from files when the class loads. The two-argument
 * getRandom also adds one random other-ID in a given domain.
 */
package com.lanbelor.hl7v3.util;

import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.extractor.RecordAddedExtractor;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.creators.RecordAddedCreator;
import com.lanbelor.hl7v3.ws.common.PRPAMT201301UV02OtherIDs;
import com.lanbelor.hl7v3.ws.common.PRPAMT201301UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201301UV02Person;
import com.lanbelor.hl7v3.ws.interfaces.Patient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Random;

public class PatientGenerator {

	private static Random random = new Random();

	private static String MALE = "M";
	private static String FEMALE = "F";

	/**
	 * The files are opened with paths relative to the working directory, not from the classpath.
	 * If a file is missing, load returns null for that list.
	 */
	private static ArrayList<String> surnames = load("names/DE_family_names.properties");
	private static ArrayList<String> namesmale = load("names/NamesMale.properties");
	private static ArrayList<String> namesfemale = load("names/NamesFemale.properties");
	private static ArrayList<String> cities = load("names/Cities.properties");
	private static ArrayList<String> streets = load("names/Streets.properties");

	public static void main(String[] args) {

		try {
			Patient pat = PatientGenerator.getRandom();
			System.out.println(pat.getId());
		}catch(Exception e){ e.printStackTrace(); }

	}

	public static Patient getRandom() throws Exception {
		return getRandomPat();
	}

	/**
	 * idSize must be positive, otherwise nextInt throws. The id is drawn from 0 to idSize-1.
	 */
	public static Patient getRandom(String otherIDDomain, int idSize) throws Exception {
		PRPAMT201301UV02Patient patient = getRandomPat();
		PRPAMT201301UV02OtherIDs parWrapper = new PRPAMT201301UV02OtherIDs();

		parWrapper.getId().add(IdentifierCreator.createIdentifier(
				otherIDDomain, String.valueOf(random.nextInt(idSize))));

		((PRPAMT201301UV02Person) patient.getPatientPerson().getValue())
				.getAsOtherIDs().add(parWrapper);

		return patient;
	}

	private static PRPAMT201301UV02Patient getRandomPat() throws Exception {
		// This picks male or female with equal odds, and the result is used for both the
		// given-name list and the gender code.
		boolean male = new Random().nextInt(2) == 0;

		RecordAddedCreator creator = new RecordAddedCreator();
		// The root is a new UUID, and the nanoTime stamp is given as the second argument.
		creator.addPatientId(IdentifierCreator.createIdentifier(
				BasicCreator.generateUniqueUUID().getRoot(),
				System.nanoTime() + ""));
		creator.addPersonName(getRandomFrom(surnames), male ? getRandomFrom(namesmale)
				: getRandomFrom(namesfemale),
				null,null);

		creator.setPersonAdministrativeGender(male ? MALE : FEMALE);

		creator.setPersonBirthTime(getRandomDate());

		creator.addPersonAddress(
				getRandomFrom(streets) + " " + new Random().nextInt(99),
				getRandomFrom(cities),
				null,
				String.valueOf(new Random().nextInt(8999) + 1000),
				"AT"
				);
		
		return RecordAddedExtractor.extractPatient(creator.getMessage());
	}

	private static String getRandomFrom(ArrayList<String> list) {
		Random r = new Random();
		int randint = r.nextInt(list.size());

		// The entry is trimmed, so trailing spaces in the data files are dropped.
		String ret = list.get(randint).trim();
		return ret;
	}

	/**
	 * Reads one entry per line as ISO-8859-1. On any failure it prints the stack trace and returns
	 * null.
	 */
	private static ArrayList<String> load(String location) {
		try {
			ArrayList<String> ret = new ArrayList<String>();

			InputStream is = new FileInputStream(new File(location));

			// explicit encoding, don't use filereader (system default encoding)
			BufferedReader sr = new BufferedReader(new InputStreamReader(is,
					"ISO-8859-1"));
			String item;
			while ((item = sr.readLine()) != null) {
				ret.add(item);
			}
			sr.close();
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * returns a random date of birth between 1900 and 2007
	 * 
	 * @return string in format YYYYMMDD
	 */
	private static String getRandomDate() {
		Random x = new Random();

		GregorianCalendar gc = new GregorianCalendar();

		// nextInt(108) gives 0 to 107, so years run from 1900 to 2007.
		int year = 1900 + x.nextInt(108);
		// Calendar months are zero-based, so 0 to 11 covers January through December.
		int month = x.nextInt(12);
		// Days 1 to 27 are valid in every month, including February.
		int day = 1 + x.nextInt(27);

		// Only the date fields are set. The time of day stays at now, but the yyyyMMdd format
		// drops it.
		gc.set(year, month, day);
		return (new SimpleDateFormat("yyyyMMdd")).format(gc.getTime());
	}
}
