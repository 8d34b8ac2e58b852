/*
 * Presenter for publishing a find-readers post. It offers a fixed list of background music options
 * and submits the post in one of two ways: through ApiUtils.findreaders with a prepared parameter
 * map, or through the model's addDynamicNew with individual fields. Both paths report success to
 * the view with findreaderSuccess(true). Only findReadersNew also reports failure, with
 * findreaderSuccess(false).
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.read.model.ReleaseInitiateFindReadeModel;
import com.telvavex.mkyd.ui.read.view.ReleaseInitiateFindReadeView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;

public class ReleaseInitiateFindReaderPresenter extends BasePresenter<ReleaseInitiateFindReadeView> {
    private RxAppCompatActivity activity;
    /**
     * Built in the constructor from the same activity; only findReadersNew uses it.
     */
    ReleaseInitiateFindReadeModel model ;
    public ReleaseInitiateFindReaderPresenter(RxAppCompatActivity activity, ReleaseInitiateFindReadeView view) {
        attachView(view);
        this.activity = activity;

        model = new ReleaseInitiateFindReadeModel(activity);
    }
    /**
     * Builds the options locally without any request: five entries with ids "0" to "4", of which
     * only id "0" is marked selected, then hands the list to the view.
     */
    public  void queryBgm(){
        List<BgmResponse.BgmInfo> data = new ArrayList<>();
        // Each pass fills the entry for index i, so list order matches the ids; for example, i = 2
        // gives id "2".
        for (int i = 0; i < 5; i++) {
            BgmResponse.BgmInfo temp = new BgmResponse.BgmInfo();
            switch (i) {
                case 0:
                    temp.setBgmid("0");
                    temp.setBgmName("无");
                    temp.setSelect(true);
                    break;
                case 1:
                    temp.setBgmid("1");
                    temp.setBgmName("安静");
                    break;
                case 2:
                    temp.setBgmid("2");
                    temp.setBgmName("悲伤");
                    break;
                case 3:
                    temp.setBgmid("3");
                    temp.setBgmName("古典");
                    break;
                case 4:
                    temp.setBgmid("4");
                    temp.setBgmName("舒适");
                    break;
            }
            data.add(temp);
        }

        // mvpView is used without a null check, so this must be called while the view is attached.
        mvpView.showBgmInfo(data);
    }

    public void findreaders(Map<String, String> params){
        // The params map goes to ApiUtils unchanged, so the caller decides which keys are sent.
        ApiUtils.findreaders(activity,params,new DefaultObserver<BaseResponse>(activity){
            @Override
            public void onSuccess(BaseResponse baseResponse  ) {
               mvpView.findreaderSuccess(true);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Only DefaultObserver's default failure handling runs, and the view gets no
                // findreaderSuccess call on this path.
                super.onFail(baseResponse);
            }
        });
    }


    /**
     * 发起找读者
     */
    public void  findReadersNew(String isPublic, String dynamicType,  String dynamicTitle, String dynamicDesc, String attachments,
                             String pictures,  String videoUrl, String audioUrl, String bookId, String currentPrice,
                                String responsibleUserid, String initiateReadTime, String initiateReadNum, String initiateReadIntegraNum,
                                String taskId, String color, String hlWordType,String matchUserLabel,String turntoTopic,String libraryId){
        // All twenty string fields are passed to the model by position, in the same order as the
        // parameters, so reordering either side would send values under the wrong names.
        model.addDynamicNew(isPublic,dynamicType,dynamicTitle,dynamicDesc,attachments,pictures,videoUrl,audioUrl,bookId,
                currentPrice,responsibleUserid,initiateReadTime,initiateReadNum,initiateReadIntegraNum,
                taskId,color,hlWordType,matchUserLabel,turntoTopic,libraryId, new RequestCallBack() {
                    @Override
                    public void success(Object response) {

                        notifyReaderFound((BaseResponse) response);
                    }

                    @Override
                    public void beforeRequest() {

                    }

                    /**
                     * 找到读友
                     *
                     * @param baseResponse
                     */
                    public void notifyReaderFound(BaseResponse baseResponse) {
                        mvpView.findreaderSuccess(true);
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is not passed on; the view only learns that the request
                        // failed.
                        mvpView.findreaderSuccess(false);
                    }
                });
    }
}
