/*
 * Builds a 32-segment fan of triangles for a disc of radius 50 at z = 30. Shape.bothSides then
 * adds its mirror at z = -30, facing the other way.
 */
package shapes;

import android.content.Context;

/**
 * A disc of radius 50 on each side of the plane, 30 units off it so that a 16-bit depth buffer
 * at the camera's distance still puts it in front.
 */
public class DiscShape extends Shape {

    private static final float RADIUS = 50f;
    private static final float OFFSET = 30f;
    private static final int SEGMENTS = 32;

    public DiscShape(Context context) {
        super(bothSides(front()), RADIUS);
    }

    private static float[] front() {
        float[] triangles = new float[SEGMENTS * 9];
        for (int i = 0; i < SEGMENTS; i++) {
            double from = 2 * Math.PI * i / SEGMENTS;
            // Each segment spans 2π/32, about 11.25°; segment 0 runs from (50, 0) to about (49.04,
            // 9.75).
            double to = 2 * Math.PI * (i + 1) / SEGMENTS;
            // The centre, then two rim points in counter-clockwise order.
            float[] triangle = {0, 0, OFFSET,
                    (float) (RADIUS * Math.cos(from)), (float) (RADIUS * Math.sin(from)), OFFSET,
                    (float) (RADIUS * Math.cos(to)), (float) (RADIUS * Math.sin(to)), OFFSET};
            System.arraycopy(triangle, 0, triangles, i * 9, 9);
        }
        return triangles;
    }

}
