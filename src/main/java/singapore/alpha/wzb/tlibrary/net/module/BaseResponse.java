package singapore.alpha.wzb.tlibrary.net.module;

/**
 * Common head of every server reply: the status code (1 means success) and the message the server
 * gives with a failure. The response beans extend it and add their own fields, which Gson fills
 * from the same JSON object.
 */
public class BaseResponse {

    /**
     * Gson fills these by field name, so renaming breaks parsing. code stays 0, which is not
     * success, when the reply lacks it.
     */
    private int code;
    private String errorMsg;

    public BaseResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
