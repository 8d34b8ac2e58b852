/*
 * Binds chat Message items into recycled rows of the item_message layout, caching each row's child
 * views in a ViewHolder kept as the view's tag. For each row, getView lets the Message fill its
 * own bubble through showMessage. It then sets the sender role label, avatars, VIP border and
 * badge, and the click and long-click handlers that forward the row position to the listeners
 * registered through the setters. The group leader id and the admin, VIP and identify lists are
 * set from outside and compared with the sender id after every "U" is removed; until they are set,
 * no role label, border or badge is shown. The most recently bound row and holder are kept in
 * fields, and setTheme re-binds all rows so Message subclasses can read the theme through the
 * holder.
 */
package com.dravitro.imsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.Message;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 聊天UI的适配器，包含单聊和群聊消息展现。每条消息具体包含的内容放在{@see Message} 的子类中，即具体种类的消息在其相应的类中定义。
 * 子类需要override{@link Message#getBubbleView(ViewHolder)}来指定该消息的展示形式。会话界面中不同消息展示的View
 * 的创建在对应的{@link Message}子类中
 *
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    private final String  tag = "ChatAdapter";
    /**
     * Holder of the row most recently bound by getView; applyTheme also works on this holder
     * rather than on a given row.
     */
    private ViewHolder    viewHolder;
    /**
     * Row view most recently bound by getView; the bubble click handlers pass this field's value
     * as it is at click time, and getItemId reads its id.
     */
    private View          convertView;
    private int           layoutId = R.layout.item_message;

    // 自己的id
    private String        selfId;
    /**
     * 继承实现自定义交互逻辑，定义了消息点击的回调函数。在item粒度上定义点击响应事件。 子组件的更多点击事件在
     * {@link Message#getBubbleView(ViewHolder)} 中定义
     */
    private onMessageClickListener        clickListener;
    /**
     * Receives long clicks on either bubble and on the left avatar; every handler checks it for
     * null, so it may stay unset.
     */
    private onMessageLongClickListener     longClickListener;
    /**
     * Told about each unread message as its row is bound, which can happen again each time the row
     * scrolls back into view.
     */
    private OnScrollUnReadMessage unReadListener;
    /**
     * Starts as DEFAULT; the sender name colour and applyTheme read it through getTheme.
     */
    private Theme                         theme = Theme.DEFAULT;
    /**
     * Copied into each ViewHolder when a row is first inflated, so a recycled row keeps the helper
     * it was created with.
     */
    private BaseRealVisibleUtil             visibleUtil;
    //当前群 会长id
    private String                     groupId;
    //管理员
    private List<String> admins;
    //贵族
    private List<String> vipLists;
    //勾魂使者
    private List<String> identifyList;
    /**
     * Every occurrence is removed, not only a leading one, before the sender is compared with
     * groupId and the three id lists; "U1024" becomes "1024".
     */
    String idPrefix = "U";
    /**
     * 消息界面的适配器的初始化
     *
     * @param context 应用的上下文
     * @param selfId 自己的id
     */
    public ChatAdapter(final Context context, String selfId, List<Message> dataSource) {
        super(context, R.layout.item_message, dataSource);
        this.selfId = selfId;
        // With this constructor each ViewHolder gets null in baseRealVisibleUtil.
        this.visibleUtil=null;

    }
    public ChatAdapter(final Context context, String selfId, List<Message> dataSource,BaseRealVisibleUtil visibleUtil) {
        super(context, R.layout.item_message, dataSource);
        this.selfId = selfId;
        this.visibleUtil=visibleUtil;
    }

    /**
     * The list is stored as given, not copied. Like the other list and id setters, this does not
     * call notifyDataSetChanged, so rows already shown keep their old role labels until they are
     * bound again.
     */
    public void setAdmins(List<String> admins){
        this.admins=admins;
    }

    /**
     * Compared with the stripped sender id to show the leader label; a null or empty value hides
     * the role label for every sender.
     */
    public void setGroupId(String groupId){
        this.groupId=groupId;
    }

    public void setVipLists(List<String> vipLists){
        this.vipLists=vipLists;
    }
    public void setIdentifyList(List<String> identifyList){
        this.identifyList=identifyList;
    }

    /**
     * 设置消息被点击的回调，在item粒度上定义点击响应事。除了点击整个消息，为了交互需要，在子组件上也会定义相应的点击事件。
     * 子组件的点击事件在 {@link Message#getBubbleView(ViewHolder)} 中定义
     */
    public void setOnMessageClickListener(onMessageClickListener listener) {
        clickListener = listener;
    }

    /** 设置消息被长按的回调，在item粒度上定义响应事件 */
    public void setMessageLongClickListener(onMessageLongClickListener listener) {
        longClickListener = listener;
    }

    /** 设置未读消息监听 */
    public void setOnScrollUnReadMessage (OnScrollUnReadMessage listener){
        unReadListener = listener;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return convertView != null ? convertView.getId() : position;
    }
    /**
     * Reuses the holder stored in the view's tag when a recycled view is passed in, otherwise
     * inflates the row and looks up every child once. It then binds the message at position,
     * updating the convertView and viewHolder fields.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            this.convertView = convertView;
            viewHolder = (ViewHolder) this.convertView.getTag();
        } else {
            // Inflated without a parent, so the layout's root parameters are not applied from the
            // list.
            this.convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.baseRealVisibleUtil=this.visibleUtil;
            viewHolder.leftMessage = (RelativeLayout) this.convertView.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) this.convertView.findViewById(R.id.rightMessage);
            viewHolder.centerMessage = (RelativeLayout) this.convertView.findViewById(R.id.centerMessage);
            viewHolder.leftPanel = (RelativeLayout) this.convertView.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) this.convertView.findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) this.convertView.findViewById(R.id.sending);
            viewHolder.error = (ImageView) this.convertView.findViewById(R.id.sendError);
            viewHolder.sender = (TextView) this.convertView.findViewById(R.id.sender);
            viewHolder.senderRole = (TextView) this.convertView.findViewById(R.id.senderRole);
            viewHolder.rightDesc = (TextView) this.convertView.findViewById(R.id.rightDesc);
            viewHolder.systemMessage =  this.convertView.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar = (CircleImageView) this.convertView.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (CircleImageView) this.convertView.findViewById(R.id.rightAvatar);
            viewHolder.leftTriangle = (ImageView) this.convertView.findViewById(R.id.senderTriangle);
            viewHolder.rightTriangle = (ImageView) this.convertView.findViewById(R.id.rightTriangle);

            viewHolder.leftAvatarVip = this.convertView.findViewById(R.id.left_avatar_iv_vip);
            viewHolder.rightAvatarVip = this.convertView.findViewById(R.id.right_avatar_iv_vip);
            viewHolder.llLevel = this.convertView.findViewById(R.id.llLevel);
            viewHolder.ivLevel = this.convertView.findViewById(R.id.ivLevel);
            viewHolder.ivLevel2 = this.convertView.findViewById(R.id.ivLevel2);

            viewHolder.ivVipCatLeft = this.convertView.findViewById(R.id.ivVipCatLeft);
            viewHolder.ivVipCatRight = this.convertView.findViewById(R.id.ivVipCatRight);
            viewHolder.imgVipBorderLeft = this.convertView.findViewById(R.id.img_vip_border_left);
            viewHolder.imgVipBorderRight = this.convertView.findViewById(R.id.img_vip_border_right);
            // Storing the holder as the tag lets a later getView for this view skip every
            // findViewById call.
            this.convertView.setTag(viewHolder);
        }
        // Returns the view unbound when position is past the end of the data.
        if(position < getCount()){
            Message msg = getItem(position);
            if (msg == null) {
                return this.convertView;
            }
              // A recycled row still carries the previous message's cat icons and bubble click
              // handlers, so these are cleared before the new message is bound.
              viewHolder.ivVipCatLeft.setVisibility(View.GONE);
              viewHolder.ivVipCatRight.setVisibility(View.GONE);
              viewHolder.rightMessage.setOnClickListener(null);
              viewHolder.leftMessage.setOnClickListener(null);


            // Both flags are computed once and used for whichever side the message is drawn on;
            // vip is also handed to showMessage.
            boolean vip = isVip(msg);
            boolean identify = isIdentify(msg);
            msg.showMessage(viewHolder, getContext(),vip);
            updateSenderRole(msg,viewHolder);
            if(msg.isSelf()){
               // The own avatar comes from the stored user info rather than from the message's
               // sender profile.
               String headPic = SPConfig.getUserInfo(getContext(),"headPic");
                Glide.with(getContext()).load(headPic).into(viewHolder.rightAvatar);
                    if(identify){
                        viewHolder.rightAvatarVip.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.rightAvatarVip.setVisibility(View.GONE);
                    }

                // INVISIBLE rather than GONE keeps the border's space in the layout when the
                // sender is not a VIP.
                if (vip) {
                    viewHolder.imgVipBorderRight.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.imgVipBorderRight.setVisibility(View.INVISIBLE);
                }
            }else {

                // The lighter text colour applies only when the theme is BLACK and a self id was
                // given; any other case uses color_text2.
                if (!TextUtils.isEmpty(selfId) && getTheme() == Theme.BLACK) {
                    viewHolder.sender.setTextColor(getContext().getResources().getColor(R.color.white_60));
                } else {
                    viewHolder.sender.setTextColor(getContext().getResources().getColor(R.color.color_text2));
                }

                // If the sender has no profile or face url, the avatar is cleared, while the badge
                // and border still follow the sender's flags.
                if (msg.getMessage().getSenderProfile() != null && msg.getMessage().getSenderProfile().getFaceUrl() != null) {
                    String avatar = msg.getMessage().getSenderProfile().getFaceUrl();
                    Glide.with(getContext()).load(avatar).into(viewHolder.leftAvatar);
                } else {
                    Glide.with(getContext()).load((String) null).into(viewHolder.leftAvatar);
                }
                {
                        // Same badge and border rules as the right side, applied to the left
                        // views.
                        if(identify){
                            viewHolder.leftAvatarVip.setVisibility(View.VISIBLE);
                        }else {
                            viewHolder.leftAvatarVip.setVisibility(View.GONE);
                        }

                    if (vip) {
                        viewHolder.imgVipBorderLeft.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.imgVipBorderLeft.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // A message reported unread by TIMMessageExt is passed to the listener on every bind,
            // as long as a listener is set.
            if (!new TIMMessageExt(msg.getMessage()).isRead() && unReadListener != null) unReadListener.onScrollMessage(msg.getMessage());
            // Bubble click listeners are only set for custom messages. Other message types keep
            // only what their showMessage set, as the bubble listeners are cleared before binding.
            if (msg instanceof CustomMessage) {
                viewHolder.rightMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.messageClickListener(position, ChatAdapter.this.convertView);
                    }
                });
                viewHolder.leftMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.messageClickListener(position, ChatAdapter.this.convertView);
                    }
                });
                // For DYNAMIC custom messages, a tap on the play icon goes to videoPlayClick,
                // while a tap elsewhere on the bubble still goes to messageClickListener.
                if (CustomMessage.Type.DYNAMIC.equals(((CustomMessage) msg).getType())) {
                    // Expects the bubble's first child to contain custom_dynamic_iv_play.
                    View layout = msg.getBubbleView(viewHolder).getChildAt(0);
                    ImageView view = (ImageView) layout.findViewById(R.id.custom_dynamic_iv_play);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickListener!= null) clickListener.videoPlayClick(position);
                        }
                    });
                }
            }
            // Set for every message type; returning true consumes the long press, so no ordinary
            // click follows it.
            viewHolder.rightMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) longClickListener.messageRightLongClick(v,position);
                    return true;
                }
            });

            // Avatar and left-bubble handlers are bound only when the message has a sender.
            if(!TextUtils.isEmpty(msg.getSender())){
                String sender = msg.getSender();
                if (sender == null) return this.convertView;
                // Both "TU" and "U" are removed here, so "TU1024" and "U1024" both become "1024";
                // the other checks strip only "U".
                final String  id = sender.replace("TU","").replace("U","");
                bindAvatarListeners(viewHolder, id,msg.getMessage());
                bindLeftMessageLongClick(viewHolder, msg, id, position);
            }

        }
            return this.convertView;

    }

    /**
     * A tap opens the other user's profile page with the stripped id. A long press reports the
     * display name, the id and the raw message to the long-click listener.
     */
    private void bindAvatarListeners(ViewHolder viewHolder, final String finalId, final TIMMessage message) {
        viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/activity/user_info_orther")
                        .withString("otherUserid",finalId)
                        .navigation();
            }
        });

        viewHolder.leftAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.headerImageLongClick(getDisplayName(message),finalId,message);
                }
                return true;
            }
        });
    }

    /**
     * A long press on the left bubble reports the row position, the message id and the stripped
     * sender id.
     */
    private void bindLeftMessageLongClick(ViewHolder viewHolder, final Message msg, final String sender, final int position) {
        viewHolder.leftMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null){
                    longClickListener.messageLeftLongClick(view,position, msg.getMessage().getMsgId(),sender);
                }
                return true;
            }
        });
    }

    /**
     * Sets both bubble backgrounds and both triangle backgrounds on the last bound holder; WHITE
     * and DEFAULT use the same drawables.
     */
    private void applyTheme() {
        switch (getTheme()) {
            case WHITE:
                viewHolder.leftMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_white));
                viewHolder.rightMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_white));
                viewHolder.leftTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_left_white));
                viewHolder.rightTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_rihgt_white));
                break;
            case KHAKI:
                viewHolder.leftMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_two));
                viewHolder.rightMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_two));
                viewHolder.leftTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_left_khaki));
                viewHolder.rightTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_right_khaki));
                break;
            case PINK:
                viewHolder.leftMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_three));
                viewHolder.rightMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_three));
                viewHolder.leftTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_left_pink));
                viewHolder.rightTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_right_pink));
                break;
            case GREEN:
                viewHolder.leftMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_four));
                viewHolder.rightMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_four));
                viewHolder.leftTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_left_green));
                viewHolder.rightTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_right_green));
                break;
            case BLACK:
                viewHolder.leftMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_five));
                viewHolder.rightMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_color_five));
                viewHolder.leftTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_left_black));
                viewHolder.rightTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_right_black));
                break;
            case DEFAULT:
                viewHolder.leftMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_white));
                viewHolder.rightMessage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_message_white));
                viewHolder.leftTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_left_white));
                viewHolder.rightTriangle.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_triangle_rihgt_white));
                break;
            default:
                break;
        }

    }

    public Theme getTheme() {
        return theme;
    }

    /**
     * notifyDataSetChanged makes every visible row bind again, so showMessage and the sender
     * colour pick up the new theme.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    /** item中包括的所有组件，用于保存findviewbyid的结果 */
    public class ViewHolder {
        public RelativeLayout leftMessage;
        public TextView rightDesc;
        public RelativeLayout rightMessage;

        public TextView systemMessage;
        public RelativeLayout centerMessage;

        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView senderRole;
        public CircleImageView leftAvatar;
        public CircleImageView rightAvatar;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ImageView leftTriangle;

        public ImageView rightTriangle;

        public ImageView leftAvatarVip;
        public ImageView rightAvatarVip;
        public LinearLayout llLevel;
        public ImageView ivLevel;
        public ImageView ivLevel2;


        public ImageView ivVipCatLeft;
        public ImageView ivVipCatRight;

        public ImageView imgVipBorderLeft;
        public ImageView imgVipBorderRight;

        /**
         * Null when the adapter was built without a visibility helper.
         */
        public BaseRealVisibleUtil baseRealVisibleUtil;

        /**
         * Returns the enclosing adapter's current theme, so a Message subclass can read it from
         * the holder it is given.
         */
        public Theme getTheme() {
            return theme;
        }

    }
    /**
     * videoPlayClick fires only from the play icon of DYNAMIC custom messages.
     */
    public interface onMessageClickListener {
        void messageClickListener(int position, View view);
        void videoPlayClick(int position);
    }
    /**
     * senderId and id are the sender ids with "TU" and "U" removed; name comes from
     * getDisplayName.
     */
    public interface onMessageLongClickListener {
        void messageRightLongClick(View view, int position);
        void messageLeftLongClick(View view, int position, String msgId, String senderId);
        void headerImageLongClick(String name,String id,TIMMessage message);
    }

    /**
     * Shows the leader label, the admin label, or nothing, each with its own colour and
     * background. The label is hidden when there is no sender or no groupId.
     */
    private void updateSenderRole(Message msg , final ViewHolder viewHolder) {
        if(msg!=null&&!TextUtil.isEmpty(msg.getSender())){
            String sender = msg.getSender();
            sender =sender.replace(idPrefix,"");
            if (TextUtils.isEmpty(groupId)){
                viewHolder.senderRole.setVisibility(View.GONE);
            }else if(groupId.equals(sender)){
                viewHolder.senderRole.setVisibility(View.VISIBLE);
                viewHolder.senderRole.setText("会长");
                viewHolder.senderRole.setTextColor(Color.parseColor("#32C342"));
                viewHolder.senderRole.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_master));
            }else if(admins!=null&&admins.size()>0&&admins.contains(sender)){
                viewHolder.senderRole.setVisibility(View.VISIBLE);
                viewHolder.senderRole.setText("管理员");
                viewHolder.senderRole.setTextColor(Color.parseColor("#0064FF"));
                viewHolder.senderRole.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_manager));
            }else {
                viewHolder.senderRole.setVisibility(View.GONE);
            }
        }else {
            viewHolder.senderRole.setVisibility(View.GONE);
        }
    }

    /**
     * 点击会话框，获取印象自定义名称
     *
     * @param message
     * @return
     */
    private String getDisplayName(TIMMessage message) {
        // Uses the group name card first, then the profile nickname, then the raw sender id, each
        // only when the previous step left the name empty.
        String name = "";
        if (message.getSenderGroupMemberProfile() != null) {
            name = message.getSenderGroupMemberProfile().getNameCard();
        }
        if (name.equals("") && message.getSenderProfile() != null) {
            name = message.getSenderProfile().getNickName();
        }
        if (name.equals("")) {
            name = message.getSender();
        }
        return name;
    }
    /**
     * Called from getView for each unread message that is bound.
     */
    public interface OnScrollUnReadMessage{
        void onScrollMessage(TIMMessage message);
    }

    /**
     * False for a null message, an empty sender, or a null or empty vipLists; otherwise it checks
     * list membership of the sender without "U".
     */
    private boolean isVip(Message msg){
        boolean  isVip = false;
        if(msg!=null&&!TextUtil.isEmpty(msg.getSender())&&vipLists!=null&&vipLists.size()!=0){
            String sender = msg.getSender();
            sender =sender.replace(idPrefix,"");
            isVip = vipLists.contains(sender);
        }
        return isVip;
    }

    /**
     * Same checks as isVip, against identifyList; a true result shows the avatar badge on the
     * sender's side.
     */
    private boolean isIdentify(Message msg){
        boolean  isIdentify = false;
        if(msg!=null&&!TextUtil.isEmpty(msg.getSender())&&identifyList!=null&&identifyList.size()!=0){
            String sender = msg.getSender();
            sender =sender.replace(idPrefix,"");
            isIdentify = identifyList.contains(sender);
        }
        return isIdentify;
    }

}
