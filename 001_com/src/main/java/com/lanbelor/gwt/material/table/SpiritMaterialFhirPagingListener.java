/*
 * Callbacks from the FHIR pager for page moves, page-size changes and sort choices.
 */
package com.lanbelor.gwt.material.table;

public interface SpiritMaterialFhirPagingListener {

    void onQuery(int queryNumRows);

    void onNext();

    void onPrevious();

    void onSort(String sort);
}
