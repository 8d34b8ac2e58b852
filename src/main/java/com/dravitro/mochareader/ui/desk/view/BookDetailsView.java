/*
 * One callback receives similar-book entries together with an int type and a boolean error flag.
 */
package com.dravitro.mochareader.ui.desk.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public interface BookDetailsView {

    void querySimilarBooks(List<QuerySimilarBooksResponse.ListEntity> similarBooks, int type, boolean errorFlag);
}
