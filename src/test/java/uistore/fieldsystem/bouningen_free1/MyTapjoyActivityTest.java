/*
 * Robolectric tests of the points screen: the points reported are shown and saved to the
 * preference file, the unlock button is enabled from 100 points and, once clicked, turns on the
 * full settings and stays disabled, and the explanation and offers buttons open and close their
 * screens.
 */
package uistore.fieldsystem.bouningen_free1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyTapjoyActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private MyTapjoyActivity open(int points) {
		// Sets the points the library instance reports before the screen reads them.
		TapjoyConnect.getTapjoyConnectInstance().setTapPoints(points);
		return Robolectric.buildActivity(MyTapjoyActivity.class).setup().get();
	}

	private boolean settingsAreTrial() {
		// The trial settings screen lacks the check_pick preference, so its absence marks the
		// trial.
		return Robolectric.buildActivity(Setting.class).setup().get().findPreference("check_pick") == null;
	}

	/**
	 * Depth-first search of the view tree for a Button with this label; returns null when none
	 * matches.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void withTooFewPointsTheUnlockStaysOffAndTheSettingsStayTrial() {
		// A stored 30 is overwritten by the 99 the screen reads.
		prefs.edit().putInt("tapjoy_point", 30).commit();
		MyTapjoyActivity screen = open(99);

		assertEquals("Your points: 99pt", ((TextView) screen.findViewById(R.id.tj_nowTapjoyPoint)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.tj_TapjoyResult)).getText().toString());
		assertEquals(99, prefs.getInt("tapjoy_point", 0));
		// 99 is one below the 100 points that enable the unlock in the next test.
		assertFalse(screen.findViewById(R.id.button_paid0).isEnabled());
		assertTrue(settingsAreTrial());
	}

	@Test
	public void withEnoughPointsAClickUnlocksTheFullSettings() {
		View paid = open(100).findViewById(R.id.button_paid0);
		assertTrue(paid.isEnabled());
		paid.performClick();

		assertFalse(paid.isEnabled());
		assertTrue(prefs.getBoolean("tapjoy_on0", false));
		assertFalse(settingsAreTrial());
		// Once unlocked, the button stays disabled even with more points.
		assertFalse(open(500).findViewById(R.id.button_paid0).isEnabled());
	}

	@Test
	public void theOffersButtonEndsTheScreenAndTheExplanationOpensAndCloses() {
		MyTapjoyActivity screen = open(0);
		View root = screen.findViewById(R.id.tapjoy_act_layout);
		button(root, screen.getString(R.string.tapjoy_act_exp)).performClick();
		Intent explanation = shadowOf(screen).getNextStartedActivity();
		assertEquals(MyTapjoyExpActivity.class.getName(), explanation.getComponent().getClassName());

		Activity exp = Robolectric.buildActivity(MyTapjoyExpActivity.class, explanation).setup().get();
		// The explanation screen's Close button finishes it.
		button(exp.getWindow().getDecorView(), "Close").performClick();
		assertTrue(exp.isFinishing());

		// The offers button finishes the points screen itself.
		screen.findViewById(R.id.button_tapjoy).performClick();
		assertTrue(screen.isFinishing());
	}
}
