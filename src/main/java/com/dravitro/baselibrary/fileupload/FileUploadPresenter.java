/*
 * Connects FileUploadModel to a FileUploadView. Each upload request is forwarded to the model with
 * the stored activity, and the result comes back as setUpLoadResult(true, fileName) or
 * setUpLoadResult(false, null); the error text is dropped.
 */
package com.dravitro.baselibrary.fileupload;

import android.util.Log;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class FileUploadPresenter extends BasePresenter {
    private FileUploadModel model;
    private RxAppCompatActivity activity;
    private FileUploadView view;
    public FileUploadPresenter(FileUploadView view, RxAppCompatActivity activity) {
        this.view = view;
        this.activity = activity;
        model = new FileUploadModel();
    }

    /**
     * 上传图标或者封面
     * @param filePath 文件路径
     * @param fileType 文件类型
     * @param fileSource 文件来源
     */
    public void uploadHeadImgFile(String filePath, String fileType, String fileSource, String identisy, String trialAuthority) {
        model.fileUpload(activity, filePath, fileType, fileSource, identisy, trialAuthority, new RequestCallBack<String>() {
            // Left empty; FileUploadModel never calls beforeRequest.
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(String data) {
                uploadSucceeded(data);
            }

            public void uploadSucceeded(String data) {
                Log.e("---upload", "FileUploadPresenter 下载成功" + data);
                // data is the server's fileName, passed through as the view's url argument.
                view.setUpLoadResult(true, data);
            }

            @Override
            public void onError(String error) {
                // The model only ever sends "load_fail" here, so the string is discarded.
                view.setUpLoadResult(false, null);
            }
        });
    }

}
