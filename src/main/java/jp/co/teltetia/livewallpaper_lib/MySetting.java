/*
 * Base preference screen that keeps its settings in a named preference file instead of the default
 * one; subclasses call the two-argument onCreate with that file name.
 */
package jp.co.teltetia.livewallpaper_lib;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 壁紙の設定画面の基底クラス(指定したプリファレンスファイルに保存する)
 */
public class MySetting extends PreferenceActivity {

	protected void onCreate(Bundle savedInstanceState, String name) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(name);
	}

	/**
	 * Gives 0 when the key is absent from the file.
	 */
	public int readIntData(String key) {
		return getPreferenceManager().getSharedPreferences().getInt(key, 0);
	}

	/**
	 * commit writes synchronously and returns only after the file is saved.
	 */
	public void saveIntData(String key, int value) {
		getPreferenceManager().getSharedPreferences().edit().putInt(key, value).commit();
	}
}
