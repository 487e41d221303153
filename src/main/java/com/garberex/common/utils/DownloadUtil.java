/*
 * Downloads a URL into a named file inside a given directory with OkHttp, reporting progress and
 * the outcome through listener callbacks. download and download2 both adapt their listeners onto
 * downloadInternal. downloadInternal checks the directory and target synchronously, then enqueues
 * an asynchronous request. That request streams into a sibling ".part" file, which is renamed over
 * the target only after the byte-count checks pass. The lazily created singleton keeps one client
 * and the most recently enqueued Call, which cancel acts on.
 */
package com.garberex.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Created on the first call and reused afterwards, so all downloads share one OkHttpClient and
     * one call field.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        downloadInternal(url, destFileDir, destFileName, new InternalDownloadListener() {
            @Override
            public void onDownloadSuccess(File file, boolean fromCache) {
                listener.onDownloadSuccess(file);
            }

            @Override
            public void onDownloading(int progress) {
                listener.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                listener.onDownloadFailed(e);
            }
        });
    }

    public void download2(final String url, final String destFileDir, final String destFileName, final OnDownloadListener2 listener) {
        downloadInternal(url, destFileDir, destFileName, new InternalDownloadListener() {
            @Override
            public void onDownloadSuccess(File file, boolean fromCache) {
                listener.onDownloadSuccess(file, fromCache ? "1" : "0");
            }

            @Override
            public void onDownloading(int progress) {
                listener.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                listener.onDownloadFailed(e);
            }
        });
    }

    private void downloadInternal(final String url, final String destFileDir, final String destFileName,
                                  final InternalDownloadListener listener) {

        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            listener.onDownloadFailed(new IOException("无法创建下载目录"));
            return;
        }
        // Catches a path that already exists as a non-directory, which the exists check above lets
        // through.
        if (!dir.isDirectory()) {
            listener.onDownloadFailed(new IOException("无法创建下载目录"));
            return;
        }
        File file = new File(dir, destFileName);
        File partFile = new File(dir, destFileName + ".part");
        // Leftover partial data from an earlier run is removed first, so the new stream starts
        // from an empty ".part" file.
        if (partFile.exists() && !partFile.delete()) {
            listener.onDownloadFailed(new IOException("无法清理未完成的下载文件"));
            return;
        }
        // An existing target file counts as a cached success. No request is made, and the callback
        // runs on the caller's thread; network outcomes arrive on an OkHttp thread instead.
        if (file.isFile()) {
            listener.onDownloadSuccess(file, true);
            return;
        }
        if (file.exists()) {
            listener.onDownloadFailed(new IOException("下载目标不是文件"));
            return;
        }
        Request request;
        try {
            // Building throws for a malformed URL, and that is reported through onDownloadFailed
            // instead of reaching the caller.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        // Kept in the volatile field so cancel, from any thread, reaches the latest request; each
        // new enqueue replaces it.
        call = okHttpClient.newCall(request);
        // 异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and a cancel before the response arrive here; the partial file is
                // removed before failure is reported.
                deleteQuietly(partFile);
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, and with it the body, on every path out
                // of this block.
                try (Response responseToClose = response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("下载请求失败，HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("下载响应内容为空");
                    }
                    final long totalBytes = body.contentLength();
                    byte[] buffer = new byte[8192];
                    long downloadedBytes = 0;
                    int lastProgress = -1;
                    try (InputStream input = body.byteStream();
                         FileOutputStream output = new FileOutputStream(partFile, false)) {
                        int len;
                        while ((len = input.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                            downloadedBytes += len;
                            if (totalBytes > 0) {
                                // Sent only when the length is known (contentLength is -1
                                // otherwise) and only when the percent changes: 50000 of 200000
                                // bytes gives 25.
                                int progress = (int) Math.min(100L, downloadedBytes * 100L / totalBytes);
                                if (progress != lastProgress) {
                                    listener.onDownloading(progress);
                                    lastProgress = progress;
                                }
                            }
                        }
                        output.flush();
                        // Pushes the written bytes to storage before the rename below makes the
                        // file visible under its final name.
                        output.getFD().sync();
                    }
                    if (downloadedBytes <= 0) {
                        throw new IOException("下载文件为空");
                    }
                    // A known length must match exactly; an unknown length of -1 skips this and
                    // relies on the non-empty check above.
                    if (totalBytes >= 0 && downloadedBytes != totalBytes) {
                        throw new IOException("下载文件不完整，期望 " + totalBytes + " 字节，实际 " + downloadedBytes + " 字节");
                    }
                    // Ensures a final 100 even when the length was unknown and no progress went
                    // out in the loop.
                    if (lastProgress < 100) {
                        listener.onDownloading(100);
                    }
                    // The target may have appeared since the synchronous check, so it is deleted
                    // before the ".part" file is renamed into its place.
                    if (file.exists() && !file.delete()) {
                        throw new IOException("无法替换旧下载文件");
                    }
                    if (!partFile.renameTo(file)) {
                        throw new IOException("无法完成下载文件写入");
                    }
                } catch (Exception e) {
                    deleteQuietly(partFile);
                    listener.onDownloadFailed(e);
                    return;
                }
                // 响应关闭后再通知成功
                listener.onDownloadSuccess(file, false);
            }
        });
    }

    private static void deleteQuietly(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Common callback shape both public listener types are adapted onto; fromCache is true only on
     * the existing-file path, which download2 reports as "1".
     */
    private interface InternalDownloadListener {
        void onDownloadSuccess(File file, boolean fromCache);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public interface OnDownloadListener2 {
        void onDownloadSuccess(File file, String downLoadType);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Acts on whichever call was enqueued last; a download that ended synchronously never set
        // it.
        if (call != null) {
            call.cancel();
        }
    }

    private volatile Call call;

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);
        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
