package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Sample paragraphs offered when starting a search for reading friends.
 */
public class ReaderParagraphResponse extends BaseResponse {
    /**
     * Stays null when the reply has no list, as Gson does not default it.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
