/*
 * Entry point for creating audit events. create checks that the system property atna.host is set,
 * loads the named XML template from the classpath and returns an Audit bound to that host and
 * port. It returns null when auditing is off or the template cannot be read, so callers must
 * handle a null result.
 */
package com.lanbelor.atna.client;

import com.lanbelor.atna.client.objects.Audit;
import com.lanbelor.translog.soap.STLSoap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Creates audit events from the templates beside this class (templates/&lt;name&gt;.xml). Auditing
 * is on when the system property atna.host names the audit record repository (port atna.port,
 * default 514); otherwise, or for an unknown template, {@link #create} returns null.
 */
public final class AuditFac {

    private AuditFac() {
    }

    public static Audit create(String templateName, STLSoap log) {
        String host = System.getProperty("atna.host");
        // A blank host counts as unset, and the host is trimmed before it is used.
        if (host == null || host.trim().isEmpty()) {
            if (log != null) {
                log.debug("no audit repository configured (atna.host) - audit '" + templateName + "' skipped");
            }
            return null;
        }
        String template = readTemplate(templateName);
        if (template == null) {
            if (log != null) {
                log.warn("audit template '" + templateName + "' not found");
            }
            return null;
        }
        // The template is read again on every call, and a non-numeric atna.port makes parseInt
        // throw NumberFormatException.
        return new Audit(templateName, template, host.trim(), Integer.parseInt(System.getProperty("atna.port", "514")));
    }

    private static String readTemplate(String templateName) {
        // The relative path resolves against AuditFac's package, and try-with-resources closes the
        // stream.
        try (InputStream in = AuditFac.class.getResourceAsStream("templates/" + templateName + ".xml")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error is treated the same as a missing template.
            return null;
        }
    }
}
