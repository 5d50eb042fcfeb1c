/*
 * Turns stored user credentials and claim values into one SOAP 1.2 WS-Trust issue request for a
 * SAML 2.0 token. The constructor only stores the seven strings. createSoapMessage writes the
 * addressing action, a fresh message id, a WS-Security UsernameToken with the password as plain
 * text, and the RequestSecurityToken body. It appends a claims element only when at least one
 * claim value is non-empty, and each call yields a new message with a new message id.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.saml.assertion.builders.GeneralSAMLException;
import com.lanbelor.wstrust.WSTClaimTSConstants;
import com.lanbelor.wstrust.claims.ElgaClaims;

import java.net.URI;
import java.util.UUID;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Creates a WS-Trust 1.3 issue request (RST, SOAP 1.2) for a SAML 2.0 token, authenticated by a
 * WS-Security UsernameToken (user name and password), with the role, purpose of use, subject id,
 * organization and organization id as ts claims.
 */
public class RSTRequestCreator {

	private static final String WST_NS = WSTClaimTSConstants.WST_NS;
	private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String WSA_NS = "http://www.w3.org/2005/08/addressing";
	/**
	 * This password type tells the receiver that the password is sent as clear text rather than as
	 * a digest.
	 */
	private static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
	private static final String TOKEN_TYPE_SAML20 = "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV2.0";

	private final String username;
	private final String password;
	private final String role;
	private final String purposeOfUse;
	private final String subjectID;
	private final String organization;
	private final String organizationID;

	public RSTRequestCreator(String username, String password, String role, String purposeOfUse, String subjectID, String organization, String organizationID) {
		this.username = username;
		this.password = password;
		this.role = role;
		this.purposeOfUse = purposeOfUse;
		this.subjectID = subjectID;
		this.organization = organization;
		this.organizationID = organizationID;
	}

	/**
	 * Build the SOAP message; claims without a value are left out.
	 *
	 * @return the RST Issue request.
	 */
	public SOAPMessage createSoapMessage() throws SOAPException, GeneralSAMLException {
		// A new factory and message are made on every call, and the fields are final, so one
		// creator can build several independent messages.
		SOAPMessage message = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage();
		SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
		SOAPHeader header = envelope.getHeader();
		header.addChildElement("Action", "wsa", WSA_NS).addTextNode(WST_NS + "/RST/Issue");
		// A random UUID per message gives each message its own id, written as urn:uuid: followed
		// by the 36-character UUID text.
		header.addChildElement("MessageID", "wsa", WSA_NS).addTextNode("urn:uuid:" + UUID.randomUUID());
		SOAPElement security = header.addChildElement("Security", "wsse", WSSE_NS);
		SOAPElement token = security.addChildElement("UsernameToken", "wsse", WSSE_NS);
		// A null user name or password becomes an empty text node, so the Username and Password
		// elements are written even without credentials.
		token.addChildElement("Username", "wsse", WSSE_NS).addTextNode(username == null ? "" : username);
		SOAPElement pwd = token.addChildElement("Password", "wsse", WSSE_NS);
		pwd.setAttribute("Type", PASSWORD_TEXT);
		pwd.addTextNode(password == null ? "" : password);

		SOAPElement rst = message.getSOAPBody().addChildElement("RequestSecurityToken", "wst", WST_NS);
		rst.addChildElement("TokenType", "wst", WST_NS).addTextNode(TOKEN_TYPE_SAML20);
		rst.addChildElement("RequestType", "wst", WST_NS).addTextNode(WST_NS + "/Issue");

		// Claims are added in a fixed order: role, purpose of use, subject id, organization,
		// organization id. Each goes through addClaim, which drops null and empty values.
		ElgaClaims claims = new ElgaClaims();
		addClaim(claims, "urn:oasis:names:tc:xacml:2.0:subject:role", role);
		addClaim(claims, "urn:oasis:names:tc:xspa:1.0:subject:purposeofuse", purposeOfUse);
		addClaim(claims, "urn:oasis:names:tc:xacml:1.0:subject:subject-id", subjectID);
		addClaim(claims, "urn:oasis:names:tc:xspa:1.0:subject:organization", organization);
		addClaim(claims, "urn:oasis:names:tc:xspa:1.0:subject:organization-id", organizationID);
		// If all five values are null or empty, no Claims element is written at all rather than an
		// empty one.
		if (!claims.isEmpty()) {
			Element claimsElement = SAML2Utilities.toElement(claims.toClaims(WSTClaimTSConstants.TS_NS));
			// The claims element belongs to a separate DOM document, so it is imported into the
			// message's document before it is appended to the request.
			Document doc = rst.getOwnerDocument();
			rst.appendChild(doc.importNode(claimsElement, true));
		}
		// saveChanges runs after all header and body edits, before the message is returned to the
		// caller.
		message.saveChanges();
		return message;
	}

	/**
	 * Adds one string-typed claim under the given name. For example, a role of "" or null is
	 * skipped, so the claims stay empty if every value is like that.
	 */
	private static void addClaim(ElgaClaims claims, String name, String value) {
		if (value != null && !value.isEmpty()) {
			claims.add(URI.create(name), WSTClaimTSConstants.URI_DT_String, value);
		}
	}
}
