// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): sound element: a recorded file and its duration in seconds.
package com.tencent.imsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Copies the sound to the given file, then reports on the main looper. */
    public void getSoundToFile(final String target, final TIMCallBack callBack) {
        // This copies from the local path on the calling thread, while the SDK downloads the sound
        // from the server.
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(new File(target))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (final IOException e) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onError(6004, "sound file: " + e.getMessage());
                }
            });
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess();
            }
        });
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
