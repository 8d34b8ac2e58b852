/*
 * One shared instance holds the OkHttpClient and a main-looper Handler. get starts a GetBuilder,
 * build wraps its URL in an OkHttp GET Request, and RequestCall.execute enqueues it on the client
 * current at that moment. OkHttp runs the call on its own threads, and every outcome is posted
 * back through the Handler. timeout swaps in a rebuilt client, so it affects only calls executed
 * afterwards. init uses nothing of the context and only returns the instance for chaining.
 */
package singapore.alpha.wzb.tlibrary.net.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import singapore.alpha.wzb.tlibrary.net.http.okhttp.callback.StringCallback;

/**
 * Small asynchronous HTTP helper: OkHttpUtils.get().url(u).build().execute(callback) fetches u and
 * hands the body text to the callback on the main thread. The application sets it up once with
 * getInstance().init(context).timeout(ms).
 */
public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    /**
     * volatile so a client replaced by timeout on one thread is seen by calls executed on another.
     */
    private volatile OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpUtils init(Context context) {
        return this;
    }

    /**
     * Connect, read and write timeout in milliseconds.
     */
    public OkHttpUtils timeout(long millis) {
        // newBuilder keeps the client's other settings; timeout(10000) sets all three timeouts to
        // 10 seconds.
        client = client.newBuilder()
                .connectTimeout(millis, TimeUnit.MILLISECONDS)
                .readTimeout(millis, TimeUnit.MILLISECONDS)
                .writeTimeout(millis, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            // OkHttp parses the URL here, so a malformed one fails on the caller's thread instead
            // of reaching the callback.
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            INSTANCE.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    INSTANCE.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // No response arrived, so onError gets null for it; the id is always
                            // 0.
                            callback.onError(call, null, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    final String body;
                    final Exception error;
                    // A non-2xx status becomes an error such as "HTTP 404", and the body is not
                    // read.
                    if (!response.isSuccessful()) {
                        body = null;
                        error = new IOException("HTTP " + response.code());
                    } else {
                        String text = null;
                        Exception readError = null;
                        try {
                            // string() reads the whole body on this worker thread and must run
                            // before close; a missing body counts as empty text.
                            text = response.body() == null ? "" : response.body().string();
                        } catch (IOException e) {
                            readError = e;
                        }
                        body = text;
                        error = readError;
                    }
                    // Closed before the callback, so onError receives a response whose code and
                    // headers can be read but whose body cannot.
                    response.close();
                    INSTANCE.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error != null) {
                                callback.onError(call, response, error, 0);
                            } else {
                                // body is a String here, possibly empty.
                                callback.onResponse(body, 0);
                            }
                        }
                    });
                }
            });
        }
    }
}
