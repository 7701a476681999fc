/*
 * Holds a shape's triangle list in direct float buffers and derives a texture coordinate for each
 * vertex from its x and y. A subclass builds the positions, using bothSides for flat shapes. A
 * caller then calls bind, with the program in use, to point its attributes at the buffers, and
 * draw to issue all vertices as GL triangles.
 */
package shapes;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import shaders.ShaderProgram;

/**
 * Triangles with counter-clockwise front faces. Texture coordinates are the x and y of each
 * position, mapped from -size..size onto the texture.
 */
abstract class Shape {

    private final FloatBuffer positions;
    private final FloatBuffer textureCoordinates;
    private final int vertexCount;

    Shape(float[] triangles, float size) {
        // Positions come in x, y, z triples, so any floats past the last full triple are never
        // drawn.
        vertexCount = triangles.length / 3;
        float[] uv = new float[vertexCount * 2];
        for (int i = 0; i < vertexCount; i++) {
            uv[i * 2] = 0.5f + triangles[i * 3] / (2 * size);
            // v is flipped so that +y maps toward 0; with size 100, (100, 100) gives uv (1, 0) and
            // (-100, -100) gives (0, 1).
            uv[i * 2 + 1] = 0.5f - triangles[i * 3 + 1] / (2 * size);
        }
        positions = buffer(triangles);
        textureCoordinates = buffer(uv);
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // A direct buffer in native order lets GL read the floats in place; rewinding to 0 makes
        // it start at the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Returns the triangles facing +z followed by their mirror image facing -z, so that a flat
     * shape shows from both sides.
     */
    static float[] bothSides(float[] front) {
        float[] all = new float[front.length * 2];
        System.arraycopy(front, 0, all, 0, front.length);
        for (int v = 0; v < front.length / 3; v++) {
            // Reversed order within each triangle turns the mirrored face toward -z.
            int from = v - v % 3 + 2 - v % 3;
            // Corners 0, 1, 2 of each new triangle take front corners 2, 1, 0: v = 4 has base 3
            // and offset 1, so from = 4, while v = 5 reads vertex 3.
            all[front.length + v * 3] = front[from * 3];
            all[front.length + v * 3 + 1] = front[from * 3 + 1];
            all[front.length + v * 3 + 2] = -front[from * 3 + 2];
        }
        return all;
    }

    public void bind(ShaderProgram program) {
        // Stride 0 means tightly packed floats, read from the buffer's position, which stays at 0.
        GLES20.glVertexAttribPointer(program.getPositionAttribute(), 3, GLES20.GL_FLOAT, false, 0,
                positions);
        GLES20.glEnableVertexAttribArray(program.getPositionAttribute());
        GLES20.glVertexAttribPointer(program.getTextureCoordinateAttribute(), 2, GLES20.GL_FLOAT,
                false, 0, textureCoordinates);
        GLES20.glEnableVertexAttribArray(program.getTextureCoordinateAttribute());
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

}
