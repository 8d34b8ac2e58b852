/*
 * Wraps each OkHttp response so that reading its body counts bytes and feeds the listener.
 * intercept lets the request go on first, then swaps in a ProgressResponseBody built around the
 * real body. That body builds its buffered source lazily and only once, on top of a
 * ForwardingSource that adds up the bytes of every read and compares them with contentLength. The
 * byte count and the last percent sent live inside that one source, so progress is counted
 * separately for each response.
 */
package singapore.alpha.wzb.tlibrary.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import singapore.alpha.wzb.tlibrary.net.listener.FileDownloadListener;

/**
 * Reports download progress: the response body is wrapped so that reading it tells the listener
 * the percent read so far (only when the length is known, and only when the percent changes).
 */
public class FileDownloadInterceptor implements Interceptor {

    private final FileDownloadListener listener;

    public FileDownloadInterceptor(FileDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // With no listener or no body the response passes on unchanged and no wrapper is built.
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final FileDownloadListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, FileDownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once and cached, so later calls reuse the same counter and the
            // body is not wrapped twice.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source in) {
            return new ForwardingSource(in) {
                private long read;
                private int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // super.read returns -1 at end of stream; that value is not added to the
                    // count, but the percent check below still runs.
                    long n = super.read(sink, byteCount);
                    // OkHttp gives -1 when the length is unknown, and then the total > 0 test
                    // skips the report.
                    long total = contentLength();
                    if (n != -1) {
                        read += n;
                    }
                    if (total > 0) {
                        // Integer division floors the result: with a total of 2000 and 999 bytes
                        // read, 99900 / 2000 gives 49. The product is a long, so large files do
                        // not overflow before the division.
                        int percent = (int) (read * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                    return n;
                }
            };
        }
    }
}
