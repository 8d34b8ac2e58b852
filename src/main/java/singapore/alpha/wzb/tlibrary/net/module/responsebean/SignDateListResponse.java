package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The range of dates a club's sign-in statistics can be asked for, as "yyyy-MM-dd" strings.
 */
public class SignDateListResponse extends BaseResponse {
    private String[] dateList;

    /**
     * An array, not a list. It is null when the key is absent, so check before reading its length.
     */
    public String[] getDateList() {
        return dateList;
    }
}
