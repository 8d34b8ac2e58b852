package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

/**
 * JSON wrapper of a chapter download: code (1 success, else a
 * ServiceConstants.DownloadBookStatus code), msg, and data holding the encrypted chapter text.
 */
public class YueWenBookResponse {
    /**
     * Not a BaseResponse: it carries its own code and msg, and only code 1 means success.
     */
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Still encrypted; decrypt it before showing it.
     */
    public String getData() {
        return data;
    }
}
