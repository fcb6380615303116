/*
 * Makes short random IDs from a UUID prefix and tests strings for emptiness.
 */
package com.ixlevio.util;

import java.util.UUID;

public class IdUtils {
    public static String randomShortId() {
        return UUID.randomUUID().toString().substring(0, 10);
    }

    public static boolean isNullOrEmpty(String uuid) {
        return uuid == null || uuid.isEmpty();
    }
}
