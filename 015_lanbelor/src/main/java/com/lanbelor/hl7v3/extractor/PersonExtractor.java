package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.AdxpCity;
import com.lanbelor.hl7v3.ws.common.COCTMT030007UVPerson;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.ImageMediaType;
import com.lanbelor.hl7v3.ws.holders.AddressHolder;
import com.lanbelor.hl7v3.ws.holders.EntityNameHolder;
import com.lanbelor.hl7v3.ws.holders.TelecomHolder;
import com.lanbelor.hl7v3.ws.interfaces.Address;
import com.lanbelor.hl7v3.ws.interfaces.BirthPlace;
import com.lanbelor.hl7v3.ws.interfaces.EntityName;
import com.lanbelor.hl7v3.ws.interfaces.Person;
import com.lanbelor.hl7v3.ws.interfaces.PersonalRelationship;
import com.lanbelor.hl7v3.ws.interfaces.RelationshipHolder;
import com.lanbelor.hl7v3.ws.interfaces.Telecom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * The Class PersonExtractor.
 */
public class PersonExtractor {

    /**
     * Other IDs.
     * @param person
     *            the person
     * @return the list
     */
    public static List<II> extractOtherIDs(Person person) {
        // Collects ids from every other-ids entry, skipping null entries, null id lists and null
        // ids. Any exception, including one from a null person, is swallowed and the ids gathered
        // so far are kept.
        ArrayList<II> otherids = new ArrayList<II>();
        try {
            person.getAsOtherIDs().forEach(x -> {
                if (x != null && x.getId() != null) {
                    x.getId().forEach(y -> {
                        if (y != null) {
                            otherids.add(y);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
        // An empty result is returned as null, never as an empty list.
        if (otherids.size() > 0) {
            return otherids;
        } else {
            return null;
        }
    }

    /**
     * Count number of patient names.
     * @param person
     *            the person
     * @return the int
     */
    public static int countPatientNames(Person person) {
        // A null person or a null name list counts as zero names.
        if (person != null && person.getName() != null) {
            return person.getName().size();
        }
        return 0;
    }

    /**
     * Extract patient name.
     * @param person
     *            the person
     * @param nameNumber
     *            the nuber of the name (0 = first)
     * @return the entity name
     */
    public static EntityName extractPatientName(Person person, int nameNumber) {
        // The raw EN is wrapped in an EntityNameHolder. An index out of range gives null.
        EN name = extractRawPatientName(person, nameNumber);

        if (name != null) {
            return new EntityNameHolder(name);
        }
        return null;

    }

    /**
     * Extract patient name.
     * @param person
     *            the person
     * @param use
     *            the use
     * @return the entity name
     */
    public static EntityName extractPatientName(Person person, String use) {
        EN name = extractRawPatientName(person, use);

        if (name != null) {
            return new EntityNameHolder(name);
        }
        return null;
    }

    /**
     * Extract patient given name.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractPatientGivenName(Person person) {
        EntityName name = extractPatientName(person, 0);
        // Only the first given part of the first name is returned. A name without given parts
        // gives null.
        if (name != null && name.getGiven().size() > 0) {
            return name.getGiven().get(0).getValue();
        }
        return null;
    }

    /**
     * Extract patient family name.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractPatientFamilyName(Person person) {
        EntityName name = extractPatientName(person, 0);
        if (name != null && name.getFamily().size() > 0) {
            return name.getFamily().get(0).getValue();
        }
        return null;
    }

    /**
     * Extract patient family name.
     * @param person
     *            the person
     * @param use
     *            the use
     * @return the string
     */
    public static String extractPatientFamilyName(Person person, String use) {
        EntityName name = extractPatientName(person, use);
        if (name != null && name.getFamily().size() > 0) {
            return name.getFamily().get(0).getValue();
        }
        return null;
    }

    /**
     * Extract patient given name.
     * @param person
     *            the person
     * @param use
     *            the use
     * @return the string
     */
    public static String extractPatientGivenName(Person person, String use) {
        EntityName name = extractPatientName(person, use);
        if (name != null && name.getGiven().size() > 0) {
            return name.getGiven().get(0).getValue();
        }
        return null;
    }

    /**
     * Extract raw patient name.
     * @param person
     *            the person
     * @param nameNumber
     *            the nuber of name (0 = first)
     * @return the EN
     */
    public static EN extractRawPatientName(Person person, int nameNumber) {
        // The size check makes an index at or past the end return null rather than throw.
        if (person != null && person.getName() != null && person.getName().size() > nameNumber) {
            return person.getName().get(nameNumber);
        }
        return null;
    }

    /**
     * Extract raw patient name.
     * @param person
     *            the person
     * @param use
     *            the use
     * @return the EN
     */
    public static EN extractRawPatientName(Person person, String use) {
        if (person != null && person.getName() != null && use != null) {
            // Matches names whose use list contains the given use, and skips names without a use.
            // With several matches, findAny does not promise which one is returned.
            return person.getName().stream()
                    .filter(x -> x.getUse() != null && x.getUse().contains(use))
                    .findAny()
                    .orElse(null);
        }
        return null;
    }

    /**
     * Extract mother name.
     * @param person
     *            the person
     * @param nameNumber
     *            the name number
     * @return The entity name
     */
    public static EntityName extractMotherName(Person person, int nameNumber) {
        EN name = extractRawMotherName(person, nameNumber);
        if (name != null) {
            return new EntityNameHolder(name);
        }
        return null;
    }

    /**
     * Extract mother given name.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractMotherGivenName(Person person) {
        // Reads the first given part of the mother's first name. No mother relationship gives
        // null.
        EntityName name = extractMotherName(person, 0);
        if (name != null && name.getGiven().size() > 0) {
            return name.getGiven().get(0).getValue();
        }
        return null;
    }
    /**
     * Extract mother family name.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractMotherFamilyName(Person person) {
        EntityName name = extractMotherName(person, 0);
        if (name != null && name.getFamily().size() > 0) {
            return name.getFamily().get(0).getValue();
        }
        return null;
    }


    /**
     * Extract raw mother name.
     * @param person
     *            the person
     * @param nameNumber
     *            the name number
     * @return the en
     */
    public static EN extractRawMotherName(Person person, int nameNumber) {

        // "MTH" is matched against the relationship code in extractPersonalRelationship.
        return extractRawPersonalRelationshipName(person, nameNumber, "MTH");

    }

    /**
     * Extract the ID of the mother
     * @param person
     *            the person
     * @param idNumber
     *            the id number
     * @return II
     */
    public static II extractMotherId(Person person, int idNumber) {

        // Only the first id of the chosen other-ids entry is returned.
        return extractPersonalRelationshipId(person, idNumber, "MTH");

    }

    /**
     * Extract father name.
     * @param person
     *            the person
     * @param nameNumber
     *            the name number
     * @return the entity name
     */
    public static EntityName extractFatherName(Person person, int nameNumber) {
        EN name = extractRawFatherName(person, nameNumber);
        if (name != null) {
            return new EntityNameHolder(name);
        }
        return null;
    }

    /**
     * Extract the given name of the father of the patient
     * @param person
     * @return the given name
     */
    public static String extractFatherGivenName(Person person) {
        EntityName name = extractFatherName(person, 0);
        if (name != null && name.getGiven().size() > 0) {
            return name.getGiven().get(0).getValue();
        }
        return null;
    }
    /**
     * Extract the family name of the father of the patient
     * @param person
     * @return the string
     */
    public static String extractFatherFamilyName(Person person) {
        EntityName name = extractFatherName(person, 0);
        if (name != null && name.getFamily().size() > 0) {
            return name.getFamily().get(0).getValue();
        }
        return null;
    }

    /**
     * Extract raw father name.
     * @param person
     *            the person
     * @param nameNumber
     *            the name number
     * @return the en
     */
    public static EN extractRawFatherName(Person person, int nameNumber) {

        // Same lookup as for the mother, with "FTH".
        return extractRawPersonalRelationshipName(person, nameNumber, "FTH");
    }

    /**
     * Extract the ID of the father
     * @param person
     *            the person
     * @param idNumber
     *            the id number
     * @return the II
     */
    public static II extractFatherId(Person person, int idNumber) {
        return extractPersonalRelationshipId(person, idNumber, "FTH");
    }

    private static EN extractRawPersonalRelationshipName(Person person, int nameNumber, String relationshipCode) {
        EN ret = null;
        try {
            // No matching relationship, a holder of another type, or nameNumber out of range all
            // throw inside the try and give null.
            ret = ((RelationshipHolder)(extractPersonalRelationship(person, relationshipCode)).getRelationshipHolder1().getValue()).getName().get(nameNumber);
        } catch (Exception e) {}
        return ret;
    }

    private static II extractPersonalRelationshipId(Person person, int idNumber, String relationshipCode) {
        II ret = null;
        try {
            // The holder is cast to COCTMT030007UVPerson. idNumber picks the other-ids entry, and
            // only that entry's first id is returned. Any failure gives null.
            ret = ((COCTMT030007UVPerson)(extractPersonalRelationship(person, relationshipCode)).getRelationshipHolder1().getValue()).getAsOtherIDs().get(idNumber).getId().get(0);
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Get the relationship with a possible one wrapped in a PersonalRelationship object
     * @param person
     * @param relationshipCode
     * @return the PersonalRelationship
     */
    public static PersonalRelationship extractPersonalRelationship(Person person, String relationshipCode) {
        PersonalRelationship ret = null;
        try {
            // A relationship matches when its code system is the given OID or its code system name
            // is "RoleCode", and its code equals relationshipCode. All three comparisons ignore
            // case. If several match, findAny does not promise which. A null person or a null list
            // is caught and gives null.
            ret = person.getPersonalRelationship().stream().filter(x -> x != null
                            && x.getCode() != null
                            && (("2.16.840.1.113883.5.111")
                                            .equalsIgnoreCase(x.getCode().getCodeSystem()) || "RoleCode"
                                            .equalsIgnoreCase(x.getCode().getCodeSystemName()))
                            && relationshipCode.equalsIgnoreCase(x.getCode().getCode())).findAny().orElse(null);
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Extract patient address.
     * @param person
     *            the person
     * @param addressNumber
     *            the address number
     * @return the address
     */
    public static Address extractPatientAddress(Person person, int addressNumber) {
        // Wraps the chosen address in an AddressHolder. An index out of range gives null.
        if (person != null && person.getAddr() != null && person.getAddr().size() > addressNumber) {
            return new AddressHolder(person.getAddr().get(addressNumber));
        }
        return null;
    }

    /**
     * Count patient addresses.
     * @param person
     *            the person
     * @return the int
     */
    public static int countAddresses(Person person) {
        if (person != null && person.getAddr() != null) {
            return person.getAddr().size();
        }
        return 0;
    }

    /**
     * Extract HL7 Birth time.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractHL7BirthTime(Person person) {
        if (person != null && person.getBirthTime() != null) {
            return person.getBirthTime().getValue();
        }
        return null;
    }

    public static Integer extractMultipleBirthOrderNumber(Person person) {
        if (person != null && person.getMultipleBirthOrderNumber() != null) {
            try {
            // "2" gives 2. A value that is not a plain integer, such as "2nd", gives null. A null
            // value also throws NumberFormatException and gives null.
            return Integer.parseInt(person.getMultipleBirthOrderNumber().getValue());
            } catch (NumberFormatException e) {}
        }
        return null;
    }

    /**
     * Indicates whether the patient is a multiple of (one of a
     * multiple birth)
     * @param person
     *            the person
     * @return null when value not found
     */
    public static Boolean extractMultipleBirthInd(Person person) {
        Boolean ret = null;
        try {
            // A null person or a missing indicator is caught and gives null. Otherwise the result
            // of isValue is returned as is.
            ret = person.getMultipleBirthInd().isValue();
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Extract the birth city from the birth place
     * @param person
     *          the person
     * @return the city where the patient was born
     */
    public static String extractBirthCity(Person person) {
        // The birth place value is cast to BirthPlace. A value of another type throws here,
        // because no catch surrounds it.
        if (person != null && person.getBirthPlace() != null && ((BirthPlace)person.getBirthPlace().getValue()).getAddr() != null) {
            AD birthplace = ( (BirthPlace) person.getBirthPlace().getValue()).getAddr() ;
            String birthCity = null;
            // Address content is mixed: plain text and JAXBElement parts. Only elements declared
            // as AdxpCity count. The loop does not stop at a match, so with several city parts the
            // last one wins. With none, null is returned.
            for ( int i = 0; i < birthplace.getContent().size(); i++) {
                if ( birthplace.getContent().get(i) instanceof JAXBElement
                               && ((JAXBElement) birthplace.getContent().get(i)).getDeclaredType().equals(AdxpCity.class)) {
                    birthCity = ((AdxpCity) (((JAXBElement) birthplace.getContent().get(i)).getValue())).getValue();
                }

            }
            return birthCity;
        }
        return null;
    }

    /**
     * Extract HL7 Deceased time.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractHL7DeceasedTime(Person person) {
        if (person != null && person.getDeceasedTime() != null) {
            return person.getDeceasedTime().getValue();
        }
        return null;
    }

    /**
     * Extract deceased indicator.
     * @param person
     *            the person
     * @return null when value not found
     */
    public static Boolean extractDeceasedInd(Person person) {
        Boolean ret = null;
        try {
            // Same rule as the multiple birth indicator: any missing link gives null.
            ret = person.getDeceasedInd().isValue();
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Extract Administrative gender code.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractAdministrativeGenderCode(Person person) {
        if (person != null && person.getAdministrativeGenderCode() != null) {
            return person.getAdministrativeGenderCode().getCode();
        }
        return null;
    }

    /**
     * Extract Religious affiliation code.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractReligiousAffiliationCode(Person person) {
        if (person != null && person.getReligiousAffiliationCode() != null) {
            return person.getReligiousAffiliationCode().getCode();
        }
        return null;
    }

    /**
     * Extract Education level code.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractEducationLevelCode(Person person) {
        if (person != null && person.getEducationLevelCode() != null) {
            return person.getEducationLevelCode().getCode();
        }
        return null;
    }

    /**
     * Extract Marital status code.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractMaritalStatusCode(Person person) {
        if (person != null && person.getMaritalStatusCode() != null) {
            return person.getMaritalStatusCode().getCode();
        }
        return null;
    }
    /**
     * Extract LivingArrangementCode.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractLivingArrangementCode(Person person) {
        if (person != null && person.getLivingArrangementCode() != null) {
            return person.getLivingArrangementCode().getCode();
        }
        return null;
    }
    /**
     * Count race codes.
     * @param person
     *            the person
     * @return the int
     */
    public static int countRaceCodes(Person person) {
        if (person != null && person.getRaceCode() != null) {
            return person.getRaceCode().size();
        }
        return 0;
    }
    /**
     * Extract race code.
     * @param person
     *            the person
     * @param raceNumber
     *            the race number
     * @return the string
     */
    public static String extractRaceCode(Person person, int raceNumber) {
        // Race codes are read by position. An index at or past the end gives null.
        if (person != null && person.getRaceCode() != null && person.getRaceCode().size() > raceNumber) {
            return person.getRaceCode().get(raceNumber).getCode();
        }
        return null;
    }

    /**
     * Count ethnic group codes.
     * @param person
     *            the person
     * @return the int
     */
    public static int countEthnicGroupCodes(Person person) {
        if (person != null && person.getEthnicGroupCode() != null) {
            return person.getEthnicGroupCode().size();
        }
        return 0;
    }
    /**
     * Extract ethnic group code.
     * @param person
     *            the person
     * @param ethnicGroupNumber
     *            the ethnic group number
     * @return the string
     */
    public static String extractEthnicGroupCode(Person person, int ethnicGroupNumber) {
        if (person != null && person.getEthnicGroupCode() != null
                        && person.getEthnicGroupCode().size() > ethnicGroupNumber) {
            return person.getEthnicGroupCode().get(ethnicGroupNumber).getCode();
        }
        return null;
    }

    /**
     * Count disability codes.
     * @param person
     *            the person
     * @return the int
     */
    public static int countDisabilityCodes(Person person) {
        if (person != null && person.getDisabilityCode() != null) {
            return person.getDisabilityCode().size();
        }
        return 0;
    }

    /**
     * Extract disability code.
     * @param person
     *            the person
     * @param disabilityNumber
     *            the disability number
     * @return the string
     */
    public static String extractDisabilityCode(Person person, int disabilityNumber) {
        if (person != null && person.getDisabilityCode() != null && person.getDisabilityCode().size() > disabilityNumber) {
            return person.getDisabilityCode().get(disabilityNumber).getCode();
        }
        return null;
    }

    /**
     * Count citizenships.
     * @param person
     *            the person
     * @return the int
     */
    public static int countCitizenships(Person person) {
        if (person != null && person.getAsCitizen() != null) {
            return person.getAsCitizen().size();
        }
        return 0;
    }

    /**
     * Extract citizenship.
     * @param person
     *            the person
     * @param citizenshipNumber
     *            the citizenship number
     * @return the string
     */
    public static String extractCitizenship(Person person, int citizenshipNumber) {
        // The nested null checks make a citizenship without a nation, or a nation without a code,
        // give null.
        if (person != null && person.getAsCitizen() != null && person.getAsCitizen().size() > citizenshipNumber
                        && person.getAsCitizen().get(citizenshipNumber).getPoliticalNation() != null
                        && person.getAsCitizen().get(citizenshipNumber).getPoliticalNation().getCode() != null) {
            return person.getAsCitizen().get(citizenshipNumber).getPoliticalNation().getCode().getCode();
        }
        return null;
    }

    /**
     * Count memberships.
     * @param person
     *            the person
     * @return the int
     */
    public static int countMemberships(Person person) {
        if (person != null && person.getAsMember() != null) {
            return person.getAsMember().size();
        }
        return 0;
    }

    /**
     * Extract membership.
     * @param person
     *            the person
     * @param membershipNumber
     *            the membership number
     * @return the string
     */
    public static String extractMembership(Person person, int membershipNumber) {
        // A member without a group, or a group without a code, gives null.
        if (person != null && person.getAsMember() != null && person.getAsMember().size() > membershipNumber
                        && person.getAsMember().get(membershipNumber).getGroup() != null
                        && person.getAsMember().get(membershipNumber).getGroup().getCode() != null) {
            return person.getAsMember().get(membershipNumber).getGroup().getCode().getCode();
        }
        return null;
    }

    
    /**
     * Returns the code of the first membership whose group class code equals groupClassCode,
     * ignoring case, and whose group has a code. Null entries and entries failing any check are
     * skipped. No match gives null.
     */
    public static String extractMembership(Person person, String groupClassCode) {
      String result = null;
      if (groupClassCode != null && person != null && person.getAsMember() != null) {
          for (int i = 0; i < person.getAsMember().size(); i++) {
              if ( person.getAsMember().get(i) != null
                      && person.getAsMember().get(i).getGroup() != null
                      && groupClassCode.equalsIgnoreCase(person.getAsMember().get(i).getGroup().getClassCode()) 
                      && person.getAsMember().get(i).getGroup().getCode() != null) {
                
                  result = person.getAsMember().get(i).getGroup().getCode().getCode();
                  break;
          }
        }
      }
        return result;
    }

    
    /**
     * Extract language communication.
     * @param person
     *            the person
     * @param languageNumber
     *            the language number
     * @return the string
     */
    public static String extractLanguageCommunication(Person person, int languageNumber) {
        // An index past the end, or an entry without a language code, gives null.
        if (person != null && person.getLanguageCommunication() != null
                        && person.getLanguageCommunication().size() > languageNumber
                        && person.getLanguageCommunication().get(languageNumber).getLanguageCode() != null) {
            return person.getLanguageCommunication().get(languageNumber).getLanguageCode().getCode();
        }
        return null;
    }

    /**
     * Extract organ donor indicator.
     * @param person
     *            the person
     * @return null when value not found
     */
    public static Boolean extractOrganDonorInd(Person person) {
        Boolean ret = null;
        try {
            ret = person.getOrganDonorInd().isValue();
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Extract telecom.
     * @param person
     *            the person
     * @return the telecom
     */
    public static Telecom extractTelecom(Person person) {
        if (person != null && person.getTelecom() != null) {
            // The whole telecom list is wrapped, not a single entry. An empty list is still
            // wrapped.
            Telecom ret = new TelecomHolder(person.getTelecom());
            return ret;
        }
        return null;
    }

    /**
     * Extract the Person's description.
     * @param person
     *            the person
     * @return the ED
     */
    public static ED extractDescription(Person person) {
        ED ret = null;
        if (person != null) {
            // The raw description is returned without any media type check.
            ret = person.getDesc();
        }
        return ret;
    }

    /**
     * Extract the Person's description.
     * @param person
     *            the person
     * @param type
     *            the type of desired document
     * @return the string
     */
    public static String extractDescription(Person person, String type) {
        String ret = null;
        ED desc = extractDescription(person);
        // The media type is compared ignoring case. A description with another media type gives
        // null.
        if (desc != null && type.equalsIgnoreCase(desc.getMediaType())) {
            ret = person.getDesc().getValue();
        }
        return ret;
    }
    /**
     * Extract the Person's photo.
     * @param person
     *            the person
     * @return the string
     */
    public static String extractPhoto(Person person) {
    // Only a description with JPEG media type counts as a photo. The ED value is returned as
    // stored, with no decoding.
    return extractDescription(person, ImageMediaType.IMAGE_JPEG.value());
    }
}
