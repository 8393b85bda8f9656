/*
 * Plain holder of mutable state for one animated sprite, exposed as public fields that other code
 * reads and updates. It covers position, scale, alpha, rotation and frame index, the targets and
 * durations for moves, fades and scales, and flags and a start time for frame playback.
 */
package uistore.fieldsystem.bouningen_free1;

public class Obj {

	public float touchWidth;
	public float touchHeight;
    public float defaultY;
    public float baseWidth;
    public float baseHeight;
    
    public float nowScaleY;
    public float nowScaleX;
    
    public float nowX = 0;
    public float nowY = 0;
    
    public float defaultX;
    public float nowDegrees;
    public float nowAlpha;
    public int nowImage = 0;
    
    public float toAlpha;
    public int toAlphaTime = 0;
    public float toX;
    public float toY;
    public float toScaleX;
    public float toScaleY;
    public int toScaleTime = 0;
    public int toMoveTime = 0;
    
    public int totalKoma = 0;
    
	public float basePointX = 0;
	public float basePointY = 0;
	
	public boolean komaLoopFlag;
	public boolean komaStartFlag;
	public boolean imageStartFlag;
	public boolean visible;
	
	public long komaStartTime;

    /**
     * The base size and the touch size start equal, and the touch size can later change through
     * its setters. Scale and alpha start at 1.
     */
    public Obj(float touchWidth, float touchHeight) {
    	this.touchWidth = touchWidth;
    	this.baseWidth = touchWidth;
    	this.touchHeight = touchHeight;
    	this.baseHeight = touchHeight;
    	nowScaleY = 1.0f;
    	nowScaleX = 1.0f;
    	nowAlpha = 1.0f;
    	
    	komaLoopFlag = false;
    	komaStartFlag = false;
    	imageStartFlag = false;
    	visible = true;
    	komaStartTime = 0;
    }
    
    /**
     * Example: a baseWidth of 100 at nowScaleX 1.5 gives 150.
     */
    public float getWidth()
    {
        return baseWidth * nowScaleX;
    }
    
    public float getHeight()
    {
        return baseHeight * nowScaleY;
    }
    
    public void setTouchWidth(float touchWidth) {
    	this.touchWidth = touchWidth;
    }
    
    public void setTouchHeight(float touchHeight) {
    	this.touchHeight = touchHeight;
    }
	
    public void setToAlpha(float toAlpha) {
    	this.toAlpha = toAlpha;
    }
    
    public void setToScale(float toX, float toY) {
    	this.toScaleX = toX;
    	this.toScaleY = toY;
    }
    
    public void setToMove(float toX, float toY) {
    	// The current position is saved as the start point, so getDiffY measures the whole trip.
    	defaultX = nowX;
    	defaultY = nowY;
    	this.toX = toX;
    	this.toY = toY;
    }
    
    public float getDiffY() {
		// Example: moving from y 200 to 50 gives 150.
		return Math.abs(defaultY - toY);
    }
    
    public void setBasePoint(float x, float y) {
    	this.basePointX = x;
    	this.basePointY = y;
    }
    
    public void startImage(boolean loop) {
    	// Starts frame playback with a start time of 0.
    	startImage(loop,0);
    }
    
    public void startImage(boolean loop, long time) {
    	komaLoopFlag = loop;
    	komaStartFlag = true;
    	imageStartFlag = true;
    	komaStartTime = time;
    }
    
    public void stopImage() {
    	komaStartFlag = false;
    	imageStartFlag = false;
    }
    
    public boolean isTouch(float touchX, float touchY)
    {
        // Uses the touch size, not the scaled size, and the edges are inclusive. Example: nowX 10
        // with touchWidth 50 hits for x from 10 to 60.
        return ((touchX >= nowX && touchX <= nowX + touchWidth) && 
		           (touchY >= nowY && touchY <= nowY + touchHeight));
    }
    

}
