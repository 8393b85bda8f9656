/*
 * Screen that shows the Tapjoy point balance and the point-unlock buttons. onCreate builds a
 * MyTapjoy subclass whose callbacks store the result and post mUpdateResults to the main thread.
 * It loads one item price, shows the stored balance, and then asks Tapjoy for the current balance.
 * Unlocks are stored as "tapjoy_on<n>" booleans in the shared preferences.
 */
package uistore.fieldsystem.bouningen_free1;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;

public class MyTapjoyActivity extends Activity {
	
	private MyTapjoy mytapjoy;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tapjoy_act);
        
        mytapjoy = new MyTapjoy(getApplicationContext()){ 
    		
    		// Created during onCreate on the main thread, so posted runnables update views there
    		// whichever thread runs the callback.
    		final Handler mHandler = new Handler();
    		
    		@Override
    		public void getUpdatePoints(String currencyName, int pointTotal) {
    			// ポイントの表示
    			tapjoyPoint = pointTotal;
    			// エラー表示を消す
    			strErr="";
    			
    		    // プリファレンスへの経過記録（成功時）
    			SharedPreferences prf = getSharedPreferences(Bouningen.SHARED_PREFS_NAME, MODE_PRIVATE);
    			SharedPreferences.Editor e = prf.edit();
    			// Tapjoyポイントを記録
    		    e.putInt("tapjoy_point", tapjoyPoint);
    		    e.commit(); // 変更を保存
    		    
    		    mHandler.post(mUpdateResults);
    		}
    		
    		@Override
    		public void getUpdatePointsFailed(String error) {
    			// On failure, it falls back to the last stored balance and shows the failure
    			// message.
    			tapjoyPoint = getSharedPreferences( Bouningen.SHARED_PREFS_NAME, MODE_PRIVATE ).getInt( "tapjoy_point", 0);
    			strErr=getString(R.string.tapjoy_act_result_false);
    			mHandler.post(mUpdateResults);
    		}
    	};
        
    	// One item, index 0, which matches button_paid0. This must run before setButtonState reads
    	// item_point.
    	mytapjoy.itemArraymake(1);

    	TextView nowPoint = (TextView)findViewById(R.id.tj_nowTapjoyPoint);
    	nowPoint.setText(getString(R.string.tapjoy_act_point_pre) + " " + mytapjoy.tapjoyPoint + getString(R.string.tapjoy_act_point));
    	
    	
    	
    	// 各ボタンの初期状態設定
    	setButtonState();
    	// ポイント取得
    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(mytapjoy);
    	
    }
    
    private void setButtonState() {

    	// Only enables buttons. Example: a balance of 120, a price of 100 and tapjoy_on0 false
    	// enable button_paid0. An already unlocked item is left as the layout set it.
    	for(int item_count = 0; item_count < mytapjoy.item_point.length; item_count++) {
    		int id;
    		// Button ids are looked up by name, so item n needs a view id button_paid<n>.
    		id = getResources().getIdentifier("button_paid" + item_count, "id", getPackageName());
    		
    		// ボタンの状態を設定
    		// ポイントが足りてたらまず有効にする
            if(mytapjoy.tapjoyPoint >= mytapjoy.item_point[item_count]) {
            	// ロック解除の有無を確認
            	if(!getSharedPreferences( Bouningen.SHARED_PREFS_NAME, MODE_PRIVATE ).getBoolean("tapjoy_on"+item_count, false)) {
        			((Button) findViewById(id)).setEnabled(true);
        		}
            }
        } 
    }
    
    // Tapjoyのオファー画面を表示
    public void onClickTapjoy(View v) {
    	TapjoyConnect.getTapjoyConnectInstance().showOffers();
    	// The activity closes once the offer screen is requested.
    	finish();
    }

    // Tapjoyの説明へ
    public void onClickTapjoyExp(View v) {
    	Intent i = new Intent(this, MyTapjoyExpActivity.class);
    	startActivity(i);
    }
    
    // ポイントでロックを解除
    public void onClickPaid(View v) {
    	
        SharedPreferences prf = getApplicationContext().getSharedPreferences( Bouningen.SHARED_PREFS_NAME, MODE_PRIVATE );
        SharedPreferences.Editor e = prf.edit();
        
        // Records the unlock, cancels the notification whose id is R.string.app_name, and disables
        // the button. Other ids only commit an empty edit.
        if(v.getId() == R.id.button_paid0) {
	        // ロック解除の展開
            e.putBoolean("tapjoy_on0", true); // ロック解除を記録
            // アイコン通知を消す
    		NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
    		manager.cancel(R.string.app_name);
    		// ボタンを無効にする
    		v.setEnabled(false);
        }
        
        e.commit(); // 変更を保存
    }
	
	/**
	 * Refreshes the balance text and the result message, then re-evaluates the buttons from
	 * mytapjoy's current state.
	 */
	final Runnable mUpdateResults = new Runnable() {
        public void run() {
        	
        	TextView tpjPoint = (TextView) findViewById(R.id.tj_nowTapjoyPoint);
        	tpjPoint.setText(getString(R.string.tapjoy_act_point_pre) + " " + mytapjoy.tapjoyPoint + getString(R.string.tapjoy_act_point));
        	
        	TextView tpjResult = (TextView) findViewById(R.id.tj_TapjoyResult);
        	tpjResult.setText(mytapjoy.strErr);
        	
        	// ボタンの状態を更新
        	setButtonState();
        }
    };
	
}
