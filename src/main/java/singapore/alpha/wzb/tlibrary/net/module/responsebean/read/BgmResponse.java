/*
 * Response holding a list of background music entries. Each BgmInfo pairs server-given URL, name
 * and id strings with a local selection flag.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 阅读背景音乐
 */
public class BgmResponse extends BaseResponse {

    /**
     * Null until set; the getter returns this same list, so changes made through it show up here.
     */
    private List<BgmInfo> list;

    public List<BgmInfo> getList() {
        return list;
    }

    public void setList(List<BgmInfo> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created without an outer BgmResponse instance.
     */
    public static class BgmInfo{
        private String bgmUrl;
        private String bgmName;
        private String bgmid;
        /**
         * Starts false and changes only through setSelect; under JavaBean naming the
         * isSelect/setSelect pair forms a property called select.
         */
        private boolean isSelect = false;

        public String getBgmName() {
            return bgmName;
        }

        public void setBgmName(String bgmName) {
            this.bgmName = bgmName;
        }

        public String getBgmUrl() {
            return bgmUrl;
        }

        public void setBgmUrl(String bgmUrl) {
            this.bgmUrl = bgmUrl;
        }

        public String getBgmid() {
            return bgmid;
        }

        public void setBgmid(String bgmid) {
            this.bgmid = bgmid;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
