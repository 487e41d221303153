// Stand-in for LocalMedia of PictureSelector (com.luck.picture.lib.entity): one selected picture or video.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String realPath;
    private String compressPath;
    private String mimeType;
    private int width;
    private int height;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed file if there is one, else the real path, else the path. */
    public String getAvailablePath() {
        // The library's LocalMedia also weighs cut, sandbox and watermark paths and its flags such
        // as isCompressed; this stub only checks which of its own paths are non-empty.
        if (compressPath != null && !compressPath.isEmpty()) return compressPath;
        if (realPath != null && !realPath.isEmpty()) return realPath;
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
