package com.dravitro.baselibrary.net;

import android.text.TextUtils;

import com.dravitro.baselibrary.constants.SPConfig;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Signs the parameters of a request.
 * <p>
 * Scheme: take the parameters as they are before encoding (every entry except "sign"), sort them
 * by key (String order), join them as {@code key=value} with "&amp;" (a null value counts as the
 * empty string), then form {@code endpoint + "&" + joined + "&key=" + KEY} and take the MD5 of its
 * UTF-8 bytes as 32 lower-case hex digits. {@code endpoint} is the name the caller passes, the
 * request's path on the server (for example "querycatalog2"). With no parameters the joined part
 * is empty, so the signature still covers the endpoint name. The server checks a request by
 * decoding its parameters, dropping "sign" and computing the same digest.
 * <p>
 * The logged-in user's "userid" and "sessionid" (SPConfig) are put into the map first when the
 * caller has not set them, so every request names its user and the signature covers them.
 */
public class SignUtil {
    static final String KEY = "mkyd.sign.v1";

    public static String getSign(Map<String, String> params, String endpoint) {
        putUserInfo(params, SPConfig.USER_ID);
        putUserInfo(params, SPConfig.SESSION_ID);
        StringBuilder joined = new StringBuilder();
        // The TreeMap orders the keys for the join and leaves the caller's map in its own order. A
        // null key in params throws NullPointerException here. For example, {"b"="2", "a"=null}
        // with endpoint "x" gives "x&a=&b=2&key=" followed by KEY.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The sign may already be in the map on a re-sign; it never signs itself.
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return md5(endpoint + "&" + joined + "&key=" + KEY);
    }

    private static void putUserInfo(Map<String, String> params, String key) {
        // A key the caller set is kept even with a null value. Otherwise the stored value is added
        // to the caller's map, so it is sent with the request too. Without a context nothing is
        // read.
        if (!params.containsKey(key) && Utils.getContext() != null) {
            String value = SPConfig.getUserInfo(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // The mask is needed because bytes are signed: 0xA3 is -93, -93 >> 4 is -6, and &
                // 0xf gives 0xA. Each byte gives two digits, so 0x05 becomes "05" and the result
                // is always 32 characters, lower case from forDigit.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always available on the platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
