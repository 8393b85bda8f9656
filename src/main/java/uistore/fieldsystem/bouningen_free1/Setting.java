/*
 * Builds the wallpaper settings screen on top of MySetting, saves a gallery image as a 1024x1024
 * PNG under Bouningen.PICK_FILE, and drives the five background buttons. onClickBG stores the
 * chosen index under "BgTheme" and calls Bg, which repaints the buttons from that stored value.
 * onWindowFocusChanged also calls Bg, so the highlight follows the saved value each time focus
 * changes.
 */
package uistore.fieldsystem.bouningen_free1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;

import jp.co.teltetia.billing.BillingPreferencesEdit;
import jp.co.teltetia.livewallpaper_lib.MySetting;

/**
 * 設定画面
 */
public class Setting extends MySetting{

	private static final int REQUEST_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The shared preferences name goes to MySetting, and onResume reads the same name
		// directly.
		super.onCreate(savedInstanceState, Bouningen.SHARED_PREFS_NAME);
	}

	@Override
	public void onResume() {
		super.onResume();

		//プリファレンス作成
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		// The screen is rebuilt on every resume, so the branch below is checked again each time
		// the activity returns.
		setPreferenceScreen(ps);

		//プリファレンス読み込み
		if(!new BillingPreferencesEdit(getApplicationContext()).readProductIdStatus("subscriptions001")	&&
			!getSharedPreferences(Bouningen.SHARED_PREFS_NAME, MODE_PRIVATE).getBoolean("tapjoy_on0", false)
			){
			// Taken only when the "subscriptions001" product status and the "tapjoy_on0" flag are
			// both false; the other branch loads settings instead of settings_tr and leaves out
			// link_tr.
			addPreferencesFromResource(R.xml.link_tapjoy);
			addPreferencesFromResource(R.xml.link_tr);
			addPreferencesFromResource(R.xml.link);
			addPreferencesFromResource(R.xml.settings_tr);			
		}else{
			addPreferencesFromResource(R.xml.link_tapjoy);
			addPreferencesFromResource(R.xml.settings);
			addPreferencesFromResource(R.xml.link);
		}
	}

	/** ギャラリーから背景画像を選ぶ */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if ("pickgallery".equals(preference.getKey())) {
			// Returning true marks the click as handled, so the superclass never sees this key;
			// the picked image comes back in onActivityResult under REQUEST_PICK.
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/** 選んだ画像を1024x1024にしてアプリ内に保存する(壁紙の背景スロット5) */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other requests, cancelled picks and a missing intent are ignored.
		if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream is = getContentResolver().openInputStream(data.getData());
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			// Both sides are forced to 1024 without keeping the aspect ratio, so a 2048x1536 photo
			// is squeezed to 1024x1024.
			Bitmap scaled = Bitmap.createScaledBitmap(bmp, 1024, 1024, true);
			FileOutputStream out = openFileOutput(Bouningen.PICK_FILE, MODE_PRIVATE);
			scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Toast.makeText(this, R.string.toast1, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Any failure while opening, decoding, scaling or writing ends here with one toast,
			// and nothing is rethrown.
			Toast.makeText(this, R.string.toast2, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Bg();
	}

	/**　壁紙切り替えイベント　*/
	public void onClickBG(View v) {
		// Any view id other than bg2 to bg5, including bg1, keeps index 0.
		int save = 0;
		switch (v.getId()) {
		case R.id.bg2:
			save = 1;
			break;
		case R.id.bg3:
			save = 2;
			break;
		case R.id.bg4:
			save = 3;
			break;
		case R.id.bg5:
			save = 4;
			break;
		}
		saveIntData("BgTheme", save);
		Bg();

		int w = v.getWidth()/2;
		int h = v.getHeight()/2;

		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.8f);
		// The pivot is in absolute pixels, so the button shrinks about its centre. A 120x80 button
		// has its pivot at (60,40).
		ScaleAnimation scale = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.ABSOLUTE, w, Animation.ABSOLUTE, h);

		set.addAnimation(alpha);
		set.addAnimation(scale);
		set.setInterpolator(this, android.R.anim.accelerate_interpolator);
		set.setDuration(100);
		v.startAnimation(set);
	}

	/** 壁紙切り替え */
	public void Bg() {
		//テーマ取得
		int save = readIntData("BgTheme");

		//ボタンID
		int[] id = {R.id.bg1,R.id.bg2,R.id.bg3,R.id.bg4,R.id.bg5};
		//ボーダー設定変更
		int[] dr = {R.drawable.set_bg1,R.drawable.set_bg2,R.drawable.set_bg3,R.drawable.set_bg4,R.drawable.set_bg5};
		int[] dr_on = {R.drawable.set_bg1_on,R.drawable.set_bg2_on,R.drawable.set_bg3_on,R.drawable.set_bg4_on,R.drawable.set_bg5_on};
		// Only the button whose position equals the stored index gets its _on drawable, so with
		// BgTheme 2 bg3 is highlighted and the other four get their plain drawables. Buttons
		// absent from the current layout are skipped.
		for(int i=0;i<5;i++){
			Button btn = (Button) findViewById(id[i]);
			if(btn!=null){
				if(save==i){
					btn.setBackgroundResource(dr_on[i]);
				}else{
					btn.setBackgroundResource(dr[i]);
				}
			}
		}
	}
}
