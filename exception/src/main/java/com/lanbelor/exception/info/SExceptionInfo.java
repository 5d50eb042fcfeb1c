/*
 * An immutable value that pairs a log level, a text and a code, with shared instances declared as
 * constants. equals is not overridden, so two infos with the same code are still different
 * objects; compare codes, not instances.
 */
package com.lanbelor.exception.info;

import java.io.Serializable;

import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Coded description of an error: the level it is logged at, a text and a stable code that error
 * handlers compare against configured error codes. Holds the general constants; the area specific
 * ones live in SExceptionInfoEHB, SExceptionInfoWSSE, SExceptionInfoWST and SExceptionInfoSTS.
 */
public class SExceptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The numeric codes here run from 100001 upward, and the area classes use their own series
     * (2000xx, 3000xx and so on), so numeric codes stay distinct across areas.
     */
    public static final SExceptionInfo UnexpectedError =
            new SExceptionInfo(STLLevel.ERROR, "Unexpected error", "100001");
    public static final SExceptionInfo NOKeyStoreConfigurationFound =
            new SExceptionInfo(STLLevel.ERROR, "No key store configuration found", "100002");
    public static final SExceptionInfo UnableToDeSerializeByteArrayToObject =
            new SExceptionInfo(STLLevel.ERROR, "Unable to deserialize byte array to object", "100003");
    public static final SExceptionInfo UnableToSerializeObjectToByteArray =
            new SExceptionInfo(STLLevel.ERROR, "Unable to serialize object to byte array", "100004");

    private final STLLevel level;
    private final String text;
    private final String code;

    /**
     * @param level level the error is logged at
     * @param text  description
     * @param code  stable code
     */
    public SExceptionInfo(STLLevel level, String text, String code) {
        this.level = level;
        this.text = text;
        this.code = code;
    }

    public STLLevel getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Places the level between code and text, which the SException message leaves out:
        // "[100001] <level> Unexpected error".
        return "[" + code + "] " + level + " " + text;
    }
}
