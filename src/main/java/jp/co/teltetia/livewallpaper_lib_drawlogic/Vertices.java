/*
 * Holds interleaved float vertices (2D position, optional RGBA colour, optional UV) and short
 * indices in native-order direct buffers for GL ES 1.x client arrays. Callers fill both buffers
 * with setVertices and setIndices, then call bind, draw one or more times, and unbind. bind points
 * each enabled array at its float offset inside the one shared vertex buffer, all with the same
 * byte stride.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 頂点配列(座標2 + 色4 + UV2)とインデックスをダイレクトバッファで保持する
 */
public class Vertices {
	final GL10 gl;
	final boolean hasColor;
	final boolean hasTexCoords;
	final int vertexSize;
	final FloatBuffer vertices;
	final ShortBuffer indices;

	public Vertices(GL10 gl, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
		this.gl = gl;
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		// Stride in bytes: 8 floats (32 bytes) with colour and UV, 6 floats with colour only, 4
		// with UV only, 2 with neither.
		this.vertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;

		// GL reads client arrays from native memory, so the buffers must be direct and in the
		// platform's byte order.
		ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * vertexSize);
		buffer.order(ByteOrder.nativeOrder());
		vertices = buffer.asFloatBuffer();

		buffer = ByteBuffer.allocateDirect(maxIndices * 2);
		buffer.order(ByteOrder.nativeOrder());
		indices = buffer.asShortBuffer();
	}

	public void setVertices(float[] vertices, int offset, int length) {
		this.vertices.clear();
		this.vertices.put(vertices, offset, length);
		// flip sets the limit to the amount just written and the position to 0, so only the new
		// data is seen.
		this.vertices.flip();
	}

	public void setIndices(short[] indices, int offset, int length) {
		this.indices.clear();
		this.indices.put(indices, offset, length);
		this.indices.flip();
	}

	public void bind() {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);

		if (hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// Positions count floats, not bytes: colour starts after the 2 position floats, and
			// each pointer call uses the buffer's position at that moment, so the position must be
			// set before each call.
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}

		if (hasTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// UV follows the colour at float 6, or comes straight after the position at float 2
			// when there is no colour.
			vertices.position(hasColor ? 6 : 2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		}
	}

	public void draw(int primitiveType, int offset, int numVertices) {
		// offset counts indices, not bytes; numVertices is the number of indices passed to
		// glDrawElements.
		indices.position(offset);
		gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, indices);
	}

	public void unbind() {
		// Disables the same arrays bind enabled, so the next batch starts with none left on.
		if (hasTexCoords) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		if (hasColor) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
