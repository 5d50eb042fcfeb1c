/*
 * DSTU3 variant of ConsumerHandler; the casts here require bundles built from the dstu3 model
 * classes.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.handler;

import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.rest.gclient.IQuery;

import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.instance.model.api.IBaseBundle;

public class R3ConsumerHandler extends ConsumerHandler {
    public static final String HANDLER_NAME = R3ConsumerHandler.class.getSimpleName();

    @Override
    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    @Override
    protected void afterInitHandler() throws Exception {
        super.afterInitHandler();
    }

    @Override
    public FhirVersionEnum getFhirVersion() {
        return FhirVersionEnum.DSTU3;
    }

    @Override
    public IBaseBundle getTotal(final IQuery<IBaseBundle> iQuery, final IBaseBundle iBaseBundle) {
        // Reruns the query with the page size set to the bundle's total, so one bundle can hold
        // every match; a total of 37 requests 37 entries.
        final int totalMatcheResources = ((Bundle) iBaseBundle).getTotal();
        iQuery.count(totalMatcheResources);
        return iQuery.execute();
    }

    @Override
    public boolean isLinkExisting(final IBaseBundle recreatedBundleFromClient, final String link) {
        // getLink returns null when the bundle has no link with that relation, such as next.
        return ((Bundle) recreatedBundleFromClient).getLink(link) != null;
    }
}
