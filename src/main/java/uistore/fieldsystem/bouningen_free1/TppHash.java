/*
 * Reads loadNum XML asset files and fills trimRegionAry with one TextureRegionTrim per
 * textureregion tag, pairing the file at index s with texture[s]. Callers look regions up by name
 * in the public map after loadXmlTextureRegionTrim has run, and a later tag with the same key
 * replaces an earlier one.
 */
package uistore.fieldsystem.bouningen_free1;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Xml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import jp.co.teltetia.livewallpaper_lib_drawlogic.Texture;
import jp.co.teltetia.livewallpaper_lib_drawlogic.TextureRegionTrim;

import org.xmlpull.v1.XmlPullParser;

/**
 * TextureRegionのHashMap化クラス
 */
public class TppHash {
	public final HashMap<String, TextureRegionTrim> trimRegionAry = new HashMap<String, TextureRegionTrim>();
	Resources res;
	int loadNum;

	public TppHash(Resources res, int loadNum) {
		this.res = res;
		this.loadNum = loadNum;
	}

	/**
	 * Both arrays need at least loadNum entries; an index past either one ends that iteration
	 * through the catch below.
	 */
	public void loadXmlTextureRegionTrim(String[] assetXml,Texture[] texture){
		for (int s = 0; s < loadNum; s++) {
			InputStream is = null;
			try {
				XmlPullParser parser = Xml.newPullParser();

				AssetManager asset = res.getAssets();
				is = asset.open(assetXml[s]);
				InputStreamReader isr = new InputStreamReader(is);
				parser.setInput(isr);
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()){
					switch (type) {
					case XmlPullParser.START_TAG:
						if ("textureregion".equals(parser.getName())) {
							// テクスチャトリムの設定
							String result = String.valueOf(parser.getAttributeValue(null,"src"));
							// The key is the src value without its last four characters, so
							// "hero.png" becomes "hero".
							String key = result.substring(0, result.length() - 4);
							float x = Float.parseFloat(parser.getAttributeValue(null, "x"));
							float y = Float.parseFloat(parser.getAttributeValue(null, "y"));
							int width = Integer.parseInt(parser.getAttributeValue(null, "width"));
							int height = Integer.parseInt(parser.getAttributeValue(null, "height"));
							float tx = Float.parseFloat(parser.getAttributeValue(null, "srcx"));
							float ty = Float.parseFloat(parser.getAttributeValue(null, "srcy"));
							float rWidth = Float.parseFloat(parser.getAttributeValue(null, "srcwidth"));
							float rHeight = Float.parseFloat(parser.getAttributeValue(null, "srcheight"));							
							trimRegionAry.put(key,
									new TextureRegionTrim(texture[s],x, y, width, height, tx,ty, rWidth, rHeight));
						}
						break;
					case XmlPullParser.END_TAG:
					}
				}
			} catch (Exception e) {
			} finally {
				// A failure in one file stops its parsing but keeps the regions already added from
				// it, and the loop moves on to the next file. When open failed, is is still null,
				// and the resulting close error is caught here as well.
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}	
	}
}
