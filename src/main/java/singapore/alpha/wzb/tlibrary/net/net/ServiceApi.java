package singapore.alpha.wzb.tlibrary.net.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 下载图片接口
 */
public interface ServiceApi {
    /**
     * 根据地址下载图片
     *
     * @param url 下载文件地址
     * @return 响应内容
     */
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String url);

}
