/*
 * Collects textured quads into one float array and draws them all with a single indexed
 * GL_TRIANGLES call. A batch runs beginBatch, which binds the texture and resets the counters,
 * then any number of drawSprite, drawSprite2 or drawSprite3 calls, which append four vertices
 * each, then endBatch, which uploads and draws what was appended. Vertex positions are computed on
 * the CPU: plain, rotated about a pivot, or rotated through a chain of two or three parent
 * transforms whose angles add up. maxSprites, set in the constructor, bounds how many quads one
 * batch can hold.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import android.util.FloatMath;

import javax.microedition.khronos.opengles.GL10;

/*
 * SpriteBatcherのアルファ値版。
 */
public class SpriteBatcherAlpha {
	/**
	 * Holds 32 floats per quad: four vertices of x, y, four color components and u, v.
	 */
	final float[] verticesBuffer;
	final Vertices vertices;
	/**
	 * Next free float slot in verticesBuffer; advances by 32 per appended quad and doubles as the
	 * float count uploaded in endBatch.
	 */
	int bufferIndex;
	/**
	 * Quads appended since beginBatch; endBatch draws numSprites * 6 indices.
	 */
	int numSprites;

	public SpriteBatcherAlpha(GL10 gl, int maxSprites) {
		// 4頂点分のバッファを確保しておく(座標・RGBA・UVの8要素で1点)
		this.verticesBuffer = new float[maxSprites * 4 * 8];
		// Sized for 4 vertices and 6 indices per sprite, matching the index pattern built below.
		this.vertices = new Vertices(gl, maxSprites * 4, maxSprites * 6,
				true, true);
		this.bufferIndex = 0;
		this.numSprites = 0;

		// インデックスは4頂点で2三角形なので4点を使いまわす
		short[] indices = new short[maxSprites * 6];
		int len = indices.length;
		short j = 0;
		// Each quad uses vertices j..j+3 as triangles (j, j+1, j+2) and (j+2, j+3, j); for the
		// second quad j is 4, giving 4, 5, 6, 6, 7, 4.
		for (int i = 0; i < len; i += 6, j += 4) {
			indices[i + 0] = (short) (j + 0);
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) (j + 0);
		}
		// Indices are written once here and never change, so every drawSprite variant must emit
		// its four corners in the same order.
		vertices.setIndices(indices, 0, indices.length);
	}

	// テクスチャをセットして、バッファを初期化する
	public void beginBatch(Texture texture) {
		// Resetting both counters discards anything appended but not yet drawn; all quads of a
		// batch share this one texture.
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	// 一括描画
	public void endBatch() {
		// Only the first bufferIndex floats are uploaded and only numSprites * 6 indices drawn, so
		// leftovers from a larger earlier batch are not drawn.
		vertices.setVertices(verticesBuffer, 0, bufferIndex);
		vertices.bind();
		vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
		vertices.unbind();
	}

	// 非回転(拡縮対応)
	public void drawSprite(float x, float y, float width, float height,
			float alpha, boolean isCenter, TextureRegion region) {
		// By default (x, y) is the corner at xl/yt and the quad extends by +width and +height;
		// with isCenter it is the middle, e.g. x 100 and width 40 give xl 80 and xr 120.
		float xl = x;
		float xr = x + width;
		float yt = y;
		float yb = y + height;
		if (isCenter) {
			xl = x - width / 2;
			xr = x + width / 2;
			yt = y - height / 2;
			yb = y + height / 2;
		}

		// ※[u]-[u+1]、[v]-[v+1]で設定。[u]が小さい位置になるように指定する
		verticesBuffer[bufferIndex++] = (xl);
		verticesBuffer[bufferIndex++] = (yt);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v1);

		verticesBuffer[bufferIndex++] = (xl);
		verticesBuffer[bufferIndex++] = (yb);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (xr);
		verticesBuffer[bufferIndex++] = (yb);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (xr);
		verticesBuffer[bufferIndex++] = (yt);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v1);

		// Counted only after all 32 floats are written, keeping numSprites * 32 equal to
		// bufferIndex.
		numSprites++;
	}

	public void drawSprite(float x, float y, float width, float height,
			float alpha, TextureRegion region) {
		// Treats (x, y) as the corner, not the center.
		drawSprite(x, y, width, height, alpha, false, region);
	}

	// 回転
	public void drawSprite(float x, float y, float width, float height,
			float angle, float rotaPointX, float rotaPointY,
			float alpha, boolean isCenter, TextureRegion region) {
		// 回転中心から見て、各頂点がどこに位置するか算出
		float rotaVectXL = rotaPointX;
		float rotaVectYT = rotaPointY;
		float rotaVectXR = width - rotaPointX;
		float rotaVectYB = height - rotaPointY;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;
		float x4 = 0;
		float y4 = 0;
		// 実際に回転させる
		float rad = angle * 0.017453294F;
		float cos = FloatMath.cos(rad);
		float sin = FloatMath.sin(rad);
		// Standard 2D rotation of each corner vector about the pivot; e.g. a 40x20 quad with pivot
		// (20, 10) at 90 degrees maps corner (-20, -10) to (10, -20).
		x1 = -rotaVectXL * cos - -rotaVectYT * sin;
		y1 = -rotaVectXL * sin + -rotaVectYT * cos;

		x2 = -rotaVectXL * cos - rotaVectYB * sin;
		y2 = -rotaVectXL * sin + rotaVectYB * cos;

		x3 = rotaVectXR * cos - rotaVectYB * sin;
		y3 = rotaVectXR * sin + rotaVectYB * cos;

		x4 = rotaVectXR * cos - -rotaVectYT * sin;
		y4 = rotaVectXR * sin + -rotaVectYT * cos;

		// 回転定義位置のセンタートリム(回転中心が画像中央になるように+)
		float adX = 0;
		float adY = 0;
		if (isCenter) {
			adX = width / 2;
			adY = height / 2;
		}
		// Moves the rotated vectors back to screen space around the pivot's position x +
		// rotaPointX - adX; with a centred pivot and isCenter the pivot lands exactly on (x, y).
		x1 += x + rotaPointX - adX;
		y1 += y + rotaPointY - adY;

		x2 += x + rotaPointX - adX;
		y2 += y + rotaPointY - adY;

		x3 += x + rotaPointX - adX;
		y3 += y + rotaPointY - adY;

		x4 += x + rotaPointX - adX;
		y4 += y + rotaPointY - adY;

		// ※[u]-[u+1]、[v]-[v+1]で設定。[u]が小さい位置になるように指定する
		verticesBuffer[bufferIndex++] = (x1);
		verticesBuffer[bufferIndex++] = (y1);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v1);

		verticesBuffer[bufferIndex++] = (x2);
		verticesBuffer[bufferIndex++] = (y2);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (x3);
		verticesBuffer[bufferIndex++] = (y3);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (x4);
		verticesBuffer[bufferIndex++] = (y4);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v1);

		numSprites++;
	}

	// 回転(回転中心が画像中央と同じ場合)
	public void drawSprite(float x, float y, float width, float height,
			float angle, float alpha, TextureRegion region) {
		// Pivot at the quad's middle while (x, y) stays the unrotated corner.
		drawSprite(x, y, width, height, angle, width / 2, height / 2, alpha, false, region);
	}

	// 回転(回転中心が画像中央と同じ場合、XY座標を画像中心に適用)
	public void drawSprite(float x, float y, float width, float height,
			float angle, float alpha, boolean isCenter, TextureRegion region) {
		// With isCenter true, (x, y) is both the pivot and the quad's middle.
		drawSprite(x, y, width, height, angle, width / 2, height / 2, alpha, isCenter, region);
	}

	// 回転(xy指定で回転中心指定がある場合)
	public void drawSprite(float x, float y, float width, float height,
			float angle, float rotaPointX, float rotaPointY,
			float alpha, TextureRegion region) {
		// Custom pivot with (x, y) as the unrotated corner.
		drawSprite(x, y, width, height, angle, rotaPointX, rotaPointY, alpha, false, region);
	}

	// 構造的親を持つ場合【親子階層あり】
	public void drawSprite2(float x, float y, float x_2, float y_2, float width, float height,
			float width2, float height2,
			float angle, float angle2,
			float rotaPointX, float rotaPointY,
			float rotaPointX2, float rotaPointY2,
			float alpha, boolean isCenter, TextureRegion region) {

		// 親1の回転中心から見て、子の中心位置の位置をアフィン変換算出(求めるのは回転中心からの回転したベクトル)
		float rotaVectX = rotaPointX2 + x_2 - rotaPointX;
		float rotaVectY = rotaPointY2 + y_2 - rotaPointY;

		float rad = angle * 0.017453294F;
		float cos = FloatMath.cos(rad);
		float sin = FloatMath.sin(rad);
		float xp = rotaVectX * cos - rotaVectY * sin;
		float yp = rotaVectX * sin + rotaVectY * cos;

		// 回転定義位置のセンタートリム(回転中心が画像中央になるように+)
		float adX = 0;
		float adY = 0;
		if (isCenter) {
			adX = width / 2;
			adY = height / 2;
		}
		// Places that rotated vector around the parent pivot on screen, giving the child pivot's
		// position (xp, yp); width and height only matter here through isCenter.
		xp += x + rotaPointX - adX;
		yp += y + rotaPointY - adY;

		// 算出した位置を基準に客親(子)自身を回転
		float childX = xp - rotaPointX2;
		float childY = yp - rotaPointY2;

		// 子各頂点の親中心からのベクトルを算出し回転させる
		float rotaVectXL = rotaPointX2;
		float rotaVectYT = rotaPointY2;
		float rotaVectXR = width2 - rotaPointX2;
		float rotaVectYB = height2 - rotaPointY2;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;
		float x4 = 0;
		float y4 = 0;
		// 実際に回転させる
		float rad2 = (angle + angle2) * 0.017453294F;
		float cos2 = FloatMath.cos(rad2);
		float sin2 = FloatMath.sin(rad2);
		x1 = -rotaVectXL * cos2 - -rotaVectYT * sin2;
		y1 = -rotaVectXL * sin2 + -rotaVectYT * cos2;

		x2 = -rotaVectXL * cos2 - rotaVectYB * sin2;
		y2 = -rotaVectXL * sin2 + rotaVectYB * cos2;

		x3 = rotaVectXR * cos2 - rotaVectYB * sin2;
		y3 = rotaVectXR * sin2 + rotaVectYB * cos2;

		x4 = rotaVectXR * cos2 - -rotaVectYT * sin2;
		y4 = rotaVectXR * sin2 + -rotaVectYT * cos2;

		// 子回転定義位置のセンタートリム(回転中心が画像中央になるように+)
		float adX2 = 0;
		float adY2 = 0;
		// isCenter applies at both levels: the parent shift above uses width/height and this one
		// uses width2/height2.
		if (isCenter) {
			adX2 = width2 / 2;
			adY2 = height2 / 2;
		}
		// 回転結果を親の回転結果を元に計算した結果にあわせる
		x1 += childX + rotaPointX2 - adX2;
		y1 += childY + rotaPointY2 - adY2;

		x2 += childX + rotaPointX2 - adX2;
		y2 += childY + rotaPointY2 - adY2;

		x3 += childX + rotaPointX2 - adX2;
		y3 += childY + rotaPointY2 - adY2;

		x4 += childX + rotaPointX2 - adX2;
		y4 += childY + rotaPointY2 - adY2;

		// ※[u]-[u+1]、[v]-[v+1]で設定。[u]が小さい位置になるように指定する
		verticesBuffer[bufferIndex++] = (x1);
		verticesBuffer[bufferIndex++] = (y1);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v1);

		verticesBuffer[bufferIndex++] = (x2);
		verticesBuffer[bufferIndex++] = (y2);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (x3);
		verticesBuffer[bufferIndex++] = (y3);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (x4);
		verticesBuffer[bufferIndex++] = (y4);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v1);

		numSprites++;
	}

	// 【構造的親の指定あり・回転】xy指定で回転中心指定がある場合
	public void drawSprite2(float x, float y, float x2, float y2, float width, float height,
			float width2, float height2,
			float angle, float angle2,
			float rotaPointX, float rotaPointY,
			float rotaPointX2, float rotaPointY2,
			float alpha, TextureRegion region) {
		// (x, y) is the parent's corner; no centering shift at either level.
		drawSprite2(x, y, x2, y2, width, height, width2, height2, angle, angle2, rotaPointX, rotaPointY, rotaPointX2, rotaPointY2, alpha, false, region);
	}

	// 構造的親を持つ場合【親3つ】
	public void drawSprite3(float x, float y, float x_2, float y_2,  float x_3, float y_3,
			float width, float height,
			float width2, float height2,
			float width3, float height3,
			float angle, float angle2, float angle3,
			float rotaPointX, float rotaPointY,
			float rotaPointX2, float rotaPointY2,
			float rotaPointX3, float rotaPointY3,
			float alpha, boolean isCenter, TextureRegion region) {

		/*
		 * 親1参照
		 */
		// 親1の回転中心から見て、子1の中心位置の位置をアフィン変換算出(求めるのは回転中心からの回転したベクトル)
		float rotaVectX1 = rotaPointX2 + x_2 - rotaPointX;
		float rotaVectY1 = rotaPointY2 + y_2 - rotaPointY;

		float rad1 = angle * 0.017453294F;
		float cos1 = FloatMath.cos(rad1);
		float sin1 = FloatMath.sin(rad1);
		float xp1 = rotaVectX1 * cos1 - rotaVectY1 * sin1;
		float yp1 = rotaVectX1 * sin1 + rotaVectY1 * cos1;

		// 回転定義位置のセンタートリム(回転中心が画像中央になるように+)
		float adX1 = 0;
		float adY1 = 0;
		xp1 += x + rotaPointX - adX1;
		yp1 += y + rotaPointY - adY1;

		// 算出した位置を基準に子(親)1自身を回転
		float childX1 = xp1 - rotaPointX2;
		float childY1 = yp1 - rotaPointY2;

		/*
		 * 親2参照
		 */
		// 親2の回転中心から見て、子2の中心位置の位置をアフィン変換算出(求めるのは回転中心からの回転したベクトル)
		float rotaVectX2 = rotaPointX3 + x_3 - rotaPointX2;
		float rotaVectY2 = rotaPointY3 + y_3 - rotaPointY2;

		float rad2 = (angle + angle2) * 0.017453294F;
		float cos2 = FloatMath.cos(rad2);
		float sin2 = FloatMath.sin(rad2);
		float xp2 = rotaVectX2 * cos2 - rotaVectY2 * sin2;
		float yp2 = rotaVectX2 * sin2 + rotaVectY2 * cos2;

		// 回転定義位置のセンタートリム(回転中心が画像中央になるように+)
		float adX2 = 0;
		float adY2 = 0;
		xp2 += childX1 + rotaPointX2 - adX2;
		yp2 += childY1 + rotaPointY2 - adY2;

		// 算出した位置を基準に子(親)2自身を回転
		float childX2 = xp2 - rotaPointX3;
		float childY2 = yp2 - rotaPointY3;


		/*
		 * 子各頂点の親中心からのベクトルを算出し回転させる
		 */
		float rotaVectXL = rotaPointX3;
		float rotaVectYT = rotaPointY3;
		float rotaVectXR = width3 - rotaPointX3;
		float rotaVectYB = height3 - rotaPointY3;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;
		float x4 = 0;
		float y4 = 0;
		// 実際に回転させる
		float rad = (angle + angle2 + angle3) * 0.017453294F;
		float cos = FloatMath.cos(rad);
		float sin = FloatMath.sin(rad);
		x1 = -rotaVectXL * cos - -rotaVectYT * sin;
		y1 = -rotaVectXL * sin + -rotaVectYT * cos;

		x2 = -rotaVectXL * cos - rotaVectYB * sin;
		y2 = -rotaVectXL * sin + rotaVectYB * cos;

		x3 = rotaVectXR * cos - rotaVectYB * sin;
		y3 = rotaVectXR * sin + rotaVectYB * cos;

		x4 = rotaVectXR * cos - -rotaVectYT * sin;
		y4 = rotaVectXR * sin + -rotaVectYT * cos;

		// 子回転定義位置のセンタートリム(回転中心が画像中央になるように+)
		float adX = 0;
		float adY = 0;
		// Only this level honours isCenter, shifting by half of width3 and height3.
		if (isCenter) {
			adX = width3 / 2;
			adY = height3 / 2;
		}
		// 回転結果を親の回転結果を元に計算した結果にあわせる
		x1 += childX2 + rotaPointX3 - adX;
		y1 += childY2 + rotaPointY3 - adY;

		x2 += childX2 + rotaPointX3 - adX;
		y2 += childY2 + rotaPointY3 - adY;

		x3 += childX2 + rotaPointX3 - adX;
		y3 += childY2 + rotaPointY3 - adY;

		x4 += childX2 + rotaPointX3 - adX;
		y4 += childY2 + rotaPointY3 - adY;

		// ※[u]-[u+1]、[v]-[v+1]で設定。[u]が小さい位置になるように指定する
		verticesBuffer[bufferIndex++] = (x1);
		verticesBuffer[bufferIndex++] = (y1);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v1);

		verticesBuffer[bufferIndex++] = (x2);
		verticesBuffer[bufferIndex++] = (y2);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u1);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (x3);
		verticesBuffer[bufferIndex++] = (y3);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v2);

		verticesBuffer[bufferIndex++] = (x4);
		verticesBuffer[bufferIndex++] = (y4);
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = alpha;
		verticesBuffer[bufferIndex++] = (region.u2);
		verticesBuffer[bufferIndex++] = (region.v1);

		numSprites++;
	}

	// 構造的親を持つ場合(xy) 【親3つ】
	public void drawSprite3(float x, float y, float x2, float y2, float x3, float y3,
			float width, float height,
			float width2, float height2,
			float width3, float height3,
			float angle, float angle2, float angle3,
			float rotaPointX, float rotaPointY,
			float rotaPointX2, float rotaPointY2,
			float alpha, TextureRegion region) {
		// Passes 0 for rotaPointX3 and rotaPointY3, so the innermost quad pivots on its own
		// corner, and isCenter false; here x2, y2, x3, y3 are the offsets named x_2 to y_3 above.
		drawSprite3(x, y, x2, y2, x3, y3, width, height, width2, height2, width3, height3, angle, angle2, angle3, rotaPointX, rotaPointY, rotaPointX2, rotaPointY2, 0, 0, alpha, false, region);
	}
}
