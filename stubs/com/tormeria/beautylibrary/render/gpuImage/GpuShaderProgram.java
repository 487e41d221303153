// Stand-in for GpuShaderProgram of the MH beauty SDK ("tormeria", com.tormeria.beautylibrary.render.gpuImage):
// holds the shader sources; a plain renderer stand-in that compiles nothing (locations are -1).
package com.tormeria.beautylibrary.render.gpuImage;

public class GpuShaderProgram {
    private final String vertexShader;
    private final String fragmentShader;
    private boolean created;

    public GpuShaderProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void create() {
        created = true;
    }

    public void init() {
        created = true;
    }

    public void use() {
    }

    public int getAttribLocation(String name) {
        return -1;
    }

    public int getUniformLocation(String name) {
        return -1;
    }

    public void release() {
        created = false;
    }
}
