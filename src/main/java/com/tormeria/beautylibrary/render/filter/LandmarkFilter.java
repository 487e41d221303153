/*
 * Draws each face's 106 landmarks as solid round dots in a color picked per face, then adds
 * reference marks near the left edge of the view. It builds and owns a separate shader program
 * instead of the superclass one: it looks up that program's locations in onSizeChanged and
 * releases it in onDestroy. onDraw runs the landmark pass first and then the marks, which are a
 * semi-transparent black rectangle plus one small dot per face, stacked vertically in palette
 * order.
 */
package com.tormeria.beautylibrary.render.filter;

import android.opengl.GLES20;

import com.facegl.Face;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageContext;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageFilter;
import com.tormeria.beautylibrary.render.gpuImage.GpuShaderProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class LandmarkFilter extends GpuImageFilter {
    /**
     * Passes the x,y pair straight to clip space, so landmarks must already be in normalized
     * device coordinates.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "uniform float pointSize;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    gl_PointSize = pointSize;\n" +
            "}";

    /**
     * Discards fragments outside radius 0.5 of the point sprite, so points come out as disks in
     * one flat uniform color with no fade.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "uniform vec4 pointColor;\n" +
            "void main() {\n" +
            "    // Create circular points\n" +
            "    vec2 coord = gl_PointCoord - vec2(0.5);\n" +
            "    if (length(coord) > 0.5) {\n" +
            "        discard;\n" +
            "    }\n" +
            "    gl_FragColor = pointColor;\n" +
            "}";

    /**
     * Colors are picked by index, and any index past 4 is clamped to the last entry, so the sixth
     * and every later face is also drawn purple.
     */
    private static final float[][] PALETTE = {
            {1.0f, 0.0f, 0.0f, 1.0f},  // 0红
            {0.0f, 0.0f, 1.0f, 1.0f},  // 1蓝
            {0.0f, 1.0f, 0.0f, 1.0f},  // 2绿
            {1.0f, 1.0f, 0.0f, 1.0f},  // 3黄
            {1.0f, 0.0f, 1.0f, 1.0f}   // 4紫
    };

    /**
     * Points drawn per face; each face's landmarks must supply at least 106 x,y pairs.
     */
    private static final int POINT_COUNT = 106; // 默认使用106个点
    // 默认点大小（像素）
    private float pointSizeValue = 4.0f;
    // 默认颜色（RGBA）
    private float[] color = {1.0f, 0.0f, 0.0f, 1.0f}; // 红色
    private int positionLoc;
    private int pointSizeLoc;
    private int colorLoc;
    private GpuShaderProgram program;
    private GpuShaderProgram auxProgram;
    private List<Face> faces;
    private FloatBuffer vertexBuffer;
    private float[] vertexData;
    private FloatBuffer auxBuffer;
    private int auxLoc;
    private int auxLoc2;

    public LandmarkFilter(GpuImageContext glContext) {
        super(glContext);
        // 创建主程序
        program = new GpuShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // The program is built here from the shaders above; the superclass receives only the
        // context.
        program.create();
        initBuffers();
    }

    private void initBuffers() {
        vertexData = new float[1060];
        // Direct, native-order storage that GL can read as a client-side attribute array; 1060
        // floats take 4240 bytes.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertexData.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();

    }

    private void drawReferencePoints() {
        if (faces == null || faces.size() == 0) return;

        //使用一个Program
        program.use();

        //启用混合
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending is needed for the 0.5 alpha of the black rectangle below, and it is turned off
        // again on exit.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 2. 大黑点：NDC [-0.9,0.1]、[-0.7,0.1]、[-0.9,-0.1]、[-0.7,-0.1]
        ByteBuffer bigBlackBuf = ByteBuffer.allocateDirect(4 * 2 * 4);
        // Eight floats (four x,y corners) at 4 bytes each.
        bigBlackBuf.order(ByteOrder.nativeOrder());
        FloatBuffer bigBlackPts = bigBlackBuf.asFloatBuffer();

        float bigX0 = -0.9f;
        float bigX1 = -0.7f;
        float bigY0 = 0.1f;
        float bigY1 = -0.1f;

        // The corner order top-left, top-right, bottom-left, bottom-right makes the triangle strip
        // cover x -0.9 to -0.7 and y -0.1 to 0.1 with two triangles.
        float bigPts[] = {
                bigX0, bigY0,
                bigX1, bigY0,
                bigX0, bigY1,
                bigX1, bigY1
        };
        bigBlackPts.put(bigPts);
        bigBlackPts.position(0);

        // 绘制大黑点
        GLES20.glUniform4fv(colorLoc, 1, new float[]{0.0f, 0.0f, 0.0f, 0.5f}, 0);
        GLES20.glUniform1f(pointSizeLoc, 50.0f);
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, bigBlackPts);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);

        // 3. 彩色点：x=-0.8，y 从 startY 起每个点递减 0.04，五彩配色
        float total = (faces.size() - 1) * 0.04f;
        // Centers the column of face dots on y = 0: with three faces, total is 0.08, startY is
        // 0.04, and the dots sit at 0.04, 0 and -0.04.
        float startY = 0.0f + total / 2.0f;
        for (int i = 0; i < faces.size(); i++) {
            float x = -0.8f;
            float y = startY - 0.04f * i;
            float pts[] = {x, y};

            // A fresh 8-byte direct buffer holds the single x,y pair of this dot.
            ByteBuffer buf = ByteBuffer.allocateDirect(2 * 4);
            buf.order(ByteOrder.nativeOrder());
            FloatBuffer fb = buf.asFloatBuffer();
            fb.put(pts);
            fb.position(0);

            // The color comes from the dot's position in the face list and is clamped to the
            // palette in the same way as in the landmark pass.
            GLES20.glUniform4fv(colorLoc, 1, PALETTE[Math.min(i, PALETTE.length - 1)], 0);
            GLES20.glUniform1f(pointSizeLoc, 15.0f); // 小彩色点
            GLES20.glEnableVertexAttribArray(positionLoc);
            GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, fb);
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1);
            GLES20.glDisableVertexAttribArray(positionLoc);
        }

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void drawPoints() {
        program.use();

        // 启用混合模式
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // One size applies to every face in this pass, and setPointSize controls it.
        GLES20.glUniform1f(pointSizeLoc, pointSizeValue);

        // Counts only faces that get drawn, so a face without landmarks does not use up a palette
        // color: if only faces 0 and 2 have landmarks, they are drawn red and blue.
        int faceIndex = 0;
        for (Face face : faces) {
            if (face.landmarks != null && face.landmarks.length > 0) {
                // 根据 faceIndex 选颜色
                float[] c = PALETTE[Math.min(faceIndex, PALETTE.length - 1)];
                GLES20.glUniform4fv(colorLoc, 1, c, 0);

                // 顶点数据
                vertexBuffer.clear();
                // clear resets position and limit before the copy, and more than 1060 floats would
                // throw BufferOverflowException.
                vertexBuffer.put(face.landmarks);
                vertexBuffer.position(0);

                // 设置顶点属性
                GLES20.glEnableVertexAttribArray(positionLoc);
                // Tightly packed x,y pairs; the draw below reads 106 of them.
                GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

                // 绘制点
                GLES20.glDrawArrays(GLES20.GL_POINTS, 0, POINT_COUNT);

                // 清理
                GLES20.glDisableVertexAttribArray(positionLoc);
                faceIndex++;
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * 设置人脸数据
     */
    public void setFaces(List<Face> faces) {
        this.faces = faces;
    }

    @Override
    protected void onDraw(Buffer cubeBuffer, Buffer textureBuffer) {
        super.onDraw(cubeBuffer, textureBuffer);

        // Landmarks are drawn before the reference marks, so the marks sit on top wherever the two
        // overlap.
        if (faces != null && faces.size() > 0) {
            // 先绘制人脸点
            drawPoints();

            // 再绘制参考点和黑点序列
            drawReferencePoints();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The superclass handles the size change first; the locations then come from this class's
        // own program, which both draw passes bind.
        super.onSizeChanged(width, height);
        // 获取属性和uniform位置
        positionLoc = program.getAttribLocation("position");
        pointSizeLoc = program.getUniformLocation("pointSize");
        colorLoc = program.getUniformLocation("pointColor");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second onDestroy skip the release.
        if (program != null) {
            program.release();
            program = null;
        }
        vertexBuffer = null;
        // With faces cleared, onDraw skips both passes, so the nulled buffer is not touched unless
        // setFaces is called again.
        faces = null;
    }

    // 配置方法
    /**
     * 是否显示点
     */
    public void setVisible(boolean visible) {
    }

    /**
     * 设置点大小
     */
    public void setPointSize(float pointSize) {
        // Takes effect on the next landmark pass; the reference marks keep their fixed sizes of 50
        // and 15.
        this.pointSizeValue = pointSize;
    }

    /**
     * 设置点颜色
     */
    public void setColor(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }
}
