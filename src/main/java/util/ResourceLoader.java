/*
 * Turns a colour resource into a 1×1 RGBA texture and returns its GL handle, so every texture
 * coordinate samples that one colour. It must run on the thread holding the GL context.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

public abstract class ResourceLoader {

    /**
     * Makes a one-pixel texture of the given colour resource.
     *
     * @return the texture handle
     */
    public static int loadTexture(Context context, int resId) {
        int color = context.getColor(resId);
        ByteBuffer pixel = ByteBuffer.allocateDirect(4);
        // The bytes go in red, green, blue, alpha order to match GL_RGBA with unsigned bytes, and
        // position(0) makes the upload start at red.
        pixel.put((byte) Color.red(color)).put((byte) Color.green(color))
                .put((byte) Color.blue(color)).put((byte) Color.alpha(color)).position(0);

        int[] handle = new int[1];
        GLES20.glGenTextures(1, handle, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
        // A NEAREST minification filter replaces the default mipmap filter, which would leave this
        // mipmap-less texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixel);
        return handle[0];
    }

}
