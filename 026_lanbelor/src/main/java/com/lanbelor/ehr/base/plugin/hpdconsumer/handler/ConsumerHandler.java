/*
 * Queries a FHIR healthcare-provider directory server, and separately LDAP or Active Directory
 * servers, for a person's details. afterInitHandler builds one shared XML parser and one shared
 * generic client against the configured endpoint. Every FHIR operation then goes through
 * getAuthorizedClient, which swaps in a basic or bearer-token interceptor before the call. search,
 * next, previous and getResourceReferencedBy are exposed as named execution wrappers whose exec
 * methods delegate to synchronized private methods; these store the per-call log, run the query
 * and return the bundle encoded as XML. searchDirectory walks the configured directories in order
 * and returns the first successful lookup.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.handler;

import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.model.api.Include;
import ca.uhn.fhir.parser.IParser;
import ca.uhn.fhir.rest.api.EncodingEnum;
import ca.uhn.fhir.rest.client.api.IClientInterceptor;
import ca.uhn.fhir.rest.client.api.IGenericClient;
import ca.uhn.fhir.rest.client.api.IHttpRequest;
import ca.uhn.fhir.rest.client.api.IHttpResponse;
import ca.uhn.fhir.rest.client.api.ServerValidationModeEnum;
import ca.uhn.fhir.rest.client.interceptor.BasicAuthInterceptor;
import ca.uhn.fhir.rest.client.interceptor.BearerTokenAuthInterceptor;
import ca.uhn.fhir.rest.gclient.ICriterion;
import ca.uhn.fhir.rest.gclient.IQuery;
import ca.uhn.fhir.rest.gclient.QuantityClientParam;
import ca.uhn.fhir.rest.gclient.ReferenceClientParam;
import ca.uhn.fhir.rest.gclient.StringClientParam;
import ca.uhn.fhir.rest.gclient.TokenClientParam;
import ca.uhn.fhir.util.BundleUtil;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.SSLConfigType;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanBase;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPCfg;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdCodeValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdIdentifierValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdQuantityValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValueList;
import com.lanbelor.fhir.client.CustomFhirContext;
import com.lanbelor.ldap.connection.module.DirectoryClientCreator;
import com.lanbelor.ldap.objectclass.inetorgperson.InetOrgPerson;
import com.lanbelor.susi.core.directory.Directory;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLContentByteArray;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

import org.hl7.fhir.instance.model.api.IBaseBundle;

/**
 * Subclasses bind version-specific behaviour. The FHIR version drives the context and the version
 * string in every response, getTotal produces the bundle returned when a caller asks for a count
 * of zero, and isLinkExisting decides whether paging is attempted.
 */
public abstract class ConsumerHandler extends EhrBasePluginHandler<HpdConsumerEBPCfg> {

    public static final String HANDLER_NAME = ConsumerHandler.class.getSimpleName();

    @Override
    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    /**
     * Chooses the FHIR model version used for the context, the parser and the version string
     * returned with every bundle.
     */
    public abstract FhirVersionEnum getFhirVersion();

    /**
     * Called with a query built without a _count parameter, plus the bundle already fetched;
     * whatever it returns replaces that bundle in the response.
     */
    public abstract IBaseBundle getTotal(IQuery<IBaseBundle> iquery, IBaseBundle resourceBundle);

    /**
     * Shared by all operations: it encodes result bundles and parses bundles sent back for paging.
     * It is set only in afterInitHandler, so operations must run after initialisation.
     */
    private IParser xmlParser = null;
    /**
     * The single client whose interceptor list getAuthorizedClient changes on each call, which is
     * why the methods that use it are synchronized.
     */
    private IGenericClient iclient = null;

    @Override
    protected void afterInitHandler() throws Exception {
        // The SSL context comes from the endpoint's client SSL configuration, so HTTPS key and
        // trust material follow the plugin config. Server validation is turned off so the client
        // does not fetch the server's capability statement before its first request.
        CustomFhirContext ctx = new CustomFhirContext(getFhirVersion());
        ctx.setSSLContext(getCfg().getHpdConsumerEndpoint().sslConfig(SSLConfigType.Client));
        ctx.getRestfulClientFactory().setServerValidationMode(ServerValidationModeEnum.NEVER);

        xmlParser = ctx.newXmlParser();
        xmlParser.setPrettyPrint(true);

        // Pretty-printed XML is requested both on the wire and for logged bodies, matching the
        // parser settings above.
        iclient = ctx.newRestfulGenericClient(getCfg().getHpdConsumerEndpoint().url());
        iclient.setEncoding(EncodingEnum.XML);
        iclient.setPrettyPrint(true);
        iclient.setLogRequestAndResponse(true);

        // Logging interceptor registered once for the lifetime of the client. It writes into
        // whatever STL log the current call stored in the log field, and writes nothing while that
        // field is null.
        iclient.registerInterceptor(new IClientInterceptor() {
            @Override
            public void interceptResponse(IHttpResponse iHttpResponse) throws IOException {
                logResponse(iHttpResponse, "submitBundleResponse");
            }

            @Override
            public void interceptRequest(IHttpRequest iHttpRequest) {
                // An I/O failure while logging a request is printed and swallowed, so the request
                // itself still goes out; failures in response logging propagate to the caller
                // instead.
                try {
                    logRequest(iHttpRequest, "submitBundleRequest");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The credential interceptor currently registered on iclient. It is kept so the next call can
     * remove it before adding a fresh one; otherwise interceptors from earlier calls would pile up
     * and send stale credentials.
     */
    private IClientInterceptor auth = null;
    /**
     * Set at the start of each operation from the caller's STL log, and read by the logging
     * interceptor and the SAML assertion lookup.
     */
    private STL log = null;

    /**
     * Rebuilds authentication on every call. Static basic credentials from the config take
     * precedence; otherwise the first SAML assertion the session user holds for this endpoint is
     * sent base64-encoded as a bearer token. If neither applies, the client goes out without any
     * credential interceptor, since the previous one was already removed. Always returns the
     * shared client.
     */
    private synchronized IGenericClient getAuthorizedClient() throws Exception {
        if (auth != null) {
            iclient.unregisterInterceptor(auth);
        }

        if (getCfg().getUser() != null && getCfg().getPassword() != null) {
            auth = new BasicAuthInterceptor(getCfg().getUser(), getCfg().getPassword());
            iclient.registerInterceptor(auth);
        } else {
            WSE wse = getCfg().getHpdConsumerEndpoint();

            if (getSession() != null && getSession().getUsr() != null) {
                SAMLAssertionContainer container = getSession().getUsr().getSAMLAssertionContainer();

                if (container != null) {
                    // Only the first matching assertion is used; a null or empty list leaves the
                    // client without credentials.
                    List<WrappedSAMLAssertion> assertions = container.assertions4WSE(wse, log);
                    if (assertions != null && assertions.size() >= 1) {
                        auth = new BearerTokenAuthInterceptor(assertions.get(0).assertionB64());
                        iclient.registerInterceptor(auth);
                    }
                }
            }
        }

        return iclient;
    }

    private void logRequest(IHttpRequest iHttpRequest, String fName) throws FileNotFoundException, IOException {
        if (log == null)
            return;

        // Each header is written as "name: " followed by each value, each value ending in a
        // newline and a space, so a header with two values spreads over two lines.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        Map<String, List<String>> headers = iHttpRequest.getAllHeaders();
        for (Iterator<String> it = headers.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            List<String> values = headers.get(key);

            bout.write((key + ": ").getBytes());
            // credentials of the Authorization header are not written to the log
            boolean secret = "Authorization".equalsIgnoreCase(key);
            for (String value : values) {
                bout.write(((secret ? "***" : value) + "\n ").getBytes());
            }
        }
        // The URI carries the encoded search parameters, so this line records the actual query
        // that was sent.
        bout.write(("query: " + iHttpRequest.getUri()).getBytes());

        // The dump is added at DEBUG level; masking above means the log never holds the basic or
        // bearer credentials.
        log.addContent(STLLevel.DEBUG, new STLContentByteArray(bout.toByteArray(), "fhir search request"));
        bout.close();
    }

    /**
     * Mirrors logRequest for responses, except that header values are written unmasked and the
     * status code and full body follow the headers.
     */
    private void logResponse(IHttpResponse iHttpResponse, String fName) throws FileNotFoundException, IOException {
        if (log == null)
            return;

        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        Map<String, List<String>> headers = iHttpResponse.getAllHeaders();
        for (Iterator<String> it = headers.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            List<String> values = headers.get(key);

            bout.write((key + ": ").getBytes());
            for (String value : values) {
                bout.write((value + "\n ").getBytes());
            }
        }
        bout.write(("status: " + iHttpResponse.getStatus()).getBytes());

        // Buffering the entity first lets it be read here for the log and again by the client when
        // it parses the bundle; reading the raw stream without buffering would leave nothing for
        // the parser.
        iHttpResponse.bufferEntity();
        InputStream in = iHttpResponse.readEntity();
        if (in != null) {
            // Copies the body in 64 KiB chunks until read returns -1 at the end of the stream.
            byte buffer[] = new byte[65536];
            int bytes = 0;
            while ((bytes = in.read(buffer)) != -1) {
                bout.write(buffer, 0, bytes);
            }
        }
        log.addContent(STLLevel.DEBUG, new STLContentByteArray(bout.toByteArray(), "fhir search response"));
        bout.close();
    }

    /**
     * Reads a stream to its end in 64 KiB chunks and returns all the bytes; the stream itself is
     * left open for the caller.
     */
    private byte[] getBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[65536];
        int bytes = 0;
        while ((bytes = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytes);
        }
        out.close();
        return out.toByteArray();
    }

    /**
     * Execution wrapper whose plan is named "search". The framework calls exec with the request
     * and a per-call log, and both are passed on to the private method.
     */
    private SHandlerExecRspRq<HpdBundleResponse, HpdSearchRequest> search =
            new SHandlerExecRspRq<HpdBundleResponse, HpdSearchRequest>(new SExecPlanSessionNoRqValidation(this, "search")) {
                @Override
                protected HpdBundleResponse exec(HpdSearchRequest request, STLSoap log) throws Exception {
                    return search(request, log);
                }
            };

    /**
     * Returns the same wrapper instance on every call.
     */
    public SHandlerExecRspRq<HpdBundleResponse, HpdSearchRequest> search() {
        return search;
    }

    /**
     * Synchronized because it writes the shared log field and, through createQuery, changes the
     * client's interceptors. A null request or a null query yields an empty response rather than
     * an error.
     */
    private synchronized HpdBundleResponse search(HpdSearchRequest request, STLSoap log) throws Exception {
        this.log = log;

        if (request == null) {
            return new HpdBundleResponse();
        }

        IQuery<IBaseBundle> iquery = createQuery(request);
        if(iquery == null) {
            return new HpdBundleResponse();
        }

        // This first execute runs with the request's own count. When that count is 0, the server
        // is asked for a page of size 0, and the result only serves as input to getTotal.
        IBaseBundle resourceBundle = iquery.execute();

        // A count of 0 means the caller wants the total. The request is changed to -1 so the
        // rebuilt query carries no _count, and getTotal works from that query. For example, count
        // 0 first sends _count=0 and then rebuilds the query without a page size. The change stays
        // on the caller's request object.
        if (request.getCount() == 0) {
            request.setCount(-1);
            resourceBundle = getTotal(createQuery(request), resourceBundle);
        }

        // The response carries the XML bundle, the FHIR version string and the include map, so the
        // caller knows which referenced resources were requested.
        return new HpdBundleResponse(xmlParser.encodeResourceToString(resourceBundle), getFhirVersion().getFhirVersionString(),
                request.getIncludeResourceMap());
    }

    /**
     * Turns the request's parameter map into FHIR search criteria on the request's resource type.
     * The first criterion opens the where clause and each later one is joined with and, so every
     * value, including several under one key, must match. Values of an unknown type, or with a
     * null value, add no criterion.
     */
    private IQuery<IBaseBundle> createQuery(HpdSearchRequest request) throws Exception {
        if(getAuthorizedClient() == null) {
            return null;
        }
        IQuery<IBaseBundle> iquery = getAuthorizedClient().search()
                .forResource(request.getResource());

        HashMap<String, List<HpdSearchValue>> searchParameter = request.getParameterMap();
        boolean isWhere = false;
        for (Iterator<String> it = searchParameter.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            List<HpdSearchValue> searchValues = searchParameter.get(key);
            if (searchValues != null) {
                for (HpdSearchValue value : searchValues) {
                    ICriterion<?> icriterion = null;
                    if (value instanceof HpdCodeValue) {
                        HpdCodeValue codeValue = (HpdCodeValue) value;
                        // Without a system, the token matches the code in any system; with one, it
                        // is sent as system|code.
                        if (codeValue.getSystem() == null) {
                            icriterion = new TokenClientParam(key).exactly().code(codeValue.getCode());
                        } else {
                            icriterion = new TokenClientParam(key).exactly()
                                    .systemAndCode(codeValue.getSystem(), codeValue.getCode());
                        }
                    } else if (value instanceof HpdIdentifierValue) {
                        HpdIdentifierValue identiferValue = (HpdIdentifierValue) value;
                        if (identiferValue.getSystem() == null) {
                            icriterion = new TokenClientParam(key).exactly().identifier(identiferValue.getIdentifier());
                        } else {
                            icriterion = new TokenClientParam(key).exactly().systemAndIdentifier(identiferValue.getSystem(),
                                    identiferValue.getIdentifier());
                        }
                    } else if (value instanceof HpdQuantityValue) {
                        HpdQuantityValue quantityValue = (HpdQuantityValue) value;
                        // A quantity with no number is skipped. With a unit, the search uses that
                        // unit; otherwise the units part is left empty.
                        if (quantityValue.getValue() != null) {
                            if (quantityValue.getUnit() != null) {
                                icriterion = new QuantityClientParam(key).exactly().number(quantityValue.getValue())
                                        .andUnits(quantityValue.getUnit());
                            } else {
                                icriterion = new QuantityClientParam(key).exactly().number(quantityValue.getValue())
                                        .andNoUnits();
                            }
                        }
                    } else if (value instanceof HpdStringValue) {
                        HpdStringValue stringValue = (HpdStringValue) value;
                        if (stringValue.getValue() != null) {
                            // matches() gives the default FHIR string search, where the server
                            // compares from the start of the value. values() sends several
                            // alternatives in one comma-joined parameter, any of which may match.
                            icriterion = new StringClientParam(key).matches().value(stringValue.getValue());
                        }
                    } else if (value instanceof HpdStringValueList) {
                        HpdStringValueList stringValueList = (HpdStringValueList) value;
                        if (stringValueList.getValue() != null) {
                            icriterion = new StringClientParam(key).matches().values(stringValueList.getValue());
                        }
                    }

                    // isWhere records whether the where clause has been opened yet; it is local,
                    // so each built query starts fresh.
                    if (icriterion != null) {
                        if (isWhere) {
                            iquery = iquery.and(icriterion);
                        } else {
                            iquery = iquery.where(icriterion);
                            isWhere = true;
                        }
                    }
                }
            }
        }

        // -1 means no page size; any other count, including 0, is sent as _count. It is built as a
        // string parameter because it is only name=value on the URL, e.g. count 20 adds _count=20.
        if (request.getCount() != -1) {
            iquery = iquery.and(new StringClientParam("_count").matches().value(request.getCount() + ""));
        }

        // The sort builder records the sort on the same query object, so its return value is not
        // needed.
        if (request.getHpdSortValue() != null) {
            if (request.getHpdSortValue().isAscending()) {
                iquery.sort().ascending(request.getHpdSortValue().getSortParameter());
            } else {
                iquery.sort().descending(request.getHpdSortValue().getSortParameter());
            }
        }

        // A null or empty elements string sends no _elements. Otherwise the whole string is passed
        // as one entry, so a comma-separated list reaches the server unchanged.
        if (request.getElements() != null && request.getElements().length() != 0) {
            iquery.elementsSubset(new String[]{request.getElements()});
        }

        // Each map key becomes an _include of the form ResourceType:key. For example, resource
        // "Practitioner" with key "organization" gives Practitioner:organization.
        Iterator<Map.Entry<String, String>> includeIterator = request.getIncludeResourceMap().entrySet().iterator();
        while (includeIterator.hasNext()) {
            Map.Entry<String, String> includeResourceEntry = includeIterator.next();
            if (includeResourceEntry != null) {
                String include = includeResourceEntry.getKey();
                String resource = includeResourceEntry.getValue();
                iquery = iquery.include(new Include(request.getResource() + ":" + include));
            }
        }

        return iquery;
    }

    /**
     * Execution wrapper named "next" that forwards paging requests, with the per-call log, to the
     * private next method.
     */
    private SHandlerExecRspRq<HpdBundleResponse, HpdPagingRequest> next =
            new SHandlerExecRspRq<HpdBundleResponse, HpdPagingRequest>(new SExecPlanSessionNoRqValidation(this, "next")) {
                @Override
                protected HpdBundleResponse exec(HpdPagingRequest request, STLSoap log) throws Exception {
                    return next(request, log);
                }
            };

    public SHandlerExecRspRq<HpdBundleResponse, HpdPagingRequest> next() {
        return next;
    }

    /**
     * Pages forward from a bundle the caller sent back as XML. The page is loaded only if the
     * bundle has a next link and that link points at the configured endpoint's scheme, host and
     * port; otherwise null is returned. The response carries no include map.
     */
    private synchronized HpdBundleResponse next(HpdPagingRequest request, STLSoap log) throws Exception {
        this.log = log;

        IBaseBundle recreatedBundleFromClient = (IBaseBundle) xmlParser.parseResource(new StringReader(request.getBundle()));
        if (isLinkExisting(recreatedBundleFromClient, "next") && isLinkOnEndpoint(recreatedBundleFromClient, "next")) {
            // loadPage follows the next link's URL inside the bundle, so the request goes to that
            // URL with the freshly set credentials.
            IBaseBundle nextPageBundle = getAuthorizedClient().loadPage().next(recreatedBundleFromClient).execute();

            return new HpdBundleResponse(xmlParser.encodeResourceToString(nextPageBundle), getFhirVersion().getFhirVersionString());
        }
        return null;
    }

    /**
     * Execution wrapper named "previous" that forwards to the private previous method.
     */
    private SHandlerExecRspRq<HpdBundleResponse, HpdPagingRequest> previous =
            new SHandlerExecRspRq<HpdBundleResponse, HpdPagingRequest>(new SExecPlanSessionNoRqValidation(this, "previous")) {
                @Override
                protected HpdBundleResponse exec(HpdPagingRequest request, STLSoap log) throws Exception {
                    return previous(request, log);
                }
            };

    public SHandlerExecRspRq<HpdBundleResponse, HpdPagingRequest> previous() {
        return previous;
    }

    /**
     * Same flow as next, but for the previous link; null is returned when there is no previous
     * link or it points elsewhere.
     */
    private synchronized HpdBundleResponse previous(HpdPagingRequest request, STLSoap log) throws Exception {
        this.log = log;

        IBaseBundle recreatedBundleFromClient = (IBaseBundle) xmlParser.parseResource(new StringReader(request.getBundle()));
        if (isLinkExisting(recreatedBundleFromClient, "previous") && isLinkOnEndpoint(recreatedBundleFromClient, "previous")) {
            IBaseBundle nextPageBundle = getAuthorizedClient().loadPage().previous(recreatedBundleFromClient).execute();

            return new HpdBundleResponse(xmlParser.encodeResourceToString(nextPageBundle), getFhirVersion().getFhirVersionString());
        }
        return null;
    }

    /**
     * Execution wrapper named "getResourceReferencedBy" that forwards to the private method of the
     * same name.
     */
    private SHandlerExecRspRq<HpdBundleResponse, HpdResourceRequest> getResourceReferencedBy =
            new SHandlerExecRspRq<HpdBundleResponse, HpdResourceRequest>(new SExecPlanSessionNoRqValidation(this, "getResourceReferencedBy")) {
                @Override
                protected HpdBundleResponse exec(HpdResourceRequest request, STLSoap log) throws Exception {
                    return getResourceReferencedBy(request, log);
                }
            };

    public SHandlerExecRspRq<HpdBundleResponse, HpdResourceRequest> getResourceReferencedBy() {
        return getResourceReferencedBy;
    }

    /**
     * Finds resources of the requested type that reference one given resource. The search
     * parameter is the referenced type in lower case, e.g. reference type "Organization" with id
     * "42" yields organization=42. Elements and includes are added as in createQuery, but there is
     * no sort or _count here.
     */
    private synchronized HpdBundleResponse getResourceReferencedBy(HpdResourceRequest request, STLSoap log) throws Exception {
        this.log = log;
        IQuery<IBaseBundle> iquery = null;
        iquery = getAuthorizedClient().search().forResource(request.getResource())
                .where(new ReferenceClientParam(request.getReferenceResource().toLowerCase()).hasId(request.getReferenceId()));

        if (request.getElements() != null && request.getElements().length() != 0) {
            iquery.elementsSubset(new String[]{request.getElements()});
        }

        for (Iterator<Map.Entry<String, String>> it = request.getIncludeResourceMap().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> includeResourceEntry = it.next();
            if (includeResourceEntry != null) {
                String include = includeResourceEntry.getKey();
                String resource = includeResourceEntry.getValue();
                iquery = iquery.include(new Include(request.getResource() + ":" + include));
            }
        }

        IBaseBundle resourceBundle = iquery.execute();

        // A null bundle is turned into an exception naming the resource and the reference, so
        // callers never get a response without a bundle.
        if (resourceBundle == null) {
            throw new Exception("No Bundle " + request.getResource() + " found for " + request.getReferenceResource() + " "
                    + request.getReferenceId());
        }

        // With count 0, the same query is passed to getTotal, since no _count was ever added here.
        if (request.getCount() == 0) {
            resourceBundle = getTotal(iquery, resourceBundle);
        }

        return new HpdBundleResponse(xmlParser.encodeResourceToString(resourceBundle), getFhirVersion().getFhirVersionString(),
                request.getIncludeResourceMap());
    }

    /**
     * Implemented per FHIR version to say whether the bundle holds a link with the given relation,
     * here "next" or "previous".
     */
    public abstract boolean isLinkExisting(IBaseBundle resourceBundle, String relation);

    /**
     * Accepts a paging link only when, resolved against the configured endpoint URL, it has the
     * same scheme and host (ignoring case) and the same effective port. A relative link inherits
     * all three from the base and so passes; an absolute link to another host, scheme or port
     * fails. A missing link, or one that cannot be parsed, also returns false.
     */
    private boolean isLinkOnEndpoint(IBaseBundle resourceBundle, String relation) throws Exception {
        String link = BundleUtil.getLinkUrlOfType(iclient.getFhirContext(), resourceBundle, relation);
        if (link == null) {
            return false;
        }
        try {
            URI base = new URI(getCfg().getHpdConsumerEndpoint().url());
            // Trimming first keeps whitespace around the link from causing a syntax error.
            URI target = base.resolve(link.trim());
            return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                    && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                    && portOf(target) == portOf(base);
        } catch (URISyntaxException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Fills in the default port when the URI has none: 443 for https, 80 for anything else. This
     * way an explicit 443 on an https link equals an implied one on the base.
     */
    private static int portOf(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    /**
     * Execution wrapper named "searchDirectory" that forwards to the private lookup method.
     */
    private SHandlerExecRspRq<DirectoryResponse, DirectoryRequest> searchDirectory =
            new SHandlerExecRspRq<DirectoryResponse, DirectoryRequest>(new SExecPlanSessionNoRqValidation(this, "searchDirectory")) {
                @Override
                protected DirectoryResponse exec(DirectoryRequest request, STLSoap log) throws Exception {
                    return searchDirectory(request, log);
                }
            };

    public SHandlerExecRspRq<DirectoryResponse, DirectoryRequest> searchDirectory() {
        return searchDirectory;
    }

    /**
     * Looks a person up by directory ID in each configured directory, in order. Directories whose
     * client cannot be created, or whose lookup ends in notFound or error, are skipped, and the
     * first success is returned. A null request gives notProcessed; no success anywhere gives
     * notFound.
     */
    private DirectoryResponse searchDirectory(DirectoryRequest request, STLSoap log) throws Exception {
        this.log = log;
        if (request == null) {
            return new DirectoryResponse("notProcessed");
        }

        List<Directory> directories = getCfg().getDirectories();

        if (directories != null) {
            for (Directory directory : directories) {

                // A new context is opened for each directory; queryLdap and queryAD close it in
                // their finally blocks.
                LdapContext ctx = new DirectoryClientCreator().getDirectoryClient(directory, null);

                if (ctx != null) {
                    DirectoryResponse dr = null;
                    // Type "ldap", in any letter case, uses the uid search from the context root;
                    // every other type is treated as Active Directory.
                    if (directory.getDirectoryType().equalsIgnoreCase("ldap")) {
                        dr = queryLdap(request, ctx);
                    } else {
                        dr = queryAD(directory, request, ctx);
                    }

                    // Only a "success" status ends the loop; a null response also moves on to the
                    // next directory.
                    if (dr != null && dr.getStatus().equals("success")) {
                        return dr;
                    }
                }
            }
        }

        return new DirectoryResponse("notFound");
    }

    /**
     * Searches the whole subtree below the context for an entry whose uid equals the directory ID,
     * and maps only the first hit into a success response. Returned objects are requested so the
     * entry's full DN can be read. Any exception is logged and reported as error, and the context
     * is always closed.
     */
    private DirectoryResponse queryLdap(DirectoryRequest request, LdapContext ctx) throws Exception {
        try {
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            controls.setReturningObjFlag(true);

            // The ID is passed as a filter argument in place of {0}, so JNDI escapes any filter
            // characters in it rather than letting them become part of the filter.
            NamingEnumeration e = ctx.search("", "(uid={0})", new Object[]{String.valueOf(request.getDirectoryId())}, controls);

            if (e.hasMore()) {
                SearchResult entry = (SearchResult) e.next();

                String userDN = null;
                if (entry == null) {
                    return new DirectoryResponse("notFound");
                }

                // The DN is read from the returned object, which setReturningObjFlag(true) made
                // available.
                userDN = ((Context) entry.getObject()).getNameInNamespace();

                if (userDN == null) {
                    return new DirectoryResponse("notFound");
                }

                // The enumeration is closed once the first entry is taken, so further matches for
                // the same ID are ignored.
                e.close();
                InetOrgPerson ioPerson = new InetOrgPerson(userDN, entry.getAttributes());
                entry.getAttributes().getAll().close();

                DirectoryResponse response = new DirectoryResponse("success");
                response.setDirectoryId(request.getDirectoryId());

                // For these named fields only the first value counts; organization is taken as is,
                // while the others are trimmed.
                if (ioPerson.getO() != null && ioPerson.getO().length != 0) {
                    response.setOrganization(ioPerson.getO()[0]);
                }
                if (ioPerson.getTitle() != null && ioPerson.getTitle().length != 0) {
                    response.setTitle(ioPerson.getTitle()[0].trim());
                }
                if (ioPerson.getSN() != null && ioPerson.getSN().length != 0) {
                    response.setSurname(ioPerson.getSN()[0].trim());
                }
                if (ioPerson.getGivenName() != null && ioPerson.getGivenName().length != 0) {
                    response.setName(ioPerson.getGivenName()[0].trim());
                }
                if (ioPerson.getEmail() != null && ioPerson.getEmail().length != 0) {
                    response.setMail(ioPerson.getEmail()[0].trim());
                }

                // Every attribute is also copied into the generic map. String values are trimmed,
                // list values are reduced to their first element, and other value types, such as
                // byte arrays, are skipped.
                NamingEnumeration<Attribute> attributes = ioPerson.getLdapAttributes().getAll();
                while (attributes.hasMoreElements()) {
                    Attribute attribute = attributes.next();
                    String id = attribute.getID();

                    Object obj = attribute.get();

                    if (obj != null) {
                        if (obj instanceof String) {
                            response.addAttribute(id, ((String) obj).trim());
                        } else if (obj instanceof List && ((List) obj).size() != 0) {
                            response.addAttribute(id, ((List) obj).get(0) + "");
                        }
                    }
                }

                return response;
            }
        } catch (Exception ex) {
            // The stack trace goes to standard error, and the exception also goes to the log field
            // that searchDirectory set for this call.
            ex.printStackTrace();
            log.error(ex);
            return new DirectoryResponse("error");
        } finally {
            ctx.close();
        }

        // Reached when the search returned no entries.
        return new DirectoryResponse("notFound");
    }

    /**
     * Same flow as queryLdap, but it matches sAMAccountName under the directory's base DN, or
     * under the context root when none is configured. It also adds Active Directory fields and an
     * account-active flag.
     */
    private DirectoryResponse queryAD(Directory directory, DirectoryRequest request, LdapContext ctx) throws Exception {
        try {
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            controls.setReturningObjFlag(true);

            String baseDN = directory.getBaseDN() == null ? "" : directory.getBaseDN();

            NamingEnumeration e = ctx.search(baseDN, "(sAMAccountName={0})", new Object[]{String.valueOf(request.getDirectoryId())},
                    controls);

            if (e.hasMore()) {
                SearchResult entry = (SearchResult) e.next();

                String userDN = null;
                if (entry == null) {
                    return new DirectoryResponse("notFound");
                }

                userDN = ((Context) entry.getObject()).getNameInNamespace();

                if (userDN == null) {
                    return new DirectoryResponse("notFound");
                }

                e.close();
                InetOrgPerson ioPerson = new InetOrgPerson(userDN, entry.getAttributes());
                entry.getAttributes().getAll().close();

                DirectoryResponse response = new DirectoryResponse("success");
                response.setDirectoryId(request.getDirectoryId());

                // Organization is the first two characters of the directory ID, e.g. "AB1234"
                // gives "AB". An ID shorter than two characters throws, and the catch below turns
                // that into an error response.
                response.setOrganization(request.getDirectoryId().substring(0, 2));

                if (ioPerson.getLdapAttributes().get("department") != null) {
                    response.setDepartment((String) ioPerson.getLdapAttributes().get("department").get());
                }

                // extensionAttribute10 takes precedence over the standard title attribute when
                // both exist.
                if (ioPerson.getLdapAttributes().get("extensionAttribute10") != null) {
                    response.setTitle((String) ioPerson.getLdapAttributes().get("extensionAttribute10").get());

                } else if (ioPerson.getTitle() != null && ioPerson.getTitle().length != 0) {
                    response.setTitle(ioPerson.getTitle()[0].trim());
                }
                if (ioPerson.getSN() != null && ioPerson.getSN().length != 0) {
                    response.setSurname(ioPerson.getSN()[0].trim());
                }
                if (ioPerson.getGivenName() != null && ioPerson.getGivenName().length != 0) {
                    response.setName(ioPerson.getGivenName()[0].trim());
                }
                if (ioPerson.getEmail() != null && ioPerson.getEmail().length != 0) {
                    response.setMail(ioPerson.getEmail()[0].trim());
                }

                NamingEnumeration<Attribute> attributes = ioPerson.getLdapAttributes().getAll();
                while (attributes.hasMoreElements()) {
                    Attribute attribute = attributes.next();
                    String id = attribute.getID();

                    Object obj = attribute.get();

                    if (obj != null) {
                        if (obj instanceof String) {
                            response.addAttribute(id, ((String) obj).trim());
                        } else if (obj instanceof List && ((List) obj).size() != 0) {
                            response.addAttribute(id, ((List) obj).get(0) + "");
                        }
                    }

                    // bit 0x2 of userAccountControl marks a disabled account
                    if (id.equals("userAccountControl") && obj != null) {
                        // The value may arrive as a string, as bytes of decimal text, as an
                        // Integer or as a Long; any other type leaves -1, which is reported as
                        // inactive. For example, 514 has bit 2 set and gives "false", while 512
                        // gives "true". Non-numeric text throws, and the whole lookup becomes an
                        // error.
                        long bitValue = -1;
                        if (obj instanceof String) {
                            bitValue = new Long((String) obj);
                        } else if (obj instanceof byte[]) {
                            bitValue = new Long(new String((byte[]) obj));
                        } else if (obj instanceof Integer) {
                            bitValue = new Long((Integer) obj);
                        } else if (obj instanceof Long) {
                            bitValue = (Long) obj;
                        }

                        if (bitValue == -1) {
                            response.addAttribute("userAccountControlActive", "false");
                        } else {
                            response.addAttribute("userAccountControlActive", (bitValue & 2) != 2 ? "true" : "false");
                        }
                    }
                }

                return response;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error(ex);
            return new DirectoryResponse("error");
        } finally {
            ctx.close();
        }

        return new DirectoryResponse("notFound");
    }
}
