/*
 * Robolectric tests of the banner flow: the check service asking a local HTTP server and
 * broadcasting the banner url, the loading flag being cleared when no server answers, the
 * wallpaper engine asking only once and showing the banner after the page loads, and each banner
 * button finishing the banner screen and opening the next one.
 */
package uistore.fieldsystem.bouningen_free1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private final MyFreeVerWebView app = (MyFreeVerWebView) RuntimeEnvironment.getApplication();
	private final String status = app.getPackageName() + ".STATUS_CODE";

	private void askAdServer() {
		Robolectric.buildIntentService(MyHTTPCheckIntentService.class).create().get().onHandleIntent(new Intent());
	}

	@Test
	public void theServiceBroadcastsTheStatusWhenTheAdServerAnswers() throws Exception {
		final List<String> asked = new ArrayList<String>();
		// Listens on port 80 of the loopback address and records each request path.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// a banner WebView left from an earlier answer is destroyed on the main thread, not the service's worker
		final Thread[] destroyedOn = new Thread[1];
		app.wv = new WebView(app) {
			@Override
			public void destroy() {
				destroyedOn[0] = Thread.currentThread();
				super.destroy();
			}
		};
		MyHTTPCheckIntentService service = Robolectric.buildIntentService(MyHTTPCheckIntentService.class).create().get();
		// onHandleIntent runs on its own thread, like an intent service's worker, so the WebView
		// destroy must be posted to the main looper.
		Thread worker = new Thread(() -> service.onHandleIntent(new Intent()));
		try {
			worker.start();
			worker.join();
		} finally {
			server.stop(0);
		}
		// Runs what the service posted to the main thread, including the WebView destroy.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(Looper.getMainLooper().getThread(), destroyedOn[0]);
		assertNull(app.wv);

		assertEquals("/index.php?packagename=uistore.fieldsystem.bouningen_free1&lang=en", asked.get(0));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(status, sent.get(0).getAction());
		// The broadcast url is the ad host followed by the same path and query the local server
		// received.
		assertEquals("http://adserver.example" + asked.get(0), sent.get(0).getStringExtra("url"));
	}

	@Test
	public void whenTheAdServerDoesNotAnswerLoadingIsClearedSoALaterLookAsksAgain() {
		// Simulates a request in flight; with no server answering, the flag must be cleared, or
		// onVisibilityChanged would never ask again.
		app.setLoading(true);
		askAdServer();

		assertFalse(app.isLoading());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	/** The visible wallpaper asks the ad server once; its answer loads the page and shows the banner. */
	private Bouningen.BannerButtons showBanner() {
		Bouningen service = Robolectric.setupService(Bouningen.class);
		Bouningen.GLEngine engine = (Bouningen.GLEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		assertTrue(app.isLoading());
		assertEquals(MyHTTPCheckIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Loading is already set, so a second visible change starts nothing.
		engine.onVisibilityChanged(true);
		assertNull(shadowOf(app).getNextStartedService());

		String url = "http://adserver.example/index.php?packagename=x";
		app.sendBroadcast(new Intent(status).putExtra("url", url));
		// Delivers the broadcast to statusReceiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, shadowOf(app.wv).getLastLoadedUrl());
		assertTrue(app.wv.getSettings().getJavaScriptEnabled());

		shadowOf(app.wv).getWebViewClient().onPageFinished(app.wv, url);
		assertTrue(app.isLoaded());
		assertFalse(app.isLoading());
		assertEquals(FreeVerBanner.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The object registered under the name banner is what the page's JavaScript calls.
		return (Bouningen.BannerButtons) shadowOf(app.wv).getJavascriptInterface("banner");
	}

	/**
	 * Opens the banner screen, presses one button, runs the resulting broadcast and checks the
	 * banner finished; returns the activity the press started, or null when none was started.
	 */
	private Intent press(Runnable button) {
		ActivityController<FreeVerBanner> banner = Robolectric.buildActivity(FreeVerBanner.class).setup();
		button.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(banner.get().isFinishing());
		Intent opened = shadowOf(app).getNextStartedActivity();
		banner.destroy();
		return opened;
	}

	@Test
	public void theBannersButtonsCloseItOpenTheSettingsAndOpenBilling() {
		Bouningen.BannerButtons buttons = showBanner();

		assertNull(press(buttons::close));
		assertEquals(Setting.class.getName(), press(buttons::settings).getComponent().getClassName());

		Intent billing = press(() -> buttons.billing("item1"));
		// Billing receives the key as item_key, a different extra name from the itemkey broadcast,
		// with the call type inapp.
		assertEquals("jp.co.teltetia.billing.Billing", billing.getComponent().getClassName());
		assertEquals("item1", billing.getStringExtra("item_key"));
		assertEquals("inapp", billing.getStringExtra("call_type"));
	}
}
