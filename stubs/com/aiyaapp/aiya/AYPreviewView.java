// Stand-in for AYPreviewView of the Aiya effects SDK (com.aiyaapp.aiya): the preview surface; a plain
// renderer stand-in that draws nothing.
package com.aiyaapp.aiya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.aiyaapp.aiya.GPUImage.AYGPUImageConstants;
import com.aiyaapp.aiya.GPUImage.AYGPUImageEGLContext;

public class AYPreviewView extends SurfaceView {
    private AYGPUImageEGLContext eglContext;
    private AYGPUImageConstants.AYGPUImageContentMode contentMode;

    public AYPreviewView(Context context) {
        super(context);
    }

    public AYPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEglContext(AYGPUImageEGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public void setContentMode(AYGPUImageConstants.AYGPUImageContentMode contentMode) {
        this.contentMode = contentMode;
    }

    public void render(int texture, int width, int height) {
    }
}
