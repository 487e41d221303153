/*
 * Scans the device's regular codec list for encoders that accept H.264 and records, field by
 * field, the largest width, height, bit rate and frame rate any of them reports. Each field is
 * maximised on its own, so the four values may come from different encoders and need not be
 * supported together.
 */
package com.garberex.common.widget.videorecord.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * What the device's H.264 encoders can do: the largest width, height, bit rate and frame rate
 * over all of them (zeros when there is none).
 */
public class AYMediaCodecHelper {

    public static class AvcSupportedFormatInfo {
        public int maxWidth;
        public int maxHeight;
        public int bitRate;
        public int fps;
    }

    public static AvcSupportedFormatInfo getAvcSupportedFormatInfo() {
        AvcSupportedFormatInfo info = new AvcSupportedFormatInfo();
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!codecInfo.isEncoder()) continue;
            for (String type : codecInfo.getSupportedTypes()) {
                // Type strings are compared ignoring case.
                if (!MediaFormat.MIMETYPE_VIDEO_AVC.equalsIgnoreCase(type)) continue;
                MediaCodecInfo.VideoCapabilities video =
                        codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                if (video == null) continue;
                info.maxWidth = Math.max(info.maxWidth, video.getSupportedWidths().getUpper());
                info.maxHeight = Math.max(info.maxHeight, video.getSupportedHeights().getUpper());
                info.bitRate = Math.max(info.bitRate, video.getBitrateRange().getUpper());
                // The frame-rate upper bound is a Double, and intValue drops its fraction, so
                // 29.97 becomes 29.
                info.fps = Math.max(info.fps, video.getSupportedFrameRates().getUpper().intValue());
            }
        }
        return info;
    }
}
