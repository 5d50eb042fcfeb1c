/*
 * Parses one X.509 certificate from a stream in either PEM or DER form. readX509 looks for the PEM
 * begin marker. When it finds one, it extracts and Base64-decodes the text up to the end marker;
 * otherwise it hands the raw bytes to the X.509 CertificateFactory as DER.
 */
package com.lanbelor.security.certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Reads X.509 certificates (PEM or DER).
 */
public final class CertificateReader {

    private static final String PEM_BEGIN = "-----BEGIN CERTIFICATE-----";
    private static final String PEM_END = "-----END CERTIFICATE-----";

    private CertificateReader() {
    }

    /**
     * Reads one X.509 certificate from the stream: DER, or PEM with BEGIN/END lines, also where its line breaks
     * were replaced by spaces or tabs (as a proxy sends it in an HTTP header) or the whole PEM is one line.
     */
    public static X509Certificate readX509(InputStream in) throws CertificateException {
        byte[] data;
        try {
            // Reads to the end of the stream; the stream is not closed here.
            data = in.readAllBytes();
        } catch (IOException e) {
            throw new CertificateException("Could not read certificate", e);
        }
        // ISO-8859-1 maps every byte to exactly one char without decoding errors, so binary DER
        // input can be searched for the marker too.
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int begin = text.indexOf(PEM_BEGIN);
        if (begin >= 0) {
            // The end marker is searched only after the begin marker, so only the first
            // certificate in the text is read.
            int end = text.indexOf(PEM_END, begin);
            if (end < 0) {
                throw new CertificateException("PEM certificate without " + PEM_END);
            }
            // All whitespace is removed, so Base64 lines separated by newlines, spaces, tabs or
            // nothing at all decode the same way.
            String base64 = text.substring(begin + PEM_BEGIN.length(), end).replaceAll("\\s", "");
            try {
                data = Base64.getDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                throw new CertificateException("PEM certificate not Base64", e);
            }
        }
        // data holds either the raw input, when no begin marker was found, or the decoded PEM
        // body.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
    }
}
