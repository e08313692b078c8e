package com.pelverix.dingdong.request;

/**
 * discard has an empty body, so neither the key nor the value is stored or logged.
 */
public class NoOpHelper {
    /**
     * Intentionally does nothing with the given values.
     *
     * @param key Label of the ignored value.
     * @param value The ignored value.
     */
    public static void discard(String key, String value) {
    }
}
