// Part of the Qiyu customer-service SDK stand-in (com.qiyukf.unicorn.ui.a2ui): an SDK-internal type the app's
// patched files use: a CSS-like background (image, repeat, size, gradient).
package com.qiyukf.unicorn.ui.a2ui;

final class BackgroundSpec {
    static final class Gradient {
        /** Degrees: 0 runs bottom to top, 90 left to right. */
        float angle;
        int[] colors;
        float[] stops;
    }

    String imageUrl;
    Gradient gradient;
    boolean repeatX;
    boolean repeatY;
    /** "cover", "contain" or anything else for the image's own (scaled) size. */
    String size;

    /**
     * One image tile in a box: {width, height, left offset, top offset}. cover and contain are centred;
     * the image's own size sits at the top left.
     */
    float[] layout(float boxWidth, float boxHeight, float imageWidth, float imageHeight, float scale) {
        if ("cover".equals(size) || "contain".equals(size)) {
            float sx = boxWidth / imageWidth;
            float sy = boxHeight / imageHeight;
            float s = "cover".equals(size) ? Math.max(sx, sy) : Math.min(sx, sy);
            float w = imageWidth * s;
            float h = imageHeight * s;
            return new float[]{w, h, (boxWidth - w) / 2f, (boxHeight - h) / 2f};
        }
        return new float[]{imageWidth, imageHeight, 0f, 0f};
    }
}
