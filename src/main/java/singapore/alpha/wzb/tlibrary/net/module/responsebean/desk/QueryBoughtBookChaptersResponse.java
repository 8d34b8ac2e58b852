package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Texts about the user's borrowed and bought chapters, shown on the borrow-from-a-friend page.
 */
public class QueryBoughtBookChaptersResponse extends BaseResponse {
    private String message;
    private String buyMessage;

    /**
     * Display texts shown as they come. Either is null when its key is absent.
     */
    public String getMessage() {
        return message;
    }

    public String getBuyMessage() {
        return buyMessage;
    }
}
