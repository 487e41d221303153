// Stand-in for MediaStoreUtils of PictureSelector (com.luck.picture.lib.utils): makes the MediaStore entry
// the camera writes into.
package com.luck.picture.lib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureSelectionConfig;

public class MediaStoreUtils {
    public static Uri createCameraOutImageUri(Context context, PictureSelectionConfig config) {
        return insert(context, config, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                DateUtils.getCreateFileName("IMG_") + ".jpg", "image/jpeg", Environment.DIRECTORY_PICTURES);
    }

    public static Uri createCameraOutVideoUri(Context context, PictureSelectionConfig config) {
        return insert(context, config, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                DateUtils.getCreateFileName("VID_") + ".mp4", "video/mp4", Environment.DIRECTORY_MOVIES);
    }

    /**
     * Unlike the library, this stub reads no file name, image format or output folder from the
     * config; it always puts RELATIVE_PATH, a column Android has only from API 29.
     */
    private static Uri insert(Context context, PictureSelectionConfig config, Uri collection, String name, String mime, String dir) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        Uri uri;
        try {
            uri = context.getContentResolver().insert(collection, values);
        } catch (RuntimeException e) {
            uri = null;
        }
        if (uri != null) config.cameraPath = uri.toString();
        return uri;
    }
}
