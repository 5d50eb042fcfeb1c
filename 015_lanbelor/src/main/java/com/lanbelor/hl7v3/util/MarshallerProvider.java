/*
 * Hands out JAXB marshallers and unmarshallers for the HL7 v3 web service bindings, grouped by
 * service role. Each role has its own cached JAXBContext, and both of that role's methods share
 * it. The context is created lazily on the first call of either method, then reused. Every call
 * returns a new Marshaller or Unmarshaller built from the cached context.
 */
package com.lanbelor.hl7v3.util;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class MarshallerProvider {

	/**
	 * These fields are read and assigned only inside static synchronized methods. That means the
	 * class lock guards them, and two threads cannot both build the same context.
	 */
	private static JAXBContext jaxbctx_pix = null;
	private static JAXBContext jaxbctx_pec = null;
	private static JAXBContext jaxbctx_pdq = null;
	private static JAXBContext jaxbctx_cons = null;
	private static JAXBContext jaxbctx_xcpd = null;

	// PixManager

	public static synchronized Marshaller getPixManagerMarshaller()
			throws JAXBException {
		if (jaxbctx_pix == null) {
			// The PIX manager, PEC, PDQ and PIX consumer roles all load the same package, but each
			// keeps a separate context object.
			jaxbctx_pix = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		// If getJAXBContext throws, the field stays null and the next call tries again.
		return createMarshaller(jaxbctx_pix);
	}

	public static synchronized Unmarshaller getPixManagerUnmarshaller()
			throws JAXBException {
		if (jaxbctx_pix == null) {
			jaxbctx_pix = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return jaxbctx_pix.createUnmarshaller();
	}

	// PEC

	public static synchronized Unmarshaller getPeConsumerUnmarshaller()
			throws JAXBException {
		if (jaxbctx_pec == null) {
			jaxbctx_pec = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return jaxbctx_pec.createUnmarshaller();
	}

	public static synchronized Marshaller getPeConsumerMarshaller()
			throws JAXBException {
		if (jaxbctx_pec == null) {
			jaxbctx_pec = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return createMarshaller(jaxbctx_pec);
	}

	// PDQ
	
	public static synchronized Marshaller getPdqSupplierMarshaller()
			throws JAXBException {
		if (jaxbctx_pdq == null) {
			jaxbctx_pdq = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return createMarshaller(jaxbctx_pdq);
	}
	
	public static synchronized Unmarshaller getPdqSupplierUnmarshaller()
			throws JAXBException {
		if (jaxbctx_pdq == null) {
			jaxbctx_pdq = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return jaxbctx_pdq.createUnmarshaller();
	}
	
	// PIX-Consumer
	
	public static synchronized Marshaller getPixConsumerMarshaller()
			throws JAXBException {
		if (jaxbctx_cons == null) {
			jaxbctx_cons = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return createMarshaller(jaxbctx_cons);
	}
	
	public static synchronized Unmarshaller getPixConsumerUnmarshaller()
			throws JAXBException {
		if (jaxbctx_cons == null) {
			jaxbctx_cons = getJAXBContext("com.lanbelor.hl7v3.ws.common");
		}
		return jaxbctx_cons.createUnmarshaller();
	}
	
	//XCPD-Gateway
	
	public static synchronized Marshaller getXcpdGatewayMarshaller()
			throws JAXBException {
		if (jaxbctx_xcpd == null) {
			// The colon separates packages in a JAXB context path, so this context binds both the
			// common and the XCPD gateway classes.
			jaxbctx_xcpd = getJAXBContext("com.lanbelor.hl7v3.ws.common:com.lanbelor.hl7v3.ws.xcpdgateway");
		}
		return createMarshaller(jaxbctx_xcpd);
	}
	
	public static synchronized Unmarshaller getXcpdGatewayUnmarshaller()
			throws JAXBException {
		if (jaxbctx_xcpd == null) {
			jaxbctx_xcpd = getJAXBContext("com.lanbelor.hl7v3.ws.common:com.lanbelor.hl7v3.ws.xcpdgateway");
		}
		return jaxbctx_xcpd.createUnmarshaller();
	}

	/**
	 * Turns on formatted output, so every marshaller handed out writes indented XML.
	 */
	private static Marshaller createMarshaller(JAXBContext context)
			throws JAXBException {
		Marshaller marsh = context.createMarshaller();
		marsh.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		return marsh;
	}

	/**
	 * The argument is a context path of one or more package names, separated by colons.
	 */
	private static JAXBContext getJAXBContext(String context)
			throws JAXBException {
		return JAXBContext.newInstance(context);
	}
}
