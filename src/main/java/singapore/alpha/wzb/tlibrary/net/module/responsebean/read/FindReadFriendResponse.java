package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.ArrayList;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A page of reader posts looking for reading friends, with the search keys (info) they matched.
 */
public class FindReadFriendResponse extends BaseResponse {
    /**
     * Null, not empty, when the reply has no list, since Gson leaves absent fields unset.
     */
    private ArrayList<ReaderInfo> list;
    private String info;

    public ArrayList<ReaderInfo> getList() {
        return list;
    }

    public String getInfo() {
        return info;
    }
}
