/*
 * Builds a GL program from the vertex and fragment shader sources stored as raw resources. It
 * caches the locations of the matrix and texture uniforms and of the position and
 * texture-coordinate attributes. A caller calls use() first, since both uniform setters act on the
 * current program, then setTextureUnit before setTexture, so that the texture binds to the chosen
 * unit. Shapes read the two attribute locations to point their vertex buffers at them. Every
 * method issues GL calls, so it must run on the thread that holds the GL context.
 */
package shaders;

import android.content.Context;
import android.opengl.GLES20;

import java.util.Scanner;

import render.R;

/**
 * A textured program: each vertex is placed by the MVP matrix and coloured from the bound texture.
 */
public class ShaderProgram {

    private final int program;
    private final int matrixUniform;
    private final int textureUniform;
    private final int positionAttribute;
    private final int textureCoordinateAttribute;

    public ShaderProgram(Context context) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(context, GLES20.GL_VERTEX_SHADER, R.raw.vertex_shader));
        GLES20.glAttachShader(program, compile(context, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment_shader));
        GLES20.glLinkProgram(program);
        // Locations are read after linking, since only a linked program has them; a name the
        // shaders lack gives -1.
        matrixUniform = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        textureUniform = GLES20.glGetUniformLocation(program, "u_Texture");
        positionAttribute = GLES20.glGetAttribLocation(program, "a_Position");
        textureCoordinateAttribute = GLES20.glGetAttribLocation(program, "a_TexCoordinate");
    }

    private static int compile(Context context, int type, int resId) {
        String source;
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(resId))) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // resource as one token. An empty resource makes it throw NoSuchElementException.
            source = scanner.useDelimiter("\\A").next();
        }
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile throws IllegalStateException carrying the shader's info log.
        if (status[0] == 0) {
            throw new IllegalStateException(GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void use() {
        GLES20.glUseProgram(program);
    }

    public void setMatrix(float[] mvp) {
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, mvp, 0);
    }

    // Binds the texture to the active texture unit.
    public void setTexture(int textureHandle) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
    }

    // Makes the unit active and points the sampler at it.
    public void setTextureUnit(int unit) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glUniform1i(textureUniform, unit);
    }

    public int getPositionAttribute() {
        return positionAttribute;
    }

    public int getTextureCoordinateAttribute() {
        return textureCoordinateAttribute;
    }

}
