package singapore.alpha.wzb.tlibrary.net.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of an OkHttpUtils request, called on the main thread: the body text (a String) on
 * success, or the failed call with the response (null when none arrived) and the cause.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Response response, Exception e, int id);

    /**
     * response is the body text typed as Object. OkHttpUtils always passes id 0.
     */
    public abstract void onResponse(Object response, int id);
}
