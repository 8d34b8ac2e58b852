/*
 * Data holder that adds one int, actualCoins, to what BaseResponse carries, read and written
 * through a plain accessor pair.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BuyBookResponse extends BaseResponse {

    private int actualCoins;

    public int getActualCoins() {
        return actualCoins;
    }

    public void setActualCoins(int actualCoins) {
        this.actualCoins = actualCoins;
    }
}
