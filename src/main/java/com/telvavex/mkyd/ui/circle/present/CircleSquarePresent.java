/*
 * Feeds a club square screen with three queries: paged categories by keyword, paged recommended
 * clubs filtered by tag, and a one-shot system recommendation that also supplies the category
 * list. Both paged queries treat page 0 as a refresh, calling finishRefresh and setPageData(true,
 * list), and pass false for later pages. Their failures call the base onFail and then
 * finishRefresh or setLoadMoreFail, without touching page data. A private helper writes given
 * recommended messages into a local group conversation of the Tencent IM SDK. If no IM user is
 * logged in, it starts an IM login instead.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.util.Log;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.model.UserInfo;
import com.telvavex.mkyd.ui.circle.view.CircleSquareView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AllCircleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.SystemRecommendCircleResponse;

public class CircleSquarePresent extends BasePresenter<CircleSquareView> {

    /**
     * Set once in the constructor and used for every ApiUtils call and observer here.
     */
    private RxAppCompatActivity activity;

    public CircleSquarePresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求可以查询的分类列表
     *
     * @param pageIndex
     */
    public void getClassfyListData(String keyWord, int pageIndex) {
        // keyWord is sent unchanged and pageIndex as decimal text.
        ApiUtils.queryclubclassfylist(activity, keyWord,String.valueOf(pageIndex),
                new DefaultObserver<QueryClubClassfyListResponse>(activity) {
                    @Override
                    public void onSuccess(QueryClubClassfyListResponse queryClubClassfyListResponse) {
                        showClassfyList(queryClubClassfyListResponse);
                    }

                    @Override
                    public void onFail(QueryClubClassfyListResponse baseResponse) {
                        showClassfyListFailure(baseResponse);
                    }

                    public void showClassfyList(QueryClubClassfyListResponse response) {
                        if (pageIndex == 0) {
                            mvpView.finishRefresh();
                            mvpView.setPageData(true, response.getClassfyList());
                        } else {
                            mvpView.setPageData(false, response.getClassfyList());
                        }
                    }

                    public void showClassfyListFailure(QueryClubClassfyListResponse response) {
                        super.onFail(response);
                        // Unlike the sign-count screens, a failure here does not call setPageData,
                        // so the list already shown stays as it is.
                        if (pageIndex == 0) {
                            mvpView.finishRefresh();
                        } else {
                            mvpView.setLoadMoreFail();
                        }
                    }
                });
    }

    /**
     * 请求查询俱乐部推荐数据
     *
     * @param pageIndex
     */
    public void getRecommendData(int pageIndex, String selectedTag) {
        // The page goes before the tag in this call, which is the reverse of this method's
        // parameter order.
        ApiUtils.queryAllCircle(activity, String.valueOf(pageIndex), selectedTag,
                new DefaultObserver<AllCircleResponse>(activity) {
                    @Override
                    public void onSuccess(AllCircleResponse allCircleResponse) {
                        showRecommendCircles(allCircleResponse);
                    }

                    @Override
                    public void onFail(AllCircleResponse baseResponse) {
                        showRecommendCirclesFailure(baseResponse);
                    }

                    public void showRecommendCircles(AllCircleResponse response) {
                        if (pageIndex == 0) {
                            mvpView.finishRefresh();
                            // The recommended club list goes to the same setPageData used for
                            // categories, with the same page-0 flag rule.
                            mvpView.setPageData(true, response.getRecommendClubList());
                        } else {
                            mvpView.setPageData(false, response.getRecommendClubList());
                        }
                    }

                    public void showRecommendCirclesFailure(AllCircleResponse response) {
                        super.onFail(response);
                        if (pageIndex == 0) {
                            mvpView.finishRefresh();
                        } else {
                            mvpView.setLoadMoreFail();
                        }
                    }
                });
    }

    /**
     * 查询系统推荐俱乐部列表
     */
    public void querysysrecommendclub() {
        // There is no page parameter, and a success updates two parts of the view.
        ApiUtils.querysysrecommendclub(activity, new DefaultObserver<SystemRecommendCircleResponse>(activity) {
            @Override
            public void onSuccess(SystemRecommendCircleResponse systemRecommendCircleResponse) {
                showSysRecommend(systemRecommendCircleResponse);
            }

            @Override
            public void onFail(SystemRecommendCircleResponse baseResponse) {
                showSysRecommendFailure(baseResponse);
            }

            public void showSysRecommend(SystemRecommendCircleResponse response) {
                // The second argument is true only when getIsCreateClub() equals the string "2".
                // For example, "1" gives false.
                mvpView.queryRecomResult(response.getClubInfo(), response.getIsCreateClub().equals("2"));
                ((CircleSquareView) mvpView).setClassfyList(response.getClubTypeList());
            }

            public void showSysRecommendFailure(SystemRecommendCircleResponse response) {
                // A failure reports a null club and false, and leaves the category list unchanged.
                mvpView.queryRecomResult(null, false);
            }
        });
    }


    /**
     * 保存推荐聊天消息记录
     * @param groupId
     * @param messages
     */
    private void saveRecommendMessages(String groupId,List<QuerybbrecommendlistResponse.MessageInfo> messages){
        // With no logged-in IM user, an IM login is started with the stored id and signature, and
        // the given messages are not saved on this call.
        if(TIMManager.getInstance().getLoginUser().isEmpty()){
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        }else{
            // The group conversation id is "H" followed by the group id, so groupId "123" becomes
            // "H123".
            String conversationId = "H"+groupId;
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, conversationId);
            TIMConversationExt ext = new TIMConversationExt(conversation);
            for(QuerybbrecommendlistResponse.MessageInfo messageInfo : messages){
                // Each entry becomes its own message holding one custom element.
                TIMMessage message = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                // The ext and date strings become the element's ext and data bytes through
                // String.getBytes(), which uses the platform default charset.
                elem.setExt(messageInfo.getExt().getBytes());
                elem.setData(messageInfo.getDate().getBytes());
                message.addElement(elem);
                ext.saveMessage(message, message.getSender(),true);
                // One log line is written at error level with tag "immessage" for each saved
                // entry.
                Log.e("immessage","加入推荐消息:" + messageInfo.getDate());
            }
        }

    }


}
