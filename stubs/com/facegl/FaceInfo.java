// Stand-in for FaceInfo of the facegl face-landmark library (com.facegl): one detected face's landmark points.
package com.facegl;

public class FaceInfo {
    /** x, y pairs. */
    public float[] landmarks;
}
