/*
 * Uploads a Bitmap into a newly generated GL texture with linear filtering and keeps its id and
 * pixel size, which TextureRegion divides by to turn pixel rectangles into UV coordinates.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * GLテクスチャ(Bitmapを転送してIDを保持)
 */
public class Texture {
	final GL10 gl;
	public int textureId;
	public int width;
	public int height;

	public Texture(GL10 gl, Bitmap bmp) {
		this.gl = gl;
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		width = bmp.getWidth();
		height = bmp.getHeight();

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Leaves no texture bound after the upload, so callers must call bind before drawing with
		// this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}

	public void bind() {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
