// Stand-in for the app's Tencent COS upload wrapper module (com.tencent.qcloud_file). The object store is
// this app's files dir: an upload copies the file (a path or a content/file Uri) to
// files/qcloud/<bucketType>/, reports progress while copying, then onAchieve with code 0 and a
// TXCloudRequestInfo whose key is the stored file's path relative to the files dir. A failed upload
// reports a non-zero code. Work runs on a background thread, like a network upload; onAchieve comes on
// the main thread, where the app's callbacks show toasts and send chat messages.
package com.tencent.qcloud_file;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garberex.common.bean.TXCloudRequestInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TecentQCloudUtils {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private TecentQCloudUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TecentQCloudUtils initTencentQCloud(Context context) {
        return new TecentQCloudUtils(context);
    }

    public void upLoadFile(int type, String path, OnTXCloudUpLoadCallBack callBack, int bucketType) {
        new Thread(() -> {
            try {
                TXCloudRequestInfo info = store(type, path, bucketType, callBack);
                main.post(() -> callBack.onAchieve("上传成功", 0, info));
            } catch (IOException e) {
                main.post(() -> callBack.onAchieve("上传失败", -1, null));
            }
        }, "qcloud-upload").start();
    }

    /** Every file is tried; one that fails is reported in the list with the key "error". */
    public void upLoadMultiFile(int type, List<String> paths, OnTXCloudUpLoadCallBack callBack, int bucketType) {
        new Thread(() -> {
            List<TXCloudRequestInfo> results = new ArrayList<>();
            for (String path : paths) {
                try {
                    results.add(store(type, path, bucketType, callBack));
                } catch (IOException e) {
                    results.add(new TXCloudRequestInfo("error", String.valueOf(type)));
                }
            }
            main.post(() -> callBack.onAchieve("上传成功", 0, results));
        }, "qcloud-upload").start();
    }

    private TXCloudRequestInfo store(int type, String path, int bucketType, OnTXCloudUpLoadCallBack callBack)
            throws IOException {
        boolean isUri = path.contains("://");
        long total = isUri ? -1 : new File(path).length();
        String name = isUri ? Uri.parse(path).getLastPathSegment() : new File(path).getName();
        String key = "qcloud/" + bucketType + "/" + UUID.randomUUID() + "_" + name;
        File target = new File(context.getFilesDir(), key);
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        long copied = 0;
        try (InputStream in = isUri ? context.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IOException("cannot open " + path);
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                copied += n;
                if (total > 0) callBack.onProgress(copied, total, null);
            }
        }
        if (total <= 0) callBack.onProgress(copied, copied, null);
        return new TXCloudRequestInfo(key, String.valueOf(type));
    }
}
