/*
 * Builds a square of half size 80 at z = 0 from two triangles, which bothSides doubles to 12
 * vertices that show from front and back.
 */
package shapes;

import android.content.Context;

/**
 * A square of half size 80 in the xy plane, facing both ways.
 */
public class PlaneShape extends Shape {

    private static final float SIZE = 80f;

    public PlaneShape(Context context) {
        super(bothSides(new float[]{
                -SIZE, -SIZE, 0, SIZE, -SIZE, 0, SIZE, SIZE, 0,
                -SIZE, -SIZE, 0, SIZE, SIZE, 0, -SIZE, SIZE, 0}), SIZE);
    }

}
