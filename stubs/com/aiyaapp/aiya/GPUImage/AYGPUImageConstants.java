// Stand-in for AYGPUImageConstants of the Aiya effects SDK (com.aiyaapp.aiya.GPUImage): the modes the app names.
package com.aiyaapp.aiya.GPUImage;

public class AYGPUImageConstants {
    public enum AYGPUImageContentMode {
        kAYGPUImageScaleAspectFill
    }

    public enum AYGPUImageRotationMode {
        kAYGPUImageRotateRight,
        kAYGPUImageRotateRightFlipHorizontal
    }
}
