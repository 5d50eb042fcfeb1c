/*
 * Builds and sends one audit message. Callers fill placeholder values with addToDataMap and may
 * set the outcome through getEventIdentification. message substitutes these into the template when
 * it is called, adding the current time and the outcome code. send wraps that text in a syslog
 * header and delivers it as one UDP datagram to the host and port given at construction.
 */
package com.lanbelor.atna.client.objects;

import com.lanbelor.translog.soap.STLSoap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One audit event built from a template (an RFC 3881 / DICOM audit message with ${NAME}
 * placeholders): the data map fills the placeholders and {@link #send(STLSoap)} delivers the
 * message as RFC 5424 syslog over UDP (RFC 5426) to the audit record repository.
 */
public class Audit {

    /**
     * Placeholder names may contain only letters, digits and underscores, so text such as ${a-b}
     * is left as it is.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([A-Za-z0-9_]+)\\}");

    private final String templateName;
    private final String template;
    private final String host;
    private final int port;
    private final EventIdentification eventIdentification = new EventIdentification();
    private final Map<String, String> dataMap = new HashMap<String, String>();

    public Audit(String templateName, String template, String host, int port) {
        this.templateName = templateName;
        this.template = template;
        this.host = host;
        this.port = port;
    }

    public EventIdentification getEventIdentification() {
        return eventIdentification;
    }

    /**
     * Sets the value of placeholder ${key}; a null value writes an empty string.
     */
    public void addToDataMap(String key, String value) {
        dataMap.put(key, value);
    }

    /**
     * The audit message: the template with every placeholder replaced (XML-escaped; unknown ones
     * empty). ADM_EventDateTime and ADM_EventOutcomeIndicator are filled automatically.
     */
    public String message() {
        // This is a copy, so the two automatic values override entries of the same name only for
        // this message, and dataMap stays as callers set it.
        Map<String, String> values = new HashMap<String, String>(dataMap);
        values.put("ADM_EventDateTime", OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        values.put("ADM_EventOutcomeIndicator", eventIdentification.getEventOutcomeIndicator().code());
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = values.get(m.group(1));
            // escape turns a&b into a&amp;b, and quoteReplacement keeps $ and backslashes in
            // values from being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(escape(v == null ? "" : v)));
        }
        // Without appendTail, the text after the last placeholder would be lost.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Sends the message as one syslog datagram.
     */
    public void send(STLSoap log) throws IOException {
        String local;
        try {
            local = InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            // If the local host name cannot be resolved, the syslog nil value - is used as the
            // hostname.
            local = "-";
        }
        // <85> = facility authpriv(10) * 8 + severity notice(5)
        String header = "<85>1 " + OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) + " " + local + " SpiritEhrBase - IHE+RFC-3881 - ";
        byte[] head = header.getBytes(StandardCharsets.US_ASCII);
        byte[] body = message().getBytes(StandardCharsets.UTF_8);
        // The three extra bytes between header and body hold the UTF-8 byte order mark that RFC
        // 5424 places before a UTF-8 message; for example, a 100-byte header and a 900-byte body
        // give a 1003-byte datagram.
        byte[] packet = new byte[head.length + 3 + body.length];
        System.arraycopy(head, 0, packet, 0, head.length);
        packet[head.length] = (byte) 0xEF;
        packet[head.length + 1] = (byte) 0xBB;
        packet[head.length + 2] = (byte) 0xBF;
        System.arraycopy(body, 0, packet, head.length + 3, body.length);
        // A new socket is opened for each send and closed by try-with-resources; nothing is
        // retried, and send errors propagate as IOException.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(host), port));
        }
        if (log != null) {
            log.info("audit '" + templateName + "' sent to " + host + ":" + port);
        }
    }

    private static String escape(String s) {
        // & is replaced first so that the ampersands of the entities added afterwards are not
        // escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
