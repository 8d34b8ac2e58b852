/*
 * Sends one file through ApiUtils.fileUpload, signed with the userid and sessionid read from
 * SPConfig, and turns the OkHttp reply into a single RequestCallBack outcome. A transport failure,
 * an unreadable body, or a parsed reply whose code is not 1 each end in onError("load_fail"). Only
 * code 1 ends in success, carrying the server's fileName.
 */
package com.dravitro.baselibrary.fileupload;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileUploadModel {
    private static final String TAG = "FileUploadModel";
    /**
     * One Gson instance is kept and reused for every reply this model parses.
     */
    private Gson gson = new Gson();
    public void fileUpload(final RxAppCompatActivity activity, String filePath, String fileType,
                           String fileSource, String identisy, String trialAuthority,
                           final RequestCallBack<String> callback) {
        // Arguments reach ApiUtils in a different order from this method's parameters: fileType,
        // filePath, identisy, trialAuthority, then fileSource.
        ApiUtils.fileUpload(SPConfig.getUserInfo(activity, "userid"),
                SPConfig.getUserInfo(activity, "sessionid"),
                fileType, filePath, identisy, trialAuthority, fileSource, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtils.i("zjz","fileUpload_error=" +e.getMessage());
                callback.onError("load_fail");


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here; a body that is empty or not valid JSON is
                // reported to the caller as "load_fail".
                FileUploadResponse fileUploadResponse;
                try {
                    // A missing body throws NullPointerException, which the RuntimeException
                    // branch also catches.
                    fileUploadResponse = gson.fromJson(response.body().string(), FileUploadResponse.class);
                } catch (IOException | RuntimeException e) {
                    LogUtils.i("zjz", "fileUpload_parse_error=" + e.getMessage());
                    fileUploadResponse = null;
                }
                if (fileUploadResponse == null) {
                    callback.onError("load_fail");
                    return;
                }
                // This log runs before the code check, so it also prints for rejected uploads.
                LogUtils.i("zjz", "上传成功：" + fileUploadResponse.fileName);
                // The HTTP status is not looked at; the outcome rests only on the parsed code.
                if (fileUploadResponse.getCode() == 1){
                    callback.success(fileUploadResponse.fileName);
                }else {
                    callback.onError("load_fail");
                }
            }
        });
    }
}
