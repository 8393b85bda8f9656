/*
 * Stand-in for the billing library's record of purchases. It answers unpaid (false) for every
 * product unless a test's own call to writeProductIdStatus set it.
 */
package jp.co.teltetia.billing;

import android.content.Context;

public class BillingPreferencesEdit {
	private static final String PREFS_NAME = "billing_stand_in";
	private final Context context;

	public BillingPreferencesEdit(Context context) {
		this.context = context;
	}

	public boolean readProductIdStatus(String productId) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(productId, false);
	}

	public void writeProductIdStatus(String productId, boolean status) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(productId, status).commit();
	}
}
