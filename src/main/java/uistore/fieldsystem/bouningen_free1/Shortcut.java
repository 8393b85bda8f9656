/*
 * Builds an intent that opens the Setting activity and broadcasts it to the launcher as a
 * home-screen shortcut, using the shortcut string as its name and the app icon. The activity then
 * finishes at once without showing a screen.
 */
package uistore.fieldsystem.bouningen_free1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * ショートカット作成
 */
public class Shortcut extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
		shortcutIntent.setClassName(this, Setting.class.getName());

		Intent intent1 = new Intent();
		intent1.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent1.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut));
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
		intent1.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		// Ask the launcher to install the shortcut
		intent1.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		sendBroadcast(intent1);
		finish();
	}
}
