/*
 * Builds a PRPA_IN201305UV02 patient discovery query. The constructor assembles a fixed skeleton
 * and attaches it to the inherited message: message id, accept-ack code, control act process,
 * query by parameter and an empty parameter list. After construction, the setters and add methods
 * fill in search parameters by changing the same controlActProcess, queryByParameter and
 * parameterList instances held in fields, so callers may use them in any order. Name parts and
 * address parts build up in one shared name or address that is created on first use. The
 * "alternative" methods add separate parameter entries instead, and sender, receivers, data
 * enterer and authors come from helper creators.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.AuthorOrPerformerCreator;
import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.DataEntererCreator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.datatype.creators.ReceiverCreator;
import com.lanbelor.hl7v3.datatype.creators.SenderCreator;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.ObjectFactories;
import com.lanbelor.hl7v3.messages.creators.interfaces.InitiatorMessageCreator;
import com.lanbelor.hl7v3.util.CommandUtils;
import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.AcknowledgementCondition;
import com.lanbelor.hl7v3.ws.common.ActClassControlAct;
import com.lanbelor.hl7v3.ws.common.AdxpCity;
import com.lanbelor.hl7v3.ws.common.AdxpCountry;
import com.lanbelor.hl7v3.ws.common.AdxpPostalCode;
import com.lanbelor.hl7v3.ws.common.AdxpState;
import com.lanbelor.hl7v3.ws.common.AdxpStreetAddressLine;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.CV;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.EnFamily;
import com.lanbelor.hl7v3.ws.common.EnGiven;
import com.lanbelor.hl7v3.ws.common.EnPrefix;
import com.lanbelor.hl7v3.ws.common.EnSuffix;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.common.MCCIMT000100UV01Receiver;
import com.lanbelor.hl7v3.ws.common.MCCIMT000100UV01Sender;
import com.lanbelor.hl7v3.ws.common.PN;
import com.lanbelor.hl7v3.ws.common.PRPAIN201305UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201305UV02QUQIMT021001UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02LivingSubjectAdministrativeGender;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02LivingSubjectBirthPlaceName;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02LivingSubjectBirthTime;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02LivingSubjectId;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02LivingSubjectName;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02OtherIDsScopingOrganization;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02ParameterList;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02PatientAddress;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02PatientStatusCode;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.QUQIMT021001UV01AuthorOrPerformer;
import com.lanbelor.hl7v3.ws.common.QUQIMT021001UV01DataEnterer;
import com.lanbelor.hl7v3.ws.common.ResponseModality;
import com.lanbelor.hl7v3.ws.common.ResponseMode;
import com.lanbelor.hl7v3.ws.common.ST;
import com.lanbelor.hl7v3.ws.common.XActMoodIntentEvent;

import java.util.Date;

/**
 * Binds the generic base creator to PRPAIN201305UV02; getMessageClazz and getMessageType at the
 * end report the message class and the interaction id.
 */
public class CrossGatewayPatientDiscoveryCreator
		extends BasicMessageCreator<PRPAIN201305UV02>
		implements InitiatorMessageCreator<PRPAIN201305UV02> {

	/**
	 * Attached to the message once in the constructor. The author methods add to this field
	 * directly, while addDataEnterer reads the control act process back from the message.
	 */
	PRPAIN201305UV02QUQIMT021001UV01ControlActProcess controlActProcess = new PRPAIN201305UV02QUQIMT021001UV01ControlActProcess();
	/** Query by parameter element. */
	PRPAMT201306UV02QueryByParameter queryByParameter = new PRPAMT201306UV02QueryByParameter();
	/** Parameter list of query by parameter element. */
	PRPAMT201306UV02ParameterList parameterList = new PRPAMT201306UV02ParameterList();

	/**
	 * Constructor.
	 * <ul>
	 * <li>Message Id is set to the current time in milliseconds.</li>
	 * <li>Accept Ack Code is set to AL.</li>
	 * <li>Control Act Process Class Code is set to CACT.</li>
	 * <li>Control Act Process Mood Code is set to EVN.</li>
	 * <li>Control Act Process Code is set to "PRPA_TE201305UV02".</li>
	 * <li>Query by Parameter Query Id is set to the current time in milliseconds in the
	 * 1.3.6.1.4.1.21998.2.1.10.20 identifier system.</li>
	 * <li>Query by Parameter Status Code is set to "new".</li>
	 * <li>Query by Parameter Response Priority Code is set to "I".</li>
	 * <li>Query by Parameter Response Modality Code is set to "R".</li>
	 * </ul>
	 */
	public CrossGatewayPatientDiscoveryCreator() {


		// The extension is the current epoch time in milliseconds as decimal text, e.g. a 13-digit
		// string. It passes through the setId override below, which pairs it with the fixed root.
		// The query id set just after reads the clock again, so the two values can differ by a
		// millisecond, and two creators built in the same millisecond share an id.
		this.setId(String.valueOf(new Date().getTime()));

		this.setAcceptAckCode(AcknowledgementCondition.AL);



		controlActProcess.setClassCode(ActClassControlAct.CACT);
		controlActProcess.setMoodCode(XActMoodIntentEvent.EVN);
		controlActProcess.setCode(BasicCreator.createControlActProcessCode("PRPA_TE201305UV02"));

		// Query by Parameter
		queryByParameter.setQueryId(
				IdentifierCreator.createIdentifier("1.3.6.1.4.1.21998.2.1.10.20", String.valueOf(new Date().getTime()))
				);

		queryByParameter.setStatusCode(BasicCreator.createStatusCodeNew());
		
		this.setqueryByParameterResponsePriorityCode(ResponseMode.I);
		this.setqueryByParameterResponseModalityCode(ResponseModality.R);

		// The list is wired into the query before the query is wrapped and attached, so the add
		// methods, which write to the parameterList field, fill the list this query was given.
		queryByParameter.setParameterList(parameterList);

		// The query is attached as an element made by the shared object factory rather than set as
		// a plain object.
		controlActProcess.setQueryByParameter(ObjectFactories.xcpdgatewayObjectFactory.createPRPAIN201305UV02QUQIMT021001UV01ControlActProcessQueryByParameter(queryByParameter));

		message.setControlActProcess(controlActProcess);

	}

	@Override
	public void setId(String value) {
		// Every message id uses this fixed root, with the caller's value as the second argument;
		// passing the same value twice gives the same id.
		message.setId(IdentifierCreator.createIdentifier("1.3.6.1.4.1.21998.2.1.10.20", value));
	}

	public void setqueryByParameterResponsePriorityCode(ResponseMode responseMode)
	{
		// A null mode clears the priority code. Otherwise the enum's value() text becomes a CS
		// code, e.g. ResponseMode.I gives a CS built from "I".
		queryByParameter.setResponsePriorityCode(responseMode != null ? CodeCreator.createCode(responseMode.value(),CS.class) : null);
	}

	public void setqueryByParameterResponseModalityCode(ResponseModality responseModality)
	{
		// Follows the same null rule as the priority code; ResponseModality.R yields a CS built
		// from "R".
		queryByParameter.setResponseModalityCode(responseModality != null ? CodeCreator.createCode(responseModality.value(),CS.class) : null);
	}

	/**
	 * Sets the initial quantity.
	 * @param quantity
	 */
	public void setInitialQuantity(int quantity) {
		// The int is stored as decimal text, e.g. 25 becomes "25". Zero and negative values pass
		// through unchecked, and each call replaces the previous quantity.
		INT q = new INT();
		q.setValue(String.valueOf(quantity));
		queryByParameter.setInitialQuantity(q);
	}

	public void setQueryId(II id)
	{
		// Replaces the time-based query id the constructor set.
		queryByParameter.setQueryId(id);
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectId - permissible semanticText: LivingSubject.id
	 * @param id
	 */
	public void addLivingSubjectId(II id)
	{
		// Each non-null id becomes its own LivingSubjectId entry, so repeated calls add several
		// entries rather than merging them; null is ignored.
		if (id != null)
		{
			PRPAMT201306UV02LivingSubjectId parWrapper = new PRPAMT201306UV02LivingSubjectId();
			parWrapper.getValue().add(id);
			ST st = new ST();
			st.setValue("LivingSubject.id");
			parWrapper.setSemanticsText(st);

			parameterList.getLivingSubjectId().add(parWrapper);
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectName - permissible semanticText: LivingSubject.name
	 * @param family
	 */
	public void addLivingSubjectNameFamily(String family)
	{
		// Only null is skipped; an empty string still adds an empty family part. The part is
		// appended to the single name from getLivingSubjectNameParameter, so two calls give two
		// family parts in one name.
		if (family != null)
		{
			EN name = getLivingSubjectNameParameter();
			EnFamily familyname = new EnFamily();
			familyname.setValue(family);
			name.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createENFamily(familyname));
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectName - permissible semanticText: LivingSubject.name
	 * @param given
	 */
	public void addLivingSubjectNameGiven(String given)
	{
		// Given names append to the same shared name in call order. For example, family "X" then
		// given "Y" yields content [family X, given Y].
		if (given != null)
		{
			EN name = getLivingSubjectNameParameter();
			EnGiven givenname = new EnGiven();
			givenname.setValue(given);
			name.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createENGiven(givenname));
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectName - permissible semanticText: LivingSubject.name
	 * @param prefix
	 */
	public void addLivingSubjectNamePrefix(String prefix)
	{
		// Parts are appended after whatever earlier calls added, so a prefix added last ends up
		// after the given and family parts.
		if (prefix != null)
		{
			EN name = getLivingSubjectNameParameter();
			EnPrefix prefname = new EnPrefix();
			prefname.setValue(prefix);
			name.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createENPrefix(prefname));
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectName - permissible semanticText: LivingSubject.name
	 * @param suffix
	 */
	public void addLivingSubjectNameSuffix(String suffix)
	{
		// As with the other name parts, a null suffix is ignored and an empty one is still added.
		if (suffix != null)
		{
			EN name = getLivingSubjectNameParameter();
			EnSuffix sufname = new EnSuffix();
			sufname.setValue(suffix);
			name.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createENSuffix(sufname));
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectName - permissible semanticText: LivingSubject.name
	 * Creates the parameter if it is the first invocation.
	 * @return The EN name element.
	 */
	private EN getLivingSubjectNameParameter()
	{
		// The first LivingSubjectName entry is created lazily, holding an empty PN and the
		// "LivingSubject.name" semantics text; later calls reuse it.
		if (parameterList.getLivingSubjectName().size() == 0)
		{
			PRPAMT201306UV02LivingSubjectName parWrapper = new PRPAMT201306UV02LivingSubjectName();
			PN name = new PN();
			parWrapper.getValue().add(name);

			ST st = new ST();
			st.setValue("LivingSubject.name");
			parWrapper.setSemanticsText(st);

			parameterList.getLivingSubjectName().add(parWrapper);
		}

		// Always reads entry 0, value 0 and casts it to EN. If addAlternativeLivingSubjectName ran
		// first, entry 0 is that caller's name, and later name parts are appended to it.
		return (EN)parameterList.getLivingSubjectName().get(0).getValue().get(0);
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectName - permissible semanticText: LivingSubject.name
	 * @param name
	 */
	public void addAlternativeLivingSubjectName(PN name)
	{
		// Requires a non-null name with at least one content part, so empty names are dropped.
		// Each accepted name becomes an extra LivingSubjectName entry after any existing ones.
		if (name != null && name.getContent().size() > 0)
		{
			PRPAMT201306UV02LivingSubjectName parWrapper = new PRPAMT201306UV02LivingSubjectName();
			parWrapper.getValue().add(name);

			ST st = new ST();
			st.setValue("LivingSubject.name");
			parWrapper.setSemanticsText(st);

			// The constructor set the query's parameter list to the parameterList field, so this
			// entry sits alongside those built by the other methods.
			queryByParameter.getParameterList().getLivingSubjectName().add(parWrapper);
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectBirthTime - permissible semanticText: LivingSubject.birthTime
	 * @param value
	 */
	public void addLivingSubjectBirthTime(String value)
	{
		// Null and empty strings are both ignored. The text goes into the IVL_TS value unchanged,
		// with no format check, and each call adds another birth time entry.
		if (value != null && value.length() > 0)
		{
			PRPAMT201306UV02LivingSubjectBirthTime parWrapper = new PRPAMT201306UV02LivingSubjectBirthTime();

			IVLTS ivlts = new IVLTS();
			ivlts.setValue(value);

			parWrapper.getValue().add(ivlts);

			ST st = new ST();
			st.setValue("LivingSubject.birthTime");
			parWrapper.setSemanticsText(st);

			parameterList.getLivingSubjectBirthTime().add(parWrapper);
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectBirthPlaceName - permissible semanticText: LivingSubject.birthPlaceName
	 * @param value
	 */
	public void addLivingSubjectBirthPlaceName(String value)
	{
		if (value != null && value.length() > 0)
		{
			PRPAMT201306UV02LivingSubjectBirthPlaceName parWrapper = new PRPAMT201306UV02LivingSubjectBirthPlaceName();

			// The birthplace text is stored as a city part inside an EN, using the factory's
			// address-city element.
			AdxpCity city = new AdxpCity();
			city.setValue(value);

			EN name = new EN();
			name.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createADCity(city));

			parWrapper.getValue().add(name);

			ST st = new ST();
			st.setValue("LivingSubject.birthPlaceName");
			parWrapper.setSemanticsText(st);

			parameterList.getLivingSubjectBirthPlaceName().add(parWrapper);
		}
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * @param streetAddress
	 */
	public void addPatientAddressStreetAddress(String streetAddress)
	{
		// Address parts build up in the single AD from getPatientAddressParameter, in call order.
		// Only null is ignored, so an empty string adds an empty street line.
		if (streetAddress != null)
		{
			AD add = getPatientAddressParameter();
			AdxpStreetAddressLine data = new AdxpStreetAddressLine();
			data.setValue(streetAddress);
			add.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createADStreetAddressLine(data));
		}
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * @param city
	 */
	public void addPatientAddressCity(String city)
	{
		if (city != null)
		{
			// Each call adds another city part to the same address; it does not replace an earlier
			// one.
			AD add = getPatientAddressParameter();
			AdxpCity data = new AdxpCity();
			data.setValue(city);
			add.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createADCity(data));
		}
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * @param state
	 */
	public void addPatientAddressState(String state)
	{
		if (state != null)
		{
			AD add = getPatientAddressParameter();
			AdxpState data = new AdxpState();
			data.setValue(state);
			add.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createADState(data));
		}
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * @param postalCode
	 */
	public void addPatientAddressPostalCode(String postalCode)
	{
		if (postalCode != null)
		{
			AD add = getPatientAddressParameter();
			AdxpPostalCode data = new AdxpPostalCode();
			data.setValue(postalCode);
			add.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createADPostalCode(data));
		}
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * @param country
	 */
	public void addPatientAddressCountry(String country)
	{
		if (country != null)
		{
			AD add = getPatientAddressParameter();
			AdxpCountry data = new AdxpCountry();
			data.setValue(country);
			add.getContent().add(ObjectFactories.xcpdgatewayObjectFactory.createADCountry(data));
		}
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * Creates the parameter if it is the first invocation.
	 * @return The AD address element.
	 */
	private AD getPatientAddressParameter()
	{
		// Creates the first PatientAddress entry, with an empty AD and the "Patient.addr"
		// semantics text, only on first use.
		if (parameterList.getPatientAddress().size() == 0)
		{
			PRPAMT201306UV02PatientAddress parWrapper = new PRPAMT201306UV02PatientAddress();
			AD add = new AD();
			parWrapper.getValue().add(add);

			ST st = new ST();
			st.setValue("Patient.addr");
			parWrapper.setSemanticsText(st);

			parameterList.getPatientAddress().add(parWrapper);
		}

		// Returns entry 0's first value cast to AD. If addAlternativePatientAddress ran first,
		// that caller's address receives the parts.
		return (AD)parameterList.getPatientAddress().get(0).getValue().get(0);
	}

	/**
	 * URN_IHE_ITI_2007_PatientAddress - permissible semanticText: Patient.addr
	 * @param address
	 */
	public void addAlternativePatientAddress(AD address)
	{
		// Null or empty addresses are dropped, and each accepted address becomes a separate
		// PatientAddress entry.
		if (address != null && address.getContent().size() > 0)
		{
			PRPAMT201306UV02PatientAddress parWrapper = new PRPAMT201306UV02PatientAddress();
			parWrapper.getValue().add(address);

			ST st = new ST();
			st.setValue("Patient.addr");
			parWrapper.setSemanticsText(st);

			queryByParameter.getParameterList().getPatientAddress().add(parWrapper);
		}
	}

	/**
	 * URN_IHE_ITI_2007_LivingSubjectAdministrativeGender - permissible semanticText: LivingSubject.administrativeGender
	 * @param value
	 */
	public void addLivingSubjectAdministrativeGender(String value)
	{
		// The string becomes the code of a CE with no check against a code list; null and empty
		// values are ignored.
		if (value != null && value.length() > 0)
		{
			PRPAMT201306UV02LivingSubjectAdministrativeGender parWrapper = new PRPAMT201306UV02LivingSubjectAdministrativeGender();

			parWrapper.getValue().add(CodeCreator.createCode(value,CE.class));

			ST st = new ST();
			st.setValue("LivingSubject.administrativeGender");
			parWrapper.setSemanticsText(st);

			parameterList.getLivingSubjectAdministrativeGender().add(parWrapper);
		}
	}

	/**
	 * URN_IHE_ITI_2007_OtherIDsScopingOrganization - permissible semanticText: OtherIDs.scopingOrganization.id
	 * @param organizationId
	 */
	public void addOtherIDsScopingOrganization(String organizationId)
	{
		if (organizationId != null && organizationId.length() > 0)
		{
			PRPAMT201306UV02OtherIDsScopingOrganization parWrapper = new PRPAMT201306UV02OtherIDsScopingOrganization();

			// The organization id fills the first argument of createIdentifier, the slot where
			// setId passes its fixed root, and the second argument is null.
			parWrapper.getValue().add(IdentifierCreator.createIdentifier(organizationId, null));

			ST st = new ST();
			st.setValue("OtherIDs.scopingOrganization.id");
			parWrapper.setSemanticsText(st);

			parameterList.getOtherIDsScopingOrganization().add(parWrapper);
		}
	}

	public void addPatientStatusCode(CV statusCode) {
		// Here the status code is set as the wrapper's single value rather than added to a value
		// list. Each call still adds a new PatientStatusCode entry, and null is ignored.
		if (statusCode != null) {
			final PRPAMT201306UV02PatientStatusCode patientStatusCode = new PRPAMT201306UV02PatientStatusCode();

			final ST text = new ST();
			text.setValue("Patient.statusCode");
			patientStatusCode.setSemanticsText(text);
			patientStatusCode.setValue(statusCode);

			parameterList.getPatientStatusCode().add(patientStatusCode);
		}
	}

	@Override
	public void setSender(II id, II organizationId) {
		// Each call replaces any earlier sender.
		message.setSender(SenderCreator.createSender(id, organizationId, MCCIMT000100UV01Sender.class));
	}

	@Override
	public void addReceiver(II id, II organizationId) {
		// Receivers are kept in a list; the created receiver is handed to
		// CommandUtils.addIfNotNull, so repeated calls can add several.
		CommandUtils.addIfNotNull(
				message.getReceiver(),
				ReceiverCreator.createReceiver(id, organizationId, MCCIMT000100UV01Receiver.class));
	}

	@Override
	public void addDataEnterer(II id, EN name) {
		// Reads the control act process back from the message, which holds the one the constructor
		// attached.
		CommandUtils.addIfNotNull(message.getControlActProcess().getDataEnterer(),
				DataEntererCreator.createDataEnterer(id, name, QUQIMT021001UV01DataEnterer.class));
	}

	@Override
	public void setAuthorAssignedPersonId(II id) {
		// Author entries build up: every call adds another, so calling both the person and device
		// setters gives two entries.
		CommandUtils.addIfNotNull(
				controlActProcess.getAuthorOrPerformer(),
				AuthorOrPerformerCreator.createAuthorOrPerformerAssignedPerson(id, QUQIMT021001UV01AuthorOrPerformer.class)
		);
	}

	@Override
	public void setAuthorAssignedDeviceId(II id) {
		CommandUtils.addIfNotNull(
				controlActProcess.getAuthorOrPerformer(),
				AuthorOrPerformerCreator.createAuthorOrPerformerAssignedDevice(id, QUQIMT021001UV01AuthorOrPerformer.class)
		);
	}

	@Override
	protected Class<PRPAIN201305UV02> getMessageClazz() {
		return PRPAIN201305UV02.class;
	}

	@Override
	protected String getMessageType() {
		// The interaction id uses underscores, unlike the message class name.
		return "PRPA_IN201305UV02";
	}
}
