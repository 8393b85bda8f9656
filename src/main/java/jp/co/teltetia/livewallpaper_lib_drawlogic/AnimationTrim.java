/*
 * Same time-to-frame selection as the TextureRegion animation, over TextureRegionTrim frames;
 * nowImage and isLoopEnd are rewritten on each getKeyFrame call.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

/*
 * アニメーション(TextureRegionTrim専用。TextureRegionとは互換性なし)
 */
public class AnimationTrim {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;
	public boolean isLoopEnd = false;
	public int nowImage=0;

	final float frameDuration;		// 各フレームの処理時間
	final TextureRegionTrim[] keyFrames;

	public AnimationTrim(float frameDuration, TextureRegionTrim ... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegionTrim getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int)(stateTime / frameDuration);
		if(mode == ANIMATION_NONLOOPING) {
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
			// Any mode other than ANIMATION_NONLOOPING wraps, e.g. frame 5 of 4 frames shows index
			// 1.
			frameNumber = frameNumber % keyFrames.length;
		}
		nowImage = frameNumber;
		return keyFrames[frameNumber];
	}
	/*
	 * 指定コマ数を取得(通常と違い、加算はしない)
	 */
	public TextureRegionTrim getKeyCount(int counter) {
		// Reads the frame by index only; nowImage and isLoopEnd are left untouched.
		return keyFrames[counter];
	}
}
