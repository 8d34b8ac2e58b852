/*
 * Adds one field, the focus status held as a string, to the base response.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class OperateFocusResponse extends BaseResponse {
    //关注状态
    public String userFocusStatus;
}
