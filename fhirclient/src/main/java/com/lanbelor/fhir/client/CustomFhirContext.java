/*
 * Extends the HAPI FhirContext so its restful client factory can be given a pooled Apache
 * HttpClient built on a caller-supplied SSLContext. Pool limits and timeouts are read from the
 * factory at the moment setSSLContext runs and are baked into that client.
 */
package com.lanbelor.fhir.client;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.rest.client.api.IRestfulClientFactory;

/**
 * A HAPI {@link FhirContext} whose REST clients connect over a given TLS context (e.g. the client
 * certificate and trust store of a configured endpoint).
 */
public class CustomFhirContext extends FhirContext {

    public CustomFhirContext(FhirVersionEnum version) {
        super(version);
    }

    /**
     * Makes the REST clients created from now on use the TLS context; the timeouts and pool size
     * set on the client factory apply. Null keeps the default TLS set-up.
     */
    public void setSSLContext(SSLContext sslContext) {
        // With null, the factory keeps whatever HTTP client it already has.
        if (sslContext == null) {
            return;
        }
        IRestfulClientFactory factory = getRestfulClientFactory();
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", new SSLConnectionSocketFactory(sslContext))
                .build();
        // Pooled connections live at most 5000 ms before they are closed instead of reused. The
        // null arguments keep the library defaults for the connection factory, scheme port
        // resolver and DNS resolver.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(registry, null, null, null, 5000, TimeUnit.MILLISECONDS);
        // The pool limits and timeouts are copied as plain values. Settings changed on the factory
        // after this call do not reach the built client, so set them before calling setSSLContext.
        cm.setMaxTotal(factory.getPoolMaxTotal());
        cm.setDefaultMaxPerRoute(factory.getPoolMaxPerRoute());
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(factory.getConnectTimeout())
                .setSocketTimeout(factory.getSocketTimeout())
                .setConnectionRequestTimeout(factory.getConnectionRequestTimeout())
                .build();
        CloseableHttpClient client = HttpClients.custom()
                .setConnectionManager(cm)
                .setDefaultRequestConfig(requestConfig)
                .disableCookieManagement()
                .build();
        // Replaces the factory's client; restful clients created from now on use this one.
        factory.setHttpClient(client);
    }
}
