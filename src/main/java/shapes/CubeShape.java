/*
 * Builds the 12 triangles of an axis-aligned cube with corners at ±100 by looking up eight corners
 * through an index table. It passes 100 to Shape as the texture-mapping size.
 */
package shapes;

import android.content.Context;

/**
 * A cube of half size 100 about the origin, its corners within 142 of the y axis that it turns about.
 */
public class CubeShape extends Shape {

    private static final float SIZE = 100f;
    // Corner i lies at +SIZE on x, y and z where bits 0, 1 and 2 of i are set. Each face is two
    // triangles, counter-clockwise seen from outside.
    private static final int[] FACES = {
            4, 5, 7, 4, 7, 6, // +z
            0, 2, 3, 0, 3, 1, // -z
            1, 3, 7, 1, 7, 5, // +x
            0, 4, 6, 0, 6, 2, // -x
            2, 6, 7, 2, 7, 3, // +y
            0, 1, 5, 0, 5, 4, // -y
    };

    public CubeShape(Context context) {
        super(triangles(), SIZE);
    }

    private static float[] triangles() {
        float[] triangles = new float[FACES.length * 3];
        for (int i = 0; i < FACES.length; i++) {
            for (int axis = 0; axis < 3; axis++) {
                // Bit number axis of the corner index picks the sign: corner 5 (binary 101) gives
                // (100, -100, 100).
                triangles[i * 3 + axis] = (FACES[i] >> axis & 1) == 1 ? SIZE : -SIZE;
            }
        }
        return triangles;
    }

}
