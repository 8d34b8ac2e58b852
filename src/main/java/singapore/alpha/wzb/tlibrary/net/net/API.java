package singapore.alpha.wzb.tlibrary.net.net;

/**
 * The business host's service, the one most calls go to.
 */
public class API {

    /**
     * Asks RetrofitManager on every call, so a changed host takes effect here.
     */
    public static ApiService getApiService() {
        return RetrofitManager.getInstance(HostType.MKYD).getApiService();
    }
}
