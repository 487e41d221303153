/*
 * Builds one shader program at construction, using the external-OES fragment shader or the
 * sampler2D one. draw() binds the texture to unit 0, sets the texture matrix and draws a
 * four-vertex strip covering clip space. Vertex positions and texture coordinates live in direct
 * native-order buffers, created once per instance and reused by every draw. release() deletes the
 * program, after which draw has no valid program to use.
 */
package com.garberex.common.widget.videorecord;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole current viewport (GLES 2.0), for the camera preview (external
 * OES texture into a 2D texture) and the encoder (2D texture onto its input surface). Must be
 * created and used on the thread that owns the GL context.
 */
public class TextureDrawer {

    /**
     * Texture coordinates are multiplied by uTexMatrix, so a transform matrix can flip or crop the
     * sampled region.
     */
    private static final String VERTEX =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_2D =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    /**
     * The extension directive comes before all other source so samplerExternalOES is accepted.
     */
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    /**
     * A triangle strip with corners in the order bottom-left, bottom-right, top-left, top-right.
     * The texture coordinates follow the same order, so (0,0) samples at the bottom-left.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final boolean oes;
    private final int program;
    private final FloatBuffer positions = floatBuffer(POSITIONS);
    private final FloatBuffer texCoords = floatBuffer(TEX_COORDS);

    public TextureDrawer(boolean oes) {
        this.oes = oes;
        program = link(VERTEX, oes ? FRAGMENT_OES : FRAGMENT_2D);
    }

    /** texMatrix null means identity. */
    public void draw(int textureId, float[] texMatrix) {
        float[] matrix = texMatrix;
        if (matrix == null) {
            // A fresh identity matrix is allocated on each call that passes null.
            matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
        }
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        // The sampler reads texture unit 0, matching glActiveTexture above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        // Locations are looked up on every draw, not cached.
        int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        int aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(aPosition);
        // Stride 0 means tightly packed pairs of floats: x,y per vertex.
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(aTexCoord);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
        // Unbinding leaves no texture bound to the target for other GL code on this context.
        GLES20.glBindTexture(target, 0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
    }

    private static int link(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertex);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Attached shaders can be flagged for deletion now; GL frees them together with the
        // program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // 4 bytes per float, in native order so GL reads the values as written. The position is
        // reset to 0 so the pointer starts at the first vertex.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
