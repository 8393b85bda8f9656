/*
 * Robolectric tests that drive the wallpaper service, its GL engine and its renderer with
 * RecordingGL on a 480 by 800 surface, changing settings in the shared preference file between
 * frames. They check the theme and picked-image backgrounds, a touch-triggered action and the
 * return to rest, and the settings that choose actions, show the dog and tint the figure.
 */
package uistore.fieldsystem.bouningen_free1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.teltetia.livewallpaper_lib_drawlogic.RecordingGL;

@RunWith(RobolectricTestRunner.class)
public class BouningenTest {
	private final RecordingGL rec = new RecordingGL();
	private Bouningen service;
	private Bouningen.GLEngine engine;
	private SharedPreferences prefs;

	@Before
	public void startWallpaper() {
		service = Robolectric.setupService(Bouningen.class);
		engine = (Bouningen.GLEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// The GL callbacks are called directly with the recording GL rather than from a GL thread.
		engine.renderer.onSurfaceCreated(rec.gl, null);
		engine.renderer.onSurfaceChanged(rec.gl, 480, 800);
		prefs = service.getSharedPreferences(Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Draws one frame and gives the vertex floats of each of its batches. */
	private float[][] frame() {
		int from = rec.drawnVertices.size();
		engine.renderer.onDrawFrame(rec.gl);
		// Each batch ends in one glDrawElements, so there is one entry per background or object
		// draw.
		return rec.drawnVertices.subList(from, rec.drawnVertices.size()).toArray(new float[0][]);
	}

	private int backgroundTexture() {
		int from = rec.drawnTextures.size();
		frame();
		// The first texture bound for a draw in the frame is the background's.
		return rec.drawnTextures.get(from);
	}

	private void touch(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private float[] uv(float[] quad) {
		// Floats 6, 7 and 22, 23 are the UV of the first and third vertices in the 8-float layout,
		// enough to tell animation frames apart.
		return new float[] {quad[6], quad[7], quad[22], quad[23]};
	}

	@Test
	public void backgroundFollowsTheChosenTheme() {
		for (int theme = 0; theme < 5; theme++) {
			prefs.edit().putInt("BgTheme", theme).commit();
			assertEquals(AssetsTP.myBg[theme].texture.textureId, backgroundTexture());
		}
	}

	@Test
	public void aPickedImageIsTheBackgroundWhileCheckPickIsOn() throws Exception {
		FileOutputStream out = service.openFileOutput(Bouningen.PICK_FILE, Context.MODE_PRIVATE);
		Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		assertEquals(AssetsTP.myBg[0].texture.textureId, backgroundTexture());
		prefs.edit().putBoolean("check_pick", true).commit();
		int picked = backgroundTexture();
		assertEquals(AssetsTP.myBg[5].texture.textureId, picked);
		// the file is read once, not on every frame
		assertEquals(picked, backgroundTexture());
	}

	@Test
	public void aTouchOnTheFigurePlaysAnActionOnceThenItRests() {
		// Batch 0 is the background and batch 1 the figure.
		float[] rest = uv(frame()[1]);
		Obj bou = engine.renderer.objs[0];

		// Just above and left of the figure's box, the touch misses and it keeps resting.
		touch(bou.nowX - 5, bou.nowY - 5);
		assertTrue(Arrays.equals(rest, uv(frame()[1])));

		touch(bou.nowX + 5, bou.nowY + 5);
		assertFalse(Arrays.equals(rest, uv(frame()[1])));
		assertFalse(bou.komaLoopFlag);

		// Five seconds is past the end of the action, so the next frame returns the figure to
		// rest.
		SystemClock.sleep(5000);
		frame();
		assertTrue(bou.komaLoopFlag);
		engine.onDestroy();
	}

	@Test
	public void settingsChooseTheActionsTheDogAndTheColour() {
		Obj bou = engine.renderer.objs[0];
		// With both action sets off, the figure's action list is empty and the touch is ignored.
		prefs.edit().putBoolean("bouaction1", false).commit();
		touch(bou.nowX + 5, bou.nowY + 5);
		assertTrue(bou.komaLoopFlag);

		prefs.edit().putBoolean("bouaction2", true).commit();
		touch(bou.nowX + 5, bou.nowY + 5);
		// myBou2A[0] is the first entry, and the counter is still 0 because the empty list skipped
		// its increment.
		assertTrue(engine.renderer.nowAnim[0] == AssetsTP.myBou2A[0]);

		// Background and figure only, since the dog is off by default.
		assertEquals(2, frame().length);
		prefs.edit().putBoolean("packDog", true).putBoolean("boucolor", true).commit();
		float[][] batches = frame();
		assertEquals(3, batches.length);
		// Float 3 is the green component: the tint gives 120 / 255, about 0.47, while the dog
		// stays white at 1.
		assertTrue(batches[1][3] < 0.9f);
		assertEquals(1f, batches[2][3], 1e-5f);

		Obj dog = engine.renderer.objs[1];
		// Once packDog is on, the dog accepts touches too.
		touch(dog.nowX + 5, dog.nowY + 5);
		assertFalse(dog.komaLoopFlag);
	}
}
