// Stand-in for the app's Tencent COS upload wrapper module (com.tencent.qcloud_file): progress callback.
package com.tencent.qcloud_file;

public interface OnProgressCallBack {
    void onProgress(long currentSize, long totalSize, Object info);
}
