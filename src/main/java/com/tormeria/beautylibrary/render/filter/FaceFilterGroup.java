/*
 * Keeps one LandmarkFilter and one FacePointTypeFilter built on the same GL context and drives
 * them as a pair. init must run first: it creates both filters and sets their point sizes and
 * colors. setFaces then passes the same face list to both, and release destroys them and drops the
 * references.
 */
package com.tormeria.beautylibrary.render.filter;

import com.facegl.Face;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageContext;

import java.util.List;

public class FaceFilterGroup {
    private LandmarkFilter landmarkFilter;
    private FacePointTypeFilter pointTypeFilter;
    private GpuImageContext glContext;

    public static class FaceFilterState {
    }

    public static class FaceFilterConfig {
    }

    public void init(GpuImageContext context) {
        glContext = context;

        landmarkFilter = new LandmarkFilter(glContext);
        // Landmark points are 8 pixels wide, twice that filter's own 4-pixel default; the colors
        // set below for the typed filter equal its defaults.
        landmarkFilter.setPointSize(8.0f);
        landmarkFilter.setColor(1.0f, 0.0f, 0.0f, 1.0f);

        pointTypeFilter = new FacePointTypeFilter(glContext);
        pointTypeFilter.setPointSize(10.0f);
        pointTypeFilter.setUseColorByType(true);
        pointTypeFilter.setContourColor(1.0f, 1.0f, 0.0f, 1.0f);
        pointTypeFilter.setEyeColor(0.0f, 1.0f, 0.0f, 1.0f);
        pointTypeFilter.setNoseColor(0.0f, 0.0f, 1.0f, 1.0f);
        pointTypeFilter.setMouthColor(1.0f, 0.0f, 0.0f, 1.0f);
        pointTypeFilter.setBrowColor(1.0f, 0.5f, 0.0f, 1.0f);
    }

    public void setFaces(List<Face> faces) {
        // The null checks make this a no-op before init or after release.
        if (landmarkFilter != null) {
            landmarkFilter.setFaces(faces);
        }
        if (pointTypeFilter != null) {
            pointTypeFilter.setFaces(faces);
        }
    }

    public void release() {
        // Nulling each field after onDestroy means a second release call, or a later setFaces,
        // does nothing.
        if (landmarkFilter != null) {
            landmarkFilter.onDestroy();
            landmarkFilter = null;
        }
        if (pointTypeFilter != null) {
            pointTypeFilter.onDestroy();
            pointTypeFilter = null;
        }
    }
}
