/*
 * Gets upload outcomes; FileUploadPresenter passes true with the server file name, or false with
 * null.
 */
package com.dravitro.baselibrary.fileupload;

public interface FileUploadView {
    void setUpLoadResult(boolean submitResult, String url);
}
