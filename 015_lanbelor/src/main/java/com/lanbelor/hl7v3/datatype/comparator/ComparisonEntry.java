package com.lanbelor.hl7v3.datatype.comparator;

import com.lanbelor.hl7v3.util.CheckedFunction;

import java.util.function.BiPredicate;

/**
 * This class is use to help us to compare two objects using the suppliers in order to make the comparison in the getters.
 *
 * @param <T> is the base type of the class.
 * @param <W> is the type of the added supplier.
 */
public class ComparisonEntry<T, W> {

    /**
     * Supplier used to find the data in the instance.
     */
    CheckedFunction<T, W> providerFunction;

    /**
     * Function used to make the comparison of the object of the supplier.
     */
    BiPredicate<W, W> equalsFunction;

    /**
     * Public constructor which require the supplier and the function to use to compare.
     *
     * @param providerFunction function that reads the value to compare from the instance.
     * @param equalsFunction function that compares the two read values.
     */
    public ComparisonEntry(CheckedFunction<T, W> providerFunction, BiPredicate<W, W> equalsFunction) {
        this.providerFunction = providerFunction;
        this.equalsFunction = equalsFunction;
    }

    /**
     * As it have the object that it needs will only require the father object to do the comparison. 
     *
     * @param obj1 is the first instance to compare.
     * @param obj2 is the second instante to compare.
     * @return true if the two objects are equals.
     * @throws RuntimeException if it is not possible to retrive the field.
     */
    public boolean equals(T obj1, T obj2) {
        try {
            // The same reference, or both null, is equal without reading either value. A null
            // instance with a non-null one is never equal. Both instances are read before
            // the predicate runs.
            return obj1 == obj2 || obj1 != null && obj2 != null && equalsFunction.test(providerFunction.apply(obj1), providerFunction.apply(obj2));
        } catch (Exception e) {
            // Checked exceptions from the getter, and any exception from the predicate, leave as
            // unchecked, so callers need no throws clause.
            throw new RuntimeException("Unable to get the information", e);
        }
    } 
}
