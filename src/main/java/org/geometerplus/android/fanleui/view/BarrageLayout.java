/*
 * Shows sliding comment bubbles in nine stacked rows. addBarrage(List) builds one bubble view per
 * item up front and starts a one-second interval. Each tick, on the main thread, hands the next
 * view to the handler for row nextIndex % 9. The handler replaces that row's content and slides
 * the view from the right screen edge until it is fully off the left edge over five seconds. After
 * the last item, one tick resets nextIndex to 0 and the list plays again until stopTrime clears
 * the subscriptions. nextIndex is shared by the list playback and the single-item addBarrage
 * methods.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BarrageDataInfo;

public class BarrageLayout extends LinearLayout {
    private static final String TAG = "BarrageLayout";

    private RelativeLayout barrageRow1;
    private RelativeLayout barrageRow2;
    private RelativeLayout barrageRow3;
    private RelativeLayout barrageRow4;
    private RelativeLayout barrageRow5;
    private RelativeLayout barrageRow6;
    private RelativeLayout barrageRow7;
    private RelativeLayout barrageRow8;
    private RelativeLayout barrageRow9;

    /**
     * The start x of every slide, read once from the default display when the views are built.
     */
    int screenWidth;
    int layoutHeight;
    /**
     * Holds the interval subscriptions that stopTrime clears.
     */
    private CompositeDisposable disposables=new CompositeDisposable();
    /**
     * Index of the next item to show; it also picks the row as nextIndex % 9.
     */
    int nextIndex=0;
    private List<BarrageDataInfo> dataList=new ArrayList<>();
    /**
     * Bubble views built in addBarrage(List), index-aligned with dataList and reused on every pass
     * through the list.
     */
    private List<View> viewList=new ArrayList<>();
    public BarrageLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public BarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_barrage_layout, this);

        barrageRow1 = (RelativeLayout) view.findViewById(R.id.container1);
        barrageRow2 = (RelativeLayout) view.findViewById(R.id.container2);
        barrageRow3 = (RelativeLayout) view.findViewById(R.id.container3);
        barrageRow4 = (RelativeLayout) view.findViewById(R.id.container4);
        barrageRow5 = (RelativeLayout) view.findViewById(R.id.container5);
        barrageRow6 = (RelativeLayout) view.findViewById(R.id.container6);
        barrageRow7 = (RelativeLayout) view.findViewById(R.id.container7);
        barrageRow8 = (RelativeLayout) view.findViewById(R.id.container8);
        barrageRow9 = (RelativeLayout) view.findViewById(R.id.container9);
        screenWidth = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        layoutHeight = SizeUtils.getMeasuredHeight(view);
    }

    /**
     * Restarts playback at the first item and replaces both lists. Each call adds another interval
     * subscription, and earlier ones keep ticking until stopTrime clears them.
     */
    public void addBarrage(List<BarrageDataInfo> datas)
    {
        nextIndex=0;
        dataList.clear();
        dataList.addAll(datas);
        viewList.clear();
        for(int i=0;i<datas.size();i++)
        {
            View barrage = createBarrageView(datas.get(i).getHeadPic(), datas.get(i).getNickName(),
                    datas.get(i).getContent());
            viewList.add(barrage);
        }
        // observeOn makes the ticks arrive on the main thread, where the handler message and the
        // view changes happen.
        disposables.add(getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }

    private Observable<Long> getObservable() {
        // Emits 0, 1, 2 and so on, the first at once and then one per second. showNextBarrage
        // ignores the value and relies on nextIndex instead.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .repeat();
    }
    private DisposableObserver<Long> getObserver() {
        return new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                showNextBarrage(aLong);
            }

            private void showNextBarrage(Long aLong) {
                // With 11 items, ticks 0 to 10 show items 0 to 10 in rows 0 to 8, then rows 0 and
                // 1. Tick 11 only resets nextIndex, so item 0 returns at tick 12 after one empty
                // second.
                if(nextIndex<viewList.size())
                {

                    addBarrage(dataList.get(nextIndex).getHeadPic(),
                            dataList.get(nextIndex).getContent(), viewList.get(nextIndex));
                }else {
                    nextIndex=0;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Builds a fresh bubble for a single comment instead of using viewList. It advances nextIndex,
     * which also shifts the position of list playback.
     */
    public void addBarrage(String headPic, String desc, String comment) {

        int row = nextIndex % 9;
        Message msg = handler.obtainMessage();

        msg.what = row;
        msg.obj = createBarrageView(headPic,desc,comment);
        handler.sendMessage(msg);
        nextIndex++;

    }

    /**
     * Sends an already built view to row nextIndex % 9 and advances nextIndex. The ticks use it
     * with views from viewList.
     */
    public synchronized  void addBarrage(String headPic, String desc,View view) {
        int row = nextIndex % 9;
        Message msg = handler.obtainMessage();

        msg.what = row;
        msg.obj = view;
        handler.sendMessage(msg);
        nextIndex++;

    }



    private View createTextBarrageView(String rankStr, String nameStr, String headPic,String content) {
        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_barrage_show, null);
        TextView textView = (TextView) layout.findViewById(R.id.content);
        ImageView imageView = (ImageView) layout.findViewById(R.id.avatar);

        textView.setText(rankStr);
        GlideImageLoader.loadImageToHeader(headPic, imageView);

        return layout;
    }
    /**
     * Text color follows the theme: white_60 under BLACK and color_text1 otherwise. Bubble
     * backgrounds come from applyBubbleBackground.
     */
    private View createBarrageView(String headPic, String desc, String comment) {
        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_barrage_show, null);
        TextView textView = (TextView) layout.findViewById(R.id.content);
        ImageView imageView = (ImageView) layout.findViewById(R.id.ivTriangle);
        ImageView headView = (ImageView) layout.findViewById(R.id.avatar);

        textView.setText(comment);
        GlideImageLoader.loadImageToHeader(headPic,headView);
        /**
         * 根据主题改变颜色
         */
        boolean isBlackStyle = ThemeStyle.getTheme() == Theme.BLACK;
        textView.setTextColor(isBlackStyle ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.color_text1));
        applyBubbleBackground(imageView, textView);
        return layout;
    }
    /**
     * Clearing disposes every interval subscription so no more ticks arrive, and leaves the
     * container reusable so addBarrage can start playback again. Bubbles already sliding finish
     * their animation.
     */
    public void stopTrime()
    {
        if(disposables!=null)
        {
            disposables.clear();
        }
    }
    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * layout, so messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int row = msg.what;
            View view = (View) msg.obj;

            // Clearing the row first also detaches a view reused from the previous pass.
            // ViewGroup.addView throws when a child still has a parent.
            if (row == 0) {
                barrageRow1.removeAllViews();// 移除之前的barrage
                barrageRow1.addView(view);
            } else if (row == 1) {
                barrageRow2.removeAllViews();
                barrageRow2.addView(view);
            } else if (row == 2) {
                barrageRow3.removeAllViews();
                barrageRow3.addView(view);
            } else if (row == 3) {
                barrageRow4.removeAllViews();
                barrageRow4.addView(view);
            } else if (row == 4) {
                barrageRow5.removeAllViews();
                barrageRow5.addView(view);
            } else if (row == 5) {
                barrageRow6.removeAllViews();
                barrageRow6.addView(view);
            } else if (row == 6) {
                barrageRow7.removeAllViews();
                barrageRow7.addView(view);
            } else if (row == 7) {
                barrageRow8.removeAllViews();
                barrageRow8.addView(view);
            } else if (row == 8) {
                barrageRow9.removeAllViews();
                barrageRow9.addView(view);
            } else {
                barrageRow1.removeAllViews();
                barrageRow1.addView(view);
            }

            // measure(0, 0) means UNSPECIFIED specs, which give the bubble's natural width for the
            // end position.
            view.measure(0, 0);
            final int width = view.getMeasuredWidth();
            // Slides from screenWidth to -width, so the bubble starts just past the right edge and
            // ends just past the left. With 1080 and 300 it moves 1380 px in 5000 ms, about 276 px
            // per second.
            AnimationBuilder an = ViewAnimator.animate(view).translationX(screenWidth, -width).interpolator(new LinearInterpolator()).duration(5000);
            an.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    removeView(view);
                }
            });
            an.start();

        }
    };

    /**
     * 根据主题设置背景
     *
     * @param imageView
     * @param textView
     */
    private void applyBubbleBackground(ImageView imageView, TextView textView) {
        // Any theme without a case here keeps the backgrounds from layout_barrage_show.
        switch (ThemeStyle.getTheme()) {
            case WHITE:
                imageView.setBackgroundResource(R.drawable.ic_chat_triangle_left_white);
                textView.setBackgroundResource(R.drawable.bg_message_white);
                break;
            case KHAKI:
                imageView.setBackgroundResource(R.drawable.ic_chat_triangle_left_khaki);
                textView.setBackgroundResource(R.drawable.bg_message_color_two);
                break;
            case PINK:
                imageView.setBackgroundResource(R.drawable.ic_chat_triangle_left_pink);
                textView.setBackgroundResource(R.drawable.bg_message_color_three);
                break;
            case GREEN:
                imageView.setBackgroundResource(R.drawable.ic_chat_triangle_left_green);
                textView.setBackgroundResource(R.drawable.bg_message_color_four);
                break;
            case BLACK:
                imageView.setBackgroundResource(R.drawable.ic_chat_triangle_left_black);
                textView.setBackgroundResource(R.drawable.bg_message_color_five);
                break;
        }
    }
}
