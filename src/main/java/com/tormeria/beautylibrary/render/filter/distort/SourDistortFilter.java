/*
 * Warps an input texture around 106 face landmarks on the GPU. A fragment shader moves the point
 * each output pixel samples from, so cheeks are pulled, eyes magnified, eyebrows bent and the
 * mouth rippled. setFaceInfos or setFacePoints fill facePoints and faceDetected, and setDistort
 * toggles distortFlag. onDraw reads all three on each frame, uploads them as uniforms and draws
 * one quad into a framebuffer sized to the current output. destroy frees this class's GL objects
 * and stops the executor before the superclass cleans up.
 */
package com.tormeria.beautylibrary.render.filter.distort;

import android.opengl.GLES20;

import com.facegl.FaceInfo;
import com.tormeria.beautylibrary.render.gpuImage.GpuFramebuffer;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageContext;
import com.tormeria.beautylibrary.render.gpuImage.GpuImageFilter;
import com.tormeria.beautylibrary.render.gpuImage.GpuShaderProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 酸变形滤镜
 * 基于人脸关键点实现瘦脸、大眼、N型眉毛和W型嘴巴变形
 */
public class SourDistortFilter extends GpuImageFilter {

    public static final int DEFAULT_LEVEL = 10;

    private static final String TAG = "b";

    private GpuImageContext context;
    /**
     * Distance between landmark 0 and landmark 16, recomputed by setFacePoints whenever a full
     * landmark set is accepted.
     */
    protected float faceLength;
    private GpuShaderProgram shaderProgram;
    /**
     * Holds one texture id; destroy deletes it only while it is nonzero and then zeroes it, so a
     * repeated destroy issues no second delete.
     */
    private int[] textureIds = new int[1];
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();


    private int faceCount = DEFAULT_LEVEL;
    /**
     * Interleaved x,y pairs for 106 landmarks, with point i at indices 2i and 2i+1; the values
     * persist across frames and are overwritten only when a full set of 212 values arrives.
     */
    protected float[] facePoints = new float[212];
    /**
     * Sent to the shader as hasFace; when false the shader samples the input unchanged, whatever
     * facePoints still holds.
     */
    protected boolean faceDetected = false;

    // 网格参数
    private static final int GRID_COLUMNS = 20;
    private static final int GRID_ROWS = 20;
    /**
     * Two triangles of three indices per grid cell: a 20 by 20 vertex grid has 19 by 19 cells, so
     * 19 * 19 * 6 = 2166 indices, and the 400 vertex numbers fit in a short.
     */
    private static final int INDEX_COUNT = (GRID_COLUMNS - 1) * (GRID_ROWS - 1) * 6;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordBuffer;
    private ShortBuffer indexBuffer;
    
    // 着色器属性和uniform句柄
    private int positionHandle;
    private int textureCoordHandle;
    private int inputTextureHandle;
    private int cartesianPointsHandle;
    private int textureWidthHandle;
    private int textureHeightHandle;
    private int hasFaceHandle;
    private int distortHandle;
    private int itimeHandle;

    /**
     * One-element int array because the shader declares distort as int[1] and onDraw uploads it
     * with glUniform1iv; initBuffers creates it set to 1, so distortion starts enabled and
     * setDistort relies on the constructor having run.
     */
    private int[] distortFlag;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SourDistortFilter(GpuImageContext context) {
        super(context);
        this.context = context;
        // Runs after the superclass constructor; it also creates distortFlag through initBuffers,
        // which onDraw and setDistort then assume is non-null.
        setupProgram();
    }

    /**
     * 初始化着色器程序
     */
    private void setupProgram() {
        String fragmentShader = buildFragmentShader();
        // The vertex stage passes positions through unchanged and forwards the texture coordinate,
        // so all distortion happens per fragment in the shader from buildFragmentShader.
        shaderProgram = new GpuShaderProgram("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader);
        shaderProgram.init();

        // 获取属性和uniform句柄
        positionHandle = shaderProgram.getAttribLocation("position");
        textureCoordHandle = shaderProgram.getAttribLocation("inputTextureCoordinate");
        inputTextureHandle = shaderProgram.getUniformLocation("inputImageTexture");
        cartesianPointsHandle = shaderProgram.getUniformLocation("cartesianPoints");
        textureWidthHandle = shaderProgram.getUniformLocation("textureWidth");
        textureHeightHandle = shaderProgram.getUniformLocation("textureHeight");
        hasFaceHandle = shaderProgram.getUniformLocation("hasFace");
        distortHandle = shaderProgram.getUniformLocation("distort");
        itimeHandle = shaderProgram.getUniformLocation("itime");

        // 创建缓冲区
        initBuffers();
    }

    /**
     * 设置人脸关键点
     *
     * @param points 关键点坐标
     */


    public void setFacePoints(float[] points) {
        // An array of at least 212 values is accepted, and only its first 212 values are used.
        // Anything else clears faceDetected and leaves facePoints as it
        // was.
        if (points != null && points.length >= 212) {

            // Copies the values so later changes to the caller's array do not alter what the next
            // onDraw uploads.
            System.arraycopy(points, 0, facePoints, 0, 212);
            faceDetected = true;
            // 计算脸部长度
            float dx = facePoints[0] - facePoints[16 * 2];
            float dy = facePoints[0 * 2 + 1] - facePoints[16 * 2 + 1];
            // The shader computes this same distance from the uploaded points and scales every
            // radius by it; for a length of 200 the cheek radius is 180, eye 66, brow 30 (21 for
            // the middle brow points), mouth 40 and mouth corners 24.
            faceLength = (float) Math.sqrt(dx * dx + dy * dy);
        } else {
            faceDetected = false;
        }
    }

    @Override
    public void destroy() {
        if (textureIds[0] != 0) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds[0] = 0;
        }

        if (shaderProgram != null) {
            shaderProgram.release();
            shaderProgram = null;
        }

        // The isShutdown check means a second destroy does not shut the executor down again.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }

        // Superclass cleanup runs last, after this class has released its own texture and program.
        super.destroy();
    }

    /**
     * Builds a GRID_COLUMNS by GRID_ROWS mesh laid out row by row, so vertex (row, col) sits at
     * element row * GRID_COLUMNS + col of every array.
     */
    private void initBuffers() {
        // 顶点坐标（范围[-1,1]）
        float[] vertexCoords = new float[GRID_ROWS * GRID_COLUMNS * 2];
        for (int row = 0; row < GRID_ROWS; row++) {
            for (int col = 0; col < GRID_COLUMNS; col++) {
                int index = (row * GRID_COLUMNS + col) * 2;
                // Maps col 0..19 onto -1..1: col 0 gives -1, col 19 gives 2*19/19 - 1 = 1, and col
                // 10 gives about 0.053.
                vertexCoords[index] = 2.0f * col / (GRID_COLUMNS - 1) - 1.0f;
                vertexCoords[index + 1] = 2.0f * row / (GRID_ROWS - 1) - 1.0f;
            }
        }

        // 纹理坐标（范围[0,1]）
        float[] textureCoords = new float[GRID_ROWS * GRID_COLUMNS * 2];
        for (int row = 0; row < GRID_ROWS; row++) {
            for (int col = 0; col < GRID_COLUMNS; col++) {
                int index = (row * GRID_COLUMNS + col) * 2;
                // Same grid in texture space: col 0 gives 0 and col 19 gives 1, so each texture
                // coordinate equals (position + 1) / 2 of the matching vertex.
                textureCoords[index] = col / (float) (GRID_COLUMNS - 1);
                textureCoords[index + 1] = row / (float) (GRID_ROWS - 1);
            }
        }

        // 索引数据（严格匹配常量）
        short[] indices = new short[INDEX_COUNT];
        int index = 0;
        for (int row = 0; row < GRID_ROWS - 1; row++) {
            for (int col = 0; col < GRID_COLUMNS - 1; col++) {
                // p0 and p1 are neighbours in one row, and p2 and p3 sit directly one row above
                // them; for the first cell they are 0, 1, 20 and 21.
                short p0 = (short) (row * GRID_COLUMNS + col);
                short p1 = (short) (p0 + 1);
                short p2 = (short) (p0 + GRID_COLUMNS);
                short p3 = (short) (p2 + 1);

                // Each cell becomes triangles (p0, p2, p1) and (p1, p2, p3), which share the p1–p2
                // diagonal; the first cell gives 0,20,1 and 1,20,21.
                indices[index++] = p0;
                indices[index++] = p2;
                indices[index++] = p1;
                indices[index++] = p1;
                indices[index++] = p2;
                indices[index++] = p3;
            }
        }

        // 初始化缓冲
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexCoords);
        // put advances the buffer position, so it is reset to 0 so that reads start at the first
        // element.
        vertexBuffer.position(0);

        textureCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureCoords);
        textureCoordBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(indices);
        indexBuffer.position(0);

        distortFlag = new int[1];
        distortFlag[0] = 1;
    }

    @Override
    protected void onDraw(Buffer position, Buffer textureCoords) {
        // 使用着色器程序
        shaderProgram.use();

        // width, height and framebuffer belong to the superclass; a framebuffer whose size no
        // longer matches is released and rebuilt, so the output always has the current size.
        if (framebuffer != null && (width != framebuffer.width || height != framebuffer.height)) {
            framebuffer.release();
            framebuffer = null;
        }
        if (framebuffer == null) {
            framebuffer = new GpuFramebuffer(width, height);
        }
        // Binding before the clear makes both the clear and the draw below write into this
        // framebuffer.
        framebuffer.bind();

        // 清除画布
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Transparent black fill: any pixel the quad does not cover is left with alpha 0.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // 绑定输入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // The input goes to texture unit 2, and the sampler uniform is set to the same unit
        // number; changing one without the other would make the shader read a different unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture.textureIds[0]);
        GLES20.glUniform1i(inputTextureHandle, 2);

        // 设置人脸关键点
        GLES20.glUniform2fv(cartesianPointsHandle, 106, facePoints, 0);
        
        // 设置纹理尺寸和其他参数
        GLES20.glUniform1i(textureWidthHandle, width);
        GLES20.glUniform1i(textureHeightHandle, height);
        // The warp runs only when both hasFace and distort[0] are 1; otherwise the fragment
        // samples its own coordinate and the output is a plain copy of the input.
        GLES20.glUniform1i(hasFaceHandle, faceDetected ? 1 : 0);
        GLES20.glUniform1iv(distortHandle, 1, distortFlag,0);
        GLES20.glUniform1f(itimeHandle, (float) (System.currentTimeMillis() / 1000.0));

        // 启用顶点属性数组
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        
        // 设置顶点坐标
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, position);
        
        // 设置纹理坐标
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoords);

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 禁用顶点属性数组
        GLES20.glDisableVertexAttribArray(positionHandle);
        // Both attribute arrays are disabled again after the draw.
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
    }

    /**
     * 使用第一张人脸的关键点，没有可用人脸时关闭变形
     *
     * @param faceInfos 面部关键点信息
     */
    public void setFaceInfos(List<FaceInfo> faceInfos) {
        // A null or empty list turns the effect off for the next frame but keeps the last points
        // in facePoints.
        if (faceInfos == null || faceInfos.size() <= 0) {
            faceDetected = false;
            return;
        }

        // Only the first face drives the warp; any further faces in the list are ignored.
        FaceInfo faceInfo = faceInfos.get(0);
        // The length check matches setFacePoints, so a short landmark array turns the effect off
        // instead of being partly copied.
        if (faceInfo != null && faceInfo.landmarks != null && faceInfo.landmarks.length >= 212) {
            setFacePoints(faceInfo.landmarks);
        } else {
            faceDetected = false;
        }
    }

    public void setDistort(boolean enabled) {
        // Takes effect on the next onDraw, which uploads distortFlag to the shader's distort
        // uniform.
        distortFlag[0] = enabled ? 1 : 0;
    }

    /**
     * 构建片段着色器
     *
     * @return 片段着色器代码
     */
    private String buildFragmentShader() {
        // sourDistortFace chains four stages, each acting on the previous stage's output: cheeks
        // (points 27 and 5, each target placed 0.12*0.7 = 8.4% of its distance to point 46 beyond
        // it, away from 46), eyes, eyebrows, then mouth. curveWarp subtracts direction * clamp(1 -
        // d/radius, 0, 1): with radius 100, d 25 and direction (0, -10) it returns coord + (0,
        // 7.5). superEnlargeEye at intensity 0.25 scales the offset from the eye centre by 0.75 at
        // the centre and 0.78125 at half radius, which magnifies the eye.
        return " precision highp float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform vec2 cartesianPoints[106];\n" +
                " uniform int textureWidth;\n" +
                " uniform int textureHeight;\n" +
                " uniform int hasFace;\n" +
                " uniform float itime;\n" +
                " #define INDEX_SOUR_DISTORT 0 // 酸变形\n" +
                " uniform int distort[1];\n" +
                " vec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float radius)\n" +
                " {\n" +
                "     vec2 offset = vec2(0.0);\n" +
                "     vec2 result = vec2(0.0);\n" +
                "     vec2 direction = targetPosition - originPosition;\n" +
                "     float infect = distance(textureCoord, originPosition)/radius;\n" +
                "     infect = 1.0 - infect;\n" +
                "     infect = clamp(infect, 0.0, 1.0);\n" +
                "     offset = direction * infect;\n" +
                "     result = textureCoord - offset;\n" +
                "     return result;\n" +
                " }\n" +
                " vec2 superEnlargeEye(vec2 currentCoordinate, vec2 circleCenter, float radius, float intensity)\n" +
                " {\n" +
                "     float currentDistance = distance(currentCoordinate, circleCenter);\n" +
                "     if(currentDistance < radius) {\n" +
                "         float weight = currentDistance / radius;\n" +
                "         // 使用更强的变形公式实现夸张的大眼效果\n" +
                "         weight = 1.0 - intensity * (1.0 - weight * weight * weight);\n" +
                "         weight = clamp(weight, 0.2, 1.0); // 限制最小值，避免过度变形\n" +
                "         currentCoordinate = circleCenter + (currentCoordinate - circleCenter) * weight;\n" +
                "     }\n" +
                "     return currentCoordinate;\n" +
                " }\n" +
                " vec2 wShapeMouth(vec2 coordinate, float faceLength)\n" +
                " {\n" +
                "     vec2 result = coordinate;\n" +
                "     \n" +
                "     // 嘴巴关键点 (使用正确的索引)\n" +
                "     vec2 mouthLeft = cartesianPoints[84];       // 嘴唇左边角\n" +
                "     vec2 mouthRight = cartesianPoints[90];      // 嘴唇右边角\n" +
                "     vec2 mouthTop = cartesianPoints[87];        // 上嘴唇上中心\n" +
                "     vec2 mouthBottom = cartesianPoints[93];     // 下嘴唇下中心\n" +
                "     vec2 mouthCenter = (mouthLeft + mouthRight) * 0.5; // 计算嘴巴中心\n" +
                "     \n" +
                "     float mouthRadius = faceLength * 0.2;\n" +
                "     float distToCenter = distance(coordinate, mouthCenter);\n" +
                "     \n" +
                "     if(distToCenter < mouthRadius) {\n" +
                "         // 计算相对位置\n" +
                "         vec2 relative = coordinate - mouthCenter;\n" +
                "         float angle = atan(relative.y, relative.x);\n" +
                "         \n" +
                "         // 创建W型变形：使用正弦波创建波浪效果\n" +
                "         float waveAmplitude = 0.08; // 减小波浪幅度\n" +
                "         float waveFrequency = 3.0; // W型需要3个波峰\n" +
                "         \n" +
                "         // 水平方向的W型变形\n" +
                "         float horizontalWave = sin(angle * waveFrequency) * waveAmplitude;\n" +
                "         \n" +
                "         // 根据距离衰减效果\n" +
                "         float falloff = 1.0 - (distToCenter / mouthRadius);\n" +
                "         falloff = falloff * falloff; // 平方衰减\n" +
                "         \n" +
                "         // 应用W型变形\n" +
                "         result.x += horizontalWave * falloff * faceLength;\n" +
                "         \n" +
                "         // 垂直方向也添加一些变形，让嘴巴看起来更夸张\n" +
                "         float verticalStretch = sin(angle * 2.0) * 0.05;\n" +
                "         result.y += verticalStretch * falloff * faceLength;\n" +
                "     }\n" +
                "     \n" +
                "     // 额外的嘴角上扬效果（减弱强度）\n" +
                "     float cornerRadius = faceLength * 0.12;\n" +
                "     vec2 leftCornerDest = mouthLeft + vec2(-0.05, -0.08) * faceLength;\n" +
                "     result = curveWarp(result, mouthLeft, leftCornerDest, cornerRadius);\n" +
                "     \n" +
                "     vec2 rightCornerDest = mouthRight + vec2(0.05, -0.08) * faceLength;\n" +
                "     result = curveWarp(result, mouthRight, rightCornerDest, cornerRadius);\n" +
                "     \n" +
                "     return result;\n" +
                " }\n" +
                " vec2 nShapeEyebrow(vec2 coordinate, float faceLength)\n" +
                " {\n" +
                "     vec2 result = coordinate;\n" +
                "     \n" +
                "     // 左眉毛关键点 (正确的索引)\n" +
                "     vec2 leftBrowInner = cartesianPoints[33];  // 左眉毛左边角\n" +
                "     vec2 leftBrowMiddle = cartesianPoints[35]; // 左眉毛上中心\n" +
                "     vec2 leftBrowOuter = cartesianPoints[37];  // 左眉毛右边角\n" +
                "     \n" +
                "     // 右眉毛关键点 (正确的索引)\n" +
                "     vec2 rightBrowInner = cartesianPoints[38]; // 右眉毛右边角\n" +
                "     vec2 rightBrowMiddle = cartesianPoints[40]; // 右眉毛上中心\n" +
                "     vec2 rightBrowOuter = cartesianPoints[42];  // 右眉毛左上角\n" +
                "     \n" +
                "     float browRadius = faceLength * 0.15;\n" +
                "     \n" +
                "     // 左眉N型变形：内侧上扬，中间下压，外侧上扬（减弱强度）\n" +
                "     vec2 leftInnerDest = leftBrowInner + vec2(0.0, -0.08) * faceLength;\n" +
                "     result = curveWarp(result, leftBrowInner, leftInnerDest, browRadius);\n" +
                "     \n" +
                "     vec2 leftMiddleDest = leftBrowMiddle + vec2(0.0, 0.1) * faceLength;\n" +
                "     result = curveWarp(result, leftBrowMiddle, leftMiddleDest, browRadius * 0.7);\n" +
                "     \n" +
                "     vec2 leftOuterDest = leftBrowOuter + vec2(0.0, -0.12) * faceLength;\n" +
                "     result = curveWarp(result, leftBrowOuter, leftOuterDest, browRadius);\n" +
                "     \n" +
                "     // 右眉N型变形：镜像效果\n" +
                "     vec2 rightInnerDest = rightBrowInner + vec2(0.0, -0.08) * faceLength;\n" +
                "     result = curveWarp(result, rightBrowInner, rightInnerDest, browRadius);\n" +
                "     \n" +
                "     vec2 rightMiddleDest = rightBrowMiddle + vec2(0.0, 0.1) * faceLength;\n" +
                "     result = curveWarp(result, rightBrowMiddle, rightMiddleDest, browRadius * 0.7);\n" +
                "     \n" +
                "     vec2 rightOuterDest = rightBrowOuter + vec2(0.0, -0.12) * faceLength;\n" +
                "     result = curveWarp(result, rightBrowOuter, rightOuterDest, browRadius);\n" +
                "     \n" +
                "     return result;\n" +
                " }\n" +
                " vec2 sourDistortFace(vec2 currentCoordinate, float faceLength)\n" +
                " {\n" +
                "     vec2 coordinate = currentCoordinate;\n" +
                "     vec2 currentPoint = vec2(0.0);\n" +
                "     vec2 destPoint = vec2(0.0);\n" +
                "     \n" +
                "     // 注意：减小所有变形强度，避免过度变形\n" +
                "     \n" +
                "     // 1. 轻度瘦脸效果（可选，可以注释掉）\n" +
                "     float faceLiftScale = 0.12; // 减弱瘦脸效果\n" +
                "     float radius = faceLength * 0.9;\n" +
                "     \n" +
                "     // 脸颊轻微收窄\n" +
                "     currentPoint = cartesianPoints[27];\n" +
                "     destPoint = currentPoint + (cartesianPoints[46] - currentPoint) * -faceLiftScale * 0.7;\n" +
                "     coordinate = curveWarp(coordinate, currentPoint, destPoint, radius);\n" +
                "     \n" +
                "     currentPoint = cartesianPoints[5];\n" +
                "     destPoint = currentPoint + (cartesianPoints[46] - currentPoint) * -faceLiftScale * 0.7;\n" +
                "     coordinate = curveWarp(coordinate, currentPoint, destPoint, radius);\n" +
                "     \n" +
                "     // 2. 适度大眼效果\n" +
                "     float eyeEnlarge = 0.25; // 减弱大眼强度\n" +
                "     float eyeRadius = faceLength * 0.33;\n" +
                "     \n" +
                "     // 左眼放大\n" +
                "     coordinate = superEnlargeEye(coordinate, cartesianPoints[74], eyeRadius, eyeEnlarge);\n" +
                "     \n" +
                "     // 右眼放大\n" +
                "     coordinate = superEnlargeEye(coordinate, cartesianPoints[77], eyeRadius, eyeEnlarge);\n" +
                "     \n" +
                "     // 3. 应用N型眉毛变形\n" +
                "     coordinate = nShapeEyebrow(coordinate, faceLength);\n" +
                "     \n" +
                "     // 4. 应用W型嘴巴变形\n" +
                "     coordinate = wShapeMouth(coordinate, faceLength);\n" +
                "     \n" +
                "     return coordinate;\n" +
                " }\n" +
                " void main()\n" +
                " {\n" +
                "     vec2 currentCoordinate = textureCoordinate;\n" +
                "     vec2 cartesianCoordinate = currentCoordinate * vec2(float(textureWidth), float(textureHeight));\n" +
                "     \n" +
                "     if(hasFace == 1 && distort[INDEX_SOUR_DISTORT] == 1) {\n" +
                "         // 计算脸部长度\n" +
                "         float faceLengthValue = distance(cartesianPoints[0], cartesianPoints[16]);\n" +
                "         \n" +
                "         // 应用酸变形效果\n" +
                "         cartesianCoordinate = sourDistortFace(cartesianCoordinate, faceLengthValue);\n" +
                "         \n" +
                "         currentCoordinate = cartesianCoordinate / vec2(float(textureWidth), float(textureHeight));\n" +
                "     }\n" +
                "     \n" +
                "     gl_FragColor = texture2D(inputImageTexture, currentCoordinate);\n" +
                " }\n";
    }
}
