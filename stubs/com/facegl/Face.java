// Stand-in for Face of the facegl face-landmark library (com.facegl): one detected face's landmark points.
package com.facegl;

public class Face {
    /** x, y pairs. */
    public float[] landmarks;
}
