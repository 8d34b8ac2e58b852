/*
 * Carries one public String, yqCode, which stays null until assigned.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 邀请码接口返回
 */

public class YqCodeResponse extends BaseResponse {

    public String yqCode;

}
