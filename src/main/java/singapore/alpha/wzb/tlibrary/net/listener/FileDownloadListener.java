package singapore.alpha.wzb.tlibrary.net.listener;

/**
 * Callbacks of a file download: start, progress in percent, the file written, or a failure with
 * its message and code (a ServiceConstants.DownloadBookStatus code).
 */
public abstract class FileDownloadListener {

    public abstract void onStartDownload();

    /**
     * A whole percent, reported only when it changes.
     */
    public abstract void onProgress(int progress);

    public abstract void onFinishDownload();

    public abstract void onFail(String errorInfo, int errorCode);
}
