// Stand-in for GpuFramebuffer of the MH beauty SDK ("tormeria", com.tormeria.beautylibrary.render.gpuImage):
// an off-screen target of a given size; a plain renderer stand-in without GL objects.
package com.tormeria.beautylibrary.render.gpuImage;

public class GpuFramebuffer {
    public final int width;
    public final int height;
    public int[] textureIds = new int[1];

    public GpuFramebuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void bind() {
    }

    public void release() {
        textureIds[0] = 0;
    }
}
