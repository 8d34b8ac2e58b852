/*
 * Caches one RetrofitManager per host type in a static SparseArray guarded by its own lock.
 * getInstance looks up the host on every call and replaces the cached manager when its baseUrl no
 * longer matches. Callers that kept an ApiService from an earlier call therefore keep sending to
 * the old host. Each manager builds its own OkHttpClient with the shared timeout and logs to
 * LData.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import singapore.alpha.wzb.tlibrary.log.LData;

/**
 * One Retrofit client per host type (see HostType). Each is built against
 * ApiConstants.getHost(type) as it stands then, and built again when that host has changed since
 * (the mkyd.host.N setting). It parses replies through DecodeConverterFactory and returns RxJava 2
 * Observables.
 */
public class RetrofitManager {

    /**
     * Keyed by host type. It is only touched inside synchronized (INSTANCES), because SparseArray
     * is not thread-safe.
     */
    private static final SparseArray<RetrofitManager> INSTANCES = new SparseArray<>();

    private final String baseUrl;
    private final ApiService apiService;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LData.i(message);
            }
        });
        // BASIC logs the request and response lines with body sizes, but no headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(ApiService.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(logging)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(DecodeConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The ApiService proxy is created once here, and getApiService returns this same instance
        // for the manager's whole life.
        apiService = retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance(@HostType.HostTypeChecker int hostType) {
        synchronized (INSTANCES) {
            String host = ApiConstants.getHost(hostType);
            RetrofitManager manager = INSTANCES.get(hostType);
            // The whole host string is compared. If the cached manager was built for host A and
            // the setting now gives host B, a new client is built; if the host is unchanged, the
            // cached manager is returned.
            if (manager == null || !manager.baseUrl.equals(host)) {
                // Building happens inside the lock, so concurrent callers for any host type wait
                // until it finishes.
                manager = new RetrofitManager(host);
                INSTANCES.put(hostType, manager);
            }
            return manager;
        }
    }

    public ApiService getApiService() {
        return apiService;
    }
}
