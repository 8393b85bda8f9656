/*
 * Shows the Tapjoy explanation layout, and onClickClose, bound from that layout, closes it.
 */
package uistore.fieldsystem.bouningen_free1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class MyTapjoyExpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapjoy_exp_act);
    }
    
    public void onClickClose(View v) {
    	finish();
    }
}
