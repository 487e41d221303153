// Stand-in for GpuImageFilter of the MH beauty SDK ("tormeria", com.tormeria.beautylibrary.render.gpuImage):
// the base of the app's filters, with their size, input and output; a plain renderer stand-in.
package com.tormeria.beautylibrary.render.gpuImage;

import java.nio.Buffer;

public class GpuImageFilter {
    protected final GpuImageContext glContext;
    protected GpuShaderProgram shaderProgram;
    protected GpuFramebuffer inputTexture;
    protected GpuFramebuffer framebuffer;
    protected int width;
    protected int height;

    public GpuImageFilter(GpuImageContext context) {
        this.glContext = context;
    }

    public GpuImageFilter(GpuImageContext context, String vertexShader, String fragmentShader) {
        this(context);
        shaderProgram = new GpuShaderProgram(vertexShader, fragmentShader);
        shaderProgram.create();
    }

    protected void onDraw(Buffer cubeBuffer, Buffer textureBuffer) {
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        if (shaderProgram != null) {
            shaderProgram.release();
        }
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }
    }
}
