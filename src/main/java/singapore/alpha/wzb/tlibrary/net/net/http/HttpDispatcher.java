package singapore.alpha.wzb.tlibrary.net.net.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.net.ApiService;

/**
 * Blocking GET requests for the few calls made outside Retrofit. They must run off the main
 * thread.
 */
public class HttpDispatcher {

    /**
     * Shared by all calls so OkHttp can reuse connections.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * GETs url with the query string params and returns the body text, or null when the request
     * fails or the server answers with an HTTP error.
     */
    public static String newCallGetRequest(String url, String params) {
        // params is joined with '&' when url already has a query, else with '?'. For example
        // "a?x=1" and "y=2" give "a?x=1&y=2". Null or empty params leave url as is.
        String fullUrl = params == null || params.isEmpty() ? url
                : url + (url.contains("?") ? "&" : "?") + params;
        Request request = new Request.Builder().url(fullUrl).get().build();
        try {
            Response response = CLIENT.newCall(request).execute();
            // This finally closes the response on every path, the early return included, so its
            // connection is released.
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    LData.e("GET " + url + " failed: HTTP " + response.code());
                    return null;
                }
                // string() reads the whole body into memory and can itself throw an IOException,
                // which is caught below.
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            LData.e("GET " + url + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * As newCallGetRequest(url, params), with the body parsed by Gson into clazz; null on failure.
     */
    public static <T> T newCallGetRequest(String url, String params, Class<T> clazz) {
        String body = newCallGetRequest(url, params);
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(body, clazz);
        } catch (RuntimeException e) {
            LData.e("GET " + url + " unreadable reply: " + e.getMessage());
            return null;
        }
    }
}
