/*
 * Shows the app-wide shared WebView, held by the MyFreeVerWebView application object, as a
 * centered banner sized to 80% of the display. While it is open, it listens for three broadcasts
 * whose actions carry the package-name prefix: close the banner, open the settings screen, or open
 * the billing screen. Links that point outside the ad-server prefix open in an external viewer,
 * and the banner then finishes. Receivers are registered in onCreate and unregistered in
 * onDestroy. The shared WebView must already exist before this activity starts, because it is used
 * without a null check.
 */
package uistore.fieldsystem.bouningen_free1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FreeVerBanner extends Activity {

	/**
	 * Set by ReceiverO and ReceiverB just before the matching activity is started.
	 */
	public Class<?> OpenClass;
	/**
	 * Lets the anonymous receivers and the WebViewClient finish this activity.
	 */
	public Activity acti = this;

	private Display display;
	private WindowManager wm;
	
	private int width;
	private int height;

	private Activity myActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myActivity = this;

		// 閉じるボタンのブロードキャストを設定
		IntentFilter intentFilter = new IntentFilter(getPackageName()
				+ ".BANNER_CLOSE");
		// The action is prefixed with the package name, so senders must build the same string, for
		// example getPackageName() + ".BANNER_CLOSE", or the receiver never fires.
		registerReceiver(ReceiverC, intentFilter);

		// オプションボタンのブロードキャストを設定
		IntentFilter intentFilterO = new IntentFilter(getPackageName()
				+ ".SETTING_OPEN");
		registerReceiver(ReceiverO, intentFilterO);

		// 課金ボタンのブロードキャストを設定
		IntentFilter intentFilterB = new IntentFilter(getPackageName()
				+ ".BILLING_OPEN");
		registerReceiver(ReceiverB, intentFilterB);

		// 画面表示関連の基本スペックの取得
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		// 基準値の80%をバナーサイズとする
		width = (int) (display.getWidth() * 0.8);
		height = (int) (display.getHeight() * 0.8);

		// WebViewとしてApplicationクラスを受け取る
		final MyFreeVerWebView WV = (MyFreeVerWebView) getApplication();

		// レイアウトオブジェクトの設定
		LinearLayout layout = new LinearLayout(this);
		setContentView(layout);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		// Alpha 0 makes the WebView background fully transparent, so the layout behind it shows
		// through.
		WV.wv.setBackgroundColor(Color.argb(0, 255, 255, 255));
		WV.wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean retValue = false;
				// Returning false lets the WebView load ad-server pages itself. Any other URL goes
				// to ACTION_VIEW, and returning true stops the WebView from loading it.
				if (!url.startsWith("http://adserver.example/")) {

					view.stopLoading();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
					acti.finish();
					retValue = true;
				}
				return retValue;
			}
		});

		// 横向きで幅が高さを超える場合は縦横を入れ替える
		if (width > height && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int numsh = height;
			height = width;
			width = numsh;
		}

        // A View can have only one parent. The shared WebView may still be attached to an earlier
        // banner's layout, and addView would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) WV.wv.getParent();
        if( parent != null ) {
        	parent.removeView( WV.wv );
        }

		// The width and height are passed as pixel layout params.
		layout.addView(WV.wv, width, height);

	}

	// 終了時にブロードキャストを終了させる
	@Override
	protected void onDestroy() {

		Log.d("value", "Activity:閉じる");
		super.onDestroy();

		// All three receivers registered in onCreate are released here. Any exception, such as one
		// for a receiver that is not registered, is swallowed.
		try {
			// ブロードキャストを解除
			unregisterReceiver(ReceiverC);
			unregisterReceiver(ReceiverO);
			unregisterReceiver(ReceiverB);
		} catch (Exception e) {
		}

	}

	// 閉じるボタンのブロードキャスト
	public BroadcastReceiver ReceiverC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			acti.finish();

		}
	};

	// オプションボタンのブロードキャスト
	public BroadcastReceiver ReceiverO = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			boolean error = false;

			// 壁紙セットアップの起動（クラスの取得）
			try {
				// First tries a class named Setting in the app package. If it is not found, it
				// uses the settingsActivity attribute from the wallpaper XML. If neither lookup
				// succeeds, error stays true and nothing starts.
				OpenClass = Class.forName(getPackageName() + ".Setting");
			} catch (ClassNotFoundException e) {
				try {
					OpenClass = Class.forName(searchXML("settingsActivity"));
				} catch (ClassNotFoundException e2) {
					error = true;
				}
			}

			if (!error) {

				// セットアップの起動
				startActivity(new Intent(getApplicationContext(), OpenClass));

				acti.finish();
			}

		}
	};

	// 課金ボタンのブロードキャスト
	public BroadcastReceiver ReceiverB = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// 課金アクティビティの起動（クラスの取得）
			try {
				// The billing class is loaded by name. If it is absent, the exception is ignored
				// and the banner stays open.
				OpenClass = Class.forName("jp.co.teltetia.billing.Billing");

				Intent Open = new Intent(getApplicationContext(), OpenClass);
				String ItemKey = intent.getStringExtra("itemkey");

				Open.setAction(Intent.ACTION_MAIN);
				// The incoming "itemkey" extra is forwarded under the key "item_key".
				Open.putExtra("item_key", ItemKey); // アイテムキー
				Open.putExtra("package_name", getPackageName()); // パッケージ名
				Open.putExtra("call_type", "inapp"); // タイプ識別
				startActivity(Open);

				acti.finish();

			} catch (ClassNotFoundException e) {
			}

		}
	};

	// XMLを取得する
	public String searchXML(String strSearch) {

		// Scans every start tag in R.xml.wallpaper. It returns the value of the last attribute
		// named strSearch, because later matches overwrite earlier ones. It returns "" when
		// nothing matches or when parsing fails.
		String strReturn = "";
		try {

			XmlPullParser xmlPullParser = getResources().getXml(
					R.xml.wallpaper);
			for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser
					.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					Log.d("XML:ELEM_NAME", xmlPullParser.getName());
					for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
						Log.d("XML:ELEM_ATTR", xmlPullParser.getAttributeName(i)
								+ " = "
								+ xmlPullParser.getAttributeValue(i));
						if (xmlPullParser.getAttributeName(i).equals(strSearch)) {
							strReturn = xmlPullParser.getAttributeValue(i);
						}
					}
				}
			}

		} catch (Resources.NotFoundException e) {
			Log.d("XML", e.getClass().getName() + ": " + e.getMessage());
		} catch (XmlPullParserException e) {
			Log.d("XML", e.getClass().getName() + ": " + e.getMessage());
			for (StackTraceElement m : e.getStackTrace()) {
				Log.d("TRACE", m.toString());
			}
		} catch (IOException e) {
			Log.d("XML", e.getClass().getName() + ": " + e.getMessage());
		}

		return strReturn;
	}

}
