// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.component.face.Emoji (customised TUIKit, not served): one
// emoji or custom face of a face group.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Emoji implements Serializable {
    private String filter;
    private String desc;
    private transient Bitmap icon;
    private int width;
    private int height;

    /** The code the face is written as in text (e.g. "[微笑]") or its name in a custom group. */
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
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
}
