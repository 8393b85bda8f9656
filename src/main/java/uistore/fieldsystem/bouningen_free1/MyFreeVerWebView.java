/*
 * Application subclass that holds the single WebView shared by the app's activities and services,
 * plus flags that record whether a banner is loading and whether one has loaded.
 */
package uistore.fieldsystem.bouningen_free1;

import android.app.Application;
import android.webkit.WebView;

public class MyFreeVerWebView  extends Application{

	public WebView wv;
	
	private boolean nowLoading;
    private boolean isBannerLoaded;

    @Override
    public void onCreate() {
        wv = null;
        nowLoading = false;
        isBannerLoaded = false;
    }

    public void setLoaded(Boolean g){
    	this.isBannerLoaded = g;
	}
    
    public boolean isLoaded(){
		return this.isBannerLoaded;
	}

	public void setLoading(Boolean g){
		this.nowLoading = g;
	}
    
    public boolean isLoading(){
		return this.nowLoading;
	}
}
