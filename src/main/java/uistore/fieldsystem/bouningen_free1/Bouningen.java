/*
 * Live wallpaper service that renders through a GLSurfaceView redirected to the wallpaper's
 * surface and also drives a free-version banner. When the wallpaper becomes visible and the
 * application's flags show no banner loading or loaded, it starts MyHTTPCheckIntentService; the
 * STATUS_CODE broadcast then carries a url that statusReceiver loads into a JavaScript-enabled
 * WebView stored on the application, and the finished page starts the FreeVerBanner activity. The
 * page's buttons answer with package-prefixed broadcasts. The loading and loaded flags on the
 * MyFreeVerWebView application are the state these steps share.
 */
package uistore.fieldsystem.bouningen_free1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * ライブ壁紙本体
 */
public class Bouningen extends WallpaperService {

	// 全画面共通のプリファレンスファイル
	public static final String SHARED_PREFS_NAME = "bouningen_settings";
	// 設定画面で選んだ背景画像(アプリ内ファイル)
	public static final String PICK_FILE = "pick.png";

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered for the service's whole lifetime and unregistered in onDestroy; the action is
		// prefixed with the package name.
		registerReceiver(statusReceiver, new IntentFilter(getPackageName() + ".STATUS_CODE"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	// 広告サーバーが応答したらバナーページを読み込み、読み込み後にバナーを表示する
	final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The WebView is kept on the application object, next to the loading and loaded flags.
			final MyFreeVerWebView WV = (MyFreeVerWebView) getApplication();
			WV.wv = new WebView(Bouningen.this);
			WV.wv.getSettings().setJavaScriptEnabled(true);
			WV.wv.addJavascriptInterface(new BannerButtons(), "banner");
			WV.wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Marking the banner loaded stops later visibility changes from asking the ad
					// server again.
					WV.setLoaded(true);
					WV.setLoading(false);
					// NEW_TASK is required because this context is a service, not an activity.
					startActivity(new Intent(Bouningen.this, FreeVerBanner.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			});
			WV.wv.loadUrl(intent.getStringExtra("url"));
		}
	};

	// バナーページのボタン(JavaScriptから呼ばれる)
	class BannerButtons {
		@JavascriptInterface
		public void close() {
			// JavaScript interface methods run on a WebView background thread, so each button only
			// sends a broadcast.
			sendBroadcast(new Intent(getPackageName() + ".BANNER_CLOSE"));
		}

		@JavascriptInterface
		public void settings() {
			sendBroadcast(new Intent(getPackageName() + ".SETTING_OPEN"));
		}

		@JavascriptInterface
		public void billing(String itemkey) {
			// The item key travels in the extra named itemkey.
			sendBroadcast(new Intent(getPackageName() + ".BILLING_OPEN").putExtra("itemkey", itemkey));
		}
	}

	class GLEngine extends Engine {
		BouningenRenderer renderer;
		WallpaperGLSurfaceView glView;

		// 壁紙のSurfaceHolderに描画するGLSurfaceView
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(Bouningen.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				// Hands GLSurfaceView the engine's surface holder, so its GL thread draws on the
				// wallpaper surface rather than a window of its own.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// GLSurfaceView stops its GL thread in onDetachedFromWindow; this view is not
				// attached to a window here, so the engine calls it directly on destroy.
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Wallpaper engines receive no touch events until this is turned on.
			setTouchEventsEnabled(true);
			renderer = new BouningenRenderer(Bouningen.this);
			glView = new WallpaperGLSurfaceView();
			// setRenderer starts the GL thread and may be called only once per view.
			glView.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				// Resumes the GL thread when the wallpaper is shown; onPause below stops it while
				// hidden.
				glView.onResume();
				// バナーが未読み込みなら広告サーバーに問い合わせる
				MyFreeVerWebView WV = (MyFreeVerWebView) getApplication();
				if (!WV.isLoading() && !WV.isLoaded()) {
					// Setting loading before starting the service keeps a second visibility change
					// from starting it again.
					WV.setLoading(true);
					startService(new Intent(Bouningen.this, MyHTTPCheckIntentService.class));
				}
			} else {
				glView.onPause();
			}
		}

		// GLスレッドを経由せずに描画クラスへ渡す
		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// renderer.onTouch is synchronized like the renderer's GL callbacks, so a touch never
			// interleaves with a frame being drawn.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				renderer.onTouch(event.getX(), event.getY());
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops the GL thread after the engine itself is torn down.
			glView.onDestroy();
		}
	}
}
