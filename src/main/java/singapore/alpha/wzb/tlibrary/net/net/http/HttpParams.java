package singapore.alpha.wzb.tlibrary.net.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the query string of a GET request.
 */
public class HttpParams {

    /**
     * "key=value&..." with the values URL-encoded as UTF-8; a null value is sent empty.
     */
    public static String generateParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives "", which newCallGetRequest treats as no parameters.
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Only the value is encoded; keys are written as given. Pairs follow the map's
                // iteration order.
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
