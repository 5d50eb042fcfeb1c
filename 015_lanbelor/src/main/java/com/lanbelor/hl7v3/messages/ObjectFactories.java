/*
 * Gives two names to one shared JAXB ObjectFactory, so creators of either service family build
 * wrapped elements the same way.
 */
package com.lanbelor.hl7v3.messages;

import com.lanbelor.hl7v3.ws.common.ObjectFactory;

/**
 * The JAXB object factories the creators build element-wrapped values with. Both service
 * families now use the one generated HL7 v3 model.
 */
public class ObjectFactories {

	public static final ObjectFactory xcpdgatewayObjectFactory = new ObjectFactory();

	public static final ObjectFactory pixmanagerObjectFactory = xcpdgatewayObjectFactory;
}
