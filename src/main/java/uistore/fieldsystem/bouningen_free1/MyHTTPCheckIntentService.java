/*
 * On a worker thread, sends a GET request to the ad server with the package name and device
 * language. If the response status is below 400, it destroys the shared WebView on the main thread
 * and broadcasts a STATUS_CODE action carrying the URL. Otherwise it only clears the application's
 * loading flag.
 */
package uistore.fieldsystem.bouningen_free1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyHTTPCheckIntentService extends IntentService {

	public MyHTTPCheckIntentService(String name) {
		super(name);
	}

	public MyHTTPCheckIntentService() {
		super("MyHTTPCheckIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// 端末の言語を取得
		String lang = getResources().getConfiguration().locale.getLanguage();

		// URLの指定
		final String url = "http://adserver.example/index.php" + "?packagename="
				+ this.getPackageName() + "&lang=" + lang;

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		// The code stays 0 when execute throws, and the check below treats 0 as failure.
		int status_code = 0;
		try {
			HttpResponse res = httpClient.execute(request);
			status_code = res.getStatusLine().getStatusCode();
		} catch (Exception e) {
		}
		// The connection manager is shut down whether or not the request succeeded.
		httpClient.getConnectionManager().shutdown();

		if (status_code != 0 && status_code < 400) {

			Log.d("value", "Load flag on!");

			final MyFreeVerWebView WV = (MyFreeVerWebView) getApplication();
			// WebViewはメインスレッドで破棄する(新しいバナーを作るSTATUS_CODEより先に実行される)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (WV.wv != null) {
						WV.wv.destroy();
						WV.wv = null;
					}
				}
			});

			Intent intent2 = new Intent(this.getPackageName() + ".STATUS_CODE");
			intent2.putExtra("url", url);
			sendBroadcast(intent2);

		} else {

			final MyFreeVerWebView WV = (MyFreeVerWebView) getApplication();
			// On failure the WebView is left as it was and only the loading flag is reset.
			WV.setLoading(false);

		}

	}

}
