/*
 * Checks a byte cache built on a provider whose time to live is 200 ms. The cache must return
 * stored bytes by key, return null for an unknown key, drop an entry once it has expired, and drop
 * an entry on removal.
 */
package com.lanbelor.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.lanbelor.cache.access.ByteCacheAccess;
import com.lanbelor.cache.entry.ByteCacheEntry;
import com.lanbelor.translog.soap.STLSoapSysOut;

/**
 * The assertion cache as IssueAssertionRSTHandler uses it: entries expire after the configured
 * time to live.
 */
public class ByteCacheAccessTest {

    @Test
    public void entriesExpireAfterTimeToLive() throws Exception {
        SusiBaseCacheProvider provider = new SusiBaseCacheProvider();
        provider.setAttribute("timeToLive", "200ms");
        // afterInitCS runs after the attribute is set, so the provider is initialised with the 200
        // ms value before the cache is built on it.
        provider.afterInitCS();
        ByteCacheAccess cache = new ByteCacheAccess(new STLSoapSysOut(), provider);

        byte[] value = "<Assertion/>".getBytes("UTF-8");
        cache.add(new ByteCacheEntry("HCPkey1", value));
        assertArrayEquals(value, (byte[]) cache.get("HCPkey1"));
        assertNull(cache.get("HCPkey2"));

        // The sleep of 300 ms is 100 ms past the 200 ms time to live, so the next get must miss.
        Thread.sleep(300);
        assertNull(cache.get("HCPkey1"));

        cache.add(new ByteCacheEntry("HCPkey1", value));
        cache.remove("HCPkey1");
        assertNull(cache.get("HCPkey1"));
    }
}
