/*
 * Draws each face's 106 landmark points as soft round dots over the filter's output and colors
 * each point by the facial region it belongs to. A static table maps every point index to one of
 * five region codes. Those codes reach the GPU as a per-vertex float attribute, and the fragment
 * shader uses them to pick one of five color uniforms. setFaces stores the list and onSizeChanged
 * looks up the shader locations; onDraw then copies each face's coordinates into a reused direct
 * buffer and issues one point draw per face.
 */
package com.tormeria.beautylibrary.render.filter;

import android.opengl.GLES20;

import com.facegl.Face;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageContext;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class FacePointTypeFilter extends GpuImageFilter {
    /**
     * Uses the incoming position unchanged as clip-space output, so landmarks must already be in
     * normalized device coordinates; the type value passes unchanged to the fragment stage.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute float pointType;\n" +
            "uniform float pointSize;\n" +
            "varying float vPointType;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    gl_PointSize = pointSize;\n" +
            "    vPointType = pointType;\n" +
            "}";

    /**
     * Fragments farther than 0.5 from the point center in point-sprite coordinates are discarded,
     * which gives round dots. Types are compared against half-way thresholds, so a value of 2.0
     * lands in the nose branch, and any value of 3.5 or more gets the brow color. Alpha then fades
     * with squared distance: at the center it is unchanged, and at the rim (distance 0.5) it is
     * multiplied by 1 - 0.25 = 0.75.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying float vPointType;\n" +
            "uniform vec4 contourColor;\n" +
            "uniform vec4 eyeColor;\n" +
            "uniform vec4 noseColor;\n" +
            "uniform vec4 mouthColor;\n" +
            "uniform vec4 browColor;\n" +
            "void main() {\n" +
            "    // Create circular points\n" +
            "    vec2 coord = gl_PointCoord - vec2(0.5);\n" +
            "    if (length(coord) > 0.5) {\n" +
            "        discard;\n" +
            "    }\n" +
            "    \n" +
            "    // Select color based on point type\n" +
            "    vec4 color;\n" +
            "    if (vPointType < 0.5) {\n" +
            "        color = contourColor;\n" +
            "    } else if (vPointType < 1.5) {\n" +
            "        color = eyeColor;\n" +
            "    } else if (vPointType < 2.5) {\n" +
            "        color = noseColor;\n" +
            "    } else if (vPointType < 3.5) {\n" +
            "        color = mouthColor;\n" +
            "    } else {\n" +
            "        color = browColor;\n" +
            "    }\n" +
            "    \n" +
            "    // Add gradient effect for better visibility\n" +
            "    float dist = length(coord);\n" +
            "    color.a *= 1.0 - (dist * dist);\n" +
            "    gl_FragColor = color;\n" +
            "}";

    /**
     * Number of points drawn per face and the length of POINT_TYPES; the static block below gives
     * every index from 0 to 105 exactly one region code, with no gaps or overlaps between ranges.
     */
    private static final int POINT_COUNT = 106;

    // 点类型定义：0=轮廓，1=眼睛，2=鼻子，3=嘴巴，4=眉毛
    private static final int[] POINT_TYPES = new int[POINT_COUNT];

    static {
        // 轮廓点 (0-16)  - 17个点
        for (int i = 0; i <= 16; i++) POINT_TYPES[i] = 0;

        // 眉毛点 (17-21, 22-26) - 10个点
        for (int i = 17; i <= 21; i++) POINT_TYPES[i] = 4; // 左眉毛
        for (int i = 22; i <= 26; i++) POINT_TYPES[i] = 4; // 右眉毛

        // 鼻子点 (27-35) - 9个点
        for (int i = 27; i <= 30; i++) POINT_TYPES[i] = 2; // 鼻梁
        for (int i = 31; i <= 35; i++) POINT_TYPES[i] = 2; // 鼻翼

        // 眼睛点 (36-41, 42-47) - 12个点
        for (int i = 36; i <= 41; i++) POINT_TYPES[i] = 1; // 左眼
        for (int i = 42; i <= 47; i++) POINT_TYPES[i] = 1; // 右眼

        // 嘴巴点 (48-67) - 20个点
        for (int i = 48; i <= 59; i++) POINT_TYPES[i] = 3; // 外嘴唇
        for (int i = 60; i <= 67; i++) POINT_TYPES[i] = 3; // 内嘴唇

        // 加强点 (68-83, 84-95) - 28个点
        for (int i = 68; i <= 83; i++) POINT_TYPES[i] = 1;  // 眼睛类型
        for (int i = 84; i <= 95; i++) POINT_TYPES[i] = 3; // 嘴巴类型

        // 加强点 (96-105) - 10个点
        for (int i = 96; i <= 105; i++) POINT_TYPES[i] = 0;
    }

    // 默认点大小（像素）
    private float pointSize = 10.0f;
    /**
     * Attribute and uniform locations, filled in by onSizeChanged; they stay 0 until it runs, so
     * drawing relies on a size change having happened first.
     */
    private int positionLoc;
    private int pointTypeLoc;
    private int pointSizeLoc;
    private int contourColorLoc;
    private int eyeColorLoc;
    private int noseColorLoc;
    private int mouthColorLoc;
    private int browColorLoc;

    // 默认颜色（RGBA）
    private float[] contourColor = {1.0f, 1.0f, 0.0f, 1.0f};  // 黄色轮廓
    private float[] eyeColor = {0.0f, 1.0f, 0.0f, 1.0f};      // 绿色眼睛
    private float[] noseColor = {0.0f, 0.0f, 1.0f, 1.0f};     // 蓝色鼻子
    private float[] mouthColor = {1.0f, 0.0f, 0.0f, 1.0f};    // 红色嘴巴
    private float[] browColor = {1.0f, 0.5f, 0.0f, 1.0f};     // 橙色眉毛

    /**
     * The caller's list itself, not a copy; it is read again on every draw.
     */
    private List<Face> faces;
    private FloatBuffer vertexBuffer;
    private FloatBuffer typeBuffer;
    private boolean fillEnabled = false;
    /**
     * When true, onDraw calls afterDraw once, after the points of all faces are drawn.
     */
    private boolean postDrawEnabled = false;
    private boolean useColorByType = true; // 是否根据类型使用不同颜色
    private float[] vertexData;
    private float[] typeData;

    public FacePointTypeFilter(GpuImageContext glContext) {
        // The shader sources go to the superclass, whose shaderProgram is the one that drawPoints
        // and onSizeChanged use.
        super(glContext, VERTEX_SHADER, FRAGMENT_SHADER);
        initBuffers();
    }

    private void initBuffers() {
        // 顶点缓冲区：1060个float
        vertexData = new float[1060];

        // 点类型缓冲区：530个float
        typeData = new float[530];

        // GL reads these attributes straight from client memory, so the buffers are direct and in
        // native byte order. 1060 floats need 4240 bytes, and one face's 106 x,y pairs fill only
        // the first 212.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertexData.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();

        // Holds 530 floats; each draw fills only the first 106 with region codes.
        ByteBuffer typeByteBuffer = ByteBuffer.allocateDirect(typeData.length * 4);
        typeByteBuffer.order(ByteOrder.nativeOrder());
        typeBuffer = typeByteBuffer.asFloatBuffer();
    }

    /**
     * 设置人脸数据
     */
    public void setFaces(List<Face> faces) {
        this.faces = faces;
    }

    private void afterDraw() {
    }

    @Override
    protected void onDraw(Buffer cubeBuffer, Buffer textureBuffer) {
        // The base filter draws first, so the dots land on top of its output.
        super.onDraw(cubeBuffer, textureBuffer);

        // With a null or empty list, nothing beyond the base output is drawn and afterDraw is not
        // called.
        if (faces != null && faces.size() > 0) {
            drawPoints();

            if (postDrawEnabled) {
                afterDraw();
            }
        }
    }

    /**
     * 绘制所有106个点，根据类型使用不同颜色
     */
    private void drawPoints() {
        // The program must be bound before the glUniform calls below, because uniforms are set on
        // the current program.
        shaderProgram.use();

        // 启用混合模式
        GLES20.glEnable(GLES20.GL_BLEND);
        // Alpha blending lets the faded dot edges mix with the image underneath; it is switched
        // off at the end so that later draws are not affected.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 设置点大小
        GLES20.glUniform1f(pointSizeLoc, pointSize);

        // 设置颜色
        if (useColorByType) {
            GLES20.glUniform4fv(contourColorLoc, 1, contourColor, 0);
            GLES20.glUniform4fv(eyeColorLoc, 1, eyeColor, 0);
            GLES20.glUniform4fv(noseColorLoc, 1, noseColor, 0);
            GLES20.glUniform4fv(mouthColorLoc, 1, mouthColor, 0);
            GLES20.glUniform4fv(browColorLoc, 1, browColor, 0);
        } else {
            // 使用单一颜色
            float[] singleColor = {1.0f, 0.0f, 0.0f, 1.0f};
            // With per-type coloring off, all five uniforms get the same red, so the shader's
            // choice of branch no longer changes the output.
            GLES20.glUniform4fv(contourColorLoc, 1, singleColor, 0);
            GLES20.glUniform4fv(eyeColorLoc, 1, singleColor, 0);
            GLES20.glUniform4fv(noseColorLoc, 1, singleColor, 0);
            GLES20.glUniform4fv(mouthColorLoc, 1, singleColor, 0);
            GLES20.glUniform4fv(browColorLoc, 1, singleColor, 0);
        }

        for (Face face : faces) {
            // Faces without landmarks are skipped. clear resets position and limit so each face
            // starts at index 0, and put throws BufferOverflowException if an array holds more
            // than 1060 floats.
            if (face.landmarks != null && face.landmarks.length > 0) {
                // 填充顶点数据
                vertexBuffer.clear();
                vertexBuffer.put(face.landmarks);
                // Rewinding to 0 makes the attribute pointer below start at the first coordinate.
                vertexBuffer.position(0);

                // 填充类型数据
                typeBuffer.clear();
                // The same 106 codes, widened from int to float, are written for every face,
                // because the region of an index does not depend on the face.
                for (int i = 0; i < POINT_COUNT; i++) {
                    typeBuffer.put(POINT_TYPES[i]);
                }
                typeBuffer.position(0);

                // 设置顶点属性
                GLES20.glEnableVertexAttribArray(positionLoc);
                // Two floats per vertex with stride 0 means tightly packed x,y pairs; the shader's
                // vec4 gets z = 0 and w = 1 by GL default.
                GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

                // 设置点类型属性
                GLES20.glEnableVertexAttribArray(pointTypeLoc);
                // One float per vertex, read in step with the positions so that vertex i gets
                // POINT_TYPES[i]; the draw call then emits POINT_COUNT points from both arrays.
                GLES20.glVertexAttribPointer(pointTypeLoc, 1, GLES20.GL_FLOAT, false, 0, typeBuffer);

                // 绘制点
                GLES20.glDrawArrays(GLES20.GL_POINTS, 0, POINT_COUNT);

                // 清理
                GLES20.glDisableVertexAttribArray(positionLoc);
                // Both arrays are disabled after each face, so no attribute stays enabled and
                // pointing at these buffers when other programs draw.
                GLES20.glDisableVertexAttribArray(pointTypeLoc);
            }
        }

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The superclass handles the size change first; the locations are then looked up by the
        // names declared in the shaders above.
        super.onSizeChanged(width, height);
        positionLoc = shaderProgram.getAttribLocation("position");
        pointTypeLoc = shaderProgram.getAttribLocation("pointType");
        pointSizeLoc = shaderProgram.getUniformLocation("pointSize");
        contourColorLoc = shaderProgram.getUniformLocation("contourColor");
        eyeColorLoc = shaderProgram.getUniformLocation("eyeColor");
        noseColorLoc = shaderProgram.getUniformLocation("noseColor");
        mouthColorLoc = shaderProgram.getUniformLocation("mouthColor");
        browColorLoc = shaderProgram.getUniformLocation("browColor");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because faces is also nulled, onDraw's check skips drawPoints, so later draws do not
        // touch the nulled buffers unless setFaces is called again.
        vertexBuffer = null;
        typeBuffer = null;
        faces = null;
    }

    // 配置方法

    /**
     * 设置点大小
     */
    public void setPointSize(float pointSize) {
        // Pixel diameter sent as gl_PointSize on the next draw; GL may clamp it to the range the
        // device supports.
        this.pointSize = pointSize;
    }

    /**
     * 设置轮廓颜色
     */
    public void setContourColor(float r, float g, float b, float a) {
        // Writes into the existing array in place; on the next draw the values become the contour
        // uniform, as long as per-type coloring is on.
        contourColor[0] = r;
        contourColor[1] = g;
        contourColor[2] = b;
        contourColor[3] = a;
    }

    /**
     * 设置眼睛颜色
     */
    public void setEyeColor(float r, float g, float b, float a) {
        eyeColor[0] = r;
        eyeColor[1] = g;
        eyeColor[2] = b;
        eyeColor[3] = a;
    }

    /**
     * 设置鼻子颜色
     */
    public void setNoseColor(float r, float g, float b, float a) {
        noseColor[0] = r;
        noseColor[1] = g;
        noseColor[2] = b;
        noseColor[3] = a;
    }

    /**
     * 设置嘴巴颜色
     */
    public void setMouthColor(float r, float g, float b, float a) {
        mouthColor[0] = r;
        mouthColor[1] = g;
        mouthColor[2] = b;
        mouthColor[3] = a;
    }

    /**
     * 设置眉毛颜色
     */
    public void setBrowColor(float r, float g, float b, float a) {
        browColor[0] = r;
        browColor[1] = g;
        browColor[2] = b;
        browColor[3] = a;
    }

    /**
     * 设置是否根据类型使用不同颜色
     */
    public void setUseColorByType(boolean useColorByType) {
        // When false, drawPoints paints every point red, whatever colors were set.
        this.useColorByType = useColorByType;
    }

    /**
     * 设置是否启用填充
     */
    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    /**
     * 设置是否启用后期绘制
     */
    public void setPostDrawEnabled(boolean postDrawEnabled) {
        this.postDrawEnabled = postDrawEnabled;
    }
}
