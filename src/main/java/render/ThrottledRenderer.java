package render;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import shapes.DiscShape;
import shapes.PlaneShape;
import shaders.ShaderProgram;
import util.MatrixUtil;
import util.ResourceLoader;

/**
 * Draws frames at a limited rate, turning in steps of 22.5 degrees.
 */

public class ThrottledRenderer implements GLSurfaceView.Renderer {

    private int whiteTexture;
    private int redTexture;
    private int whiteTextureUnit;
    private int redTextureUnit;
    private float angle;
    private float yAngle;
    private long lastFrameTime;
    private PlaneShape planeShape;
    private DiscShape discShape;
    private ShaderProgram program;
    private boolean rotateEnabled;
    private final Context context;

    private final float[] projectionMatrix = new float[16];
    private final float[] rotationMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];

    public ThrottledRenderer(Context context) {
        this.context = context;
    }

    private void drawDisc() {
        // Rotate the model around the y axis
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, yAngle, 0.0f, 1.0f, 0.0f);
        // Both rotations share the y axis, so the angles add and their order does not matter.
        Matrix.rotateM(rotationMatrix, 0, angle, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, rotationMatrix, 0);

        program.use();
        // Combine the projection with the model-view matrix.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
        // Pass in the combined matrix.
        program.setMatrix(mvpMatrix);
        // Pass in the texture.
        program.setTexture(whiteTexture);
        // Pass in the texture unit.
        program.setTextureUnit(whiteTextureUnit);
        // Bind the shape to the program
        discShape.bind(program);
        // Draw the shape
        discShape.draw();
    }

    private void drawPlane() {
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, yAngle, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(rotationMatrix, 0, angle, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, rotationMatrix, 0);

        // Pass in the shader program
        program.use();
        // Combine the projection with the model-view matrix.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
        // Pass in the combined matrix.
        program.setMatrix(mvpMatrix);
        // Pass in the texture.
        program.setTexture(redTexture);
        // Pass in the texture unit.
        program.setTextureUnit(redTextureUnit);
        // Bind the shape to the program
        planeShape.bind(program);
        // Draw the shape
        planeShape.draw();
    }

    /**
     * Sleeps for whatever is left of the frame budget since the previous call. At 4 frames per
     * second the budget is 250 ms, so a frame that took 40 ms sleeps for 210 ms. A rate of zero
     * throws ArithmeticException from the integer division.
     */
    private void limitFrameRate(int framesPerSecond) {
        long elapsedFrameTime = SystemClock.elapsedRealtime() - lastFrameTime;
        long remainingFrameTime = 1000 / framesPerSecond - elapsedFrameTime;
        // A frame that already ran over its budget does not sleep. The first call also skips the
        // sleep, because lastFrameTime starts at 0.
        if (remainingFrameTime > 0) {
            SystemClock.sleep(remainingFrameTime);
        }
        // This is read after the sleep, so the next measurement covers only that frame's drawing.
        lastFrameTime = SystemClock.elapsedRealtime();
    }

    /**
     * Sets the angle of rotation for the given time: one step of 22.5 degrees every ten seconds.
     *
     * @param uptimeMillis time in milliseconds
     */
    public void setAngle(int uptimeMillis) {
        // Integer division truncates, so the angle holds for ten seconds and then jumps one step.
        // Inputs from 0 to 159999 give steps 0 to 15, that is 0 to 337.5 degrees.
        angle = (uptimeMillis / 10000) * 22.5f;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // 160 seconds is 16 steps of 22.5 degrees, which makes one full turn, so wrapping back to
        // zero adds no visible jump.
        setAngle((int) (SystemClock.uptimeMillis() % 160000L));// wraps every 160 seconds
        drawPlane();
        drawDisc();
        // This runs after drawing, so the sleep holds the render thread before the frame is
        // swapped to the screen.
        limitFrameRate(4); // at most 4 frames per second
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A zero height gives an infinite or NaN ratio rather than an exception.
        float ratio = (float) width / height;
        // this projection matrix is applied to object coord in onDrawFrame()
        MatrixUtil.perspective(projectionMatrix, 1, ratio, 1, 1100);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        rotateEnabled = prefs.getBoolean("rotate", true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // Use culling to remove back faces.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // These are created here because GL objects need a current context, and this method runs
        // again whenever that context is recreated.
        program = new ShaderProgram(context);
        planeShape = new PlaneShape(context);
        discShape = new DiscShape(context);

        // Red fills the plane and white fills the disc.
        redTexture = ResourceLoader.loadTexture(context, ColorIds.colorRed);
        whiteTexture = ResourceLoader.loadTexture(context, ColorIds.colorWhite);

        // Position the eye in front of the origin.
        float eyeX = 0.0f;
        float eyeY = 0.0f;
        float eyeZ = 1015f;

        // We are looking toward the origin
        float lookX = 0.0f;
        float lookY = 0.0f;
        float lookZ = 0.0f;

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        float upX = 0.0f;
        float upY = 1.0f;
        float upZ = 0.0f;

        // Set the view matrix. This matrix can be said to represent the camera position.
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
    }

}
