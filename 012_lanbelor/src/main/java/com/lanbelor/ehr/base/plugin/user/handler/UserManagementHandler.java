/*
 * Serves user lookups from the LDAP directory and sets the locale of the session's user. The two
 * public lookups run through SHandlerExecRspRq wrappers whose exec overrides call the private _get
 * methods. Those methods build a search filter from the plugin config, or from a default config
 * when none is set. They then take a connection from LdapConnectionClient and hand base and filter
 * to search, which reads every matching entry into a list and closes the connection. toUser and
 * values turn each entry's attributes into a SpiritUserClientDto, and escape protects values
 * placed into filters.
 */
package com.lanbelor.ehr.base.plugin.user.handler;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.user.UserManagementEBPCfg;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.plugin.user.data.UserMultiRsp;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ldap.connection.LdapConnectionClient;
import com.lanbelor.ldap.connection.module.LdapConnection;
import com.lanbelor.translog.soap.STLSoap;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Handler of the user management plugin: reads users from the LDAP directory
 * ({@link LdapConnectionClient}) and sets the client language of the session user.
 */
public class UserManagementHandler extends EhrBasePluginHandler<UserManagementEBPCfg> {

    public static final String HANDLER_NAME = "UserManagementHandler";

    @Override
    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    // no logged-in user needed: the parameter login (023 ParameterEBPLogin) reads the user it logs in
    private final SHandlerExecRspRq<SpiritUserResponse, UserRq> getUserForUidExec = new SHandlerExecRspRq<SpiritUserResponse, UserRq>(new SExecPlanSessionNoRqValidation<SpiritUserResponse, UserRq, Object>(this, "getUserForUid")) {
        // This wrapper is built on an SExecPlanSessionNoRqValidation plan, and its exec only
        // forwards the request and the STLSoap to _getUserForUid.
        @Override
        protected SpiritUserResponse exec(UserRq rq, STLSoap t) throws Exception {
            return _getUserForUid(rq, t);
        }
    };

    /**
     * Built with the handler and operation name directly, unlike getUserForUidExec, which is built
     * on an SExecPlanSessionNoRqValidation plan.
     */
    private final SHandlerExecRspRq<UserMultiRsp, UserRq> getUsersRelatedToOrganizationExec = new SHandlerExecRspRq<UserMultiRsp, UserRq>(this, "getUsersRelatedToOrganization") {
        @Override
        protected UserMultiRsp exec(UserRq rq, STLSoap t) throws Exception {
            return _getUsersRelatedToOrganization(rq, t);
        }
    };

    public SpiritUserResponse getUserForUid(UserRq request) throws EhrException {
        // Goes through getUserForUidExec, whose exec override performs the lookup; the second
        // execBase argument is passed as null.
        return getUserForUidExec.execBase(request, null);
    }

    public UserMultiRsp getUsersRelatedToOrganization(UserRq request) throws EhrException {
        // Same path as getUserForUid, through getUsersRelatedToOrganizationExec, with a null
        // second argument.
        return getUsersRelatedToOrganizationExec.execBase(request, null);
    }

    /**
     * Sets the locale of the session user to the request's language ("de" or "de_AT").
     */
    public void setClientLanguage(UserRq request) throws EhrException {
        // A null request, a null language and a blank language are all rejected before the session
        // is touched, so a whitespace-only value fails here rather than setting an empty locale.
        if (request == null || request.getLanguage() == null || request.getLanguage().trim().isEmpty()) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "No language given");
        }
        // The locale is set on the session's user object, so a missing login is reported as
        // SECURITY rather than PLUGIN_EXECUTE.
        EhrBaseUser usr = getSession().getUsr();
        if (usr == null) {
            throw new EhrException(EhrExceptionCode.SECURITY, "No user logged in");
        }
        // Splits once on underscore or hyphen: "de_AT" and "de-AT" both give ["de", "AT"], "de"
        // gives ["de"], and with the limit of 2 "de_AT_x" gives ["de", "AT_x"].
        String[] parts = request.getLanguage().trim().split("[_-]", 2);
        // A language without a country part gets an empty country string rather than null.
        usr.setLocale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    private SpiritUserResponse _getUserForUid(UserRq rq, STLSoap t) throws Exception {
        // The uid is an array; a null user, a null array and a zero-length array all mean no uid
        // was given.
        if (rq.getUser() == null || rq.getUser().getUid() == null || rq.getUser().getUid().length == 0) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "No uid given");
        }
        // Only the first uid is searched; any further entries of the array are ignored.
        String uid = rq.getUser().getUid()[0];
        LdapConnection lc = connection();
        // The configured user filter is a MessageFormat pattern whose {0} receives the escaped
        // uid, e.g. uid a*b becomes a\2ab, so the star cannot act as a wildcard.
        String filter = MessageFormat.format(cfg().getUserFilter(), escape(uid));
        // The base DN is read before search is called, because search closes the connection when
        // it finishes.
        List<SpiritUserClientDto> users = search(lc, lc.getActualBaseDN(), filter, t);
        if (users.isEmpty()) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "User '" + uid + "' not found");
        }
        // When several entries match, the first one the directory returned is used.
        SpiritUserClientDto user = users.get(0);
        // the organisation the request logs the user in for stays with the user
        if (rq.getUser().getLoginOrganisation() != null) {
            user.setLoginOrganisation(rq.getUser().getLoginOrganisation());
        }
        return new SpiritUserResponse(user);
    }

    private UserMultiRsp _getUsersRelatedToOrganization(UserRq rq, STLSoap t) throws Exception {
        // The organisation comes from the request user's login organisation; a missing user and a
        // missing organisation both end in the same error.
        SpiritOrganisationClientDto org = rq.getUser() == null ? null : rq.getUser().getLoginOrganisation();
        if (org == null) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "No organisation given");
        }
        LdapConnection lc = connection();
        String base;
        String filter = cfg().getOrganizationUserFilter();
        // With a DN, the search is rooted at the organisation's entry and the filter is used
        // unchanged. Otherwise the whole base is searched, and the filter is narrowed by
        // organisation name.
        if (org.getOrganisationDN() != null && !org.getOrganisationDN().isEmpty()) {
            base = org.getOrganisationDN();
        } else {
            base = lc.getActualBaseDN();
            // For a configured filter (objectClass=person) and the name A(B), this gives
            // (&(objectClass=person)(o=A\28B\29)).
            filter = "(&" + filter + "(o=" + escape(org.getOrganisationName()) + "))";
        }
        UserMultiRsp rsp = new UserMultiRsp();
        // An empty result gives an empty array, not an error as in _getUserForUid.
        rsp.setUsers(search(lc, base, filter, t).toArray(new SpiritUserClientDto[0]));
        return rsp;
    }

    private UserManagementEBPCfg cfg() throws EhrException {
        UserManagementEBPCfg cfg = getCfg();
        // Falls back to a new default config, so callers never receive a null config.
        return cfg != null ? cfg : new UserManagementEBPCfg();
    }

    private LdapConnection connection() throws EhrException {
        // The connection is fetched from LdapConnectionClient.getInstance() on every call; a null
        // connection is reported as PLUGIN_EXECUTE.
        LdapConnection lc = LdapConnectionClient.getInstance().getLdapConnection();
        if (lc == null) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "No LDAP directory configured");
        }
        return lc;
    }

    private static List<SpiritUserClientDto> search(LdapConnection lc, String base, String filter, STLSoap t) throws NamingException {
        SearchControls sc = new SearchControls();
        // Subtree scope finds matching entries at any depth below base, not just its direct
        // children.
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        List<SpiritUserClientDto> users = new ArrayList<SpiritUserClientDto>();
        try {
            if (t != null) {
                // The debug line is written only when an STLSoap was passed in.
                t.debug("LDAP search base '" + base + "' filter '" + filter + "'");
            }
            // A null base is searched as the empty name, which JNDI resolves relative to the
            // context itself.
            NamingEnumeration<SearchResult> results = lc.getContext().search(base == null ? "" : base, filter, sc);
            // All results are read into the list before the finally block closes the connection.
            while (results.hasMore()) {
                SearchResult sr = results.next();
                users.add(toUser(sr.getNameInNamespace(), sr.getAttributes()));
            }
        } finally {
            // The connection is closed on success and on failure alike, so each lookup fetches it
            // anew through connection().
            lc.close();
        }
        return users;
    }

    /**
     * A user DTO of a directory entry (uid, cn, sn, givenName, title; organisation o).
     */
    static SpiritUserClientDto toUser(String dn, Attributes attrs) throws NamingException {
        SpiritUserClientDto user = new SpiritUserClientDto();
        user.setUid(values(attrs, "uid"));
        // cn and o may hold several values, but only the first of each is kept, while uid, sn,
        // givenName and title keep all their values.
        String[] cn = values(attrs, "cn");
        user.setCommomName(cn == null ? null : cn[0]);
        user.setSurname(values(attrs, "sn"));
        user.setGivenName(values(attrs, "givenName"));
        user.setTitle(values(attrs, "title"));
        String[] o = values(attrs, "o");
        // A home organisation is created only when the entry has an o value, and it carries just
        // that name.
        if (o != null) {
            SpiritOrganisationClientDto home = new SpiritOrganisationClientDto();
            home.setOrganisationName(o[0]);
            user.setHomeOrganisation(home);
        }
        return user;
    }

    private static String[] values(Attributes attrs, String id) throws NamingException {
        Attribute a = attrs.get(id);
        // A missing attribute and an empty attribute both give null, so callers test for null
        // rather than for length zero.
        if (a == null || a.size() == 0) {
            return null;
        }
        String[] v = new String[a.size()];
        for (int i = 0; i < v.length; i++) {
            // Each value is turned into text with String.valueOf, so a two-valued attribute gives
            // a two-element array in the attribute's order.
            v[i] = String.valueOf(a.get(i));
        }
        return v;
    }

    /**
     * Escapes a value for an LDAP search filter (RFC 4515).
     */
    static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        // String.valueOf turns a null value into the text null rather than throwing.
        for (char c : String.valueOf(value).toCharArray()) {
            // Each character is examined once and its escape is appended directly, so escapes are
            // never escaped again: "a*(b)" becomes "a\2a\28b\29".
            switch (c) {
            case '\\': sb.append("\\5c"); break;
            case '*': sb.append("\\2a"); break;
            case '(': sb.append("\\28"); break;
            case ')': sb.append("\\29"); break;
            case '\0': sb.append("\\00"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
