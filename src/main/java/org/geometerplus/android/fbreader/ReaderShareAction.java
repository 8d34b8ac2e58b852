/*
 * Asks the server how sharing is set up for the share id given at construction, then acts on the
 * reply. params[0] is an action code. ACTION_MENU shows the menu share button with the returned
 * name and type. ACTION_SHARE reads a ShareContent from params[1]: the book type opens the share
 * view, the business type opens a payment unlock dialog with scene "2", and the unlock type opens
 * one with scene "1". Failure and error callbacks do nothing visible.
 */
package org.geometerplus.android.fbreader;

import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.payment.Payment;
import com.dravitro.baselibrary.widget.share.ShareContent;

import org.geometerplus.android.fanleui.dialog.PaymentUnlockDialog;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderShareResponse;

public class ReaderShareAction extends FBAndroidAction {

	/**
	 * The action code arrives in params[0] and is parsed from its toString(), so an Integer and a
	 * numeric String both work.
	 */
	public static final int ACTION_MENU = 0;
	public static final int ACTION_SHARE = 1;
	private String shareId;

	public ReaderShareAction(FBReader fbreader, FBReaderApp bookReader, String
			shareId) {
		super(fbreader, bookReader);
		this.shareId = shareId;
	}

	@Override
	protected void run(Object... params) {
		// A non-numeric params[0] throws NumberFormatException before any request is sent.
		final int action = Integer.parseInt(params[0].toString());
		ReaderServerUtil.queryReaderShare(BaseActivity, shareId, new
				DefaultObserver(BaseActivity) {
					@Override
					public void onFail(BaseResponse baseResponse) {
						handleShareFailure((ReaderShareResponse) baseResponse);
					}

					@Override
					public void onError(Throwable throwable) {

					}

					@Override
					public void onSuccess(BaseResponse baseResponse) {
						showShareResult((ReaderShareResponse) baseResponse);
					}

					public void showShareResult(final ReaderShareResponse baseResponse) {

						// With a null response, no menu button, share view or dialog is shown.
						if (null != baseResponse) {
							switch (action) {
								case ACTION_MENU://菜单分享图标
									BaseActivity.showMenuShareButton(baseResponse.name, baseResponse.type);
									break;

								case ACTION_SHARE://分享按钮
									// ACTION_SHARE without a ShareContent in params[1] does
									// nothing.
									if (params.length > 1) {
										final ShareContent shareContent = (ShareContent) params[1];
										if (baseResponse.type == ReaderShareResponse.TYPE_BOOK) {
											BaseActivity.showShareView();
										} else if (baseResponse.type == ReaderShareResponse
												.TYPE_BUSINESS) {
											// The business scene is "2" and has isReport(false).
											// The unlock branch below uses scene "1" and leaves
											// the builder's default for isReport.
											Payment payment = Payment.build()
													.bookId(shareContent.bookId)
													.chapterId(shareContent.chapterId)
													.sceneNo("2")
													.sceneInfo(baseResponse.sceneInfo)
													.showShareButton(baseResponse.showShareButton)
													.isReport(false)
													.analysExtra();
											PaymentUnlockDialog dialog = new PaymentUnlockDialog(BaseActivity);
											dialog.setData(payment);
											dialog.show();
										} else {
                                            // Types other than book, business and unlock are
                                            // ignored.
                                            if (baseResponse.type == ReaderShareResponse.TYPE_UNLOCK) {
                                                Payment payment = Payment.build()
                                                        .bookId(shareContent.bookId)
                                                        .chapterId(shareContent.chapterId)
                                                        .sceneNo("1")
                                                        .sceneInfo(baseResponse.sceneInfo)
                                                        .showShareButton(baseResponse.showShareButton)
                                                        .analysExtra();
                                                PaymentUnlockDialog dialog = new PaymentUnlockDialog(BaseActivity);
                                                dialog.setData(payment);
                                                dialog.show();
                                            }
                                        }
									}
									break;
								default:
									break;
							}
						}
					}

					public void handleShareFailure(ReaderShareResponse baseResponse) {

					}
				});

	}
}
