// Stand-in for the player SDK's header parser: "Name: value" lines to a map.
package com.longtailvideo.jwplayer.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaderParser {
    /** Lines without a colon or a name are skipped; null or empty text gives an empty map. */
    public static Map<String, String> parse(String headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : headers == null ? new String[0] : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && !line.substring(0, colon).trim().isEmpty()) {
                map.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return map;
    }
}
