/*
 * Source handler variant that names itself by its simple class name and reports FHIR DSTU3 as its
 * version.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.handler;

import ca.uhn.fhir.context.FhirVersionEnum;

public class R3SourceHandler extends SourceHandler {

    public static final String HANDLER_NAME = R3SourceHandler.class.getSimpleName();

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
}
