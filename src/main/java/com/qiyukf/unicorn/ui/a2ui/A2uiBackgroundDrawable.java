/*
 * Paints a view background described by a BackgroundSpec: a solid color, an optional bitmap laid
 * out by the spec and clipped or repeated per axis, and an optional linear gradient, all clipped
 * to the bounds, with rounded corners when radii are given. loadImage starts an asynchronous fetch
 * by URL, and until the bitmap and its shader are present the plain draw path falls back to the
 * wrapped base drawable. applyContent switches to a masked mode in which a copy of another
 * drawable is drawn into an offscreen layer and the background is composited onto it with SRC_IN,
 * so the background shows only where the content has pixels. Alpha and color filter then move to
 * the layer paint. Bounds, state, padding, sizes, outline and invalidation are forwarded to the
 * wrapped drawables, and release detaches their callbacks and drops the bitmap.
 */
package com.qiyukf.unicorn.ui.a2ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.qiyukf.module.log.base.AbsUnicornLog;
import com.qiyukf.ImageLoader2;

import java.lang.ref.WeakReference;

final class A2uiBackgroundDrawable extends Drawable implements Drawable.Callback {

    final BackgroundSpec style;
    WeakReference<View> view;
    /**
     * Together with bitmapShader, this must be non-null, and the bitmap not recycled, before
     * isBitmapReady lets the image be drawn.
     */
    Bitmap bitmap;
    BitmapShader bitmapShader;
    /**
     * Once set, isBitmapReady returns false and the masked draw path returns early.
     */
    boolean released;
    private final Drawable baseDrawable;
    private final float scale;
    private final float[] cornerRadii;
    private final float inset;
    private final int color;
    private final boolean solidOnly;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path clipPath = new Path();
    /**
     * A copy of a GradientDrawable base with its fill made transparent, drawn after the clip is
     * restored so that only its remaining parts, such as any stroke, land on top.
     */
    private final Drawable gradientDrawable;
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Cached because its endpoints depend on the inset rect; onBoundsChange clears it so it is
     * rebuilt for the new size.
     */
    private LinearGradient gradientShader;

    private Drawable contentDrawable;
    private Paint layerPaint;
    private Paint maskPaint;
    private Paint fillPaint;
    private int alpha = 255;

    A2uiBackgroundDrawable(Drawable baseDrawable, BackgroundSpec style, float scale,
                           float[] cornerRadii, float inset, Integer color) {
        this.baseDrawable = baseDrawable;
        this.style = style;
        this.scale = scale;
        this.cornerRadii = cornerRadii;
        this.inset = inset;
        // For example, color 0xFF00FF00 with an image URL gives solidOnly true, while a null color
        // with an image URL gives false, and the fill stays transparent.
        solidOnly = color != null || style.imageUrl == null;
        this.color = color != null ? color : Color.TRANSPARENT;
        if (baseDrawable instanceof GradientDrawable && baseDrawable.getConstantState() != null) {
            // The copy is mutated so that setColor and setCornerRadii do not change the state
            // shared with baseDrawable.
            GradientDrawable drawable = (GradientDrawable) baseDrawable.getConstantState().newDrawable().mutate();
            drawable.setColor(Color.TRANSPARENT);
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            }
            gradientDrawable = drawable;
            gradientDrawable.setCallback(this);
        } else {
            gradientDrawable = null;
        }
        if (baseDrawable != null) {
            baseDrawable.setCallback(this);
        }
    }

    /**
     * After this, view, bitmap and both shaders are null, so later draws paint only the color, the
     * gradient and the wrapped drawables.
     */
    void release() {
        released = true;
        view = null;
        bitmap = null;
        bitmapShader = null;
        gradientShader = null;
        bitmapPaint.setShader(null);
        if (baseDrawable != null) {
            baseDrawable.setCallback(null);
        }
        if (gradientDrawable != null) {
            gradientDrawable.setCallback(null);
        }
        if (contentDrawable != null) {
            contentDrawable.setCallback(null);
        }
    }

    /**
     * The callback is set again because release may have cleared it, and the listener holds this
     * drawable only weakly so a pending load does not keep it alive.
     */
    void loadImage(View view) {
        if (baseDrawable != null) {
            baseDrawable.setCallback(this);
        }
        if (style.imageUrl == null) {
            return;
        }
        this.view = new WeakReference<>(view);
        WeakReference<A2uiBackgroundDrawable> drawable = new WeakReference<>(this);
        try {
            ImageLoader2.load(style.imageUrl, new BackgroundLoadListener(this, drawable));
        } catch (Exception e) {
            AbsUnicornLog.e("A2uiBackground", "background image load failed", e);
        }
    }

    /**
     * Only the first call builds the content copy and paints; later calls just update the fill
     * color and the view, then re-attach and repaint. The content must have a non-null constant
     * state.
     */
    void applyContent(View view, Drawable content, int fillColor) {
        if (contentDrawable == null) {
            contentDrawable = content.getConstantState().newDrawable(view.getResources()).mutate();
            contentDrawable.clearColorFilter();
            contentDrawable.setAlpha(255);
            contentDrawable.setCallback(this);
            layerPaint = new Paint();
            layerPaint.setAlpha(alpha);
            // Any color filter already set on bitmapPaint is carried over to the layer. The inner
            // drawables are reset to full alpha and no filter so the layer paint applies them once
            // to the composited result.
            layerPaint.setColorFilter(bitmapPaint.getColorFilter());
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            fillPaint = new Paint();
            bitmapPaint.setColorFilter(null);
            if (baseDrawable != null) {
                baseDrawable.setAlpha(255);
                baseDrawable.clearColorFilter();
            }
            if (gradientDrawable != null) {
                gradientDrawable.setAlpha(255);
                gradientDrawable.clearColorFilter();
            }
        }
        fillPaint.setColor(fillColor);
        this.view = new WeakReference<>(view);
        view.setBackground(this);
        contentDrawable.setBounds(getBounds());
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (contentDrawable == null) {
            drawBackground(canvas, alpha);
            return;
        }
        Rect bounds = getBounds();
        if (bounds.isEmpty() || released) {
            return;
        }
        // The content is drawn first; the background is then masked onto it with SRC_IN.
        int layer = canvas.saveLayer(bounds.left, bounds.top, bounds.right,
                bounds.bottom, layerPaint);
        contentDrawable.draw(canvas);
        int maskLayer = canvas.saveLayer(bounds.left, bounds.top, bounds.right,
                bounds.bottom, maskPaint);
        // While a non-solid background waits for its image, the fill color covers the content so
        // the mask still leaves something visible.
        if (!solidOnly && !isBitmapReady()) {
            canvas.drawRect(bounds, fillPaint);
        }
        // Full alpha here because the outer layer paint already applies the drawable's alpha.
        drawBackground(canvas, 255);
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(layer);
    }

    private void drawBackground(Canvas canvas, int alpha) {
        boolean bitmapReady = isBitmapReady();
        // In plain mode with the image still pending, the base drawable stands in; if there is no
        // gradient to add on top, nothing else is drawn.
        if (!bitmapReady && !solidOnly && contentDrawable == null) {
            if (baseDrawable != null) {
                baseDrawable.draw(canvas);
            }
            if (style.gradient == null) {
                return;
            }
        }
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        RectF rect = new RectF(bounds);
        // The image and gradient are laid out in the inset rect, but the clip and the color fill
        // use the full bounds.
        rect.inset(inset, inset);
        int saveCount = canvas.save();
        clipPath.reset();
        // Rounded corners clip only in plain mode; in masked mode the content's own pixels give
        // the shape.
        if (contentDrawable == null && cornerRadii != null) {
            clipPath.addRoundRect(new RectF(bounds), cornerRadii, Path.Direction.CW);
        } else {
            clipPath.addRect(new RectF(bounds), Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        bitmapPaint.setShader(null);
        bitmapPaint.setColor(color);
        // The drawable alpha scales the color's own alpha: alpha 128 with color alpha 128 gives
        // round(128 * 128 / 255f) = 64.
        bitmapPaint.setAlpha(Math.round(alpha * Color.alpha(color) / 255f));
        canvas.drawRect(bounds, bitmapPaint);
        if (bitmapReady && !rect.isEmpty()) {
            int imageSave = canvas.save();
            // The returned array gives the drawn width and height, then the x and y offsets within
            // the rect. Bitmap sizes are scaled by scale before layout.
            float[] layout = style.layout(rect.width(), rect.height(),
                    bitmap.getWidth() * scale, bitmap.getHeight() * scale, scale);
            float width = layout[0];
            float height = layout[1];
            float left = rect.left + layout[2];
            float top = rect.top + layout[3];
            // Skips the image when layout yields a zero, negative, NaN or infinite size or
            // position, which would make the matrix below unusable.
            if (width > 0f && height > 0f && isFinite(width) && isFinite(height) && isFinite(left) && isFinite(top)
                    && isFinite(left + width) && isFinite(top + height)) {
                // On an axis without repeat, only the span covered by one placed image is left
                // drawable.
                if (!style.repeatX) {
                    canvas.clipRect(left, bounds.top, left + width, bounds.bottom);
                }
                if (!style.repeatY) {
                    canvas.clipRect(bounds.left, top, bounds.right, top + height);
                }
                // Maps bitmap pixels to the laid-out size: a 100x50 bitmap laid out at 200x100
                // scales by 2 on each axis, then moves to (left, top).
                shaderMatrix.setScale(width / bitmap.getWidth(), height / bitmap.getHeight());
                shaderMatrix.postTranslate(left, top);
                bitmapShader.setLocalMatrix(shaderMatrix);
                bitmapPaint.setColor(Color.WHITE);
                bitmapPaint.setAlpha(alpha);
                bitmapPaint.setShader(bitmapShader);
                canvas.drawRect(bounds, bitmapPaint);
                bitmapPaint.setShader(null);
            }
            canvas.restoreToCount(imageSave);
        }
        if (style.gradient != null && !rect.isEmpty()) {
            if (gradientShader == null) {
                BackgroundSpec.Gradient gradient = style.gradient;
                float width = rect.width();
                float height = rect.height();
                // Angle 0 runs from the bottom centre to the top centre. At 90 degrees, sin is 1
                // and cos is near 0, so halfLength is width / 2 and the line runs from x = 0 to x
                // = width through the vertical middle.
                double radians = Math.toRadians(gradient.angle);
                float sin = (float) Math.sin(radians);
                float cos = (float) -Math.cos(radians);
                float halfLength = (Math.abs(width * sin) + Math.abs(height * cos)) / 2f;
                float[] line = new float[4];
                line[0] = width / 2f - sin * halfLength;
                line[1] = height / 2f - cos * halfLength;
                line[2] = width / 2f + sin * halfLength;
                line[3] = height / 2f + cos * halfLength;
                gradientShader = new LinearGradient(rect.left + line[0], rect.top + line[1],
                        rect.left + line[2], rect.top + line[3], style.gradient.colors,
                        style.gradient.stops, Shader.TileMode.CLAMP);
            }
            bitmapPaint.setColor(Color.WHITE);
            bitmapPaint.setAlpha(alpha);
            bitmapPaint.setShader(gradientShader);
            canvas.drawRect(bounds, bitmapPaint);
            bitmapPaint.setShader(null);
        }
        canvas.restoreToCount(saveCount);
        // Drawn after the clip is removed, so this copy is not cut by the rounded clip path.
        if (gradientDrawable != null) {
            gradientDrawable.draw(canvas);
        }
    }

    private boolean isBitmapReady() {
        return !released && bitmap != null && !bitmap.isRecycled() && bitmapShader != null;
    }

    @Override
    public boolean getPadding(Rect rect) {
        if (contentDrawable != null) {
            return contentDrawable.getPadding(rect);
        }
        if (baseDrawable != null) {
            return baseDrawable.getPadding(rect);
        }
        rect.setEmpty();
        return false;
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since corners, masking and a transparent color can all
        // leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (layerPaint != null) {
            layerPaint.setAlpha(alpha);
        } else {
            if (baseDrawable != null) {
                baseDrawable.setAlpha(alpha);
            }
            if (gradientDrawable != null) {
                gradientDrawable.setAlpha(alpha);
            }
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (layerPaint != null) {
            layerPaint.setColorFilter(colorFilter);
        } else {
            bitmapPaint.setColorFilter(colorFilter);
            if (baseDrawable != null) {
                baseDrawable.setColorFilter(colorFilter);
            }
            if (gradientDrawable != null) {
                gradientDrawable.setColorFilter(colorFilter);
            }
        }
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        if (contentDrawable != null) {
            return contentDrawable.getIntrinsicWidth();
        }
        if (baseDrawable != null) {
            return baseDrawable.getIntrinsicWidth();
        }
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        if (contentDrawable != null) {
            return contentDrawable.getIntrinsicHeight();
        }
        if (baseDrawable != null) {
            return baseDrawable.getIntrinsicHeight();
        }
        return -1;
    }

    @Override
    public int getMinimumWidth() {
        if (contentDrawable != null) {
            return contentDrawable.getMinimumWidth();
        }
        if (baseDrawable != null) {
            return baseDrawable.getMinimumWidth();
        }
        return 0;
    }

    @Override
    public int getMinimumHeight() {
        if (contentDrawable != null) {
            return contentDrawable.getMinimumHeight();
        }
        if (baseDrawable != null) {
            return baseDrawable.getMinimumHeight();
        }
        return 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        gradientShader = null;
        if (contentDrawable != null) {
            contentDrawable.setBounds(bounds);
        }
        if (baseDrawable != null) {
            baseDrawable.setBounds(bounds);
        }
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return baseDrawable != null && baseDrawable.isStateful()
                || contentDrawable != null && contentDrawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The result is true if any wrapped drawable reports a change, so the view redraws.
        boolean changed = baseDrawable != null && baseDrawable.setState(state);
        if (gradientDrawable != null) {
            changed |= gradientDrawable.setState(state);
        }
        if (contentDrawable != null) {
            changed |= contentDrawable.setState(state);
        }
        return changed;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public void getOutline(Outline outline) {
        if (contentDrawable != null) {
            contentDrawable.getOutline(outline);
        } else if (baseDrawable != null) {
            baseDrawable.getOutline(outline);
        } else {
            super.getOutline(outline);
        }
    }

    /**
     * Rejects NaN and both infinities.
     */
    private static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }
}
