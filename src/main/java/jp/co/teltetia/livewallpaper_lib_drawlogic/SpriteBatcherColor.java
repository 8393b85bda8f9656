/*
 * Collects tinted, textured quads into one float array and draws them all with a single indexed
 * triangle call. beginBatch binds a texture and rewinds the write position. Each drawSprite
 * overload then appends four vertices of eight floats (x, y, r, g, b, a, u, v) for one quad,
 * either axis-aligned or rotated about a pivot. endBatch uploads the filled part of the array to
 * the Vertices object and draws numSprites * 6 indices. The index list is built once in the
 * constructor, so a batch must run beginBatch, up to maxSprites drawSprite calls, then endBatch.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import android.graphics.Color;
import android.util.FloatMath;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcherColor {
    /**
     * Receives the vertex floats in endBatch and holds the fixed index list set in the
     * constructor.
     */
    final Vertices vertices;
    /**
     * Next free slot in verticesBuffer, counted in floats; each drawSprite call advances it by 32,
     * and endBatch uploads exactly this many floats.
     */
    int bufferIndex;
	final float[] verticesBuffer;
    /**
     * Quads written since beginBatch; endBatch draws numSprites * 6 indices, two triangles per
     * quad.
     */
    int numSprites;
    
	// 値は0-255表記の16進数だが、実数0-1の小数点値にする。
	private static final float myGL256 = 0.003921569f;
    
    /**
     * maxSprites fixes the capacity: verticesBuffer holds 32 floats per sprite, and a batch with
     * more than maxSprites drawSprite calls indexes past its end and throws
     * ArrayIndexOutOfBoundsException.
     */
    public SpriteBatcherColor(GL10 gl, int maxSprites) {
        // 1スプライト = 4頂点 x (座標2 + 色4 + UV2)
        this.verticesBuffer = new float[maxSprites * 4 * 8];
        this.vertices = new Vertices(gl, maxSprites * 4, maxSprites * 6, true, true);
        this.bufferIndex = 0;
        this.numSprites = 0;
        
        // Each quad uses vertices j..j+3 in the order (xl,yt), (xl,yb), (xr,yb), (xr,yt) that
        // drawSprite writes, and is split into triangles (j, j+1, j+2) and (j+2, j+3, j); for the
        // second sprite, j = 4 gives 4, 5, 6, 6, 7, 4.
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
     * Must come before the drawSprite calls of a batch: it binds the texture the whole batch
     * samples and rewinds both counters, discarding anything written since the last endBatch.
     */
    public void beginBatch(Texture texture) {
        texture.bind();
        this.numSprites = 0;
        this.bufferIndex = 0;
    }
    
    /**
     * Only the first bufferIndex floats are uploaded and only numSprites quads are drawn; the
     * counters are left as they are, so a second endBatch without beginBatch draws the same quads
     * again.
     */
    public void endBatch() {
        vertices.setVertices(verticesBuffer, 0, bufferIndex);
        vertices.bind();
        vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
        vertices.unbind();
    }

    /**
     * 画像の中心が渡された座標のときにはisCenterをtrueに。
     * DrawSpriteのデフォルト値はfalse。
     */
    public void drawSprite(float x, float y, float width, float height, int color, boolean isCenter, TextureRegion region) {
       
    	// Without isCenter, (x, y) is the (xl, yt) corner and the quad extends by +width and
    	// +height; e.g. x=10, y=20, width=30, height=40 gives xl=10, xr=40, yt=20, yb=60, while
    	// isCenter gives xl=-5, xr=25, yt=0, yb=40; negative sizes mirror the quad.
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
        // Colour channels are scaled by myGL256, about 1/255, so 255 becomes about 1.0 and 128
        // about 0.502; the fourth component is written as 1.0, so the alpha byte of color is not
        // used; v1 goes on the yt edge and v2 on the yb edge.
        verticesBuffer[bufferIndex++] = xl;                      // X1
        verticesBuffer[bufferIndex++] = yt;                       // Y1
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
        verticesBuffer[bufferIndex++] = yt;                       // Y4
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.red(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.green(color);
        verticesBuffer[bufferIndex++] = myGL256 * (float)Color.blue(color);
        verticesBuffer[bufferIndex++] = 1.0f;
        verticesBuffer[bufferIndex++] = region.u2;             // U4
        verticesBuffer[bufferIndex++] = region.v1;             // V4
        // Counted only after all 32 floats are written, keeping bufferIndex equal to numSprites *
        // 32.
        numSprites++;
    }

    /**
     * Same as the full form with isCenter false, so (x, y) is the (xl, yt) corner.
     */
    public void drawSprite(float x, float y, float width, float height, int color, TextureRegion region) {
    	drawSprite(x, y, width, height, color, false, region);
    }

    /**
     * Rotates the width x height quad by angle degrees about the pivot (rotaPointX, rotaPointY),
     * given relative to its unrotated (xl, yt) corner; the pivot ends at (x + rotaPointX, y +
     * rotaPointY), shifted by (-width/2, -height/2) when isCenter is set.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, float rotaPointX, float rotaPointY, int color, boolean isCenter, TextureRegion region) {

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
        
        // With the default pivot of width/2, height/2, adX and adY cancel rotaPointX and
        // rotaPointY, so the quad centre lands on (x, y); with another pivot the pivot lands at (x
        // + rotaPointX - width/2, y + rotaPointY - height/2).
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
        
        // Same vertex layout and corner order as the unrotated overload, so the index pattern and
        // UV mapping carry over unchanged.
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
     * Rotates about the quad centre with (x, y) as the unrotated (xl, yt) corner.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, int color, TextureRegion region) {
    	drawSprite(x, y, width, height, angle, width / 2, height / 2, color, false, region);
    }
    
    /**
     * Rotates about the quad centre; with isCenter true that centre lands on (x, y).
     */
    public void drawSprite(float x, float y, float width, float height, float angle, int color, boolean isCenter, TextureRegion region) {
    	drawSprite(x, y, width, height, angle, width / 2, height / 2, color, isCenter, region);
    }
    
    /**
     * Custom pivot with (x, y) as the unrotated (xl, yt) corner.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, float rotaPointX, float rotaPointY, int color, TextureRegion region) {
    	drawSprite(x, y, width, height, angle, rotaPointX, rotaPointY, color, false, region);
    }
}
