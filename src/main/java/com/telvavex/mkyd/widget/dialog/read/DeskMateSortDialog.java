/*
 * Bottom sheet for filtering desk mates by age range, sex and one label; the choices go to
 * OnSelectTagListener when finish is pressed. Construction styles the window and sizes the root to
 * 70% of the screen height. It also wires up the seek bar and sex tags, and starts a label
 * request. The request's list is filled on an IO thread and bound to the tag layout on the main
 * thread when done. Selections live in fields that the listeners overwrite, so they persist across
 * showDialog calls on the same instance.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.DeskMateSortFlTagAdapter;
import com.telvavex.mkyd.widget.DoubleSlideSeekBar;
import com.telvavex.mkyd.widget.FixWidthTagFlowLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserLabelsResponse;

/**
 * 课桌书友筛选界面
 */

public class DeskMateSortDialog extends Dialog implements View.OnClickListener {
  private ImageView closeView;
  private TextView finishView;

  private OnSelectTagListener selectTagListener;
  //性别标签
  private String[] sexLabels = {"男神", "女神"};
  /**
   * Filled once by loadLabels and read by index when a tag is selected. Positions in the tag
   * layout match positions in this list because the adapter is built from it.
   */
  private List<String> labelList = new LinkedList<>();
  private FixWidthTagFlowLayout tagFlowLayout;
  //选中的性别
  private String selectedSex;
  //选中的年龄
  private String ageMin;
  /**
   * ageMin and ageMax stay null until the seek bar first reports a range. After that they hold
   * whole-number strings such as "18".
   */
  private String ageMax;
  //选中的标签
  private String selectedLabel;


  private LayoutInflater inflater;
  private RxAppCompatActivity activity;

  public DeskMateSortDialog(@NonNull Activity activity) {
    super(activity);
    // The caller must pass an RxAppCompatActivity, or construction fails with ClassCastException.
    this.activity = (RxAppCompatActivity) activity;
    this.inflater = LayoutInflater.from(activity);
    initDialog(activity);
  }

  /**
   * Requests no-title before any content is set, as the platform requires, and then sets the
   * content so the findViewById calls below can resolve the views.
   */
  public void initDialog(Activity activity) {
    Window window = getWindow();
    window.requestFeature(Window.FEATURE_NO_TITLE);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.setGravity(Gravity.BOTTOM);

    Rect r = new Rect();
    View decorView = window.getDecorView();
    decorView.getWindowVisibleDisplayFrame(r);
    layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
    //设置弹窗动画
    window.setWindowAnimations(R.style.DialogAnimation);
    window.setBackgroundDrawableResource(R.color.black_50);
    window.setAttributes(layoutParams);

    setContentView(R.layout.dialog_desk_mate_sort);
    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_root);
    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
    // Root height is 70% of the screen height, truncated to an int. For example, a 1920-pixel
    // screen gives 1344.
    layoutParams1.height = (int) ((ScreenUtils.getScreenHeight()) * 0.7);


    //初始化组件
    closeView = (ImageView) this.findViewById(R.id.iv_close);
    finishView = (TextView) this.findViewById(R.id.tv_finish);
    TextView rightAgeView = (TextView) this.findViewById(R.id.tv_end_age);
    TextView leftAgeView = (TextView) this.findViewById(R.id.tv_start_age);
    DoubleSlideSeekBar seekBar = (DoubleSlideSeekBar) this.findViewById(R.id.ds_seek_bar);
    FixWidthTagFlowLayout sexLabelFlowLayout = (FixWidthTagFlowLayout) this.findViewById(R.id.fl_sex_flag);
    tagFlowLayout = (FixWidthTagFlowLayout) this.findViewById(R.id.fl_tag);

    //加载后台用户标签
    loadLabels();
    //绑定筛选项
    bindFilters(rightAgeView, leftAgeView, seekBar, sexLabelFlowLayout);

    closeView.setOnClickListener(this);
    finishView.setOnClickListener(this);
    setCanceledOnTouchOutside(true);
    setCancelable(true);

  }

  /**
   * Wires up the seek bar and the sex tags. These views arrive as parameters because only the
   * label tag layout is kept as a field.
   */
  private void bindFilters(TextView rightAgeView, TextView leftAgeView, DoubleSlideSeekBar seekBar, FixWidthTagFlowLayout sexLabelFlowLayout) {
    //设置最大年龄和最小年龄
    seekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
      @Override
      public void onRange(int min, int max) {
        // Each range change updates both age labels and stores the bounds as strings. For example,
        // min 18 and max 30 show "18岁" and "30岁" and store "18" and "30".
        leftAgeView.setText(min + "岁");
        rightAgeView.setText(max + "岁");
        ageMin = String.valueOf(min);
        ageMax = String.valueOf(max);
      }
    });

    DeskMateSortFlTagAdapter deskMateSortFlTagAdapter = new DeskMateSortFlTagAdapter<String>(sexLabels, inflater);
    sexLabelFlowLayout.setAdapter(deskMateSortFlTagAdapter);
    sexLabelFlowLayout.setOnSelectListener(new FixWidthTagFlowLayout.OnFixSelectListener() {
      @Override
      public void onSelected(Set<Integer> selectPosSet) {
        // Only a single selection counts. One selected index is stored as its position in string
        // form, "0" for 男神 and "1" for 女神. Zero or several selections clear the sex filter.
        if (selectPosSet.size() == 1) {
          for (Integer position : selectPosSet) {
            selectedSex = String.valueOf(position);
          }
        } else {
          selectedSex = null;
        }
      }
    });
  }

  /**
   * Queries labels for the sex and age range saved in user info. On success, the jiaoyouList
   * labels are appended first and then the yueduList labels, so tag order follows that sequence.
   */
  private void loadLabels() {
    //根据保存的年龄段和性别获取用户标签
    String ageArea = SPConfig.getUserInfo(activity, "ageArea");
    String sex = SPConfig.getUserInfo(activity, "sex");
    ApiUtils.queryUserLabels(activity, sex, ageArea, new DefaultObserver(activity) {
      @Override
      public void onSuccess(BaseResponse response) {
        handleLabels((QueryUserLabelsResponse) response);
      }

      public void handleLabels(QueryUserLabelsResponse response) {
        QueryUserLabelsResponse.ResultEntity resultEntity = response.getResult();
        List<QueryUserLabelsResponse.ResultEntity.ListData> jiaoyouList = resultEntity.getJiaoyouList();               //社交评价
        List<QueryUserLabelsResponse.ResultEntity.ListData> yueduList = resultEntity.getYueduList();                    //阅读评价
        // The observable emits no items, only completion, after filling labelList on an IO thread.
        // onComplete then runs on the main thread and builds the adapter, so the list is read only
        // once it is complete.
        Observable.create(new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> e) throws Exception {
            for (QueryUserLabelsResponse.ResultEntity.ListData listData : jiaoyouList) {
              List<QueryUserLabelsResponse.ResultEntity.ListData.ContentEntity> content = listData.getContent();
              for (QueryUserLabelsResponse.ResultEntity.ListData.ContentEntity contentEntity : content) {
                labelList.add(contentEntity.getLabel());
              }
            }

            for (QueryUserLabelsResponse.ResultEntity.ListData listData : yueduList) {
              List<QueryUserLabelsResponse.ResultEntity.ListData.ContentEntity> content = listData.getContent();
              for (QueryUserLabelsResponse.ResultEntity.ListData.ContentEntity contentEntity : content) {
                labelList.add(contentEntity.getLabel());
              }
            }
            e.onComplete();
          }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(String s) {
                onLabel(s);
              }


              public void onLabel(String label) {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {
                // The adapter is created only after all labels are in. Before completion, the
                // label layout has no adapter and no label can be chosen.
                DeskMateSortFlTagAdapter deskMateSortFlTagAdapter = new DeskMateSortFlTagAdapter<String>(labelList, inflater);
                tagFlowLayout.setAdapter(deskMateSortFlTagAdapter);
                tagFlowLayout.setOnSelectListener(new FixWidthTagFlowLayout.OnFixSelectListener() {
                  @Override
                  public void onSelected(Set<Integer> selectPosSet) {
                    // Same single-selection rule as for sex, but the stored value is the label
                    // text, looked up by index in labelList.
                    if (selectPosSet.size() == 1) {
                      for (Integer index : selectPosSet) {
                        selectedLabel = labelList.get(index);
                      }
                    } else {
                      selectedLabel = null;
                    }
                  }
                });

              }
            });

      }
    });
  }

  public void showDialog() {
    show();
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.tv_finish: {
        if (!TextUtils.isEmpty(selectedSex) || !TextUtils.isEmpty(selectedLabel) || !TextUtils.isEmpty(ageMin) || !TextUtils.isEmpty(ageMax)) {
          if (selectTagListener != null) {
            selectTagListener.selectTag(ageMin, ageMax, selectedSex, selectedLabel);
          }
        }
        dismiss();
      }
      default:
        break;
    }

  }

  /**
   * Read when finish is tapped. With no listener set, finish only dismisses.
   */
  public void setSelectTagListener(OnSelectTagListener selectTagListener) {
    this.selectTagListener = selectTagListener;
  }

  /**
   * Ages and sex arrive as strings: ages as whole numbers, and sex as the tag index.
   */
  public interface OnSelectTagListener {
    void selectTag(String minAge, String maxAge, String sex, String selectedLabel);
  }

}
