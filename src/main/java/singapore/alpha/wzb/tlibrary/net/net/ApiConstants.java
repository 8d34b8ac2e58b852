package singapore.alpha.wzb.tlibrary.net.net;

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


    public static final String HOST = "http://gate1.reader.example:1100/";

    public static final String REPORT_HOST = "http://report1.reader.example/";

    /**
     * 1 业务，2 上报
     */
    public static String getHost(int type) {
        // Any type other than 1 or 2 yields an empty string, not an exception, so callers get an
        // empty host instead of a failure.
        String h = "";
        switch (type) {
            case 1:
                h = HOST;
                break;
            case 2:
                h = REPORT_HOST;
                break;
        }
        return h;
    }
}
