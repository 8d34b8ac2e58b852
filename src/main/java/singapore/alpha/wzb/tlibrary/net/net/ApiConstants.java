package singapore.alpha.wzb.tlibrary.net.net;

/**
 * The server hosts by type (see HostType). A system property "mkyd.host.N" (for example
 * -Dmkyd.host.1=http://127.0.0.1:8080/), when set and not empty, replaces the host of type N.
 */
public class ApiConstants {

    /**
     * Not referenced anywhere in this class.
     */
    private static String testReportHost = "http://test.report.reader.example:1203/";

    /**
     * Initialized from REPORT_HOST, which is declared later; this works because that constant is a
     * compile-time literal.
     */
    private static String reportHostUrl = ApiConstants.REPORT_HOST;


    public static final String HOST = "https://gate1.reader.example:1100/";

    public static final String REPORT_HOST = "https://report1.reader.example/";

    public static final String UPLOAD_HOST = "https://fileupload.example:1108/";

    /**
     * 1 业务，2 上报，3 文件上传
     */
    public static String getHost(int type) {
        String setting = System.getProperty("mkyd.host." + type);
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        // Any type other than 1 to 3 yields an empty string, not an exception, so callers get an
        // empty host instead of a failure.
        String host = "";
        switch (type) {
            case HostType.MKYD:
                host = HOST;
                break;
            case HostType.MKYD_REPORT:
                host = REPORT_HOST;
                break;
            case HostType.MKYD_UPLOAD:
                host = UPLOAD_HOST;
                break;
        }
        return host;
    }
}
