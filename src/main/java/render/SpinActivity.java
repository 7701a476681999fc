/*
 * Shows a GLSurfaceView drawn by SpinRenderer on an OpenGL ES 2.0 context. Each finger move is
 * passed to the renderer as the x and y movement since the last touch point. The view is paused
 * and resumed along with the activity.
 */
package render;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Shows the spin scene; a drag on it turns the scene.
 */
public class SpinActivity extends Activity {

    private GLSurfaceView view;
    private float previousX;
    private float previousY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpinRenderer renderer = new SpinRenderer(this);
        view = new GLSurfaceView(this);
        // This has to come before setRenderer, because GLSurfaceView refuses a client-version
        // change once a renderer is set.
        view.setEGLContextClientVersion(2);
        view.setRenderer(renderer);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                renderer.spin(event.getX() - previousX, event.getY() - previousY);
            }
            // The point is recorded on every event, so the first move after touch-down is measured
            // from the touch-down point: down at (100, 500) then a move to (230, 520) spins by
            // (130, 20).
            previousX = event.getX();
            previousY = event.getY();
            // Returning true keeps the later move events of the gesture coming to this listener.
            return true;
        });
        setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

}
