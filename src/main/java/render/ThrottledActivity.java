/*
 * Shows a GLSurfaceView drawn by ThrottledRenderer on an OpenGL ES 2.0 context, with no touch
 * handling. The view is paused and resumed with the activity, so its render thread stops while the
 * screen is hidden.
 */
package render;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Shows the throttled scene.
 */
public class ThrottledActivity extends Activity {

    private GLSurfaceView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new GLSurfaceView(this);
        view.setEGLContextClientVersion(2);
        view.setRenderer(new ThrottledRenderer(this));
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
