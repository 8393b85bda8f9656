/*
 * Maps a pixel rectangle of a texture to UV coordinates, keeps the trim data the batcher reads,
 * and can scroll the rectangle horizontally or move it vertically.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

public class TextureRegionTrim {
	
    public float u1, v1;
    public float u2, v2;
    public final Texture texture;
    public float width;
    public float height;
    public float tx, ty;
    public float rWidth, rHeight;
    
    public TextureRegionTrim(Texture texture, float x, float y, float width, float height, float tx, float ty, float rWidth, float rHeight) {
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = this.u1 + width / texture.width;
        this.v2 = this.v1 + height / texture.height;
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.tx = tx;
        this.ty = ty;
        this.rWidth = rWidth;
        this.rHeight = rHeight;
    }
    
    /**
     * Shifts u by speed pixels and wraps only once u1 reaches 1; a negative speed lets u1 fall
     * below 0 without wrapping.
     */
    public void LoopX(float speed){
    	u1 += speed / texture.width;
        u2 = u1 + width / texture.width;
    	if (u1 >= 1){
        	u1 -= 1;
        	u2 -= 1;
        }
    }
   
    public void resetLoopX(){
        u1 = 0;
        u2 = u1 + width / texture.width;
    } 
    
    /**
     * Sets v1 from pixel row nowY, keeping the height.
     */
    public void MoveY(float nowY){
    	v1 = nowY / texture.height;
        v2 = v1 + height / texture.height;
    }

}
