/*
 * Declares the presenter and view pair for a draw award detail screen in the MVP style. The
 * presenter takes a club id and a draw id, and from them queries the period detail or runs a draw
 * that also needs a user id and a verification code. The view receives the detail map, the draw
 * result with its message, and two user lists: winners tagged with a load type, and joiners tagged
 * with a status.
 */
package com.telvavex.mkyd.ui.circle.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

import io.reactivex.annotations.NonNull;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;

/**
 * Holds only the nested Presenter and View types and no code. View stays generic in D, as
 * BaseCommonContract.View is, and both list callbacks carry an isHaveResult flag beside the list.
 */
public interface DrawAwardDetailContract {
    /**
     * MVP->p
     */
    interface Presenter extends BaseCommonContract.Presenter {
        /**
         * 查询转发抽奖期数详情
         *
         * @param clubId
         * @param clubDrawsId
         */
        public void queryclubdrawsdetail(String clubId, String clubDrawsId);

        /**
         * 抽奖
         *
         * @param clubId
         * @param clubDrawsId
         * @param drawsUserId
         * @param verificationcode
         */
        public void luckDraw(String clubId, String clubDrawsId, String drawsUserId, String verificationcode);
    }

    /**
     * MVP->V
     */
    interface View<D> extends BaseCommonContract.View<D> {
        /**
         * 查询期数详情
         *
         * @param detailMapEntity
         */
        public void queryclubdrawsdetailResult(@NonNull QueryclubdrawsdetailResponse.DrawsDetailMapEntity detailMapEntity);

        /**
         * 抽奖结果
         *
         * @param entity
         * @param msg    提示消息
         */
        public void luckDrawResult(LuckDrawResponse entity, String msg);
        /**
         * 获奖名单
         */
        public void setLuckDrawsListData(List<DrawsUserListEntity> drawsUserList, int loadType, boolean isHaveResult);
        /**
         * 已参与
         */
        public void setJoinDrawsListData(int status, boolean isHaveResult, List<DrawsUserListEntity> drawsUserList);
    }
}
