// Stand-in for AYGPUImageEGLContext of the Aiya effects SDK (com.aiyaapp.aiya.GPUImage). A plain renderer
// stand-in: no EGL context is made; work for the render thread runs on the caller's thread, one at a time.
package com.aiyaapp.aiya.GPUImage;

import android.graphics.SurfaceTexture;

public class AYGPUImageEGLContext {
    private final Object renderLock = new Object();
    private SurfaceTexture window;

    public AYGPUImageEGLContext() {
    }

    public void initWithEGLWindow(SurfaceTexture surface) {
        window = surface;
    }

    public void bindEGLWindow(SurfaceTexture surface) {
        window = surface;
    }

    public void makeCurrent() {
    }

    public void destroyEGLWindow(SurfaceTexture surface) {
        if (window == surface) window = null;
    }

    /** Runs the work and returns when it is done. */
    public void syncRunOnRenderThread(Runnable work) {
        synchronized (renderLock) {
            work.run();
        }
    }
}
