// Stand-in for AYCameraEffectHandler of the Aiya effects SDK (com.aiyaapp.aiya): keeps the style and
// intensities set; a plain renderer stand-in that applies no effect.
package com.aiyaapp.aiya;

import android.content.Context;
import android.graphics.Bitmap;

import com.aiyaapp.aiya.GPUImage.AYGPUImageEGLContext;

public class AYCameraEffectHandler {
    private Bitmap style;
    private float beauty;
    private float styleIntensity;
    private float saturation;
    private float brightness;

    public AYCameraEffectHandler(Context context, AYGPUImageEGLContext eglContext) {
    }

    public void setStyle(Bitmap style) {
        this.style = style;
    }

    public void setIntensityOfBeauty(float intensity) {
        beauty = intensity;
    }

    public void setIntensityOfStyle(float intensity) {
        styleIntensity = intensity;
    }

    public void setIntensityOfSaturation(float intensity) {
        saturation = intensity;
    }

    public void setIntensityOfBrightness(float intensity) {
        brightness = intensity;
    }

    public void destroy() {
        style = null;
    }
}
