/*
 * Tapjoy listener that keeps the point balance in tapjoyPoint. The balance starts from the
 * "tapjoy_point" value in shared preferences and is written back after each successful update.
 * item_point holds item prices read from string resources. The failure callbacks do nothing here,
 * so callers override them as needed.
 */
package uistore.fieldsystem.bouningen_free1;

import android.content.Context;
import android.content.SharedPreferences;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class MyTapjoy implements TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyEarnedPointsNotifier {
	
	// タップジョイポイント
	public int tapjoyPoint=0;
    
	// 結果
    public String strErr;
    
    // アイテムの値段
    public int[] item_point;
    
	private Context myContext;
	
	public MyTapjoy(Context context) {
		
		myContext = context;
		tapjoyPoint = myContext.getSharedPreferences( Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE ).getInt( "tapjoy_point", 0);
	}
	
	/**
	 * item_point stays null until this is called, and itemPointSet depends on its length.
	 */
	public void itemArraymake(int item_num) {
		item_point = new int[item_num];
		itemPointSet();
	}
	
	// XMLにより、アイテムのポイントを記録する
    private void itemPointSet() {
    	
    	for(int item_count = 0; item_count < item_point.length; item_count++) {
    		String id_name;
    		int id;
    		// Example: item 0 reads the string resource tapjoy_act_list0_point and parses it as an
    		// int. A non-numeric value throws NumberFormatException.
    		id_name = "tapjoy_act_list" + item_count + "_point";
    		id = myContext.getResources().getIdentifier(id_name, "string", myContext.getPackageName());
			item_point[item_count] = Integer.parseInt (myContext.getString(id));
        }
    	
    }
	
	// Tapjoyリスナー
	// pointTotalにポイントが渡されるので、これを元に値を出力
	// 成功時
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// ポイントの表示
		tapjoyPoint = pointTotal;
		// エラー表示を消す
		strErr="";
		
	    // プリファレンスへの経過記録（成功時）
		SharedPreferences prf = myContext.getSharedPreferences(Bouningen.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prf.edit();
		
		// Tapjoyポイントを記録
	    e.putInt("tapjoy_point", tapjoyPoint);
	    // commit writes synchronously, so the stored balance is updated before this returns.
	    e.commit(); // 変更を保存
	}
	
	// 失敗時
	@Override
	public void getUpdatePointsFailed(String error) {
	}

	@Override
	public void earnedTapPoints(int totalEarnedTapPoints) {}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		// A spend response updates only the in-memory balance, not the preferences.
		tapjoyPoint = pointTotal;
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {}

}
