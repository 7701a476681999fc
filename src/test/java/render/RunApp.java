/*
 * Starts each screen under Robolectric as the launcher would and stands in for GLSurfaceView's GL
 * thread by calling the renderer's surface and draw callbacks directly. run() prints the frame
 * times and angles for both screens, while open and drag also serve AppTest.
 */
package render;

import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric: opens each screen from the launcher and plays the part
 * of GLSurfaceView's GL thread, which gets no surface here. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        GLSurfaceView view = open(SpinActivity.class);
        SpinRenderer spin = getField(view, "mRenderer");
        for (int frame = 0; frame < 3; frame++) {
            // Sleeping moves the simulated clock on a second before each frame is drawn.
            SystemClock.sleep(1000);
            spin.onDrawFrame(null);
            System.out.println("frame at " + SystemClock.uptimeMillis() + " ms, clock turn " + getField(spin, "angle"));
        }
        // All the points share y = 900, so the listener calls spin(130, 0) twice, 260 px right in
        // all.
        drag(view, 100, 900, 230, 900, 360, 900);
        spin.onDrawFrame(null);
        System.out.println("dragged 260 px right, drag turn " + getField(spin, "yAngle"));

        ThrottledRenderer throttled = getField(open(ThrottledActivity.class), "mRenderer");
        for (int frame = 0; frame < 6; frame++) {
            throttled.onDrawFrame(null);
            System.out.println("frame done at " + SystemClock.elapsedRealtime() + " ms, angle " + getField(throttled, "angle"));
        }
    }

    // Plays the GL thread's start: surface created, then changed to a phone's size.
    static GLSurfaceView open(Class<? extends Activity> screen) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // The GLSurfaceView passed to setContentView is the only child of the content frame.
        GLSurfaceView view = (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GLSurfaceView.Renderer renderer = getField(view, "mRenderer");
        System.out.println(screen.getSimpleName() + " open, its GLSurfaceView runs " + renderer.getClass().getSimpleName());
        // GL10 and EGLConfig are passed as null, so a renderer that touches them fails here.
        // Created comes before changed, as on the GL thread.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        System.out.println("surface created and changed to 1080x1920");
        return view;
    }

    // Touches down at the first x, y pair, moves through the others and lifts at the last.
    static void drag(GLSurfaceView view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
        // The lift repeats the last pair. xy needs at least one pair and an even count, or the
        // indexing throws.
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

}
