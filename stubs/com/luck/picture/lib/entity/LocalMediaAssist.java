// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.entity;

import java.util.List;

/** A batch of picked media being uploaded, with a count of the ones done. */
public class LocalMediaAssist {
    private final List<LocalMedia> localMedias;
    private int uploadCount;

    public LocalMediaAssist(List<LocalMedia> localMedias) {
        this.localMedias = localMedias;
    }

    public List<LocalMedia> getLocalMedias() {
        return localMedias;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
