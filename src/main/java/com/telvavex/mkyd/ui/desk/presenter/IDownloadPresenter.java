package com.telvavex.mkyd.ui.desk.presenter;

/**
 * Download flow, covering the chapter catalog, buying chapters, download records, the balance and
 * book details.
 */
public interface IDownloadPresenter {
    /**
     * 获取书籍的章节目录
     */
    void bookCatalog2(String from_type_id,String lid);

    /**
     * 购买章节
     *
     * @param amout balanceAmout
     * @param lid   chapterId
     */
    void buybook(String bookId, String amout, String lid, String type);

    /**
     * 增加下载记录
     */
    void addBookDownRecord(String from_type_id,String lid);

    /**
     * 获取用户余额
     */
    void queryMineBalance();

    void querybookdetail(String from_type_id);
}
