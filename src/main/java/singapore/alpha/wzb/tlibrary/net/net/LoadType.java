/*
 * Names the outcomes of loading list data: string codes checked by the checker annotation, and
 * separate int codes for first loads, load-more, queries and local refresh.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载更多数据的类型
 */
public class LoadType {



    /**
     * 加载成功
     */
    public static final String LOAD_COMPLETE = "load_complete";
    public static final String LOAD_SUCCESS = "load_success";
    /**
     * 网络加载失败就显示本地的,type= LOCAL_LOAD_SUCCESS 的时候不隐藏加载进度条
     */
    public static final String LOAD_LOCAL_SUCCESS = "load_local_success";
    public static final String LOAD_FAIL = "load_fail";
    public static final String LOAD_NULL = "load_null";
    /**
     * 失败情况刷新当前的投票信息
     */
    public static final String VOTE_DETAIL_DELETE = "vote_detail_delete";
    /**
     * 未加入社团
     */
    public static final String TYPE_NOT_JOIN_CLUB = "type_not_join_club";

    /**
     * 第一次加载数据成功的情况
     */
    public static final int TYPE_LOAD_SUCCESS = 0x01;
    /**
     * 第一次加载数据失败
     */
    public static final int TYPE_LOAD_ERROR = 0x02;
    /**
     * 加载更多成功
     */
    public static final int TYPE_LOAD_MORE_SUCCESS = 0x03;
    /**
     * 加载更多失败
     */
    public static final int TYPE_LOAD_MORE_ERROR = 0x04;
    /**
     * 查询的时候数据的加载
     */
    public static final int TYPE_FIND_SUCCESS = 0x05;
    /**
     * Failure result of a query load, paired with TYPE_FIND_SUCCESS.
     */
    public static final int TYPE_FIND_ERROR = 0x06;
    /**
     * 从本地刷新数据成功
     */
    public static final int TYPE_LOCAL_LOAD_SUCCESS = 0x0A;
    /**
     * 本地刷新数据错误
     */
    public static final int TYPE_LOCAL_LOAD_EMPTY = 0x0B;

    /**
     * Lists all seven string constants; the int codes, which skip from 0x06 to 0x0A, have no
     * matching IntDef, so lint does not check them.
     */
    @StringDef(value = {LOAD_COMPLETE, LOAD_SUCCESS, LOAD_LOCAL_SUCCESS,
            LOAD_FAIL, LOAD_NULL, VOTE_DETAIL_DELETE, TYPE_NOT_JOIN_CLUB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface checker {
    }
}
