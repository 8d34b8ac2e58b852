/*
 * Groups the view and presenter contracts for a book club screen; the view adds one callback
 * carrying a club user count.
 */
package com.telvavex.mkyd.ui.desk.view;

import com.dravitro.baselibrary.container.BaseCommonContract;

public class BookClubContract {
     public interface View<D> extends BaseCommonContract.View<D>{
         void updateBookClubNum(int clubUserNum);

    }
   public interface Presenter extends BaseCommonContract.Presenter{

    }
}
