/*
 * Drives the Setting preference screen and the Shortcut activity under Robolectric and checks what
 * they show, save and open. The prefs field reads the same preferences file the screen uses, so a
 * test can preset flags before open() and read back what a tap saved. click finds a row by key or
 * title, taps its list position and returns the intent that the tap started. The tests check which
 * rows a trial user sees, how a theme button is saved and marked, how a picked picture is stored,
 * where the link rows lead, and the broadcast that Shortcut sends before it ends.
 */
package uistore.fieldsystem.bouningen_free1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Button;
import android.widget.ListAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import jp.co.teltetia.billing.BillingPreferencesEdit;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * Preset values must be committed before open(), because the screen builds its rows when it is
	 * created.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	/**
	 * Rows of the full list only: assertList expects each of them to be absent in the trial list
	 * and present otherwise.
	 */
	private static final String[] FULL_KEYS = {"check_pick", "pickgallery", "boucolor", "bouaction1", "bouaction2", "dogaction", "packDog"};

	/**
	 * setup() takes the activity through create, start and resume, so its rows and views exist
	 * before a test looks for them.
	 */
	private Setting open() {
		return Robolectric.buildActivity(Setting.class).setup().get();
	}

	/** Clicks the row whose title or key is given, as a tap on the list would, and gives what it opened. */
	private Intent click(Setting setting, String titleOrKey) {
		// Adapter positions are the positions performItemClick takes. getNextStartedActivity
		// consumes the started intent, so each click returns only what its own tap opened, or null
		// if the tap opened nothing.
		ListAdapter rows = setting.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Preference row = (Preference) rows.getItem(i);
			if (titleOrKey.equals(row.getKey()) || titleOrKey.equals(String.valueOf(row.getTitle()))) {
				setting.getListView().performItemClick(null, i, 0);
				return shadowOf(setting).getNextStartedActivity();
			}
		}
		// Reaching this point means no row matched either its key or its title.
		throw new AssertionError("no row " + titleOrKey);
	}

	/**
	 * The key is passed as the assertion message, so a failure names the row that was wrong.
	 */
	private void assertList(boolean trial) {
		Setting setting = open();
		for (String key : FULL_KEYS) {
			assertEquals(key, trial, setting.findPreference(key) == null);
		}
		// Only the trial list has to show the trial row; click fails if that row is missing.
		if (trial) {
			click(setting, setting.getString(R.string.settings_title_trial));
		}
	}

	@Test
	public void theTrialListShowsUnlessSubscribedOrUnlockedWithPoints() {
		BillingPreferencesEdit billing = new BillingPreferencesEdit(RuntimeEnvironment.getApplication());
		// With nothing bought and the flag unset, the billing record answers unpaid, so the trial
		// list shows.
		assertList(true);
		billing.writeProductIdStatus("subscriptions001", true);
		assertList(false);
		// The subscription is reset before the flag is set, so the last check shows that the flag
		// alone brings back the full list.
		billing.writeProductIdStatus("subscriptions001", false);
		prefs.edit().putBoolean("tapjoy_on0", true).commit();
		assertList(false);
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void aThemeButtonSavesTheThemeAndShowsItOn() {
		Setting setting = open();
		Button bg3 = setting.findViewById(R.id.bg3);
		bg3.performClick();

		// bg3 saves 2, so the theme indices start at 0 with bg1. The default of -1 shows that
		// nothing was saved.
		assertEquals(2, prefs.getInt("BgTheme", -1));
		// The chosen button takes its "_on" drawable, while the other buttons keep their plain
		// one.
		assertEquals(R.drawable.set_bg3_on, shadowOf(bg3.getBackground()).getCreatedFromResId());
		Button bg1 = setting.findViewById(R.id.bg1);
		assertEquals(R.drawable.set_bg1, shadowOf(bg1.getBackground()).getCreatedFromResId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPickedPictureIsScaledAndKeptForTheWallpaper() throws Exception {
		// pickgallery is a full-list row, so the flag must be set for click to find it.
		prefs.edit().putBoolean("tapjoy_on0", true).commit();
		Setting setting = open();
		Intent pick = click(setting, "pickgallery");
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		File kept = new File(setting.getFilesDir(), Bouningen.PICK_FILE);

		shadowOf(setting).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled pick shows no toast.
		assertNull(ShadowToast.getLatestToast());

		Uri unreadable = Uri.parse("content://media/external/images/media/1");
		// Three bytes do not decode as an image, so the pick fails with toast2 and no file is
		// written.
		shadowOf(setting.getContentResolver()).registerInputStream(unreadable, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(unreadable));
		assertEquals(setting.getString(R.string.toast2), ShadowToast.getTextOfLatestToast());
		assertFalse(kept.exists());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The 300×200 picture is saved at 1024×1024, so both sides are scaled to a square whatever
		// the source proportions.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/2");
		shadowOf(setting.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(setting.getString(R.string.toast1), ShadowToast.getTextOfLatestToast());
		Bitmap stored = BitmapFactory.decodeFile(kept.getPath());
		assertEquals(1024, stored.getWidth());
		assertEquals(1024, stored.getHeight());
	}

	@Test
	public void theLinkRowsOpenThePointsScreenTheShortcutAndThePages() {
		Setting setting = open();
		assertEquals(MyTapjoyActivity.class.getName(),
				click(setting, setting.getString(R.string.tapjoy_act_top_exp)).getComponent().getClassName());
		assertEquals(Shortcut.class.getName(), click(setting, setting.getString(R.string.shortcut_title)).getComponent().getClassName());

		// For the last two pages only the http scheme is checked; the trial page must match
		// trial_url exactly.
		Intent trial = click(setting, setting.getString(R.string.uistore_trial));
		assertEquals(Intent.ACTION_VIEW, trial.getAction());
		assertEquals(setting.getString(R.string.trial_url), trial.getDataString());
		assertEquals("http", click(setting, setting.getString(R.string.flauncher)).getData().getScheme());
		assertEquals("http", click(setting, setting.getString(R.string.uistore)).getData().getScheme());
	}

	@Test
	public void theShortcutAsksTheLauncherForASettingsShortcutAndEnds() {
		Shortcut shortcut = Robolectric.buildActivity(Shortcut.class).setup().get();
		// The activity is already finishing once setup returns, so it ends on creation.
		assertTrue(shortcut.isFinishing());

		// The install request must be the first broadcast the application sent.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
		Intent opens = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Setting.class.getName(), opens.getComponent().getClassName());
		assertEquals(shortcut.getString(R.string.shortcut), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(shortcut.getPackageName() + ":drawable/icon", icon.resourceName);
	}
}
