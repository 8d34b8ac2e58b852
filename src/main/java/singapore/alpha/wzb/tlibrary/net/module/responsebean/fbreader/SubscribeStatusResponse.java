package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Whether the user has the book on the shelf: result "1" not on it (the reader offers to add it),
 * "2" on it.
 */
public class SubscribeStatusResponse extends BaseResponse {
    private String result;

    /**
     * Compare with "1" or "2" as text; null matches neither.
     */
    public String getResult() {
        return result;
    }
}
