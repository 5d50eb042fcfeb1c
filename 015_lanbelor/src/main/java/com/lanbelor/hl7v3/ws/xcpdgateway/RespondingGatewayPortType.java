/*
 * Declares the JAX-WS endpoint contract for a responding gateway, adding two SOAP operations to
 * those inherited from V3WSPortType. Each operation takes one XML body element, which JAXB
 * unmarshals into the parameter type, and returns one element marshalled from the result type.
 */
package com.lanbelor.hl7v3.ws.xcpdgateway;

import com.lanbelor.hl7v3.ws.common.PRPAIN201305UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02;
import com.lanbelor.hl7v3.wsdl.V3WSPortType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "urn:ihe:iti:xcpd:2009", name = "RespondingGateway_PortType")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({ObjectFactory.class})
public interface RespondingGatewayPortType extends V3WSPortType {

    /**
     * Cross Gateway Patient Discovery
     */
    @WebMethod(operationName = "RespondingGateway_PRPA_IN201305UV02", action = "urn:hl7-org:v3:PRPA_IN201305UV02:CrossGatewayPatientDiscovery")
    @WebResult(name = "PRPA_IN201306UV02", targetNamespace = "urn:hl7-org:v3", partName = "Body")
    public PRPAIN201306UV02 respondingGatewayPRPAIN201305UV02(

            @WebParam(partName = "Body", name = "PRPA_IN201305UV02", targetNamespace = "urn:hl7-org:v3")
                    PRPAIN201305UV02 body
    );

    /**
     * Patient Location Query
     */
    @WebMethod(operationName = "RespondingGateway_PatientLocationQuery", action = "urn:ihe:iti:2009:PatientLocationQuery")
    @WebResult(name = "PatientLocationQueryResponse", targetNamespace = "urn:ihe:iti:xcpd:2009", partName = "body")
    public PatientLocationQueryResponseType respondingGatewayPatientLocationQuery(

            @WebParam(partName = "body", name = "PatientLocationQueryRequest", targetNamespace = "urn:ihe:iti:xcpd:2009")
                    PatientLocationQueryRequestType body
    );
}
