/*
 * Exchanges an authorization code for a token at a configured endpoint, reads the base64 SAML
 * assertion carried in that token, and resolves the logged-in practitioner. It then obtains one
 * authentication response per application the user may open. postToken and logout are exposed as
 * SHandlerExecRspRq fields whose exec delegates to the private method of the same name. After the
 * token exchange, a configuration flag selects one of two paths. With role-application mapping on,
 * the practitioner comes from a directory search, and role, organization and applications come
 * from the assertion plus the configured mapping. Otherwise the practitioner, its roles and
 * organizations come from HPD FHIR bundles, optionally refreshed from directory data first. Each
 * application/role/organization combination triggers a second form POST to the assertion endpoint,
 * and the result is stored in the response's application assertion map.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.parser.IParser;
import ca.uhn.fhir.rest.client.api.ServerValidationModeEnum;

import com.google.gson.JsonParser;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdCodeValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.login.WayfHpdAssertionEBPCfg;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.fhir.client.CustomFhirContext;
import com.lanbelor.susi.http.SusiHttpClient;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.xml.reader.XmlReader;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.IOUtils;
import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.hl7.fhir.dstu3.model.StringType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All endpoint URLs, grant types, the Authorization header value, identifier systems, the role
 * mapping and the key store are read from the WayfHpdAssertionEBPCfg configuration on each call
 * rather than being cached in fields.
 */
public class WayfHpdAssertionHandler extends EhrBasePluginHandler<WayfHpdAssertionEBPCfg> {
    /**
     * Holds the class's simple name, which getHandlerName returns to the base handler.
     */
    public static final String HANDLER_NAME = WayfHpdAssertionHandler.class.getSimpleName();

    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    /**
     * Returns the shared handler object below, so every caller runs the same execution plan.
     */
    public SHandlerExecRspRq<ApplicationCockpitTokenResponse, ApplicationCockpitTokenRequest> postToken() {
        return postToken;
    }

    /**
     * Wraps the private postToken method in a plan labelled "postToken" built with
     * SExecPlanSessionNoRqValidation. The anonymous subclass only forwards the request and the
     * log.
     */
    private final SHandlerExecRspRq<ApplicationCockpitTokenResponse, ApplicationCockpitTokenRequest> postToken = new SHandlerExecRspRq<ApplicationCockpitTokenResponse, ApplicationCockpitTokenRequest>(
            new SExecPlanSessionNoRqValidation(this, "postToken")) {
        @Override
        protected ApplicationCockpitTokenResponse exec(ApplicationCockpitTokenRequest applicationCockpitTokenRequest, STLSoap stlSoap) throws Exception
        {
            // The anonymous class has no postToken method of its own, so this call resolves to the
            // enclosing class's private postToken(request, log).
            return postToken(applicationCockpitTokenRequest, stlSoap);
        }
    };

    /**
     * Posts the authorization code to the token endpoint and takes access_token from the JSON
     * reply. It base64-decodes that value into SAML XML and reads the user id from it, then hands
     * the still-encoded token and the id to one of the two practitioner paths. The encoded token
     * travels on unchanged as assertionBase64 to every later step.
     */
    private ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request, STLSoap log) throws Exception
    {
        // The client targets the configured token URL and logs under the label "PostToken". Its
        // connection is then set up for a write followed by a read.
        SusiHttpClient client = new SusiHttpClient(this.getCfg().getPostTokenURL(), log, "PostToken", null, true);
        HttpURLConnection tsaConnection = client.connect(SusiHttpClient.HttpMethod.POST);
        tsaConnection.setDoInput(true);
        tsaConnection.setDoOutput(true);
        tsaConnection.setUseCaches(false);
        // The Authorization header value is sent exactly as configured.
        tsaConnection.setRequestProperty("Authorization", this.getCfg().getAuthorization());
        tsaConnection.setRequestProperty("Access-Control-Allow-Origin","*");
        tsaConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        // Builds a form body. grant_type and client_id are inserted as configured without
        // encoding, while code and redirect_uri are URL-encoded in UTF-8. For example, code "a
        // b/c" becomes "a+b%2Fc".
        String requestData = "grant_type=" + this.getCfg().getTokenGrantType() + "&";
        requestData = requestData + "code=" + URLEncoder.encode(request.getCode(), "UTF-8") + "&";
        requestData = requestData + "redirect_uri=" + URLEncoder.encode(request.getRedirect(), "UTF-8") + "&";
        requestData = requestData + "client_id=" + this.getCfg().getClientiD();

        OutputStream out = null;
        try {
            out = tsaConnection.getOutputStream();
            // The body is written with the platform default charset.
            out.write(requestData.getBytes());
        }
        catch (Throwable e)
        {
            // A write failure is logged and rethrown, and the finally block still closes the
            // stream when it was opened.
            log.error(e);
            throw e;
        }
        finally {
            if (out != null) {
                out.close();
            }
        }

        // Reading the status code completes the request, so the code and message appear in the log
        // before the body is read.
        log.debug("response code:" + tsaConnection.getResponseCode());
        log.debug("response message:" + tsaConnection.getResponseMessage());

        byte[] respBytes = null;
        // HttpURLConnection throws from getInputStream on an error status such as 400 or 401, so a
        // rejected code ends postToken here, before any parsing.
        try(InputStream input = tsaConnection.getInputStream()){
            respBytes = IOUtils.toByteArray(input);
        }
        // Decoded with the platform default charset.
        String jsonWebToken = new String(respBytes);

        String accessToken = getAccessToken(jsonWebToken);

        log.debug("jsonWebToken received, length:" + jsonWebToken.length());
        log.debug("accessToken extracted, length:" + accessToken.length());

        // The access token is itself a base64-encoded SAML assertion. It is decoded here only to
        // find the user id, and the later steps decode it again as needed.
        String assertionString = new String(Base64.getDecoder().decode(accessToken));
        String id = getAssertionID(new XmlReader().read(assertionString));

        // The flag picks the source of identity. The directory path builds roles from the
        // assertion and the configured mapping, while the HPD path builds them from
        // PractitionerRole resources.
        if(this.getCfg().useRoleApplicationMapping()){
            return this.getPractitioner(accessToken, id, log);
        }
        else{
            return this.getHpdPractitioner(accessToken, id, log);
        }
    }

    /**
     * extract access token from json web token
     */
    private String getAccessToken(String jsonWebToken){
        // Gson's toString on a string member yields its JSON form with quotes, and replaceAll
        // removes every double quote. For example, {"access_token":"QUJD"} gives "\"QUJD\"" and
        // then QUJD. If the member is absent, get returns null and the toString call throws.
        return new JsonParser().parse(jsonWebToken).getAsJsonObject().get("access_token").toString().replaceAll("\"", "");
    }

    /**
     * With no configured attribute name, the id is the text of the first SAML NameID element.
     * Otherwise it is the first AttributeValue text of the last Attribute whose Name equals the
     * configured name, and it stays null when none matches.
     */
    private String getAssertionID(Document assertion) throws Exception{
        String id = null;
        String assertionIDAttribute = this.getCfg().getAssertionIDAttribute();
        if(assertionIDAttribute == null || assertionIDAttribute.isEmpty()){
            NodeList attributeList = assertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "NameID");
            if(attributeList != null) {
                // Only the first NameID is read. If there is none, item(0) is null and this line
                // throws.
                id = attributeList.item(0).getFirstChild().getNodeValue();
            }
        }
        else{
            NodeList attributeList = assertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
            if(attributeList != null) {
                for (int i = 0; i < attributeList.getLength(); i++) {
                    String name = ((Element)attributeList.item(i)).getAttribute("Name");

                    // The loop does not stop at a match, so a later Attribute with the same Name
                    // overrides an earlier one.
                    if (assertionIDAttribute.equals(name)) {
                        NodeList attributeValueList = ((Element)attributeList.item(i)).getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                        id = attributeValueList.item(0).getFirstChild().getNodeValue();
                    }
                }
            }
        }
        return id;
    }

    /**
     * Returns the first AttributeValue text of the last Attribute named with the xspa subject
     * organization URN, or null when the assertion has none.
     */
    private String getAssertionOrganization(Document assertion) throws Exception{
        String organization = null;

        NodeList attributeList = assertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
        if(attributeList != null) {
            for (int i = 0; i < attributeList.getLength(); i++) {
                String name = ((Element)attributeList.item(i)).getAttribute("Name");

                if (name.equals("urn:oasis:names:tc:xspa:1.0:subject:organization")) {
                    NodeList attributeValueList = ((Element)attributeList.item(i)).getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                    organization = attributeValueList.item(0).getFirstChild().getNodeValue();
                }
            }
        }
        return organization;
    }

    /**
     * Works the same way as getAssertionOrganization, but for the xspa organization-id attribute.
     * The exact Name comparison keeps the organization attribute from matching here, and the
     * reverse holds as well.
     */
    private String getAssertionOrganizationID(Document assertion) throws Exception{
        String organizationID = null;

        NodeList attributeList = assertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
        if(attributeList != null) {
            for (int i = 0; i < attributeList.getLength(); i++) {
                String name = ((Element)attributeList.item(i)).getAttribute("Name");

                if (name.equals("urn:oasis:names:tc:xspa:1.0:subject:organization-id")) {
                    NodeList attributeValueList = ((Element)attributeList.item(i)).getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                    organizationID = attributeValueList.item(0).getFirstChild().getNodeValue();
                }
            }
        }
        return organizationID;
    }

    /**
     * Looks in each Attribute named with the xacml subject role URN. The method prefers the code
     * attribute of a single HL7 v3 Role element, and falls back to the text of a single SAML
     * AttributeValue. With zero or several candidates the role keeps its previous value, which is
     * null unless an earlier matching Attribute set it.
     */
    private String getAssertionRole(Document assertion) throws Exception
    {
        String role = null;

        NodeList attributeList = assertion.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
        if(attributeList !=null) {
            for (int i = 0; i < attributeList.getLength(); i++)
            {
                Element attributeElement = (Element)attributeList.item(i);
                String name = attributeElement.getAttribute("Name");

                if (name.equals("urn:oasis:names:tc:xacml:2.0:subject:role"))
                {
                    NodeList roleList = attributeElement.getElementsByTagNameNS("urn:hl7-org:v3", "Role");
                    // Exactly one Role element is required. Two Role elements skip the structured
                    // form and fall through to the plain AttributeValue check.
                    if(roleList !=null && roleList.getLength()==1){
                        Element roleElement = (Element)roleList.item(0);
                        role = roleElement.getAttribute("code");
                    }
                    else {
                        roleList = attributeElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
                        if(roleList != null && roleList.getLength() == 1) {
                            // Takes the text content of the AttributeValue's first child node, so
                            // leading whitespace or a comment before the value would change what
                            // is read.
                            role = roleList.item(0).getFirstChild().getTextContent();
                        }
                    }
                }
            }
        }
        return role;
    }

    /**
     * Any failure in the directory lookup or the role building is printed and rethrown, so
     * postToken fails with it.
     */
    private ApplicationCockpitTokenResponse getPractitioner(String assertionBase64, String nameID, STLSoap log) throws Exception{
        // The HPD consumer plugin is fetched from the session by its plugin name and cast to its
        // access interface on every call.
        HpdConsumerEBPAccess consumer = (HpdConsumerEBPAccess) this.getSession().getPluginAccess(HpdConsumerEBPCreator.PLUGIN_NAME);
        try{
            DirectoryRequest adRequest = new DirectoryRequest(nameID);
            // The directory is searched by the id taken from the assertion. The role step then
            // rejects a null response or an empty directory id.
            DirectoryResponse adResponse = consumer.searchDirectory(adRequest, log);

            return getPractitionerRole(assertionBase64, adResponse, log);
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Searches HPD for Practitioner resources whose identifier matches the configured user id
     * system and the assertion id. It requires exactly one match, optionally refreshes that record
     * from the directory, and then passes a Practitioner DOM element to the role step.
     */
    private ApplicationCockpitTokenResponse getHpdPractitioner(String assertionBase64, String nameID, STLSoap log) throws Exception{
        HpdConsumerEBPAccess consumer = (HpdConsumerEBPAccess) this.getSession().getPluginAccess(HpdConsumerEBPCreator.PLUGIN_NAME);
        HpdSearchRequest hpdRequest = new HpdSearchRequest("Practitioner");
        hpdRequest.addParameter("identifier", new HpdCodeValue(this.getCfg().getUserIDSystem(), nameID));
        HpdBundleResponse hpdResponse = consumer.search(hpdRequest);

        XmlReader reader = new XmlReader();
        // The bundle arrives as an XML string and is parsed with DOM so that elements can be
        // looked up by tag name.
        Document xmlBundle = reader.read(hpdResponse.getBundle());

        // Tag-name lookup matches Practitioner elements anywhere in the bundle. Zero matches
        // throws "not existing" and two or more throw "not unique".
        NodeList nl = xmlBundle.getElementsByTagName("Practitioner");
        if(nl == null)
            throw new Exception("Practitioner not existing!");
        if(nl.getLength() == 0)
            throw new Exception("Practitioner not existing!");
        if(nl.getLength() != 1)
            throw new Exception("Practitioner not unique!");

        Element practitionerXmlElement = (Element)nl.item(0);

        // The refresh runs only when update-on-login is configured. Any failure inside it is
        // printed and ignored, so the login continues with the element already found.
        if(this.getCfg().isUpdateOnLogin()){
            log.debug("Update on login is active");
            try {
                DirectoryRequest adRequest = new DirectoryRequest(nameID);
                DirectoryResponse adResponse = consumer.searchDirectory(adRequest, log);

                // The same bundle XML is parsed a second time with the HAPI DSTU3 parser to get a
                // typed Practitioner that can be compared and re-encoded.
                CustomFhirContext ctx = new CustomFhirContext(FhirVersionEnum.DSTU3);
                ctx.getRestfulClientFactory().setServerValidationMode(ServerValidationModeEnum.NEVER);
                IParser xmlParser = ctx.newXmlParser();
                xmlParser.setPrettyPrint(true);

                Bundle practitionerBundle = (Bundle) xmlParser.parseResource(Bundle.class, new StringReader(hpdResponse.getBundle()));
                // The refresh only runs when the bundle's total element says 1. A missing or
                // different total silently skips the update.
                if (practitionerBundle.getTotal() == 1) {
                    Practitioner practitioner = (Practitioner) practitionerBundle.getEntryFirstRep().getResource();
                    // compareActiveDirectoryData returns null when nothing differs, so no update
                    // is sent in that case.
                    Practitioner updatedPractitioner = compareActiveDirectoryData(practitioner, adResponse, log);
                    if (updatedPractitioner != null) {
                        log.debug("Send update to HPD");
                        HpdSourceEBPAccess source = (HpdSourceEBPAccess) this.getSession().getPluginAccess(HpdSourceEBPCreator.PLUGIN_NAME);
                        String practitionerString = xmlParser.encodeResourceToString(updatedPractitioner);
                        HpdSourceRequest updateRequest = new HpdSourceRequest(practitionerString);
                        source.updateResource(updateRequest, log);

                        // After a successful update, the role step reads the re-encoded
                        // Practitioner instead of the bundle entry, so the displayed name reflects
                        // the directory values.
                        practitionerXmlElement = (new XmlReader().read(practitionerString)).getDocumentElement();
                    }
                }
            }
            catch (Exception e){
                // Printing and swallowing here means that a directory outage or an HPD update
                // error never blocks the login.
                e.printStackTrace();
            }
        }
        // Whichever element was chosen, the original Practitioner or the updated one, now supplies
        // the id, name, department and PractitionerRole lookup.
        return getHpdPractitionerRole(assertionBase64, practitionerXmlElement, log);
    }

    /**
     * Compares the first name entry and first telecom with the directory attributes, surname, name
     * and mail. It returns the same Practitioner, changed in place, when anything differs, and
     * null otherwise or when the directory returned no attributes.
     */
    private Practitioner compareActiveDirectoryData(Practitioner practitioner, DirectoryResponse response, STLSoap log) throws Exception{
        boolean hasChanged = false;

        if(!response.getAttributeMap().isEmpty()) {
            log.debug("Compare Active Directory with HPD");
            // extensionAttribute10 and extensionAttribute11 act as name prefix and suffix. A null
            // value or "true"/"false" in any case counts as empty, so "TRUE" becomes "".
            String prefix = (String) response.getAttributeMap().get("extensionAttribute10");
            String suffix = (String) response.getAttributeMap().get("extensionAttribute11");
            if (prefix == null || prefix.equalsIgnoreCase("true") || prefix.equalsIgnoreCase("false")) {
                prefix = "";
            }
            if (suffix == null || suffix.equalsIgnoreCase("true") || suffix.equalsIgnoreCase("false")) {
                suffix = "";
            }

            // Each comparison is ORed with the earlier result, so all of them are evaluated and
            // any single difference is enough. For example, an HPD prefix "Dr." against a
            // directory "" marks the record changed.
            hasChanged = !practitioner.getNameFirstRep().getPrefixAsSingleString().equals(prefix) || hasChanged;
            hasChanged = !practitioner.getNameFirstRep().getSuffixAsSingleString().equals(suffix) || hasChanged;
            // Objects.equals lets a missing family name match a missing directory surname without
            // throwing.
            hasChanged = !Objects.equals(practitioner.getNameFirstRep().getFamily(), response.getSurname()) || hasChanged;
            // If the directory name is null, equals returns false and the record counts as
            // changed.
            hasChanged = !practitioner.getNameFirstRep().getGivenAsSingleString().equals(response.getName()) || hasChanged;

            String practitionerTelecomValue = practitioner.getTelecomFirstRep().getValue();
            // With no stored telecom value, only a non-empty directory mail counts as a change. A
            // stored value is compared directly, so a null directory mail also counts as a change.
            if (practitionerTelecomValue != null) {
                hasChanged = !practitionerTelecomValue.equals(response.getMail()) || hasChanged;
            } else {
                if (response.getMail() != null && !response.getMail().isEmpty()) {
                    hasChanged = true;
                }
            }

            if (hasChanged) {
                log.debug("User was updated on Active Directory");
                // Prefix, suffix and given are replaced by single-entry lists, so extra entries
                // are dropped. An empty prefix or suffix is still written as one empty-string
                // entry.
                List<StringType> l = new ArrayList<StringType>();
                l.add(new StringType(prefix));
                practitioner.getNameFirstRep().setPrefix(l);
                l = new ArrayList<StringType>();
                l.add(new StringType(suffix));
                practitioner.getNameFirstRep().setSuffix(l);

                practitioner.getNameFirstRep().setFamily(response.getSurname());

                l = new ArrayList<StringType>();
                l.add(new StringType(response.getName()));
                practitioner.getNameFirstRep().setGiven(l);
                // getTelecomFirstRep creates a telecom entry when none exists, so the mail value
                // is always stored in the first telecom.
                practitioner.getTelecomFirstRep().setValue(response.getMail());

                return practitioner;
            } else {
                log.debug("No changes on Active Directory");
            }

        }
        else{
            log.debug("No data from Active Directory to compare!");
        }

        return null;
    }

    /**
     * Builds the display name from the directory response as "given family" and falls back to the
     * directory id when both parts are null. The department is always "NA". For example, given
     * "Anna" with a null family gives "Anna".
     */
    private ApplicationCockpitTokenResponse getPractitionerRole(String assertionBase64, DirectoryResponse practitioner, STLSoap log) throws Exception{
        if(practitioner == null)
            throw new Exception("Practitioner id not existing!");
        String practitionerID = practitioner.getDirectoryId();
        if(practitionerID == null || practitionerID.length() == 0)
            throw new Exception("Practitioner id is empty!");

        StringBuffer practitionerName = new StringBuffer();
        String given = practitioner.getName();
        if(given != null)
            practitionerName.append(given);
        String family = practitioner.getSurname();
        if(family != null){
            // The space is only added between two present parts, so a lone family name has no
            // leading blank.
            if(practitionerName.length() != 0)
                practitionerName.append(" ").append(family);
            else
                practitionerName.append(family);
        }

        String practitionerDepartment = "NA";

        if(practitionerName.length() == 0){
            practitionerName.append(practitionerID);
        }

        return createApplicationCockpit(assertionBase64, practitionerName.toString(), practitionerID, practitionerDepartment, log);
    }

    /**
     * Reads the id, the display name and the department from the Practitioner element, then
     * fetches the PractitionerRole resources that reference it together with their Organizations.
     * That bundle goes to the cockpit builder.
     */
    private ApplicationCockpitTokenResponse getHpdPractitionerRole(String assertionBase64, Element practitioner, STLSoap log) throws Exception{
        // Counts every descendant element named id, so exactly one such element anywhere inside
        // the Practitioner is required.
        NodeList nl = practitioner.getElementsByTagName("id");
        if(nl == null)
            throw new Exception("Practitioner id not existing!");
        if(nl.getLength() == 0)
            throw new Exception("Practitioner id not existing!");
        if(nl.getLength() != 1)
            throw new Exception("Practitioner id not unique!");

        String practitionerID = ((Element)nl.item(0)).getAttribute("value");
        if(practitionerID == null || practitionerID.length() == 0)
            throw new Exception("Practitioner id is empty!");

        // The name has the form "prefix family given, suffix" and uses only the first element of
        // each kind. For example, family "Muster", given "Anna", prefix "Dr." and suffix "MSc"
        // give "Dr. Muster Anna, MSc".
        StringBuffer practitionerName = new StringBuffer();

        NodeList familyList = practitioner.getElementsByTagName("family");
        if(familyList != null && familyList.getLength() != 0){
            practitionerName.append(((Element)familyList.item(0)).getAttribute("value").trim());
        }
        NodeList givenList = practitioner.getElementsByTagName("given");
        if(givenList != null && givenList.getLength() != 0){
            String givenValue = ((Element)givenList.item(0)).getAttribute("value").trim();
            if(givenValue.length() != 0) {
                if (practitionerName.length() != 0) {
                    practitionerName.append(" ").append(givenValue);
                } else {
                    practitionerName.append(givenValue);
                }
            }
        }

        NodeList prefixList = practitioner.getElementsByTagName("prefix");
        if(prefixList != null && prefixList.getLength() != 0){
            String prefixValue = ((Element)prefixList.item(0)).getAttribute("value").trim();
            // The prefix is added only when a name is already present and the prefix is not
            // "true"/"false". Inserting the space first and then the prefix at position 0 leaves
            // the prefix before the space.
            if(practitionerName.length() != 0 && prefixValue.length() != 0 && !prefixValue.equalsIgnoreCase("true") && !prefixValue.equalsIgnoreCase("false"))
                practitionerName.insert(0, " ").insert(0, prefixValue);
        }
        NodeList suffixList = practitioner.getElementsByTagName("suffix");
        if(suffixList != null && suffixList.getLength() != 0){
            String suffixValue = ((Element)suffixList.item(0)).getAttribute("value").trim();
            // The suffix follows the same rule as the prefix and is joined with a comma and a
            // space.
            if(practitionerName.length() != 0 && suffixValue.length() != 0 && !suffixValue.equalsIgnoreCase("true") && !suffixValue.equalsIgnoreCase("false"))
                practitionerName.append(", ").append(suffixValue);
        }

        // At least one identifier element is required even when no department system is
        // configured, otherwise the method throws at the end.
        NodeList identifierList = practitioner.getElementsByTagName("identifier");
        if(identifierList != null && identifierList.getLength() != 0){
            String practitionerDepartment = null;
            String departmentSystem = this.getCfg().getDepartmentSystem();
            // A missing or empty configured department system yields "NA". A non-empty one requires an
            // identifier with that system, and the last matching identifier's value wins.
            if(departmentSystem == null || departmentSystem.isEmpty()) {
                practitionerDepartment = "NA";
            }
            else {
                for (int i = 0; i < identifierList.getLength(); i++) {
                    Element identifierElement = (Element) identifierList.item(i);
                    NodeList systemList = identifierElement.getElementsByTagName("system");
                    NodeList valueList = identifierElement.getElementsByTagName("value");
                    if (systemList != null && systemList.getLength() != 0 && valueList != null && valueList.getLength() != 0) {
                        String system = ((Element) systemList.item(0)).getAttribute("value");
                        if (departmentSystem.equals(system)) {
                            practitionerDepartment = ((Element) valueList.item(0)).getAttribute("value");
                        }
                    }
                }
                if (practitionerDepartment == null || practitionerDepartment.length() == 0) {
                    throw new Exception("Department not existing!");
                }
            }

            // When no family or given name was found, the practitioner id serves as the display
            // name.
            if(practitionerName.length() == 0){
                practitionerName.append(practitionerID);
            }

            // Asks HPD for PractitionerRole resources that reference this practitioner id, with
            // their organization references included as Organization resources. The request count
            // is set to 0.
            HpdConsumerEBPAccess consumer = (HpdConsumerEBPAccess) this.getSession().getPluginAccess(HpdConsumerEBPCreator.PLUGIN_NAME);
            HashMap<String, String> includeResource = new HashMap<String, String>();
            includeResource.put("organization", "Organization");
            HpdResourceRequest hpdRequest = new HpdResourceRequest("PractitionerRole", "Practitioner", practitionerID, includeResource);
            hpdRequest.setCount(0);
            HpdBundleResponse hpdResponse = consumer.getResourceReferencedBy(hpdRequest);

            XmlReader reader = new XmlReader();
            Document xmlBundle = reader.read(hpdResponse.getBundle());

            return createApplicationCockpit(assertionBase64, practitionerName.toString(), practitionerID, practitionerDepartment, xmlBundle, log);
        }
        else{
            throw new Exception("Practitioner identifier not existing!");
        }
    }

    /**
     * Decodes the assertion again to read organization, organization id and role, and all three
     * must be non-empty. The role is looked up in the configured role-application mapping, and one
     * assertion request is sent per child key. For example, role R mapped to applications A and B
     * makes two POSTs and adds the map keys "A:R:org" and "B:R:org".
     */
    private ApplicationCockpitTokenResponse createApplicationCockpit(String assertionBase64, String practitionerName, String practitionerID, String practitionerDepartment, STLSoap log) throws Exception{
        String assertionString = new String(Base64.getDecoder().decode(assertionBase64));
        Document saml = new XmlReader().read(assertionString);
        String organization = getAssertionOrganization(saml);
        String organizationID = getAssertionOrganizationID(saml);
        String role = getAssertionRole(saml);

        if(role == null || role.isEmpty())
            throw new Exception("PractitionerRole not existing!");
        if(organization == null || organization.isEmpty())
            throw new Exception("Organization not existing!");
        if(organizationID == null || organizationID.isEmpty())
            throw new Exception("OrganizationID not existing!");

        // The last three constructor arguments are null. The application assertions are filled in
        // later through getApplicationAssertionMap.
        ApplicationCockpitTokenResponse tokenResponse = new ApplicationCockpitTokenResponse(assertionBase64, practitionerName, practitionerID, practitionerDepartment, null, null, null);
        CodeItem cob = this.getCfg().getRoleApplicationMapping();
        // A role with no mapping entry fails the whole login rather than returning an empty
        // cockpit.
        CodeItem roleCI = cob.getCI(role);
        if(roleCI == null){
            throw new Exception("No mapping for role " + role + "!");
        }

        for(CodeObject applicationCOB : roleCI.getChilds()){
            createSAMLAssertion(assertionBase64, tokenResponse, role, applicationCOB.getKey(), organization, organizationID, log);
        }

        return tokenResponse;
    }

    /**
     * Requires at least one PractitionerRole and one Organization in the included-resource bundle,
     * then sends one assertion request per PractitionerRole. The first role that fails aborts the
     * whole login.
     */
    private ApplicationCockpitTokenResponse createApplicationCockpit(String assertionBase64, String practitionerName, String practitionerID, String practitionerDepartment, Document xmlData, STLSoap log) throws Exception {
        NodeList practitionerRoleList = xmlData.getElementsByTagName("PractitionerRole");
        NodeList organizationList = xmlData.getElementsByTagName("Organization");

        if (practitionerRoleList == null || practitionerRoleList.getLength() == 0)
            throw new Exception("PractitionerRole not existing!");
        if (organizationList == null || organizationList.getLength() == 0)
            throw new Exception("Organization not existing!");

        ApplicationCockpitTokenResponse tokenResponse = new ApplicationCockpitTokenResponse(assertionBase64, practitionerName, practitionerID, practitionerDepartment, null, null, null);
        for (int i = 0; i < practitionerRoleList.getLength(); i++) {
            Element practitionerRole = (Element) practitionerRoleList.item(i);
            createSAMLAssertion(assertionBase64, tokenResponse, practitionerRole, organizationList, log);
        }

        return tokenResponse;
    }

    /**
     * Sends the assertion grant with a scope made of seven pipe-separated fields:
     * role|organization|organizationID|name|id|department|application. The returned access token
     * is turned into an authentication response, and that response is both stored in the map and
     * returned.
     */
    private String createSAMLAssertion(String assertionBase64, ApplicationCockpitTokenResponse tokenResponse, String role, String application, String organization, String organizationID,STLSoap log) throws Exception
    {
        SusiHttpClient client = new SusiHttpClient(this.getCfg().getPostAssertionGetURL(), log, "PostAssertionGet", null, true);
        HttpURLConnection tsaConnection = client.connect(SusiHttpClient.HttpMethod.POST);
        tsaConnection.setDoInput(true);
        tsaConnection.setDoOutput(true);
        tsaConnection.setUseCaches(false);
        tsaConnection.setRequestProperty("Authorization", this.getCfg().getAuthorization());
        tsaConnection.setRequestProperty("Access-Control-Allow-Origin","*");
        tsaConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        String requestData = "grant_type=" + this.getCfg().getAssertionGrantType() + "&";
        requestData = requestData + "assertion=" + URLEncoder.encode(assertionBase64, "UTF-8") + "&";
        // The whole scope is URL-encoded, so each "|" is sent as %7C. The name, id and department
        // are read back from tokenResponse, so they match what the cockpit response carries.
        requestData = requestData + "scope=" + URLEncoder.encode(role + "|" + organization + "|" + organizationID + "|" + tokenResponse.getPractitionerName() + "|" + tokenResponse.getPractitionerID() + "|" + tokenResponse.getPractitionerDepartment() + "|" + application , "UTF-8");

        OutputStream out = tsaConnection.getOutputStream();
        out.write(requestData.getBytes());
        out.close();

        byte[] respBytes = null;
        try(InputStream input = tsaConnection.getInputStream()){
            respBytes = IOUtils.toByteArray(input);
        }
        String jsonWebToken = new String(respBytes);
        String accessToken = getAccessToken(jsonWebToken);

        AuthenticationResponseCreationRequest authenticationResponseCreationRequest = new AuthenticationResponseCreationRequest();
        authenticationResponseCreationRequest.setAssertionBase64(accessToken);
        AuthenticationResponseCreationResponse response = createAuthenticationResponse(authenticationResponseCreationRequest, log);

        // The map key is "application:role:organization". A repeated combination overwrites the
        // earlier entry.
        tokenResponse.getApplicationAssertionMap().put(application + ":" + role + ":" + organization, response.getBase64EncodedAuthenticationResponse());

        return response.getBase64EncodedAuthenticationResponse();
    }

    /**
     * Resolves one PractitionerRole into an application id, a role code and an organization from
     * the bundle, then sends the same assertion grant as the mapping variant. Every missing piece
     * throws with its own message.
     */
    private String createSAMLAssertion(String assertionBase64, ApplicationCockpitTokenResponse tokenResponse, Element practitionerRole, NodeList organizationList, STLSoap log) throws Exception
    {
        // The application is the value of the last identifier whose system is
        // urn:spirit:application:id. Nested identifier elements are searched too, because the
        // lookup is by tag name.
        NodeList identifierList = practitionerRole.getElementsByTagName("identifier");
        if(identifierList != null && identifierList.getLength() != 0) {
            String application = null;
            for(int i=0;i<identifierList.getLength();i++) {
                Element identifierElement = (Element) identifierList.item(i);
                NodeList systemList = identifierElement.getElementsByTagName("system");
                NodeList valueList = identifierElement.getElementsByTagName("value");
                if (systemList != null && systemList.getLength() != 0 && valueList != null && valueList.getLength() != 0) {
                    String system = ((Element) systemList.item(0)).getAttribute("value");
                    if ("urn:spirit:application:id".equals(system)) {
                        application = ((Element) valueList.item(0)).getAttribute("value");
                    }
                }
            }
            if(application == null || application.length() == 0) {
                throw new Exception("Application not existing!");
            }
            String roleCode = null;
            // Only direct child elements named code are considered, so code elements inside other
            // parts of the PractitionerRole are ignored. Within each one, the first nested code
            // value is used, and a later direct code child overrides an earlier one.
            NodeList practitionerRoleChilds = practitionerRole.getChildNodes();
            if(practitionerRoleChilds != null){
                for(int i = 0; i < practitionerRoleChilds.getLength(); i++){
                    if("code".equals(practitionerRoleChilds.item(i).getNodeName())){
                        Element codeElement = (Element) practitionerRoleChilds.item(i);
                        NodeList roleCodeList = codeElement.getElementsByTagName("code");
                        if(roleCodeList != null && roleCodeList.getLength() != 0){
                            roleCode = ((Element) roleCodeList.item(0)).getAttribute("value");
                        }
                    }
                }
            }
            if(roleCode == null || roleCode.length() == 0) {
                throw new Exception("Role not existing!");
            }

            NodeList organizationLinkList = practitionerRole.getElementsByTagName("organization");
            if(organizationLinkList != null && organizationLinkList.getLength() != 0) {
                NodeList organizationReference = ((Element) organizationLinkList.item(0)).getElementsByTagName("reference");
                if(organizationReference != null && organizationReference.getLength() != 0) {
                    String organizationLink = ((Element) organizationReference.item(0)).getAttribute("value");
                    if(organizationLink != null && !organizationLink.isEmpty()){
                        // Strips "Organization/" and "organization/" and then every remaining "/"
                        // to get a bare id. For example, "Organization/123" becomes "123".
                        String resourceID = organizationLink.replaceAll("Organization/","").replaceAll("organization/", "").replaceAll("/", "");
                        Element organization = null;
                        for(int i=0;i<organizationList.getLength(); i++){
                            Element organizationItem = (Element) organizationList.item(i);
                            NodeList organizationIDList = organizationItem.getElementsByTagName("id");
                            if(organizationIDList != null && organizationIDList.getLength() != 0) {
                                String id = ((Element) organizationIDList.item(0)).getAttribute("value");
                                // The reference is matched against the first id element of each
                                // bundle Organization, and the last matching Organization wins.
                                if(id != null && id.equals(resourceID)){
                                    organization = organizationItem;
                                }
                            }
                        }
                        if(organization == null){
                            throw new Exception("PractitionerRole referenced organization " + organizationLink + " not found!");
                        }

                        NodeList organizationNameList = organization.getElementsByTagName("name");
                        if(organizationNameList != null && organizationNameList.getLength() != 0) {
                            String organizationName = ((Element) organizationNameList.item(0)).getAttribute("value");
                            if(organizationName == null || organizationName.length() == 0) {
                                throw new Exception("Organization name is empty!");
                            }

                            // The alias is optional. It only affects the map key, never the scope
                            // that is sent.
                            String organizationAlias = null;
                            NodeList organizationAliasList = organization.getElementsByTagName("alias");
                            if(organizationAliasList != null && organizationAliasList.getLength() != 0) {
                                organizationAlias = ((Element) organizationAliasList.item(0)).getAttribute("value");
                            }

                            identifierList = organization.getElementsByTagName("identifier");
                            if(identifierList != null && identifierList.getLength() != 0) {
                                String organizationID = null;
                                for(int i=0;i<identifierList.getLength();i++) {
                                    Element identifierElement = (Element) identifierList.item(i);
                                    NodeList systemList = identifierElement.getElementsByTagName("system");
                                    NodeList valueList = identifierElement.getElementsByTagName("value");
                                    if (systemList != null && systemList.getLength() != 0 && valueList != null && valueList.getLength() != 0) {
                                        String system = ((Element) systemList.item(0)).getAttribute("value");
                                        // The organization id comes from the last identifier whose
                                        // system equals the configured organization id system.
                                        if (this.getCfg().getOrganizationIDSystem().equals(system)) {
                                            organizationID = ((Element) valueList.item(0)).getAttribute("value");
                                        }
                                    }
                                }
                                if(organizationID == null || organizationID.length() == 0) {
                                    throw new Exception("Organization id not existing!");
                                }

                                SusiHttpClient client = new SusiHttpClient(this.getCfg().getPostAssertionGetURL(), log, "PostAssertionGet", null, true);
                                HttpURLConnection tsaConnection = client.connect(SusiHttpClient.HttpMethod.POST);
                                tsaConnection.setDoInput(true);
                                tsaConnection.setDoOutput(true);
                                tsaConnection.setUseCaches(false);
                                tsaConnection.setRequestProperty("Authorization", this.getCfg().getAuthorization());
                                tsaConnection.setRequestProperty("Access-Control-Allow-Origin", "*");
                                tsaConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                                String requestData = "grant_type=" + this.getCfg().getAssertionGrantType() + "&";
                                requestData = requestData + "assertion=" + URLEncoder.encode(assertionBase64, "UTF-8") + "&";
                                // The scope always carries the organization name, even when an
                                // alias exists.
                                requestData = requestData + "scope=" + URLEncoder.encode(roleCode + "|" + organizationName + "|" + organizationID + "|" + tokenResponse.getPractitionerName() + "|" + tokenResponse.getPractitionerID() + "|" + tokenResponse.getPractitionerDepartment() + "|" + application, "UTF-8");

                                OutputStream out = tsaConnection.getOutputStream();
                                out.write(requestData.getBytes());
                                out.close();

                                byte[] respBytes = null;
                                try (InputStream input = tsaConnection.getInputStream()) {
                                    respBytes = IOUtils.toByteArray(input);
                                }
                                String jsonWebToken = new String(respBytes);
                                String accessToken = getAccessToken(jsonWebToken);

                                AuthenticationResponseCreationRequest authenticationResponseCreationRequest = new AuthenticationResponseCreationRequest();
                                authenticationResponseCreationRequest.setAssertionBase64(accessToken);
                                AuthenticationResponseCreationResponse response = createAuthenticationResponse(authenticationResponseCreationRequest, log);

                                // A non-empty alias takes the name's place in the key
                                // "application:roleCode:organization".
                                if(organizationAlias != null && !organizationAlias.isEmpty()) {
                                    tokenResponse.getApplicationAssertionMap().put(application + ":" + roleCode + ":" + organizationAlias, response.getBase64EncodedAuthenticationResponse());
                                }
                                else{
                                    tokenResponse.getApplicationAssertionMap().put(application + ":" + roleCode + ":" + organizationName, response.getBase64EncodedAuthenticationResponse());
                                }
                                return response.getBase64EncodedAuthenticationResponse();
                            }
                            else{
                                throw new Exception("Organization identifier not existing!");
                            }
                        }
                        else{
                            throw new Exception("Organization name not existing!");
                        }
                    }
                    else
                    {
                        throw new Exception("PractitionerRole organization reference value not existing!");
                    }
                }
                else{
                    throw new Exception("PractitionerRole organization reference not existing!");
                }
            }
            else{
                throw new Exception("PractitionerRole organization not existing!");
            }
        }
        else{
            throw new Exception("PractitionerRole identifier not existing!");
        }
    }

    /**
     * Loads the private key and certificate stored under the configured alias and password, and
     * passes them to AuthenticationResponseCreator together with the request carrying the access
     * token. The creator's base64 output is wrapped in the response.
     */
    private AuthenticationResponseCreationResponse createAuthenticationResponse(AuthenticationResponseCreationRequest req, STLSoap log) throws EhrException {
        try {
            KeyStore ks = (KeyStore) this.getCfg().getKeyStore().keyStore();
            PrivateKey privateKey = (PrivateKey) ks.getKey(this.getCfg().getKeyStore().keyStoreAlias(), this.getCfg().getKeyStore().keyStorePwd().toCharArray());

            X509Certificate certificate = (X509Certificate) ks.getCertificate(this.getCfg().getKeyStore().keyStoreAlias());

            AuthenticationResponseCreator creator = new AuthenticationResponseCreator(privateKey, certificate);
            String base64AuthenticationResponse = creator.createAuthenticationResponse(req);

            return new AuthenticationResponseCreationResponse(base64AuthenticationResponse);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and wrapped in an EhrException whose code is built from the
            // exception's full and simple class names, for example
            // java.security.UnrecoverableKeyException and UnrecoverableKeyException.
            throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
        }
    }

    /**
     * Returns the shared logout handler, which forwards to the private logout method in the same
     * way postToken does.
     */
    public SHandlerExecRspRq<ApplicationCockpitLogoutResponse, ApplicationCockpitLogoutRequest> logout()
    {
        return logout;
    }

    private final SHandlerExecRspRq<ApplicationCockpitLogoutResponse, ApplicationCockpitLogoutRequest> logout = new SHandlerExecRspRq<ApplicationCockpitLogoutResponse, ApplicationCockpitLogoutRequest>(
            new SExecPlanSessionNoRqValidation(this, "logout")) {
        @Override
        protected ApplicationCockpitLogoutResponse exec(ApplicationCockpitLogoutRequest applicationCockpitLogoutRequest, STLSoap stlSoap) throws Exception
        {
            return logout(applicationCockpitLogoutRequest, stlSoap);
        }
    };

    /**
     * Posts the request's base64 assertion as the form field token to the configured logout URL,
     * sending the same Authorization and content headers as postToken. It returns the request's
     * practitioner name together with the response's Location header.
     */
    private ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request, STLSoap log) throws Exception
    {
        SusiHttpClient client = new SusiHttpClient(this.getCfg().getLogoutURL(), log, "logout", null, true);
        HttpURLConnection tsaConnection = client.connect(SusiHttpClient.HttpMethod.POST);
        tsaConnection.setDoInput(true);
        tsaConnection.setDoOutput(true);
        tsaConnection.setUseCaches(false);
        tsaConnection.setRequestProperty("Authorization", this.getCfg().getAuthorization());
        tsaConnection.setRequestProperty("Access-Control-Allow-Origin","*");
        tsaConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        String requestData = "token=" + URLEncoder.encode(request.getBase64Assertion(), "UTF-8");

        OutputStream out = tsaConnection.getOutputStream();
        out.write(requestData.getBytes());
        out.close();
        // Reading a header completes the request. The Location value may be null when the endpoint
        // sends no redirect.
        log.debug("response location:" + tsaConnection.getHeaderField("Location"));
        String location = tsaConnection.getHeaderField("Location");
        byte[] respBytes = null;
        // The body is read to the end but not used. An error status makes getInputStream throw, so
        // a failed logout surfaces as an exception.
        try(InputStream input = tsaConnection.getInputStream()){
            respBytes = IOUtils.toByteArray(input);
        }
        return new ApplicationCockpitLogoutResponse(request.getPractitionerName(), location);
    }
}
