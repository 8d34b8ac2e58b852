/*
 * Adds three public String fields to BaseResponse, remainTime included, so any time value arrives
 * as text.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SpellDeskMateResponse extends BaseResponse {

    public String yqCode;
    public String deskmateid;
    public String remainTime;
}
