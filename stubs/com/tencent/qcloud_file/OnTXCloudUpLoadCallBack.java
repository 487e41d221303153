// Stand-in for the app's Tencent COS upload wrapper module (com.tencent.qcloud_file): upload callback.
package com.tencent.qcloud_file;

public interface OnTXCloudUpLoadCallBack {
    void onAchieve(String strValue, int code, Object info);

    void onProgress(long currentSize, long totalSize, Object info);
}
