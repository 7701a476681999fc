/*
 * Wraps Matrix.perspectiveM so that callers give the field of view in radians; π/4 arrives there
 * as 45 degrees.
 */
package util;

import android.opengl.Matrix;

public abstract class MatrixUtil {

    /**
     * Sets m to a perspective projection.
     *
     * @param fovy the vertical field of view in radians
     */
    public static void perspective(float[] m, float fovy, float aspect, float zNear, float zFar) {
        Matrix.perspectiveM(m, 0, (float) Math.toDegrees(fovy), aspect, zNear, zFar);
    }

}
