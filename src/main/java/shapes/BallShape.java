/*
 * Builds the triangles of a sphere of radius 125 centred at the origin, as 16 latitude bands by 32
 * longitude segments. Each cell is split into two triangles, and the radius is passed to Shape as
 * the texture-mapping size.
 */
package shapes;

import android.content.Context;

/**
 * A ball of radius 125 about the origin: it shows through the middle of each face of the cube.
 */
public class BallShape extends Shape {

    private static final float RADIUS = 125f;
    private static final int STACKS = 16;
    private static final int SLICES = 32;

    public BallShape(Context context) {
        super(triangles(), RADIUS);
    }

    private static float[] triangles() {
        // 16 × 32 cells × 2 triangles × 3 corners × 3 coordinates = 9216 floats.
        float[] triangles = new float[STACKS * SLICES * 18];
        int n = 0;
        for (int stack = 0; stack < STACKS; stack++) {
            for (int slice = 0; slice < SLICES; slice++) {
                // Going down a stack then right a slice is counter-clockwise seen from outside.
                int[][] quad = {{stack, slice}, {stack + 1, slice}, {stack + 1, slice + 1},
                        {stack, slice}, {stack + 1, slice + 1}, {stack, slice + 1}};
                for (int[] corner : quad) {
                    // Stack 0 is the top pole at y = 125 and stack 16 is the bottom pole. Slice 32
                    // lands on azimuth 2π, the same meridian as slice 0, which closes each band.
                    // For example, corner {8, 8} gives (125, 0, 0) up to rounding.
                    double polar = Math.PI * corner[0] / STACKS;
                    double azimuth = 2 * Math.PI * corner[1] / SLICES;
                    triangles[n++] = (float) (RADIUS * Math.sin(polar) * Math.sin(azimuth));
                    triangles[n++] = (float) (RADIUS * Math.cos(polar));
                    triangles[n++] = (float) (RADIUS * Math.sin(polar) * Math.cos(azimuth));
                }
            }
        }
        return triangles;
    }

}
