// Stand-in for FileAttachment of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk.msg.attachment).
package com.qiyukf.nimlib.sdk.msg.attachment;

/**
 * Unlike NIM's FileAttachment, keeps no url, md5 or extension.
 */
public class FileAttachment {
    private String path;
    private long size;
    private String displayName;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
