package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Reply of querylibraryactivity, the book store's activity slot.
 */
public class QuerylibraryactivityResponse extends BaseResponse {
}
