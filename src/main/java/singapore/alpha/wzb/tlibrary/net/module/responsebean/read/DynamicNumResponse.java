/*
 * Two public int counts added to BaseResponse, read and written directly without accessors; both
 * read 0 when unset.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：动态及动态消息数量
 */
public class DynamicNumResponse extends BaseResponse {

    public int totalNews;
    public int newDynamicNum;

}
