/*
 * An event that carries a tag string plus counters for a post change. The three constructors fill
 * different subsets of the fields: the tag alone, the tag with a count, or the tag with a position
 * and an operation type. Unset ints stay 0.
 */
package com.dravitro.baselibrary.event;

public class FreshPostEvent {


   /**
    * These tags are static but not final, so any code can reassign them, and that changes what
    * both senders and receivers compare against.
    */
   public static  String CREATE_POST_SUCCESS="create_success";
   public static  String OPERATE_POST="operate_post";
   public static  String OPERATE_POST_CHANGE_NUM="operate_post_change";
   public static  String POST_FROM_READING_PARTY_DETAIL="post_from_reading_party_detail";
   public static  String POST_FROM_OUT_SIDE="post_from_out_side";
   public static  String POST_FROM_MANAGE="post_from_manage";
   public static  String POST_FROM_COLLECT="post_from_collect";
   public static  String POST_FROM_READING_PARTY_MAIN="post_from_reading_party_main";
   public static  String POST_FROM_HOT_POST_LIST="post_from_hot_post_list";

    private String tag;
    /**
     * Only the two-argument constructor assigns this, and it has no setter.
     */
    private int operate_num;
    /**
     * The default is 0, so an event built without an operation type reads as code 0.
     */
    private int operateType;                                   // 0精 1顶 2删除
    private int position;

    public FreshPostEvent(String tag) {
        this.tag = tag;
    }
    public FreshPostEvent(String tag, int operate_num) {
        this.tag = tag;
        this.operate_num = operate_num;
    }
    /**
     * Position comes before operateType in the parameter list.
     */
    public FreshPostEvent(String tag, int position, int operateType) {
        this.tag = tag;
        this.operateType = operateType;
        this.position = position;
    }
    public String getTag() {
        return tag;
    }

    public int getOperate_num() {
        return operate_num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
