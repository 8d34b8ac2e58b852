/*
 * Shows a bottom-anchored reward sheet in the reader where the user picks one of six fixed amounts
 * to tip a book's author. The constructor builds the window and the grid, then starts a balance
 * request. showDialog must then receive the Book before any amount is tapped, because the tap
 * handler reads its ids and author name. A tap notifies the optional listener and checks the
 * cached balance. It then either routes to the recharge page or sends the reward request, whose
 * success opens RewardSuccessDialog and refreshes the balance, and whose failure opens
 * RewardFailDialog.
 */
package org.geometerplus.android.fanleui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

public class RewardDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast to FBReader for every network call and fragment dialog, so the dialog must be
     * constructed from an FBReader activity.
     */
    private Context context;
    private final LayoutInflater inflater;
    private MyGridView gridView;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView descriptionText;
    private TextView balanceText;
    private ImageView questionImage;

    /**
     * Balance last reported by queryBalance. It stays 0 until the first response arrives, so an
     * early tap on any amount is treated as insufficient funds.
     */
    private long balance;

    /**
     * Set only by showDialog. The item click handler dereferences it, so showDialog must run
     * before the grid can be tapped.
     */
    private Book book;

    public RewardDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog() {
        Window window = getWindow();
        // 去除默认的那个title
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fbreader_reward_dialog_layout,
                null);
        // setContentView has to follow requestFeature, because Android throws when a window
        // feature is requested after content has been added.
        setContentView(view);
        gridView = view.findViewById(R.id.gridview);
        headImage = view.findViewById(R.id.img_head);
        nameText = view.findViewById(R.id.t_name);
        descriptionText = view.findViewById(R.id.t_description);
        balanceText = view.findViewById(R.id.t_balance);
        questionImage  = view.findViewById(R.id.img_question);
        questionImage.setOnClickListener(this);

        // The click handler indexes this list by grid position, while the adapter holds its own
        // list filled from it in the same order. Position p therefore maps to the same amount on
        // screen and in the request.
        final List<RewardItem> items = new ArrayList<>();

        MyRewardAdapter adapter = new MyRewardAdapter(context);
        gridView.setAdapter(adapter);

        items.add(new RewardItem(1));
        items.add(new RewardItem(8));
        items.add(new RewardItem(66));
        items.add(new RewardItem(233));
        items.add(new RewardItem(520));
        items.add(new RewardItem(1314));

        adapter.getItems().addAll(items);
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is told the chosen amount before the balance check, so it fires
                // even when no reward is sent.
                if (rewardCallBackListener != null) {
                    rewardCallBackListener.rewardNum(items.get(position).num);
                }
                final int amount = items.get(position).num;
                // Example: a cached balance of 50 and a tap on 66 gives 50 < 66, so the user is
                // sent to the recharge route and no request is made; a balance of exactly 66
                // passes.
                if(balance<amount){
                    ToastUtils.showShort("余额不足，请充值");
                    ARouter.getInstance().build("/app/activity/my_recharge").navigation();
                    return ;
                }
                // Sends the amount as a string together with the author id and author name taken
                // from the current book.
                ReaderServerUtil.reward(((FBReader)context), book.getAuthorid(), book.getBookAuthor(), String.valueOf(items.get(position).num), new DefaultObserver<BaseResponse>(((FBReader)context)) {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        RewardSuccessDialog.getInstance(SPConfig.getUserInfo(context,"headPic"),book.getBookAuthor()).show(((FBReader)context).getSupportFragmentManager(),"success");
                        // Re-queries the balance so both the label and the cached value reflect
                        // the deduction before the next tap.
                        queryBalance();
                        MKYDEventUtilsBySensor.tractBookRewardEvent(book.getBookid(), SPConfig.getUserInfo(context,"userid"),"2",String.valueOf(amount));

                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        RewardFailDialog.getInstance().show(((FBReader)context).getSupportFragmentManager(),"fail");
                    }
                });

            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The attributes are edited on this object and applied by setAttributes below, giving a
        // sheet as wide as the default display and aligned to the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置对齐方式，此处为底部对齐
        window.setGravity(Gravity.BOTTOM);

        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);

        // 设置宽度为和手机屏幕宽度相同
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // 设置dialog的进出动画
        window.setWindowAnimations(R.style.DialogAnimation);
        // 透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        // 设置显示的透明度
        getWindow().setDimAmount(0.5f);

        // Starts the first asynchronous balance fetch. The label keeps its layout text until the
        // fetch returns.
        queryBalance();


    }

    /**
     * Requests the balance for the "KaDou" type and writes getMoKa into both the cached balance
     * and the label. The response is cast to QueryMineBalanceResponse, so the callback assumes
     * that type.
     */
    private void queryBalance() {

        ApiUtils.queryMineBalance(((FBReader)context), "KaDou", new DefaultObserver(((FBReader)context)) {
            @Override
            public void onSuccess(BaseResponse response) {
                showBalance((QueryMineBalanceResponse) response);
            }
            public void showBalance(QueryMineBalanceResponse queryMineBalanceResponse) {
                balance = queryMineBalanceResponse.getBalanceMap().getMoKa();
                balanceText.setText(String.valueOf(queryMineBalanceResponse.getBalanceMap().getMoKa()));
            }
        });
    }

    /**
     * Binds the author's name and avatar from the book, clears the description, keeps the book for
     * the reward request, and then shows the sheet.
     */
    public void showDialog(Book book) {
        this.book = book;
        nameText.setText(book.getBookAuthor());
        descriptionText.setText("");
        GlideImageLoader.display(book.getAuthorImg(), headImage);

        show();
    }


    /**
     * Grid adapter that renders each RewardItem's amount as a label. getItems exposes the live
     * backing list, so callers must call notifyDataSetChanged after changing it.
     */
    class MyRewardAdapter extends BaseAdapter {
        Context context;
        List<RewardItem> items;



        public List<RewardItem> getItems() {
            return items;
        }

        public MyRewardAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final RewardItem item = items.get(position);


            ViewHolder viewHolder;
            // Inflates a cell only when the grid supplies no recycled view, and caches its label
            // in a ViewHolder tag. A recycled view reuses that holder and only its text is reset.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_fbreader_reward_dialog_num, null);
                viewHolder = new ViewHolder();
                viewHolder.t_num = convertView.findViewById(R.id.t_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.t_num.setText(String.valueOf(item.getNum()));
            return convertView;
        }


        public class ViewHolder {
            public TextView t_num;
        }
    }

    /**
     * One selectable amount; the dialog reads only num.
     */
    class RewardItem {
        private String name;
        private int num;

        public RewardItem(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Lets the host learn which amount was tapped; it is invoked whether or not the reward request
     * follows.
     */
    public interface RewardCallBackListener {
        void rewardNum(int num);
    }



    RewardCallBackListener rewardCallBackListener;

    @Override
    public void onClick(View v) {
        // Only the question icon is registered with this listener; it opens the reward help page
        // in a web view.
        if (v.getId() == R.id.img_question) {
            WebViewActivity.startActivity(context,"打赏帮助","http://h5.reader.example/app/helpCenter/rewardHelp/");
        }
    }

    public void setRewardCallBackListener(RewardCallBackListener rewardCallBackListener) {
        this.rewardCallBackListener = rewardCallBackListener;
    }
}
