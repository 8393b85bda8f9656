/*
 * Robolectric tests of the sprite drawing classes against RecordingGL, which captures the vertex
 * floats, index count and bound texture of each draw. They check the colour batcher's vertex
 * layout, centring and batch reset, the alpha batcher's rotation and alpha, the trim batcher's
 * placement and mirroring of trimmed regions, looping and holding for both animation types, and
 * that AssetsTP loads a region for every animation frame.
 */
package jp.co.teltetia.livewallpaper_lib_drawlogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uistore.fieldsystem.bouningen_free1.AssetsTP;

@RunWith(RobolectricTestRunner.class)
public class DrawLogicTest {
	private final RecordingGL rec = new RecordingGL();

	private Texture texture(int width, int height) {
		return new Texture(rec.gl, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void spriteBatcherColorDrawsOneBatchThroughVertices() {
		Texture tex = texture(256, 128);
		TextureRegion region = new TextureRegion(tex, 64, 32, 32, 32);
		SpriteBatcherColor batcher = new SpriteBatcherColor(rec.gl, 2);

		batcher.beginBatch(tex);
		batcher.drawSprite(100, 50, 40, 20, Color.rgb(255, 0, 0), region);
		batcher.drawSprite(0, 0, 10, 10, Color.WHITE, true, region);
		batcher.endBatch();

		assertEquals(tex.textureId, (int) rec.drawnTextures.get(0));
		// Two sprites of six indices each.
		assertEquals(12, (int) rec.drawnCounts.get(0));
		float[] v = rec.lastDrawn();
		// Two quads of 4 vertices, each vertex 8 floats: x, y, r, g, b, a, u, v.
		assertEquals(64, v.length);
		// top-left: position, red, alpha 1, uv of the region's corner
		float[] first = {100, 50, 1, 0, 0, 1, 0.25f, 0.25f};
		for (int i = 0; i < 8; i++) {
			assertEquals(first[i], v[i], 1e-5f);
		}
		// bottom-right corner of the first sprite
		assertEquals(140, v[16], 1e-5f);
		assertEquals(70, v[17], 1e-5f);
		// u2 = (64 + 32) / 256 = 0.375 and v2 = (32 + 32) / 128 = 0.5.
		assertEquals(0.375f, v[22], 1e-5f);
		assertEquals(0.5f, v[23], 1e-5f);
		// the centred sprite starts half its size up and left
		assertEquals(-5, v[32], 1e-5f);
		assertEquals(-5, v[33], 1e-5f);

		// a new batch drops the sprites of the last one
		batcher.beginBatch(tex);
		batcher.drawSprite(0, 0, 10, 10, Color.WHITE, region);
		batcher.endBatch();
		// A single sprite: 6 indices and 4 vertices of 8 floats.
		assertEquals(6, (int) rec.drawnCounts.get(1));
		assertEquals(32, rec.lastDrawn().length);
	}

	@Test
	public void spriteBatcherAlphaRotatesAboutTheCentreAndCarriesAlpha() {
		Texture tex = texture(64, 64);
		SpriteBatcherAlpha batcher = new SpriteBatcherAlpha(rec.gl, 2);
		batcher.beginBatch(tex);
		// Turning 90 degrees about the centre (50, 25) of a 100 by 50 sprite at the origin takes
		// its corner (0, 0) to (75, -25).
		batcher.drawSprite(0, 0, 100, 50, 90, 0.5f, new TextureRegion(tex, 0, 0, 64, 64));
		// a centred third level is moved back by half its own size, not its parent's
		batcher.drawSprite3(0, 0, 0, 0, 0, 0, 10, 10, 20, 20, 40, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, true, new TextureRegion(tex, 0, 0, 64, 64));
		batcher.endBatch();

		// The second quad begins at float 32, and its opposite corner at float 48.
		float[] v = rec.lastDrawn();
		assertEquals(75, v[0], 1e-3f);
		assertEquals(-25, v[1], 1e-3f);
		assertEquals(0.5f, v[2], 0);
		assertEquals(0.5f, v[5], 0);
		assertEquals(-20, v[32], 1e-3f);
		assertEquals(-20, v[33], 1e-3f);
		assertEquals(20, v[48], 1e-3f);
		assertEquals(20, v[49], 1e-3f);
	}

	@Test
	public void spriteBatcherColorTrimPlacesTrimmedAndMirroredRegions() {
		Texture tex = texture(256, 256);
		TextureRegionTrim region = new TextureRegionTrim(tex, 0, 0, 66, 40, 4, 6, 66, 60);
		SpriteBatcherColorTrim batcher = new SpriteBatcherColorTrim(rec.gl, 3);
		batcher.beginBatch(tex);
		// centred: moved back by half of rWidth - 2, sized width - 2
		batcher.drawSprite(100, 200, 1, 1, Color.WHITE, true, region);
		// a negative width mirrors the offset and the quad
		batcher.drawSprite(100, 0, -1, 1, 5, 0, Color.WHITE, false, region);
		// the sign overload centres the same quad as the scale overload
		batcher.drawSprite(100, 200, 1, 1, 4, 6, Color.WHITE, true, region);
		batcher.endBatch();

		float[] v = rec.lastDrawn();
		// Example: x = 100 - (66 - 2) / 2 + 4 = 72 and y = 200 - (60 - 2) / 2 + 6 = 177; the
		// opposite corner adds 64 and 38.
		assertEquals(72, v[0], 1e-5f);
		assertEquals(177, v[1], 1e-5f);
		assertEquals(136, v[16], 1e-5f);
		assertEquals(215, v[17], 1e-5f);
		// The mirrored quad runs from 95 leftwards to 31, the same 64 pixels wide.
		assertEquals(95, v[32], 1e-5f);
		assertEquals(31, v[48], 1e-5f);
		// The third quad starts at float 64 and must match the first quad float for float.
		for (int i = 0; i < 32; i++) {
			assertEquals(v[i], v[64 + i], 1e-5f);
		}
	}

	@Test
	public void animationLoopsOrHoldsTheLastFrame() {
		Texture tex = texture(64, 64);
		TextureRegion[] frames = new TextureRegion[4];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new TextureRegion(tex, i * 16, 0, 16, 16);
		}
		Animation anim = new Animation(0.1f, frames);

		// With 0.1 s frames, 0.45 s is frame 4, which wraps to frame 0 of 4 when looping.
		assertSame(frames[0], anim.getKeyFrame(0.45f, Animation.ANIMATION_LOOPING));
		assertSame(frames[3], anim.getKeyFrame(0.35f, Animation.ANIMATION_NONLOOPING));
		assertFalse(anim.isLoopEnd);
		// Past the end the last frame is held and isLoopEnd is set.
		assertSame(frames[3], anim.getKeyFrame(0.45f, Animation.ANIMATION_NONLOOPING));
		assertTrue(anim.isLoopEnd);
		assertEquals(3, anim.nowImage);
	}

	@Test
	public void animationTrimLoopsOrHoldsTheLastFrame() {
		Texture tex = texture(64, 64);
		TextureRegionTrim[] frames = new TextureRegionTrim[3];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new TextureRegionTrim(tex, i * 16, 0, 16, 16, 0, 0, 16, 16);
		}
		AnimationTrim anim = new AnimationTrim(0.1f, frames);

		// 0.35 s is frame 3, which wraps to frame 0 of 3.
		assertSame(frames[0], anim.getKeyFrame(0.35f, AnimationTrim.ANIMATION_LOOPING));
		assertSame(frames[2], anim.getKeyFrame(0.25f, AnimationTrim.ANIMATION_NONLOOPING));
		assertFalse(anim.isLoopEnd);
		assertSame(frames[2], anim.getKeyFrame(0.35f, AnimationTrim.ANIMATION_NONLOOPING));
		assertTrue(anim.isLoopEnd);
	}

	@Test
	public void everyWallpaperAnimationFrameHasARegion() {
		new AssetsTP().load(rec.gl, RuntimeEnvironment.getApplication().getResources());
		AnimationTrim[][] sets = {AssetsTP.myBouA, AssetsTP.myBouB, AssetsTP.myBouC, AssetsTP.myBouD,
				AssetsTP.myBouE, AssetsTP.myBou2A, AssetsTP.myBou2S, AssetsTP.myDogA};
		for (AnimationTrim[] set : sets) {
			for (AnimationTrim anim : set) {
				for (TextureRegionTrim frame : anim.keyFrames) {
					assertNotNull(frame);
				}
			}
		}
		// The fifth background is loaded from a 1024-pixel-wide image.
		assertEquals(1024, AssetsTP.myBg[4].texture.width);
	}
}
