/*
 * Carries one public int, coins, which reads 0 until assigned.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class RecReadTimeCoinsResponse extends BaseResponse {

    public int coins;

}
