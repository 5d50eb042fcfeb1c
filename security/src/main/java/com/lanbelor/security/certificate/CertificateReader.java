package com.lanbelor.security.certificate;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads X.509 certificates (PEM or DER).
 */
public final class CertificateReader {

    private CertificateReader() {
    }

    /**
     * Reads one X.509 certificate from the stream (PEM with BEGIN/END lines, or DER).
     */
    public static X509Certificate readX509(InputStream in) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
}
