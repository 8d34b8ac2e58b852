/*
 * Declares the contract between a favorites presenter and its view. The presenter syncs, queries,
 * requests, inserts and deletes favorites. The view receives a completion callback for sync,
 * query, insert and delete.
 */
package com.dravitro.baselibrary.fileupload;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;

import java.util.List;

public class PictureFavoritesContract {
    public interface Presenter extends BaseContract.Presenter {
        /**
         * 作用：同步收藏夹
         */
        void syncFavorites();

        /**
         * 作用：查询收藏夹
         */
        void queryFavorites();

        /**
         * 作用：请求收藏夹数据
         */
        void requestFavorites();

        /**
         * 作用：插入收藏夹数据
         */
        void insertFavorites();

        /**
         * 作用：删除收藏夹数据
         *
         * @param favorites 需要删除的数据
         */
        void deleteFavorites(Favorites favorites);
    }

    /**
     * D is the item type: query completion delivers a List<D>, while insert and delete completion
     * deliver a single D.
     */
    public interface View<D> extends BaseContract.View {
        /**
         * 作用：同步收藏夹完成回调
         */
        void onSyncFavoritesComplete();

        /**
         * 作用：查询收藏夹完成回调
         */
        void onQueryFavoritesComplete(List<D> datas);

        /**
         * 作用：插入收藏夹完成回调
         */
        void onInsertFavoritesComplete(D datas);

        /**
         * 作用：删除收藏夹完成回调
         */
        void onDeleteFavoritesComplete(D datas);
    }
}
