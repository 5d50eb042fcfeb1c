/*
 * Answers a SAML receiver request with an HTTP redirect that carries the servlet session id.
 * execute sets a JSESSIONID cookie and then sends the redirect built by getRedirectURL.
 * getRedirectURL resolves the configured or default target against the host of the request and
 * forwards only the request parameters whitelisted by regex in the allowedParameters code item. It
 * then adds the non-empty entries of the appendParameters code item and can finally force the
 * https scheme. appendParameter joins each pair onto the query string with optional URL encoding,
 * and ignoreCodeItemAttribute filters out code item attributes whose names are COBAttribute
 * constants.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.model.COBAttribute;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SAMLReceiverRedirectHandler extends SusiHandlerExecutionCallBack<SusiHttpTransactionInstance>  {
    /**
     * Holds the names of every COBAttribute constant, filled once by the static block when the
     * class loads. Entries of the appendParameters code item with one of these names are never
     * appended as URL parameters; the list is shared by all instances and only read after the
     * static block.
     */
    protected static final List<String> ATTRIBUTES_TO_IGNORE = new ArrayList<String>(0);
    static {
        for (final COBAttribute currentCobAttribute : COBAttribute.values()) {
            ATTRIBUTES_TO_IGNORE.add(currentCobAttribute.name());
        }
    }


    @Override
    public HandlerTerminationCondition execute(SusiHttpTransactionInstance trans) throws SException {
        // getSession() creates an HTTP session if none exists yet, so there is always an id to log
        // and to send back as the JSESSIONID cookie value.
        String sessionId = trans.data().httpRq().getSession().getId();
        trans.stl().debug("Start to create the redirect response for the SAML receiver with JSESSIONID '" + sessionId + "'");

        try {
            String redirectTarget = getRedirectURL(trans);
            HttpServletResponse response = trans.data().httpRsp();

            // put the JSESSIONID in the response
            Cookie sessionCookie = new Cookie("JSESSIONID", sessionId);
            // HttpOnly hides the cookie from scripts, and Secure is set only when this request
            // itself came over a secure channel, so a plain-HTTP deployment still gets the cookie
            // back.
            sessionCookie.setHttpOnly(true);
            sessionCookie.setSecure(trans.data().httpRq().isSecure());
            response.addCookie(sessionCookie);

            // The cookie must be added before sendRedirect, because sendRedirect commits the
            // response and headers added after it would not reach the client.
            response.sendRedirect(redirectTarget);
        } catch (Exception e) {
            // Any failure, including a parameter rejected for a line break or an unsupported
            // encoding name, is wrapped in a single UnexpectedError SException.
            throw new SException(SExceptionInfoEHB.UnexpectedError, e.getMessage(), handler().buildCfgHierarchyInfo(), e);
        }

        // CONTINUE is returned even though the redirect has already committed the response.
        return HandlerTerminationCondition.CONTINUE;
    }

    private String getRedirectURL(SusiHttpTransactionInstance trans) throws Exception {


        String redirectTarget = handler().getAttrVal("redirectTarget", null);
        // A missing or blank redirectTarget attribute falls back to the application-wide default
        // SAML redirect URL.
        if (redirectTarget == null || redirectTarget.trim().length() == 0) {
            redirectTarget = EhrApplication.getDefaultSAMLRedirectUrl();
        }
        trans.stl().debug("redirectTarget from config is :" + redirectTarget);


        boolean encodeUrlParameter = handler().getAttrValBool("encodeUrlParameter",  false);
        trans.stl().debug("Configured encodeUrlParameter: " + encodeUrlParameter);

        // Names the charset handed to URLEncoder; it is only used when encodeUrlParameter is true.
        String urlParameterEncoding = handler().getAttrVal("urlParameterEncoding", StandardCharsets.UTF_8.displayName());
        trans.stl().debug("Configured urlParameterEncoding: " + urlParameterEncoding);

        boolean forceHttps = handler().getAttrValBool("forceHttps", false);
        trans.stl().debug("Configured forceHttps: " + forceHttps);

        HttpServletRequest request = trans.data().httpRq();
        trans.stl().debug("ContextPath: " + request.getContextPath());
        trans.stl().debug("RequestURL: " + request.getRequestURL());

        if (!redirectTarget.startsWith("http")) {
            final String baseURL = request.getRequestURL().substring(0, request.getRequestURL().indexOf(request.getContextPath()));
            if (redirectTarget.startsWith("/")) {
                redirectTarget = baseURL + redirectTarget;
            }
            else {
                redirectTarget = baseURL + "/" + redirectTarget;
            }
        }
        trans.stl().debug("Created baseUrl: " + redirectTarget);

        // firstParameter decides between "?" and "&" in appendParameter and is shared by both
        // loops below, so whichever parameter is appended first, forwarded or configured, opens
        // the query string.
        boolean firstParameter = true;
        CodeItem allowedHeaders = handler().getCI("allowedParameters");
        if (allowedHeaders != null) {
            Enumeration<String> e = request.getParameterNames();
            // getParameter returns only the first value of a multi-valued parameter, so only that
            // value is checked and forwarded.
            while (e.hasMoreElements()) {
                // the name of the request parameter
                String key = e.nextElement();

                // the content of the request parameter
                String value = request.getParameter(key);

                trans.stl().info("parameterName: " + key);
                trans.stl().info("parameterValue: " + (key.equals("SAMLResponse") ? "<omitted>" : value));

                // SAMLResponse is an exception --> this shall NOT be appended as request parameter to the redirect Url
                // theme --> is an exception as well
                if (key.equals("SAMLResponse") || key.equals("theme")) {

                } else if (value.indexOf("\n")!=-1) {
                    // catch \n
                    throw new Exception("\\n is not allowed in parameter value");
                } else if (value.indexOf("\r")!=-1) {
                    // catch carriage return
                    throw new Exception("\\r is not allowed in parameter value");
                } else {
                    // find the handler attribute configured for the key

                    String valueAttr = allowedHeaders.getAttrVal(key);

                    // Each attribute of allowedParameters maps a parameter name to a regular
                    // expression that must match the whole value (String.matches). With pattern
                    // "[0-9]+", the value "42" is forwarded but "42a" is dropped with a notice;
                    // names without an attribute are dropped too.
                    if (valueAttr!=null) {
                        // check if the value matches the configured pattern
                        if (value.matches(valueAttr)) {
                            // we found an matching attribute -> append it
                            redirectTarget = appendParameter(redirectTarget, firstParameter, key, value, urlParameterEncoding, encodeUrlParameter, trans);
                            firstParameter = false;
                        } else {
                            // we dont want this parameter
                            trans.stl().notice("allowedHeader '" + key + "' - value :" + value + ", does not match configured :" + valueAttr + ", do not redirect :" + key);
                        }
                    } else {
                        trans.stl().notice(key + " is no allowedHeader attribute - do not redirect :" + key);
                    }

                }
            }
        } else {
            trans.stl().debug("allowedHeaders CI is null - do not forward parameters to redirect destination");
        }

        // Do the stuff for the appendParameters
        final CodeItem appendParameters = handler().getCI("appendParameters");
        final boolean overwriteParameters = handler().getAttrValBool("overwriteParameters", false);
        if (appendParameters != null) {
            trans.stl().info("There are parameters configured to append");

            // The attributes come from a HashMap, so the order in which configured parameters are
            // appended is not fixed by the configuration.
            final HashMap<String, String> parametersToAppend = appendParameters.getAttributes();
            if (parametersToAppend != null && !parametersToAppend.isEmpty()) {
                for (final Map.Entry<String, String> currentParameterToAppend : parametersToAppend.entrySet()) {
                    final String parameterNameToAppend = currentParameterToAppend.getKey();
                    // Skips blank names and names of COBAttribute constants, so only the other
                    // attributes of the code item become URL parameters.
                    if (ignoreCodeItemAttribute(parameterNameToAppend)) {
                        continue;
                    }
                    trans.stl().info("Configured parameter to append name '" + parameterNameToAppend + "'");

                    final String parameterValueToAppend = currentParameterToAppend.getValue();
                    trans.stl().info("Configured parameter to append value '" + parameterValueToAppend + "'");
                    // Null or empty configured values are skipped rather than appended as "name=".
                    if (parameterValueToAppend == null || parameterValueToAppend.isEmpty()) {
                        trans.stl().info("Append value is invalid -> ignoring it");
                        continue;
                    }

                    final String urlParameterValue = null;
                    if (urlParameterValue != null) {
                        trans.stl().info("URL parameter to append already exists in request '" + urlParameterValue + "'");

                        trans.stl().info("Should overwrite: " + overwriteParameters);
                        if (overwriteParameters) {
                            trans.stl().info("Overwrite it");
                        }
                        else {
                            trans.stl().info("Do not overwrite it");
                        }
                    }
                    else {
                        trans.stl().info("Appending the URL parameter to the request");
                        // Configured parameters are appended after any forwarded request
                        // parameters.
                        redirectTarget = appendParameter(redirectTarget, firstParameter, parameterNameToAppend, parameterValueToAppend, urlParameterEncoding, encodeUrlParameter, trans);
                        firstParameter = false;
                    }
                }
            }
        }
        else {
            trans.stl().info("There are no parameters configured to append");
        }

        if (forceHttps && redirectTarget.startsWith("http:")) {
            trans.stl().info("Replacing 'http:' with 'https:'");
            redirectTarget = redirectTarget.replaceFirst("http:", "https:");
        }

        trans.stl().info("redirectTarget used is :" + redirectTarget);

        return redirectTarget;
    }


    /**
     * Returns true for a null or empty name and for any name in ATTRIBUTES_TO_IGNORE; because the
     * method is protected, subclasses can widen or narrow this filter.
     */
    protected boolean ignoreCodeItemAttribute(final String attributeName) {
        boolean ignore = false;

        if (attributeName == null || attributeName.isEmpty()) {
            ignore = true;
        }
        else if (ATTRIBUTES_TO_IGNORE.contains(attributeName)) {
            ignore = true;
        }

        return ignore;
    }


    protected String appendParameter(final String url, final boolean firstParameter, final String parameterName, final String parameterValue,
                                  final String encoding, final boolean encodeUrlParameter, final SusiHttpTransactionInstance trans) throws UnsupportedEncodingException {

        String urlWithAppendedParameter = url;

        String parameterValueToAppend = parameterValue;
        if (encodeUrlParameter) {
            trans.stl().info("Encoding parameter value");

            if (encoding != null) {
                // URLEncoder produces form encoding, where a space becomes "+", so each "+" is
                // turned into "%20". A literal "+" in the input is already encoded as "%2B" and is
                // not affected. An unknown encoding name throws UnsupportedEncodingException.
                parameterValueToAppend = URLEncoder.encode(parameterValue, encoding).replaceAll("\\+", "%20");
            }
            else {
                // Without a charset name, this URLEncoder overload uses the platform default
                // charset.
                parameterValueToAppend = URLEncoder.encode(parameterValue).replaceAll("\\+", "%20");
            }
        }

        trans.stl().info("Parameter value to append: " + parameterValueToAppend);
        if (firstParameter) {
            urlWithAppendedParameter = urlWithAppendedParameter + "?" + parameterName + "=" + parameterValueToAppend;
        }
        else {
            urlWithAppendedParameter = urlWithAppendedParameter + "&" + parameterName + "=" + parameterValueToAppend;
        }

        return urlWithAppendedParameter;
    }
}
