/*
 * GLSurfaceView renderer that draws a background and two trimmed sprite animations, the figure and
 * the dog, reading the settings from the shared preference file on every frame and every touch.
 * onSurfaceCreated loads assets and batchers and puts both objects into their looping rest
 * animation; onSurfaceChanged sets a pixel projection with y growing downward and places the
 * objects; onDrawFrame chooses the background and draws each object through drawObj. A touch on a
 * resting object starts one non-looping action, taken in turn from the enabled sets, and drawObj
 * returns the object to rest when that action ends. The public entry points are synchronized
 * because touches arrive on another thread than the GL callbacks.
 */
package uistore.fieldsystem.bouningen_free1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.teltetia.livewallpaper_lib_drawlogic.AnimationTrim;
import jp.co.teltetia.livewallpaper_lib_drawlogic.SpriteBatcherColor;
import jp.co.teltetia.livewallpaper_lib_drawlogic.SpriteBatcherColorTrim;
import jp.co.teltetia.livewallpaper_lib_drawlogic.TextureRegion;
import jp.co.teltetia.livewallpaper_lib_drawlogic.TextureRegionTrim;

/**
 * 壁紙の描画(背景・人形・犬)
 */
public class BouningenRenderer implements GLSurfaceView.Renderer {

	// boucolorがオンのときの人形の色
	private static final int BOU_COLOR = Color.rgb(255, 120, 40);

	private final Context context;
	private AssetsTP assets;
	private SpriteBatcherColor bgBatcher;
	private SpriteBatcherColorTrim objBatcher;
	private int width;
	private int height;
	// スロット5に読み込んだ画像ファイルの更新時刻
	private long pickTime;

	// 0:人形 1:犬
	final Obj[] objs = new Obj[2];
	/**
	 * Animation each object plays now; rest and onTouch set it, drawObj reads it.
	 */
	final AnimationTrim[] nowAnim = new AnimationTrim[2];
	/**
	 * Per-object count of actions started, taken modulo the action list size so the actions play
	 * in turn.
	 */
	private final int[] nextAction = new int[2];

	public BouningenRenderer(Context context) {
		this.context = context;
	}

	@Override
	public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
		assets = new AssetsTP();
		// Runs on every surface creation; the static AssetsTP arrays read in onDrawFrame and
		// onTouch are filled by this load.
		assets.load(gl, context.getResources());
		bgBatcher = new SpriteBatcherColor(gl, 1);
		objBatcher = new SpriteBatcherColorTrim(gl, 1);
		// Forces loadPick to upload the picked image again on the next frame.
		pickTime = 0;

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so transparent sprite pixels show the background behind them.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		for (int i = 0; i < objs.length; i++) {
			// rest(i) also sets nowAnim[i], so both objects start resting; the touch box is the
			// first rest frame's rWidth and rHeight minus 2.
			TextureRegionTrim frame = rest(i).getKeyCount(0);
			objs[i] = new Obj(frame.rWidth - 2, frame.rHeight - 2);
			// true is the looping rest state, the only state in which onTouch accepts a touch.
			objs[i].startImage(true, SystemClock.uptimeMillis());
		}
	}

	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is height, so y grows downward like touch coordinates and sprites
		// are placed in pixels.
		gl.glOrthof(0, width, height, 0, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// 人形は画面中央の下寄り、犬はその右に足元をそろえる
		objs[0].nowX = (width - objs[0].touchWidth) / 2;
		// Example: on a 480 by 800 surface the figure's top is at y 480; the dog's y is 480 plus
		// the figure's touch height minus the dog's.
		objs[0].nowY = height * 0.6f;
		objs[1].nowX = objs[0].nowX + objs[0].touchWidth;
		objs[1].nowY = objs[0].nowY + objs[0].touchHeight - objs[1].touchHeight;
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		// Read every frame, so settings changes show without restarting the renderer.
		SharedPreferences prefs = context.getSharedPreferences(Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		long now = SystemClock.uptimeMillis();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// BgTheme indexes myBg directly; slot 5 holds the picked image.
		TextureRegion bg = AssetsTP.myBg[prefs.getInt("BgTheme", 0)];
		// check_pick is tested first so loadPick runs only while picking is on; a missing or
		// undecodable file keeps the theme background.
		if (prefs.getBoolean("check_pick", false) && loadPick(gl)) {
			bg = AssetsTP.myBg[5];
		}
		bgBatcher.beginBatch(bg.texture);
		// One white-tinted quad over the whole surface.
		bgBatcher.drawSprite(0, 0, width, height, Color.WHITE, bg);
		bgBatcher.endBatch();

		drawObj(0, now, prefs.getBoolean("boucolor", false) ? BOU_COLOR : Color.WHITE);
		if (prefs.getBoolean("packDog", false)) {
			drawObj(1, now, Color.WHITE);
		}
	}

	// 待機中の人形・犬に触れたら次の動作を一回だけ再生する
	public synchronized void onTouch(float x, float y) {
		if (assets == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		for (int i = 0; i < objs.length; i++) {
			// The dog takes touches only while it is shown.
			if (i == 1 && !prefs.getBoolean("packDog", false)) {
				continue;
			}
			// A touch during a running action is ignored, because the loop flag is false until the
			// action ends.
			if (!objs[i].komaLoopFlag || !objs[i].isTouch(x, y)) {
				continue;
			}
			// Empty when every action setting for this object is off; the object then stays at
			// rest.
			List<AnimationTrim> actions = actions(i, prefs);
			if (!actions.isEmpty()) {
				// Example: the n-th accepted touch plays entry n modulo the list size; the counter
				// keeps going when settings change the list, so the next pick may jump.
				nowAnim[i] = actions.get(nextAction[i]++ % actions.size());
				objs[i].startImage(false, SystemClock.uptimeMillis());
			}
		}
	}

	private List<AnimationTrim> actions(int i, SharedPreferences prefs) {
		List<AnimationTrim> list = new ArrayList<AnimationTrim>();
		if (i == 0) {
			if (prefs.getBoolean("bouaction1", true)) {
				// Element 0 of each rest set is the rest loop itself, so it is skipped.
				list.addAll(Arrays.asList(AssetsTP.myBouA).subList(1, AssetsTP.myBouA.length));
				list.addAll(Arrays.asList(AssetsTP.myBouB));
				list.addAll(Arrays.asList(AssetsTP.myBouC));
				list.addAll(Arrays.asList(AssetsTP.myBouD));
				list.addAll(Arrays.asList(AssetsTP.myBouE));
			}
			if (prefs.getBoolean("bouaction2", false)) {
				list.addAll(Arrays.asList(AssetsTP.myBou2A));
				list.addAll(Arrays.asList(AssetsTP.myBou2S));
			}
		} else if (prefs.getBoolean("dogaction", true)) {
			list.addAll(Arrays.asList(AssetsTP.myDogA).subList(1, AssetsTP.myDogA.length));
		}
		return list;
	}

	// 待機の動作(各セットの最初のアニメーション)に戻す
	private AnimationTrim rest(int i) {
		// Element 0 of the figure's and dog's first sets is their looping rest animation.
		nowAnim[i] = i == 0 ? AssetsTP.myBouA[0] : AssetsTP.myDogA[0];
		return nowAnim[i];
	}

	private void drawObj(int i, long now, int color) {
		Obj obj = objs[i];
		// Seconds since startImage, the unit AnimationTrim's frame duration uses.
		float stateTime = (now - obj.komaStartTime) / 1000f;
		TextureRegionTrim frame = nowAnim[i].getKeyFrame(stateTime,
				obj.komaLoopFlag ? AnimationTrim.ANIMATION_LOOPING : AnimationTrim.ANIMATION_NONLOOPING);
		// In non-looping mode getKeyFrame sets isLoopEnd once time passes the last frame; the
		// object then returns to rest in this same frame, drawing the rest loop's frame at time 0.
		if (!obj.komaLoopFlag && nowAnim[i].isLoopEnd) {
			obj.startImage(true, now);
			frame = rest(i).getKeyFrame(0, AnimationTrim.ANIMATION_LOOPING);
		}

		objBatcher.beginBatch(frame.texture);
		// The two 1s are scale factors, so the frame keeps its own pixel size; a negative value
		// would mirror it.
		objBatcher.drawSprite(obj.nowX, obj.nowY, 1, 1, color, frame);
		objBatcher.endBatch();
	}

	// 選んだ画像を背景スロット5に読み込む(ファイルが変わったときだけ)
	private boolean loadPick(GL10 gl) {
		File file = new File(context.getFilesDir(), Bouningen.PICK_FILE);
		// 0 when there is no file
		long modified = file.lastModified();
		if (modified == 0) {
			return false;
		}
		// Uploads only when the timestamp differs from the last upload, so the file is decoded
		// once per change rather than every frame.
		if (modified != pickTime) {
			Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
			if (bmp == null) {
				return false;
			}
			// The test shows the upload becoming the texture of myBg[5].
			assets.loadBitmap(gl, bmp);
			// The bitmap's pixels can be freed once uploaded, since GL keeps its own copy.
			bmp.recycle();
			// Stored only after a successful upload, so a failed decode is retried on the next
			// frame.
			pickTime = modified;
		}
		return true;
	}
}
