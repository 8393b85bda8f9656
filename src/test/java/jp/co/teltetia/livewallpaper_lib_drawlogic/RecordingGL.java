/*
 * Dynamic proxy GL10 whose handler reacts to four calls by name and answers every other call with
 * 0, false or null according to its return type. Texture ids count up from 1, so a generated id is
 * never 0. Each glDrawElements copies the whole buffer last passed to glVertexPointer, from
 * position 0 to its limit, so a snapshot holds all uploaded vertices, not only the indexed ones.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 for tests: hands out texture ids and records, for each glDrawElements, the bound texture,
 * the index count and the vertex floats uploaded through glVertexPointer.
 */
public class RecordingGL implements InvocationHandler {
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	public final List<float[]> drawnVertices = new ArrayList<float[]>();
	public final List<Integer> drawnTextures = new ArrayList<Integer>();
	public final List<Integer> drawnCounts = new ArrayList<Integer>();
	private int nextTexture = 1;
	private int boundTexture;
	private FloatBuffer vertexPointer;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			((int[]) args[1])[(Integer) args[2]] = nextTexture++;
		} else if (name.equals("glBindTexture")) {
			boundTexture = (Integer) args[1];
		} else if (name.equals("glVertexPointer")) {
			// Vertices.bind later moves this same buffer's position for colour and UV, which is
			// why the draw rewinds a duplicate.
			vertexPointer = (FloatBuffer) args[3];
		} else if (name.equals("glDrawElements")) {
			FloatBuffer b = vertexPointer.duplicate();
			b.position(0);
			float[] v = new float[b.limit()];
			b.get(v);
			drawnVertices.add(v);
			drawnTextures.add(boundTexture);
			drawnCounts.add((Integer) args[1]);
		}
		Class<?> r = method.getReturnType();
		// A primitive return type needs a non-null value, or the proxy throws while unboxing.
		return r == int.class ? Integer.valueOf(0) : r == boolean.class ? Boolean.FALSE : null;
	}

	public float[] lastDrawn() {
		return drawnVertices.get(drawnVertices.size() - 1);
	}
}
