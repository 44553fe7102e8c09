/*
 * URL-encodes text using UTF-8 form encoding, so spaces become "+". A null argument is encoded as
 * an empty string.
 */
package com.jy.toutiao.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Tools {

    public static String encodeUri(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
