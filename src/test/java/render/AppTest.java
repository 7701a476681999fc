/*
 * Robolectric tests that check the app's resource ids and drive both renderers through RunApp.
 * They cover the spin screen's clock and drag turning, the throttled screen's frame pacing and
 * angle steps, and whether each scene's shapes stay in view. The tests read private fields such as
 * angle, yAngle, projectionMatrix and positions by reflection, so renaming those fields breaks
 * them. Under Robolectric, SystemClock.sleep moves the simulated clock on instead of waiting.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void idsNameTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Color.RED, context.getColor(ColorIds.colorRed));
        assertEquals(Color.GREEN, context.getColor(ColorIds.colorGreen));
        assertEquals(Color.BLUE, context.getColor(ColorIds.colorBlue));
        assertEquals(Color.WHITE, context.getColor(ColorIds.colorWhite));
        assertEquals("Share", context.getString(StringIds.shareLabel));
        assertEquals("Settings", context.getString(StringIds.settingsLabel));
        assertEquals("About", context.getString(StringIds.aboutLabel));
        int[] ids = {StyleIds.themeLight, StyleIds.themeDark, StyleIds.themeDialog, StyleIds.themeOverlay,
                ViewIds.listItem, ViewIds.toolbar};
        String[] names = {"Theme.Light", "Theme.Dark", "Theme.Dialog", "Theme.Overlay", "list_item", "toolbar"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(names[i], context.getResources().getResourceEntryName(ids[i]));
        }
        // Applied, the light and the dark theme tell apart.
        int[] isLight = {android.R.attr.isLightTheme};
        // The opposite defaults make a theme that lacks isLightTheme fail both checks.
        assertTrue(new ContextThemeWrapper(context, StyleIds.themeLight).obtainStyledAttributes(isLight).getBoolean(0, false));
        assertFalse(new ContextThemeWrapper(context, StyleIds.themeDark).obtainStyledAttributes(isLight).getBoolean(0, true));
    }

    @Test
    public void spinScreenTurnsWithTheClockAndWithDrags() {
        GLSurfaceView view = RunApp.open(SpinActivity.class);
        SpinRenderer renderer = getField(view, "mRenderer");
        renderer.onDrawFrame(null);
        float start = getField(renderer, "angle");
        SystemClock.sleep(12000);
        renderer.onDrawFrame(null);
        // Subtracting 360 keeps the remainder negative for any change below 360, so a change of
        // -90 or +270 passes: -90 - 360 = -450, and -450 % 360 = -90.
        assertEquals(-90f, ((float) getField(renderer, "angle") - start - 360) % 360, 0.01f);

        // The listener sees a touch-down at (100, 500), then calls spin(130, 20) and spin(130,
        // -40); the lift only updates the last point.
        RunApp.drag(view, 100, 500, 230, 520, 360, 480);
        assertEquals(10f, getField(renderer, "yAngle"), 0.001f);

        // With the rotate setting off, the clock no longer turns the scene.
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("rotate", false).commit();
        // commit() writes before returning, so the setting is in place when the surface change is
        // replayed.
        renderer.onSurfaceChanged(null, 1080, 1920);
        float stopped = getField(renderer, "angle");
        SystemClock.sleep(1000);
        renderer.onDrawFrame(null);
        assertEquals(stopped, getField(renderer, "angle"), 0f);
    }

    @Test
    public void throttledScreenStepsAndKeepsToFourFramesASecond() {
        ThrottledRenderer renderer = getField(RunApp.open(ThrottledActivity.class), "mRenderer");
        renderer.onDrawFrame(null);
        long start = SystemClock.elapsedRealtime();
        for (int frame = 0; frame < 8; frame++) {
            renderer.onDrawFrame(null);
        }
        // Eight frames in exactly 2000 ms of simulated time is 250 ms each.
        assertEquals(2000, SystemClock.elapsedRealtime() - start);
        renderer.setAngle(19999);
        assertEquals(22.5f, getField(renderer, "angle"), 0f);
        renderer.setAngle(159999);
        assertEquals(337.5f, getField(renderer, "angle"), 0f);
    }

    // Every vertex lies in view and before the far plane as the scene turns, and but for a flat
    // shape seen edge on, some triangle faces the camera.
    @Test
    public void shapesShowInTheirScenes() {
        assertShow(getField(RunApp.open(SpinActivity.class), "mRenderer"), "cubeShape", "ballShape");
        assertShow(getField(RunApp.open(ThrottledActivity.class), "mRenderer"), "planeShape", "discShape");
    }

    private static void assertShow(GLSurfaceView.Renderer renderer, String... shapes) {
        float[] projectionView = new float[16];
        Matrix.multiplyMM(projectionView, 0, getField(renderer, "projectionMatrix"), 0,
                getField(renderer, "viewMatrix"), 0);
        for (String shape : shapes) {
            FloatBuffer positions = getField(getField(renderer, shape), "positions");
            for (int angle = 0; angle <= 180; angle += 45) {
                float[] mvp = new float[16];
                // rotateM multiplies on the right, so each shape turns about y in model space
                // before the view and projection apply, in 45° steps from 0 to 180.
                Matrix.rotateM(mvp, 0, projectionView, 0, angle, 0, 1, 0);
                float[][] clip = new float[positions.limit() / 3][4];
                boolean facing = false;
                for (int v = 0; v < clip.length; v++) {
                    float[] vertex = {positions.get(v * 3), positions.get(v * 3 + 1), positions.get(v * 3 + 2), 1};
                    Matrix.multiplyMV(clip[v], 0, mvp, 0, vertex, 0);
                    for (int axis = 0; axis < 3; axis++) {
                        // A clip-space point lies inside the view volume, between the near and far
                        // planes, when |x|, |y| and |z| are each at most w.
                        assertTrue(shape + " in view", Math.abs(clip[v][axis]) <= clip[v][3]);
                    }
                    if (v % 3 == 2) {
                        facing |= area(clip[v - 2], clip[v - 1], clip[v]) > 0;
                    }
                }
                // At 90° the flat plane and disc lie edge on, so no triangle needs positive area
                // there.
                assertTrue(shape + " faces the camera at " + angle, facing || angle == 90);
            }
        }
    }

    // Twice the signed area on screen: positive when the triangle runs counter-clockwise.
    private static float area(float[] a, float[] b, float[] c) {
        // Divides by w to get screen coordinates, then crosses b - a with c - a; a = (0, 0), b =
        // (1, 0), c = (0, 1) with w = 1 gives 1.
        return (b[0] / b[3] - a[0] / a[3]) * (c[1] / c[3] - a[1] / a[3])
                - (c[0] / c[3] - a[0] / a[3]) * (b[1] / b[3] - a[1] / a[3]);
    }

}
