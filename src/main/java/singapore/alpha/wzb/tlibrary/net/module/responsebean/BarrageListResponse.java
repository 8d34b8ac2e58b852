/*
 * Wraps the BarrageDataInfo items found under the JSON key "list". getList returns null when the
 * reply had no such key.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BarrageDataInfo;

public class BarrageListResponse extends BaseResponse {

    private List<BarrageDataInfo> list;

    public List<BarrageDataInfo> getList() {
        return list;
    }

    public void setList(List<BarrageDataInfo> list) {
        this.list = list;
    }
}
