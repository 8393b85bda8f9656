/*
 * Checks that TppHash reads texture-atlas XML files into trimRegionAry, where region names map to
 * trimmed regions bound to the texture at the same index as their file. Each texture wraps a blank
 * 1024×1024 bitmap on a recording GL, so the expected texture coordinates are divided by 1024. A
 * second test shows that a file that cannot be read is skipped and the files after it still load.
 */
package uistore.fieldsystem.bouningen_free1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.teltetia.livewallpaper_lib_drawlogic.RecordingGL;
import jp.co.teltetia.livewallpaper_lib_drawlogic.Texture;
import jp.co.teltetia.livewallpaper_lib_drawlogic.TextureRegionTrim;

@RunWith(RobolectricTestRunner.class)
public class TppHashTest {
	private final Resources res = RuntimeEnvironment.getApplication().getResources();
	private final RecordingGL rec = new RecordingGL();

	private Texture texture() {
		return new Texture(rec.gl, Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void readsRegionsFromTheAtlasBoundToItsTexture() {
		Texture tex = texture();
		TppHash tpp = new TppHash(res, 1);
		tpp.loadXmlTextureRegionTrim(new String[] {"base1.xml"}, new Texture[] {tex});

		TextureRegionTrim second = tpp.trimRegionAry.get("bou_001_2");
		assertSame(tex, second.texture);
		// The expected u1 of 66/1024, about 0.0645, holds only because the texture is 1024 wide.
		assertEquals(66f / 1024, second.u1, 1e-6f);
		assertEquals(66, second.width, 0);
		assertEquals(66, second.rWidth, 0);
	}

	@Test
	public void aFileThatFailsEndsOnlyItselfAndTheNextIsRead() {
		Texture first = texture();
		Texture second = texture();
		TppHash tpp = new TppHash(res, 2);
		// Files and textures are paired by index. missing.xml fails and base4.xml is still read
		// into the second texture.
		tpp.loadXmlTextureRegionTrim(new String[] {"missing.xml", "base4.xml"}, new Texture[] {first, second});

		// Nothing from the failed file appears in the map.
		assertNull(tpp.trimRegionAry.get("bou_001_1"));
		assertSame(second, tpp.trimRegionAry.get("dog_001_1").texture);
	}
}
