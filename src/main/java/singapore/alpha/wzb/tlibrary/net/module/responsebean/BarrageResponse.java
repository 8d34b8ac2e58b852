/*
 * Reuses BarrageSetResponse.ListBean for its entries, so a change to that bean also changes how
 * this reply is read. list stays null when the JSON has none.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The barrages of one chapter, each with its barrageTime.
 */
public class BarrageResponse extends BaseResponse {
    private List<BarrageSetResponse.ListBean> list;

    public List<BarrageSetResponse.ListBean> getList() {
        return list;
    }

    public void setList(List<BarrageSetResponse.ListBean> list) {
        this.list = list;
    }
}
