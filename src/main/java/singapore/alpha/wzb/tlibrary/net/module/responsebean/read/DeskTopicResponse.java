/*
 * Reply bean with the topic strings; topicList is null when the reply carries none.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Topics offered for a new desk.
 */
public class DeskTopicResponse extends BaseResponse {
    private List<String> topicList;

    public List<String> getTopicList() {
        return topicList;
    }
}
