/*
 * Runs daily sign-in and make-up sign-in for a SignView and shows each outcome in a dialog. signIn
 * calls the server and, on success, opens a TaskSuccessDialog. Its main button leads to a make-up
 * confirmation or to EveryDaySignInActivity, or just closes the dialog. Confirming the make-up
 * dialog sends the supplementary request and shows a second result dialog. The signDialog field is
 * replaced by each new result dialog, so the listeners dismiss the latest one.
 */
package com.telvavex.mkyd.ui.desk.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.dialog.HasShareDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.view.SignView;
import com.telvavex.mkyd.ui.mine.activity.EveryDaySignInActivity;
import com.telvavex.mkyd.widget.dialog.TaskSuccessDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;

@Deprecated
public class SignPresenter extends BasePresenter<SignView> {
    private TaskSuccessDialog signDialog;
    /**
     * Used for every request, dialog and activity start; it is set once in the constructor.
     */
    private RxAppCompatActivity activity;

    public SignPresenter(RxAppCompatActivity context, SignView view) {
        attachView(view);
        activity = context;
    }

    /**
     * 执行签到操作
     */
    public void signIn() {
        ApiUtils.signIn(activity, new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse response) {
                handleSignInFailure(((SignInStatusResponse) response));
            }

            @Override
            public void onSuccess(BaseResponse value) {
                handleSignInSuccess((SignInStatusResponse) value);
            }

            /**
             * 处理签到成功
             *
             * @param value
             */
            public void handleSignInSuccess(SignInStatusResponse value) {
                showSignInResult((SignInStatusResponse) value);
                // The dialog has already been shown by this point, and mvpView is checked for null
                // before the view is told.
                if (mvpView != null) {
                    mvpView.signResult(true);
                }
            }

            /**
             * 处理签到失败
             *
             * @param value
             */
            public void handleSignInFailure(SignInStatusResponse value) {
                // A failed sign-in gets only DefaultObserver's default handling; the view's
                // signResult is not called.
                super.onFail(value);
            }
        });
    }

    /**
     * 签到成功反馈
     */
    private void showSignInResult(final SignInStatusResponse signInStatusResponse) {

        // The make-up flag wins over unclaimed prizes. For example, canReSign true with any prize
        // flag set still gives type 3. Type 2 needs at least one of the three prize flags;
        // otherwise type stays 1.
        int type = 1;//默认是单天签到成功
        if (signInStatusResponse.isCanReSignFlag()) {//可以补签
            type = 3;
        } else if (signInStatusResponse.isHasNotRecPrize() || signInStatusResponse.isHasNotRecPrize1() || signInStatusResponse.isHasNotRecPrize2()) {//领取奖励
            type = 2;
        }
        signDialog = new TaskSuccessDialog(activity);

        // getCoins() + "" turns the coin count into the text shown in the dialog.
        signDialog.showSignInDialog(type, "签到成功，恭喜获得", signInStatusResponse.getCoins() + "", signInStatusResponse.getShowMsg());
        // Copied into a final local so the anonymous listener can read it.
        final int finalType = type;
        signDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
            @Override
            public void taskSuccessButtonClick() {
                // Type 3 opens the make-up confirmation. Type 2 starts EveryDaySignInActivity and
                // dismisses, and any other type just dismisses.
                if (finalType == 3) {//补签
                    showResignDialog(signInStatusResponse.getReSignCoins()+"");
                } else if (finalType == 2) {
                    Intent it = new Intent(activity, EveryDaySignInActivity.class);
                    activity.startActivity(it);
                    signDialog.dismiss();
                } else {
                    signDialog.dismiss();
                }
            }

            @Override
            public void taskSuccessCloseClick() {
                signDialog.dismiss();
            }
        });
    }

    /**
     * 补签Dialog
     */
    private void showResignDialog(final String reSignCoins) {
        // The cost is formatted into the string resource, and its first occurrence in the result
        // is coloured to make it stand out.
        String content = activity.getResources().getString(R.string.my_everty_day_resign_in, reSignCoins);
        //高亮显示补签花费
        int startIndex = content.indexOf(reSignCoins);
        SpannableString spcontent = new SpannableString(content);
        spcontent.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), startIndex, startIndex + reSignCoins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the success callback acts: its data, cast to String, becomes the amount sent in the
        // make-up request. The other callbacks do nothing.
        HasShareDialog hasShareDialog = new HasShareDialog(activity, spcontent, true, new RequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Object data) {
                doSupplementarySignIn((String) data);//补签
            }

            @Override
            public void onError(String error) {
            }
        });
        hasShareDialog.show();
    }

    /**
     * 执行补签操作
     */
    private void doSupplementarySignIn(String reSignCoins) {
        // Only success is handled; a failed make-up sign-in falls back to DefaultObserver's
        // default onFail.
        ApiUtils.supplementarySignIn(activity, reSignCoins, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse response) {
                handleSupplementarySuccess((SignInStatusResponse)response);
            }

            /**
             * 处理补签成功
             *
             * @param value
             */
            public void handleSupplementarySuccess(SignInStatusResponse value) {
                showSupplementaryResult((SignInStatusResponse)value);
            }
        });
    }

    /**
     * 补签反馈
     */
    private void showSupplementaryResult(final SignInStatusResponse signInStatusResponse) {
        // Uses the same type choice as showSignInResult, but the button below treats type 3 like
        // type 1 and only dismisses, so no further make-up prompt follows.
        int type = 1;//默认是单天签到成功
        if (signInStatusResponse.isCanReSignFlag()) {//可以补签
            type = 3;
        } else if (signInStatusResponse.isHasNotRecPrize() || signInStatusResponse.isHasNotRecPrize1() || signInStatusResponse.isHasNotRecPrize2()) {//领取奖励
            type = 2;
        }
        signDialog = new TaskSuccessDialog(activity);
        signDialog.showSignInDialog(type, "补签成功，恭喜获得", signInStatusResponse.getCoins() + "", signInStatusResponse.getShowMsg());
        final int finalType = type;
        signDialog.setTaskSuccessClickListener(new TaskSuccessDialog.TaskSuccessClickListener() {
            @Override
            public void taskSuccessButtonClick() {
                if (finalType == 2) {
                    Intent it = new Intent(activity, EveryDaySignInActivity.class);
                    activity.startActivity(it);
                } else {
                    signDialog.dismiss();
                }
            }

            @Override
            public void taskSuccessCloseClick() {
                signDialog.dismiss();
            }
        });
    }


}
