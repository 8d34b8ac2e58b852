/*
 * Declares the presenter and view contract for the picture collation screen. The presenter deletes
 * pictures, imports them, and moves them to the top or to another group. Each view callback
 * receives the updated data of type D.
 */
package com.dravitro.baselibrary.fileupload;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.luck.picture.lib.entity.LocalMediaAssist;

import java.util.List;

public interface PictureCollationContract {
    public interface Presenter extends BaseCommonContract.Presenter {


        void onPictureDelete(List<Pictures> pictures);

        void onPictureUploadNet(LocalMediaAssist assist);

        void onPictureUploadLocal(LocalMediaAssist assist);

        /**
         * This overload also takes a list from which entries matching an imported file are
         * removed.
         */
        void onPictureUploadLocal(List<Pictures> pictures, LocalMediaAssist assist);

        void onPictureMovetop(List<Pictures> all, List<Pictures> pictures);

        void onPictureMovego(List<Pictures> all, List<Pictures> pictures, String groupname);
    }

    public interface View<D> extends BaseCommonContract.View<D> {

        void onPictureDeleteComplete(D datas);

        void onPictureSelectedComplete(D datas);

        void onPictureMovetopComplete(D datas);

        void onPictureMovegoComplete(D datas, String groupname);
    }
}
