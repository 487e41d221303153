// Stand-in for GpuImageContext of the MH beauty SDK ("tormeria", com.tormeria.beautylibrary.render.gpuImage):
// the GL context the filters share; nothing is drawn by the stand-in.
package com.tormeria.beautylibrary.render.gpuImage;

public class GpuImageContext {
}
