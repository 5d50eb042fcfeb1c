/*
 * Stand-in for the HPD FHIR server (read and write endpoint) that the directory consumer (026) and source (027)
 * plugins call. It is not part of the product: a HAPI FHIR plain server holding Organization, Location,
 * Practitioner, PractitionerRole, HealthcareService and Endpoint resources in memory, on localhost.
 */
package stubs.fhir;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.hl7.fhir.instance.model.api.IBase;
import org.hl7.fhir.instance.model.api.IBaseReference;
import org.hl7.fhir.instance.model.api.IBaseResource;
import org.hl7.fhir.instance.model.api.IIdType;
import org.hl7.fhir.instance.model.api.IPrimitiveType;

import ca.uhn.fhir.context.BaseRuntimeChildDefinition;
import ca.uhn.fhir.context.BaseRuntimeElementCompositeDefinition;
import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.context.RuntimeResourceDefinition;
import ca.uhn.fhir.context.RuntimeSearchParam;
import ca.uhn.fhir.model.api.Include;
import ca.uhn.fhir.rest.annotation.Create;
import ca.uhn.fhir.rest.annotation.Delete;
import ca.uhn.fhir.rest.annotation.IdParam;
import ca.uhn.fhir.rest.annotation.IncludeParam;
import ca.uhn.fhir.rest.annotation.Read;
import ca.uhn.fhir.rest.annotation.ResourceParam;
import ca.uhn.fhir.rest.annotation.Search;
import ca.uhn.fhir.rest.annotation.Sort;
import ca.uhn.fhir.rest.annotation.Update;
import ca.uhn.fhir.rest.api.MethodOutcome;
import ca.uhn.fhir.rest.api.SortOrderEnum;
import ca.uhn.fhir.rest.api.SortSpec;
import ca.uhn.fhir.rest.api.server.RequestDetails;
import ca.uhn.fhir.rest.server.FifoMemoryPagingProvider;
import ca.uhn.fhir.rest.server.IResourceProvider;
import ca.uhn.fhir.rest.server.RestfulServer;
import ca.uhn.fhir.rest.server.exceptions.PreconditionFailedException;
import ca.uhn.fhir.rest.server.exceptions.ResourceGoneException;
import ca.uhn.fhir.rest.server.exceptions.ResourceNotFoundException;
import ca.uhn.fhir.util.FhirTerser;

/** In-memory FHIR server: search, read, create, update (If-Match aware) and delete. */
public class FhirServerStub {

    static final String[] TYPES = {"Organization", "Location", "Practitioner", "PractitionerRole",
        "HealthcareService", "Endpoint"};

    private final FhirContext ctx;
    private final Server server;
    /** type -> id -> current version of the resource */
    private final Map<String, Map<String, IBaseResource>> store = new LinkedHashMap<>();

    public FhirServerStub(FhirVersionEnum version, int port) {
        ctx = version == FhirVersionEnum.R4 ? FhirContext.forR4Cached() : FhirContext.forDstu3Cached();
        RestfulServer rest = new RestfulServer(ctx);
        rest.setPagingProvider(new FifoMemoryPagingProvider(50));
        for (String type : TYPES) {
            store.put(type, new LinkedHashMap<>());
            rest.registerProvider(new Provider(type));
        }
        server = new Server();
        // the clients send the user's SAML assertion as bearer token: room for it in the request headers
        org.eclipse.jetty.server.HttpConfiguration http = new org.eclipse.jetty.server.HttpConfiguration();
        http.setRequestHeaderSize(65536);
        ServerConnector connector = new ServerConnector(server, new org.eclipse.jetty.server.HttpConnectionFactory(http));
        connector.setHost("localhost");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(rest), "/fhir/*");
        server.setHandler(context);
    }

    public FhirServerStub start() throws Exception {
        server.start();
        return this;
    }

    public void stop() throws Exception {
        server.stop();
    }

    /** The base URL clients use, e.g. http://localhost:8091/fhir */
    public String baseUrl() {
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/fhir";
    }

    public FhirContext getContext() {
        return ctx;
    }

    /**
     * Starts the stand-in on localhost; port from the system property fhir.stub.port (default 8091), FHIR
     * version from fhir.stub.version (DSTU3 default, or R4), seed bundle from the file named by fhir.stub.seed
     * (default seed.xml beside this class).
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("fhir.stub.port", "8091"));
        FhirVersionEnum version = "R4".equals(System.getProperty("fhir.stub.version")) ? FhirVersionEnum.R4 : FhirVersionEnum.DSTU3;
        String seedFile = System.getProperty("fhir.stub.seed");
        FhirServerStub stub = new FhirServerStub(version, port);
        try (java.io.InputStream in = seedFile == null ? FhirServerStub.class.getResourceAsStream("seed.xml")
            : new java.io.FileInputStream(seedFile)) {
            stub.seed(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
        stub.start();
        System.out.println("FHIR stand-in (" + version + ") on " + stub.baseUrl());
    }

    /** Seeds resources from a FHIR XML Bundle (e.g. stubs' seed file); each entry keeps its id. */
    public synchronized void seed(String bundleXml) {
        org.hl7.fhir.instance.model.api.IBaseBundle bundle =
            (org.hl7.fhir.instance.model.api.IBaseBundle) ctx.newXmlParser().parseResource(bundleXml);
        for (IBaseResource r : ca.uhn.fhir.util.BundleUtil.toListOfResources(ctx, bundle)) {
            String id = r.getIdElement().getIdPart() != null ? r.getIdElement().getIdPart() : UUID.randomUUID().toString();
            put(ctx.getResourceType(r), id, r, 1);
        }
    }

    private void put(String type, String id, IBaseResource r, long version) {
        r.setId(ctx.getVersion().newIdType().setValue(type + "/" + id + "/_history/" + version));
        r.getMeta().setVersionId(Long.toString(version));
        r.getMeta().setLastUpdated(new java.util.Date());
        store.get(type).put(id, r);
    }

    /** One provider per resource type, over the shared store. */
    public class Provider implements IResourceProvider {

        private final String type;
        private final Class<? extends IBaseResource> cls;

        Provider(String type) {
            this.type = type;
            this.cls = ctx.getResourceDefinition(type).getImplementingClass();
        }

        @Override
        public Class<? extends IBaseResource> getResourceType() {
            return cls;
        }

        @Read
        public IBaseResource read(@IdParam IIdType id) {
            synchronized (FhirServerStub.this) {
                IBaseResource r = store.get(type).get(id.getIdPart());
                // A deleted resource is removed from the store, so reading it gives 404 here. FHIR
                // answers 410 Gone for a deleted resource and keeps 404 for one that never
                // existed.
                if (r == null) {
                    throw new ResourceNotFoundException(id);
                }
                return r;
            }
        }

        @Create
        public MethodOutcome create(@ResourceParam IBaseResource resource) {
            synchronized (FhirServerStub.this) {
                String id = UUID.randomUUID().toString();
                put(type, id, resource, 1);
                return new MethodOutcome(resource.getIdElement(), true).setResource(resource);
            }
        }

        /** PUT: creates with the client's id (201) or writes a new version; an If-Match version must be current. */
        @Update
        public MethodOutcome update(@IdParam IIdType id, @ResourceParam IBaseResource resource) {
            synchronized (FhirServerStub.this) {
                IBaseResource old = store.get(type).get(id.getIdPart());
                if (old == null) {
                    put(type, id.getIdPart(), resource, 1);
                    return new MethodOutcome(resource.getIdElement(), true).setResource(resource);
                }
                long current = Long.parseLong(old.getMeta().getVersionId());
                if (id.hasVersionIdPart() && !id.getVersionIdPart().equals(Long.toString(current))) {
                    throw new PreconditionFailedException("Version " + id.getVersionIdPart() + " of " + type + "/"
                        + id.getIdPart() + " is not the current version " + current);
                }
                put(type, id.getIdPart(), resource, current + 1);
                return new MethodOutcome(resource.getIdElement(), false).setResource(resource);
            }
        }

        @Delete
        public MethodOutcome delete(@IdParam IIdType id) {
            synchronized (FhirServerStub.this) {
                // Deleting an unknown or already deleted id answers 410 here. FHIR lets a repeated
                // delete succeed with 200 or 204, or answer 404.
                if (store.get(type).remove(id.getIdPart()) == null) {
                    throw new ResourceGoneException(id);
                }
                return new MethodOutcome();
            }
        }

        /** Every search parameter of the type, AND of the parameters, OR of comma-separated values. */
        @Search(allowUnknownParams = true)
        public List<IBaseResource> search(RequestDetails request, @Sort SortSpec sort,
            @IncludeParam(allow = "*") Set<Include> includes) {
            synchronized (FhirServerStub.this) {
                RuntimeResourceDefinition def = ctx.getResourceDefinition(type);
                List<IBaseResource> found = new ArrayList<>();
                for (IBaseResource r : store.get(type).values()) {
                    boolean all = true;
                    for (Map.Entry<String, String[]> p : request.getParameters().entrySet()) {
                        // Parameters that start with an underscore, other than _id, are skipped,
                        // so filters such as _lastUpdated, _tag or _has leave every resource in
                        // the result instead of narrowing it.
                        if (p.getKey().startsWith("_") && !p.getKey().equals("_id")) {
                            continue;
                        }
                        for (String value : p.getValue()) {
                            all &= matches(def, r, p.getKey(), value);
                        }
                    }
                    if (all) {
                        found.add(copyWithIncludes(r, includes));
                    }
                }
                if (sort != null) {
                    // Only the first sort key is used. With _sort=name,-_lastUpdated the result is
                    // ordered by name alone, while FHIR would break ties with the later keys.
                    Comparator<IBaseResource> byParam = Comparator.comparing(r -> firstText(def, r, sort.getParamName()));
                    found.sort(sort.getOrder() == SortOrderEnum.DESC ? byParam.reversed() : byParam);
                }
                return found;
            }
        }

        /** A copy whose included references carry the referenced resource, so the server adds it to the bundle. */
        private IBaseResource copyWithIncludes(IBaseResource r, Set<Include> includes) {
            if (includes == null || includes.isEmpty()) {
                return r;
            }
            IBaseResource copy = ctx.newTerser().clone(r);
            copy.setId(r.getIdElement());
            for (Include include : includes) {
                if (!type.equals(include.getParamType())) {
                    continue;
                }
                for (IBase ref : values(ctx.getResourceDefinition(type), copy, include.getParamName())) {
                    if (ref instanceof IBaseReference) {
                        IIdType target = ((IBaseReference) ref).getReferenceElement();
                        Map<String, IBaseResource> ofType = store.get(target.getResourceType());
                        IBaseResource referenced = ofType == null ? null : ofType.get(target.getIdPart());
                        if (referenced != null) {
                            ((IBaseReference) ref).setResource(referenced);
                        }
                    }
                }
            }
            return copy;
        }
    }

    private List<IBase> values(RuntimeResourceDefinition def, IBaseResource r, String param) {
        List<IBase> values = new ArrayList<>();
        RuntimeSearchParam sp = def.getSearchParam(param);
        if (sp == null || sp.getPath() == null) {
            return values;
        }
        FhirTerser terser = ctx.newTerser();
        for (String path : sp.getPath().split("\\|")) {
            path = path.trim();
            // A search parameter whose expression uses functions such as where() or as gives no
            // values here, so searching or including on it matches nothing, though a FHIR server
            // evaluates it.
            if (path.startsWith(def.getName() + ".") && path.matches("[A-Za-z.]+")) {
                values.addAll(terser.getValues(r, path));
            }
        }
        return values;
    }

    private String firstText(RuntimeResourceDefinition def, IBaseResource r, String param) {
        for (IBase v : values(def, r, param)) {
            List<String> texts = texts(v);
            if (!texts.isEmpty()) {
                return texts.get(0).toLowerCase();
            }
        }
        return "";
    }

    /** The strings a value holds: a primitive's value, or the primitives below a composite (name, address...). */
    private List<String> texts(IBase v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof IPrimitiveType) {
            if (((IPrimitiveType<?>) v).getValueAsString() != null) {
                texts.add(((IPrimitiveType<?>) v).getValueAsString());
            }
        } else if (ctx.getElementDefinition(v.getClass()) instanceof BaseRuntimeElementCompositeDefinition) {
            for (BaseRuntimeChildDefinition child
                : ((BaseRuntimeElementCompositeDefinition<?>) ctx.getElementDefinition(v.getClass())).getChildren()) {
                for (IBase c : child.getAccessor().getValues(v)) {
                    texts.addAll(texts(c));
                }
            }
        }
        return texts;
    }

    private boolean matches(RuntimeResourceDefinition def, IBaseResource r, String key, String value) {
        String param = key;
        String modifier = "";
        int colon = key.indexOf(':');
        if (colon > 0) {
            param = key.substring(0, colon);
            modifier = key.substring(colon + 1);
        }
        for (String alternative : value.split(",")) {
            if (param.equals("_id")) {
                if (r.getIdElement().getIdPart().equals(alternative)) {
                    return true;
                }
                continue;
            }
            RuntimeSearchParam sp = def.getSearchParam(param);
            // An unknown parameter makes every resource fail here, so the result is empty. A
            // lenient FHIR server ignores parameters it does not know.
            if (sp == null) {
                return false;
            }
            for (IBase v : values(def, r, param)) {
                if (matchesValue(sp, v, modifier, alternative)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesValue(RuntimeSearchParam sp, IBase v, String modifier, String wanted) {
        FhirTerser terser = ctx.newTerser();
        switch (sp.getParamType()) {
            case TOKEN: {
                String system = null;
                String code = wanted;
                // A token of the form system| should match any code in that system under FHIR.
                // Here the empty code must equal the value, so it matches nothing. Token modifiers
                // such as :not, :text or :in are ignored.
                if (wanted.contains("|")) {
                    system = wanted.substring(0, wanted.indexOf('|'));
                    code = wanted.substring(wanted.indexOf('|') + 1);
                }
                List<IBase> codings = new ArrayList<>();
                String name = ctx.getElementDefinition(v.getClass()) == null ? "" : ctx.getElementDefinition(v.getClass()).getName();
                if (name.equals("CodeableConcept")) {
                    codings.addAll(terser.getValues(v, "coding"));
                } else {
                    codings.add(v);
                }
                for (IBase c : codings) {
                    String cname = ctx.getElementDefinition(c.getClass()) == null ? "" : ctx.getElementDefinition(c.getClass()).getName();
                    String sys;
                    String val;
                    if (cname.equals("Identifier") || cname.equals("ContactPoint")) {
                        sys = string(terser, c, "system");
                        val = string(terser, c, "value");
                    } else if (cname.equals("Coding")) {
                        sys = string(terser, c, "system");
                        val = string(terser, c, "code");
                    } else {
                        sys = null;
                        val = c instanceof IPrimitiveType ? ((IPrimitiveType<?>) c).getValueAsString() : null;
                    }
                    if (code.equals(val) && (system == null || system.equals(sys == null ? "" : sys))) {
                        return true;
                    }
                }
                return false;
            }
            case REFERENCE: {
                if (!(v instanceof IBaseReference)) {
                    return false;
                }
                IIdType ref = ((IBaseReference) v).getReferenceElement();
                // Only the id part is compared, so Location/7 also matches a reference to
                // Organization/7, where FHIR compares the type as well.
                String id = wanted.contains("/") ? wanted.substring(wanted.lastIndexOf('/') + 1) : wanted;
                return id.equals(ref.getIdPart());
            }
            case QUANTITY:
            case NUMBER: {
                // Only equality is tested. FHIR prefixes such as gt5 make BigDecimal throw, and
                // FHIR's implicit precision range is not applied: 100 should match 99.5 to 100.5
                // but matches only 100 here. The quantity's system and code after the | are
                // ignored.
                String number = wanted.split("\\|")[0];
                String value = v instanceof IPrimitiveType ? ((IPrimitiveType<?>) v).getValueAsString() : string(terser, v, "value");
                return value != null && new java.math.BigDecimal(value).compareTo(new java.math.BigDecimal(number)) == 0;
            }
            // String, date, uri and other types fall here as a case-insensitive prefix match. Date
            // prefixes such as ge2020-01-01 find nothing, accents are not folded, and a uri
            // matches by prefix rather than exactly as FHIR requires.
            default: {
                List<String> texts = texts(v);
                for (String t : texts) {
                    if (modifier.equals("exact") ? t.equals(wanted)
                        : modifier.equals("contains") ? t.toLowerCase().contains(wanted.toLowerCase())
                        : t.toLowerCase().startsWith(wanted.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    private static String string(FhirTerser terser, IBase element, String child) {
        return terser.getSinglePrimitiveValueOrNull(element, child);
    }
}
