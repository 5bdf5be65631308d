/*
 * Params are sorted by key before joining and the method is upper-cased. Crypto or charset lookup
 * failures come out as IllegalStateException.
 */
package com.cmcm.arrowio.sig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OpenAPI v3 request signature: Base64 of HmacSHA1 over "METHOD&path&params", each part encoded.
 */
public class SnsSigCheck {

    public static String makeSig(String method, String urlPath, HashMap<String, String> params, String secret) {
        StringBuilder query = new StringBuilder();
        // TreeMap sorts keys in String order, so {b=2, a=1} becomes "a=1&b=2". Keys and values are
        // joined raw and encoded only as a whole below.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // For example, method "get", path "/v3/x" and that query give
        // "GET&%2Fv3%2Fx&a%3D1%26b%3D2".
        String source = method.toUpperCase() + "&" + encodeUrl(urlPath) + "&" + encodeUrl(query.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(source.getBytes("UTF-8")));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encodeUrl(String text) {
        try {
            // URLEncoder turns a space into +, keeps * and writes ~ as %7E. The replaces give %20,
            // %2A and ~ instead. A literal + was already %2B, so it is untouched.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
