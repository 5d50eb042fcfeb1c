/*
 * Loads a key or trust store file into a KeyStore. A relative path goes under the code-system
 * directory when one is set, and the store type is derived from the file name when none is
 * configured.
 */
package com.lanbelor.susi.core.resource.security;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.cs.reader.CSReaderJDOM;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * Loads key and trust store files named in the configuration; a relative path is taken relative
 * to the code-system directory.
 */
final class StoreFiles {

    private StoreFiles() {
    }

    static KeyStore load(String path, String type, String password, String cfgInfo) throws CodeSystemException {
        if (path == null) {
            throw new CodeSystemException("no store file configured in " + cfgInfo);
        }
        File file = new File(path);
        // When no code-system directory is set, a relative path stays relative to the working
        // directory.
        if (!file.isAbsolute() && CSReaderJDOM.getSPIRIT_CODESYSTEM_DIR() != null) {
            file = new File(CSReaderJDOM.getSPIRIT_CODESYSTEM_DIR(), path);
        }
        // An explicit type wins. Otherwise "certs/server.JKS" gives JKS, because the check ignores
        // case, and "client.p12" gives PKCS12.
        String storeType = type != null ? type : (path.toLowerCase().endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance(storeType);
            // A null password makes KeyStore.load skip the store's integrity check.
            ks.load(in, password == null ? null : password.toCharArray());
            return ks;
        } catch (Exception e) {
            throw new CodeSystemException("unable to load store '" + file.getAbsolutePath() + "' of " + cfgInfo + ": " + e.getMessage(), e);
        }
    }
}
