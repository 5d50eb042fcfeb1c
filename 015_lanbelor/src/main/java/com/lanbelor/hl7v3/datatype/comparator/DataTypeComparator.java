package com.lanbelor.hl7v3.datatype.comparator;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.NameCreator;
import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.ADXP;
import com.lanbelor.hl7v3.ws.common.ANY;
import com.lanbelor.hl7v3.ws.common.CD;
import com.lanbelor.hl7v3.ws.common.CR;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.ENXP;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.TEL;
import com.lanbelor.hl7v3.ws.common.URL;
import com.lanbelor.hl7v3.ws.interfaces.Address;
import com.lanbelor.hl7v3.ws.interfaces.EntityName;
import com.lanbelor.hl7v3.ws.interfaces.EntityNamePart;
import com.lanbelor.hl7v3.ws.interfaces.Telecom;
import com.lanbelor.hl7v3.ws.interfaces.TimeInterval;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;

import javax.xml.bind.JAXBElement;

/**
 * This class is used to create methods to compare data type objects.
 *
 */
public class DataTypeComparator {

    /**
     * Create method to compare the TEL objects (Telecom Data type).
     *
     * @param obj1 First instance of type TEL to compare against second instance.
     * @param obj2 Second instance of type TEL to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(TEL obj1, TEL obj2) {
        // A TEL matches when value, null flavor and use agree. The null flavor and use lists are
        // compared ignoring order, each item by its own equals.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(URL::getValue, Objects::equals),
                new ComparisonEntry<>(ANY::getNullFlavor, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals)),
                new ComparisonEntry<>(TEL::getUse, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals))
                )
        );
    }

    /**
     * Create method to compare the EN objects.
     *
     * @param obj1 First instance of type EN to compare against second instance.
     * @param obj2 Second instance of type EN to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(EN obj1, EN obj2) {
        // Content is a mixed list, and only JAXBElement items can match each other. Any other
        // item, such as plain text, matches nothing, so content holding one is equal only when
        // both getters return the same list.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(EN::getUse, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals)),
                new ComparisonEntry<>(ANY::getNullFlavor, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals)),
                new ComparisonEntry<>(EN::getContent, (x, y) -> DataTypeComparator
                        .equals(x, y, (z, t) -> (z instanceof JAXBElement && t instanceof JAXBElement)
                        && DataTypeComparator.<ENXP>equals((JAXBElement<ENXP>) z, (JAXBElement<ENXP>) t, DataTypeComparator::equals)))
                )
        );
    }

    /**
     * Create method to compare the AD objects.
     *
     * @param obj1 First instance of type AD to compare against second instance.
     * @param obj2 Second instance of type AD to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(AD obj1, AD obj2) {
        // Unlike EN, the null flavor is not part of an AD comparison; only use and content are
        // read.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(AD::getUse, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals)),
                new ComparisonEntry<>(AD::getContent, (x, y) -> DataTypeComparator
                        .equals(x, y, (z, t) -> (z instanceof JAXBElement && t instanceof JAXBElement)
                        && DataTypeComparator.<ADXP>equals((JAXBElement<ADXP>) z, (JAXBElement<ADXP>) t, DataTypeComparator::equals)))
                )
        );
    }

    /**
     * Create method to compare the JAXBElement objects.
     *
     * @param <T> Generic type of the JAXBElement objects to compare.
     * @param obj1 First instance of type JAXBElement to compare against second instance.
     * @param obj2 Second instance of type JAXBElement to compare against first instance.
     * @param equalsFunction Function used to make the propousal comparison between the objects.
     * @return true if the objects are equals.
     */
    private static <T> boolean equals(JAXBElement<T> obj1, JAXBElement<T> obj2, BiFunction<T, T, Boolean> equalsFunction) {
        // The same reference, or both null, is equal.
        if (obj1 == obj2) {
            return true;
        }
        if (obj2 == null) {
            return false;
        }
        // Elements of different runtime classes are never equal, even when their values are equal.
        if (obj1.getClass() != obj2.getClass()) {
            return false;
        }
        // Declared types are Class objects, so reference comparison decides here.
        if (obj1.getDeclaredType() != obj2.getDeclaredType()) {
            return false;
        }
        if (!Objects.equals(obj1.getDeclaredType(), obj2.getDeclaredType())) {
            return false;
        }
        // The element name is not compared. Two elements with different names but the same class,
        // declared type and value are equal.
        return equalsFunction.apply(obj1.getValue(), obj2.getValue());
    }

    /**
     * Create method to compare the ADXP objects.
     *
     * @param obj1 First instance of type ADXP to compare against second instance.
     * @param obj2 Second instance of type ADXP to compare against first instance.
     * @return true if the objects are equals.
     */
    private static boolean equals(ADXP obj1, ADXP obj2) {
        // Value and part type are compared by their own equals, and null flavor as an order-free
        // list.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(ANY::getValue, Objects::equals),
                new ComparisonEntry<>(ADXP::getPartType, Objects::equals),
                new ComparisonEntry<>(ANY::getNullFlavor, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals))
                )
        );
    }

    /**
     * Create method to compare the ENXP objects.
     *
     * @param obj1 First instance of type ENXP to compare against second instance.
     * @param obj2 Second instance of type ENXP to compare against first instance.
     * @return true if the objects are equals.
     */
    private static boolean equals(ENXP obj1, ENXP obj2) {
        // This works like ADXP, plus the qualifier list, which is also compared ignoring order.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(ANY::getValue, Objects::equals),
                new ComparisonEntry<>(ENXP::getPartType, Objects::equals),
                new ComparisonEntry<>(ENXP::getQualifier, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals)),
                new ComparisonEntry<>(ANY::getNullFlavor, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals))
                )
        );
    }

    /**
     * Create method to compare the CD objects.
     *
     * @param obj1 First instance of type CD to compare against second instance.
     * @param obj2 Second instance of type CD to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(CD obj1, CD obj2) {
        // Attributes are checked in this order and the first mismatch stops the loop. Later
        // getters, including the recursive qualifier and translation checks, run only when all
        // earlier ones agree. Qualifiers go through the CR comparison and translations back
        // through this one, so the nesting depth follows the data.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(CD::getCode, Objects::equals),
                new ComparisonEntry<>(CD::getCodeSystem, Objects::equals),
                new ComparisonEntry<>(CD::getCodeSystemName, Objects::equals),
                new ComparisonEntry<>(CD::getCodeSystemVersion, Objects::equals),
                new ComparisonEntry<>(CD::getDisplayName, Objects::equals),
                new ComparisonEntry<>(CD::getOriginalText, Objects::equals),
                new ComparisonEntry<>(ANY::getValue, Objects::equals),
                new ComparisonEntry<>(CD::getQualifier, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(CD::getTranslation, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(ANY::getNullFlavor, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals))
                )
        );
    }

    /**
     * Create method to compare the CR objects.
     *
     * @param obj1 First instance of type CR to compare against second instance.
     * @param obj2 Second instance of type CR to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(CR obj1, CR obj2) {
        // Value and name use the overload chosen for their declared types, and the inverted flag
        // uses plain equality.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(CR::getValue, DataTypeComparator::equals),
                new ComparisonEntry<>(CR::getName, DataTypeComparator::equals),
                new ComparisonEntry<>(CR::isInverted, Objects::equals)
                )
        );
    }

    /**
     * Create method to compare the EntityName objects.
     *
     * @param obj1 First instance of type EntityName to compare against second instance.
     * @param obj2 Second instance of type EntityName to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(EntityName obj1, EntityName obj2) {
        // Each part list is matched ignoring order with the EntityNamePart comparison. Use is an
        // order-free list, and valid time uses the TimeInterval comparison.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(EntityName::getDelimiter, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(EntityName::getFamily, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(EntityName::getGiven, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(EntityName::getSuffix, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(EntityName::getPrefix, (x, y) -> DataTypeComparator.equals(x, y, DataTypeComparator::equals)),
                new ComparisonEntry<>(EntityName::getUse, (x, y) -> DataTypeComparator.equals(x, y, Objects::equals)),
                new ComparisonEntry<>(EntityName::getValidTime, DataTypeComparator::equals)
                )
        );
    }

    /**
     * Create method to compare the EntityNamePart objects.
     *
     * @param obj1 First instance of type EntityNamePart to compare against second instance.
     * @param obj2 Second instance of type EntityNamePart to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(EntityNamePart obj1, EntityNamePart obj2) {
        // Only value and qualifier are read; no other attribute of a part affects the result.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(EntityNamePart::getValue, Objects::equals),
                new ComparisonEntry<>(EntityNamePart::getQualifier,
                        (x, y) -> DataTypeComparator.equals(x, y, Objects::equals))
                )
        );
    }

    /**
     * Create method to compare the Address objects.
     *
     * @param obj1 First instance of type Address to compare against second instance.
     * @param obj2 Second instance of type Address to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(Address obj1, Address obj2) {
        // Every part list is compared ignoring order with each item's own equals, so the result
        // for a part depends on that type's equals. Use is an order-free list, and valid time goes
        // through the TimeInterval comparison. A mismatch in an early list skips reading the rest.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(Address::getUnitTypeList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getCountyList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDeliveryInstallationAreaList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getHouseNumberNumericList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getBuildingNumberSuffixList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getStreetNameList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getUnitIDList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDeliveryAddressLineList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDeliveryModeIdentifierList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getCensusTractList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getStreetNameBaseList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDeliveryInstallationQualifierList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getCityList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getCareOfList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getPrecinctList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDelimiterList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getPostBoxList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDeliveryModeList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDirectionList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getAdditionalLocatorList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getStateList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getHouseNumberList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getDeliveryInstallationTypeList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getStreetNameTypeList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getStreetAddressLineList, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getUse, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(Address::getValidTime, DataTypeComparator::equals)
                )
        );
    }

    /**
     * Create method to compare the Telecom objects.
     *
     * @param obj1 First instance of type Telecom to compare against second instance.
     * @param obj2 Second instance of type Telecom to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(Telecom obj1, Telecom obj2) {
        // Each channel is compared with its own equals, so a value present on one side only makes
        // the objects differ.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(Telecom::getBusinessEmail, Objects::equals),
                new ComparisonEntry<>(Telecom::getBusinessFax, Objects::equals),
                new ComparisonEntry<>(Telecom::getBusinessPhone, Objects::equals),
                new ComparisonEntry<>(Telecom::getEmergencyContactPhone, Objects::equals),
                new ComparisonEntry<>(Telecom::getFtpPage, Objects::equals),
                new ComparisonEntry<>(Telecom::getHomeEmail, Objects::equals),
                new ComparisonEntry<>(Telecom::getHomeFax, Objects::equals),
                new ComparisonEntry<>(Telecom::getHomePhone, Objects::equals),
                new ComparisonEntry<>(Telecom::getHttpPage, Objects::equals),
                new ComparisonEntry<>(Telecom::getMobilePhone, Objects::equals),
                new ComparisonEntry<>(Telecom::getPagerPhone, Objects::equals)
                )
        );
    }

    /**
     * Create method to compare the TimeInterval objects.
     *
     * @param obj1 First instance of type TimeInterval to compare against second instance.
     * @param obj2 Second instance of type TimeInterval to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(TimeInterval obj1, TimeInterval obj2) {
        // Bounds are compared with their own equals, high before low.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(TimeInterval::getHigh, Objects::equals),
                new ComparisonEntry<>(TimeInterval::getLow, Objects::equals)
                )
        );
    }

    /**
     * Create method to compare the ANY objects.
     *
     * @param obj1 First instance of type ANY to compare against second instance.
     * @param obj2 Second instance of type ANY to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(ANY obj1, ANY obj2) {
        // Only the value is read. Overloads are chosen from the compile-time type, so a subtype
        // such as II or CD passed through an ANY reference is compared here by value alone, not by
        // its own overload.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(ANY::getValue, Objects::equals)
                )
        );
    }

    /**
     * Create method to compare the II objects.
     *
     * @param obj1 First instance of type II to compare against second instance.
     * @param obj2 Second instance of type II to compare against first instance.
     * @return true if the objects are equals.
     */
    public static boolean equals(II obj1, II obj2) {
        // Identifier fields and the null flavor are read in this order, and the first mismatch
        // ends the comparison.
        return equals(obj1, obj2, Arrays.asList(
                new ComparisonEntry<>(II::getAssigningAuthorityName, Objects::equals),
                new ComparisonEntry<>(II::isDisplayable, Objects::equals),
                new ComparisonEntry<>(II::getExtension, Objects::equals),
                new ComparisonEntry<>(II::isDisplayable, Objects::equals),
                new ComparisonEntry<>(II::getRoot, Objects::equals),
                new ComparisonEntry<>(ANY::getNullFlavor, (x, y) -> DataTypeComparator
                        .equals(x, y, Objects::equals)),
                new ComparisonEntry<>(ANY::getValue, Objects::equals)
                )
        );
    }

    /**
     * Create method to compare the List objects.
     *
     * @param <T> Generic type of the List objects to compare.
     * @param obj1 First instance of type List to compare against second instance.
     * @param obj2 Second instance of type List to compare against first instance.
     * @param equalsFunction Function used to make the propousal comparison between the objects of the list.
     * @return true if the objects are equals.
     */
    public static <T> boolean equals(List<T> obj1, List<T> obj2, BiFunction<T, T, Boolean> equalsFunction) {
        // The same reference, or both null, is equal. Otherwise the sizes must agree and every
        // item of the first list must match some item of the second.
        if (obj1 == obj2) {
            return true;
        }
        if (obj2 == null) {
            return false;
        }
        if (obj1.size() != obj2.size()) {
            return false;
        }
        // Matches are not consumed, so repeated items are not counted. For example, [a, a, b] and
        // [a, b, b] compare equal, while [a, b] and [a, c] do not. Each item scans the whole
        // second list, so the cost grows with the product of the two sizes.
        for (T o1 : obj1) {
            if (!obj2.stream()
                    .filter(o2 -> equalsFunction.apply(o1, o2))
                    .findAny().isPresent()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Create method to compare the objects.
     *
     * @param <T> Base type of the objects to use.
     * @param <W> Additional type to use different from the base one.
     * @param obj1 First instance of type T to compare against second instance.
     * @param obj2 Second instance of type W to compare against first instance.
     * @param suppliers List used to compare the objects and the proposal one.
     * @return true if the objects are equals.
     */
    public static <T, W> boolean equals(T obj1, W obj2, List<ComparisonEntry<T, ?>> suppliers) {
        // The same reference, or both null, is equal; a single null instance is not.
        if (obj1 == obj2) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }
        // With a null or empty entry list, any pair that passes the two checks above is equal.
        boolean ret = true;
        if (suppliers != null) {
            // Raw entries let the second instance, typed W, be passed where T is expected. A
            // second instance of another type fails only inside a getter, and that failure reaches
            // the caller as a RuntimeException.
            for (ComparisonEntry supplier : suppliers) {
                // Evaluation stops at the first mismatching entry. Entry order therefore decides
                // which getters are read and which exception, if any, reaches the caller.
                ret = ret && supplier.equals(obj1, obj2);
                if (!ret) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Prints the result of two comparisons to standard output.
     */
    public static void main(String args[]) {
        CD code = CodeCreator.createCode("cd", "");
        CD cd = new CD();
        cd.setCode("cd");
        cd.setCodeSystem("");
        System.out.println(DataTypeComparator.equals(code, cd));
        EN name = NameCreator.createName("family", "given", "suffix", "prefix", Arrays.asList("use"), EN.class);
        EN name2 = NameCreator.createName("family", "given", "suffix", "prefix", Arrays.asList("use"), EN.class);
        System.out.println(DataTypeComparator.equals(name, name2));
    }
}
