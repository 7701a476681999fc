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

import shapes.BallShape;
import shapes.CubeShape;
import shaders.ShaderProgram;
import util.MatrixUtil;
import util.ResourceLoader;

/**
 * Draws a textured cube and ball that both turn about the y axis, driven by the clock and by
 * drags.
 */
public class SpinRenderer implements GLSurfaceView.Renderer {

    private int whiteTexture;
    private int redTexture;
    private int whiteTextureUnit;
    private int redTextureUnit;
    private float angle;
    private float yAngle;
    private BallShape ballShape;
    private CubeShape cubeShape;
    private ShaderProgram program;
    private boolean rotateEnabled;
    private final Context context;

    private final float[] projectionMatrix = new float[16];
    private final float[] rotationMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];

    public SpinRenderer(Context context) {
        this.context = context;
    }

    private void drawBall() {
        // Rotate the model around the y axis
        Matrix.setIdentityM(rotationMatrix, 0);
        // Both rotations share the y axis, so the two angles simply add and their order does not
        // change the result.
        Matrix.rotateM(rotationMatrix, 0, yAngle, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(rotationMatrix, 0, angle, 0.0f, 1.0f, 0.0f);
        // Model-view is view times rotation, so the model is turned before the camera transform is
        // applied.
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
        ballShape.bind(program);
        // Draw the shape
        ballShape.draw();

    }

    private void drawCube() {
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
        cubeShape.bind(program);
        // Draw the shape
        cubeShape.draw();
    }

    // Adds a horizontal distance to the y rotation
    public void spin(float deltaX, float deltaY) {
        // Every 26 units of horizontal drag add one degree, so a drag of 260 adds 10 degrees. The
        // angle is never wrapped, so it keeps growing with each drag.
        yAngle += deltaX / 26.0f;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // While the rotate setting is on, turn with the uptime, repeating every 48 seconds.
        long time = SystemClock.uptimeMillis() % 48000L;
        // 48000 ms times -0.0075 is -360 degrees, so wrapping back to zero causes no visible jump
        // and the turn runs one full circle every 48 seconds.
        if (rotateEnabled) {
            angle = time * -0.0075f;
        }

        // With depth testing on, the drawing order does not decide which shape appears in front.
        drawCube();
        drawBall();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A zero height gives an infinite or NaN ratio rather than an exception.
        float ratio = (float) width / height;
        // this projection matrix is applied to object coord in onDrawFrame()
        MatrixUtil.perspective(projectionMatrix, 1, ratio, 1, 1300);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The "rotate" setting defaults to true when it has never been saved.
        rotateEnabled = prefs.getBoolean("rotate", true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // Use culling to remove back faces.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // These are created here because GL objects need a current context, and this method runs
        // again whenever that context is recreated.
        program = new ShaderProgram(context);
        cubeShape = new CubeShape(context);
        ballShape = new BallShape(context);

        // Red fills the cube and white fills the ball.
        redTexture = ResourceLoader.loadTexture(context, ColorIds.colorRed);
        whiteTexture = ResourceLoader.loadTexture(context, ColorIds.colorWhite);

        // Position the eye in front of the origin.
        float eyeX = 0.0f;
        float eyeY = 0.0f;
        float eyeZ = 1142f;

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
