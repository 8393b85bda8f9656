/*
 * Stand-in for the billing library's purchase screen. The banner opens it by class name with the
 * extras item_key, package_name and call_type; it buys nothing and ends.
 */
package jp.co.teltetia.billing;

import android.app.Activity;
import android.os.Bundle;

public class Billing extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
