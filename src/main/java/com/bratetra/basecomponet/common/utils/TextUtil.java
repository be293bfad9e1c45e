/*
 * Builds URL query text from a map, following the map's own iteration order.
 */
package com.bratetra.basecomponet.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class TextUtil {

    /**
     * The map as query text "k1=v1&k2=v2", values url-encoded (a null value as empty).
     */
    public static String mapToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys are appended as they are, without encoding.
            sb.append(e.getKey()).append('=');
            if (e.getValue() != null) {
                try {
                    // URLEncoder writes a space as "+", and the replace turns it into %20, so "a
                    // b" becomes "a%20b"; a literal "+" was already encoded as %2B and is left
                    // alone.
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return sb.toString();
    }
}
