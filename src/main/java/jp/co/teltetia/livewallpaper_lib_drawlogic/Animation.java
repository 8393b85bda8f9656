/*
 * Turns elapsed time into one frame of a TextureRegion sequence, either wrapping around or holding
 * the last frame; every lookup stores the chosen index in nowImage and, when not looping, whether
 * the end was passed in isLoopEnd.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

/*
 * アニメーション(TextureRegionを格納して管理)
 */
public class Animation {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;
	public boolean isLoopEnd = false;
	public int nowImage=0;

	final float frameDuration;		// 各フレームの処理時間
	final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion ... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int)(stateTime / frameDuration);
		if(mode == ANIMATION_NONLOOPING) {
			// E.g. 4 frames of 0.1 at stateTime 0.45 give frame 4: isLoopEnd turns true and the
			// last frame, index 3, is shown.
			int checkframeNumber = Math.min(keyFrames.length, frameNumber);
			if(checkframeNumber == keyFrames.length) {
				isLoopEnd = true;
			}
			else {
				isLoopEnd = false;
			}
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		}
		else {
			frameNumber = frameNumber % keyFrames.length;
		}
		nowImage = frameNumber;
		return keyFrames[frameNumber];
	}
	/*
	 * 指定コマ数を取得(通常と違い、加算はしない)
	 */
	public TextureRegion getKeyCount(int counter) {
		return keyFrames[counter];
	}
}
