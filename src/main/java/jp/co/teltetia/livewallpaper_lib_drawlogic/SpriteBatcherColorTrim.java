/*
 * Batches tinted quads from trimmed texture regions. A region stores a sub-image's pixel size, its
 * offset (tx, ty) inside a larger frame and that frame's size (rWidth, rHeight). Construction,
 * beginBatch, endBatch, the vertex layout of eight floats per vertex and the required call order
 * match the plain colour batcher. The unrotated overloads take the quad size from the region,
 * using each of its sizes minus 2, and place the quad by the trim offset. The rotated overloads
 * take the size from their width and height arguments and do not read the offsets.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import android.graphics.Color;
import android.util.FloatMath;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcherColorTrim {
    final Vertices vertices;
    /**
     * Floats written since beginBatch, 32 per quad; also the count endBatch uploads.
     */
    int bufferIndex;
	final float[] verticesBuffer;
    /**
     * Quads since beginBatch; endBatch draws six indices for each.
     */
    int numSprites;
    
	// 値は0-255表記の16進数だが、実数0-1の小数点値にする。
	private static final float myGL256 = 0.003921569f;
    
    /**
     * verticesBuffer fits 32 floats per sprite; more than maxSprites drawSprite calls in one batch
     * throw ArrayIndexOutOfBoundsException.
     */
    public SpriteBatcherColorTrim(GL10 gl, int maxSprites) {
        // 1スプライト = 4頂点 x (座標2 + 色4 + UV2)
        this.verticesBuffer = new float[maxSprites * 4 * 8];
        this.vertices = new Vertices(gl, maxSprites * 4, maxSprites * 6, true, true);
        this.bufferIndex = 0;
        this.numSprites = 0;
        
        // Quad k uses vertices 4k..4k+3 as triangles (4k, 4k+1, 4k+2) and (4k+2, 4k+3, 4k),
        // matching the (xl,yt), (xl,yb), (xr,yb), (xr,yt) order drawSprite writes.
        short[] indices = new short[maxSprites * 6];
        int len = indices.length;
        short j = 0;
        for (int i = 0; i < len; i += 6, j += 4) {
            indices[i + 0] = (short) (j + 0);
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) (j + 0);
        }
        vertices.setIndices(indices, 0, indices.length);
    }
    
    /**
     * Binds the texture for the whole batch and rewinds both counters; call it before the batch's
     * drawSprite calls.
     */
    public void beginBatch(Texture texture) {
        texture.bind();
        this.numSprites = 0;
        this.bufferIndex = 0;
    }
    
    /**
     * Uploads the first bufferIndex floats and draws numSprites * 6 indices; the counters are
     * reset only by beginBatch.
     */
    public void endBatch() {
        vertices.setVertices(verticesBuffer, 0, bufferIndex);
        vertices.bind();
        vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
        vertices.unbind();
    }
    
    /**
     * width and height set only the direction of each axis; the quad size is region.width - 2 by
     * region.height - 2, and the tx, ty arguments give the offset applied before that size.
     */
    public void drawSprite(float x, float y, float width, float height, float tx, float ty, int color, boolean isCenter, TextureRegionTrim region) {
       
    	// width / |width| is +1 or -1, and a zero width gives 0/0, NaN, for every x coordinate;
    	// e.g. x=100, tx=3, width=-50, region.width=12 gives scaleX=-1, xl=97, xr=87, so the
    	// texture is mirrored.
    	float scaleX = (width / Math.abs(width));
    	float scaleY = (height / Math.abs(height));
    	float rWidth = region.width - 2;
    	float rHeight = region.height - 2;
    	
    	float xl = x + tx * scaleX;
    	float xr = xl + rWidth * scaleX;
    	float yt = y + ty * scaleY;
    	float yb = yt + rHeight * scaleY;
    	
    	// This branch ignores the signs: it centres a frame of region.rWidth - 2 by region.rHeight
    	// - 2 on (x, y) and places the quad tx, ty into it; e.g. x=100, rWidth=22, width=12, tx=3
    	// gives xl=93, xr=103.
    	if (isCenter) {
    		xl = x - (region.rWidth - 2) / 2 + tx;
    		xr = xl + (region.width - 2);
    		yt = y - (region.rHeight - 2) / 2 + ty;
    		yb = yt + (region.height - 2);
    	}
    	
        // Colour channels scale by myGL256, about 1/255, and alpha is written as 1.0, so the alpha
        // byte of color is not used; v1 goes on the yt edge and v2 on the yb edge.
        verticesBuffer[bufferIndex++] = xl;                      // X1
        verticesBuffer[bufferIndex++] = yt;                      // Y1
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u1;             // U1
        verticesBuffer[bufferIndex++] = region.v1;             // V1
        
        verticesBuffer[bufferIndex++] = xl;                      // X2
        verticesBuffer[bufferIndex++] = yb;                      // Y2
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u1;             // U2
        verticesBuffer[bufferIndex++] = region.v2;             // V2
        
        verticesBuffer[bufferIndex++] = xr;                 // X3
        verticesBuffer[bufferIndex++] = yb;                      // Y3
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U3
        verticesBuffer[bufferIndex++] = region.v2;             // V3
        
        verticesBuffer[bufferIndex++] = xr;                 // X4
        verticesBuffer[bufferIndex++] = yt;                      // Y4
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U4
        verticesBuffer[bufferIndex++] = region.v1;             // V4
        numSprites++;
    }

    /**
     * Places the region at its stored trim offset, with scaleX and scaleY scaling both the offset
     * and the size, so negative scales mirror the quad about x or y.
     */
    public void drawSprite(float x, float y, float scaleX, float scaleY, int color, boolean isCenter, TextureRegionTrim region) {
       
	    float trimX = region.tx;
		float trimY = region.ty;
		
		// Both size pairs drop 2: the quad uses width - 2 by height - 2, and centring uses rWidth
		// - 2 by rHeight - 2.
		float Width = region.width - 2;
		float Height = region.height - 2;
		
		float realWidth = region.rWidth - 2;
		float realHeight = region.rHeight - 2;

    	// E.g. region width=12, tx=3, scaleX=2, x=100 gives xl=106, xr=126.
    	float xl = x + trimX * scaleX;
    	float xr = xl + Width * scaleX;
    	float yt = y + trimY * scaleY;
    	float yb = yt + Height * scaleY;
    	
    	// Centres the scaled frame on (x, y) and offsets the quad inside it; with rWidth=22 the
    	// same example gives xl = 100 + (3 - 10) * 2 = 86 and xr=106, inside the frame span
    	// 80..120.
    	if (isCenter) {
    		xl = x + (trimX - realWidth / 2) * scaleX;
    		xr = xl + Width * scaleX;
    		yt = y + (trimY - realHeight / 2) * scaleY;
    		yb = yt + Height * scaleY;
    	}
    	
        // Same corner order and vertex layout as the other overloads, so the fixed index list
        // fits.
        verticesBuffer[bufferIndex++] = xl;                      // X1
        verticesBuffer[bufferIndex++] = yt;                      // Y1
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u1;             // U1
        verticesBuffer[bufferIndex++] = region.v1;             // V1
        
        verticesBuffer[bufferIndex++] = xl;                      // X2
        verticesBuffer[bufferIndex++] = yb;                      // Y2
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u1;             // U2
        verticesBuffer[bufferIndex++] = region.v2;             // V2
        
        verticesBuffer[bufferIndex++] = xr;                      // X3
        verticesBuffer[bufferIndex++] = yb;                      // Y3
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U3
        verticesBuffer[bufferIndex++] = region.v2;             // V3
        
        verticesBuffer[bufferIndex++] = xr;                      // X4
        verticesBuffer[bufferIndex++] = yt;                      // Y4
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U4
        verticesBuffer[bufferIndex++] = region.v1;             // V4
        numSprites++;
    }
    /**
     * Defaults isCenter to false, so (x, y) is where the frame's (xl, yt) corner would be.
     */
    public void drawSprite(float x, float y, float scaleX, float scaleY, int color, TextureRegionTrim region) {
    	drawSprite(x, y, scaleX, scaleY, color, false, region);
    }
    
    /**
     * Same rotation as the plain colour batcher: the width x height quad turns by angle degrees
     * about (rotaPointX, rotaPointY), measured from its unrotated (xl, yt) corner; the region
     * supplies only UVs, and its sizes and tx, ty are not read here.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, float rotaPointX, float rotaPointY, int color, boolean isCenter, TextureRegionTrim region) {

    	// 左上のローカル座標
    	float rotaVectXL = rotaPointX;
    	float rotaVectYT = rotaPointY;
    	
    	// 右下のローカル座標
    	float rotaVectXR = width - rotaPointX;
    	float rotaVectYB = height - rotaPointY;
    	
    	// 角度をラジアン角に変更
    	angle *= 0.017453294f;
    	float cos = FloatMath.cos(angle);
    	float sin = FloatMath.sin(angle);
    	
    	// 左上の座標を回転
        float x1 = -rotaVectXL * cos - -rotaVectYT * sin;
        float y1 = -rotaVectXL * sin + -rotaVectYT * cos;

        // 左下の座標を回転
        float x2 = -rotaVectXL * cos - rotaVectYB * sin;
        float y2 = -rotaVectXL * sin + rotaVectYB * cos;

        // 右下の座標を回転
        float x3 = rotaVectXR * cos - rotaVectYB * sin;
        float y3 = rotaVectXR * sin + rotaVectYB * cos;

        // 右上の座標を回転
        float x4 = rotaVectXR * cos - -rotaVectYT * sin;
        float y4 = rotaVectXR * sin + -rotaVectYT * cos;
        
        // デフォルトが左上座標のままとする
        float adX = 0;
        float adY = 0;
        
        // With the default centre pivot, adX and adY cancel the pivot terms and the quad centre
        // lands on (x, y).
        if (isCenter) {
        	// 縦横の長さがわからないと中心がわからない
            adX = width / 2; 
            adY = height / 2;
        }
    	
        // 並行移動
        x1 += x + rotaPointX - adX;
        y1 += y + rotaPointY - adY;
        x2 += x + rotaPointX - adX;
        y2 += y + rotaPointY - adY;
        x3 += x + rotaPointX - adX;
        y3 += y + rotaPointY - adY;
        x4 += x + rotaPointX - adX;
        y4 += y + rotaPointY - adY;
        
        // Layout matches the unrotated overloads, so each quad still fills 32 floats.
        verticesBuffer[bufferIndex++] = x1;             // X1
        verticesBuffer[bufferIndex++] = y1;             // Y1
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u1;           // U1
        verticesBuffer[bufferIndex++] = region.v1;           // V1
        
        verticesBuffer[bufferIndex++] = x2;             // X2
        verticesBuffer[bufferIndex++] = y2;             // Y2
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u1;             // U2
        verticesBuffer[bufferIndex++] = region.v2;             // V2
        
        verticesBuffer[bufferIndex++] = x3;                 // X3
        verticesBuffer[bufferIndex++] = y3;                 // Y3
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U3
        verticesBuffer[bufferIndex++] = region.v2;             // V3
        
        verticesBuffer[bufferIndex++] = x4;                 // X4
        verticesBuffer[bufferIndex++] = y4;                 // Y4
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U4
        verticesBuffer[bufferIndex++] = region.v1;             // V4
        numSprites++;
    }
    /**
     * Rotates about the centre with (x, y) as the unrotated (xl, yt) corner.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, int color, TextureRegionTrim region) {
    	drawSprite(x, y, width, height, angle, width / 2, height / 2, color, false, region);
    }
    
    /**
     * Rotates about the centre; isCenter puts that centre on (x, y).
     */
    public void drawSprite(float x, float y, float width, float height, float angle, int color, boolean isCenter, TextureRegionTrim region) {
    	drawSprite(x, y, width, height, angle, width / 2, height / 2, color, isCenter, region);
    }
    
    /**
     * Custom pivot with isCenter false.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, float rotaPointX, float rotaPointY, int color, TextureRegionTrim region) {
    	drawSprite(x, y, width, height, angle, rotaPointX, rotaPointY, color, false, region);
    }
}
