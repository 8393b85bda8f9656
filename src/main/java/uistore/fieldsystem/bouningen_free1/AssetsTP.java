/*
 * Loads the wallpaper's images into OpenGL textures and assembles the frame animations drawn from
 * them. load decodes five backgrounds into myBg[0..4] and four base sheets into baseTex. It then
 * hands the sheets and their XML names to TppHash, which fills trimRegionAry with named trimmed
 * regions. Each frame-number table below is turned into keys, looked up in that map, and wrapped
 * in an AnimationTrim stored in a static array. loadBitmap fills the sixth background separately.
 * All arrays are static, so every instance shares whatever the latest call wrote.
 */
package uistore.fieldsystem.bouningen_free1;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.microedition.khronos.opengles.GL10;

import jp.co.teltetia.livewallpaper_lib_drawlogic.AnimationTrim;
import jp.co.teltetia.livewallpaper_lib_drawlogic.Texture;
import jp.co.teltetia.livewallpaper_lib_drawlogic.TextureRegion;
import jp.co.teltetia.livewallpaper_lib_drawlogic.TextureRegionTrim;

public class AssetsTP {
	
	/**
	 * Four sheets that the trimmed frame regions are cut from; the constructor allocates the
	 * array, load fills it.
	 */
	public Texture[] baseTex;
	public TppHash tpp;
	
	/**
	 * Slots 0 to 4 are set by load and slot 5 only by loadBitmap; each region covers a whole
	 * 1024x1024 image from the origin.
	 */
	public static TextureRegion[] myBg = new TextureRegion[6];
	
	public Texture bg1;
	public Texture bg2;
	public Texture bg3;
	public Texture bg4;
	public Texture bg5;
	public Texture bg6;
	
	/**
	 * Each array's size is one less than the row count of its frame table in load, because row 0
	 * of every table is skipped.
	 */
	public static AnimationTrim[] myBouA = new AnimationTrim[19];
	public static AnimationTrim[] myBouB = new AnimationTrim[2];
	public static AnimationTrim[] myBouC = new AnimationTrim[4];
	public static AnimationTrim[] myBouD = new AnimationTrim[4];
	public static AnimationTrim[] myBouE = new AnimationTrim[4]; 
	public static AnimationTrim[] myBou2A = new AnimationTrim[3];
	public static AnimationTrim[] myBou2S = new AnimationTrim[4];
	public static AnimationTrim[] myDogA = new AnimationTrim[19];

	private static float[] myBouAX = null;
	private static float[] myBouAY = null;
	private static float[] myBouBX = null;
	private static float[] myBouBY = null;
	private static float[] myBouCX = null;
	private static float[] myBouCY = null;
	private static float[] myBouDX = null;
	private static float[] myBouDY = null;
	private static float[] myBouEX = null;
	private static float[] myBouEY = null;
	private static float[] myBou2AX = null;
	private static float[] myBou2AY = null;
	private static float[] myBou2SX = null;
	private static float[] myBou2SY = null;
	private static float[] myDogAX = null;
	private static float[] myDogAY = null;
	
	/**
	 * Only the array is created here; its entries stay null until load runs.
	 */
	public AssetsTP() {
		baseTex = new Texture[4];
	}

	/**
	 * Must run with a usable GL10 because every Texture is built from gl; the animation loops
	 * depend on tpp, so the order of steps here matters.
	 */
	public void load(GL10 gl, Resources resource) {
		// Listed in the same order as baseTex entries 0 to 3 and passed together with them to
		// loadXmlTextureRegionTrim.
		String[] xml = {"base1.xml", "base2.xml", "base3.xml", "base4.xml"};
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
        // Disabling scaling keeps each bitmap at its stored pixel size, so the fixed 1024x1024
        // region bounds match the decoded image on any screen density.
        opt.inScaled = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
        // the last slot is set separately by loadBitmap
        for(int i=0; i<myBg.length-1; i++) myBg[i] = null;
        
		Bitmap bmp = BitmapFactory.decodeResource(resource, R.drawable.bg1, opt);
		bg1 = new Texture(gl, bmp);
		myBg[0] = new TextureRegion(bg1, 0, 0, 1024, 1024);
		
		bmp = BitmapFactory.decodeResource(resource, R.drawable.bg2, opt);
		bg2 = new Texture(gl, bmp);
		myBg[1] = new TextureRegion(bg2, 0, 0, 1024, 1024);
		
		bmp = BitmapFactory.decodeResource(resource, R.drawable.bg3, opt);
		bg3 = new Texture(gl, bmp);
		myBg[2] = new TextureRegion(bg3, 0, 0, 1024, 1024);
		
		bmp = BitmapFactory.decodeResource(resource, R.drawable.bg4, opt);
		bg4 = new Texture(gl, bmp);
		myBg[3] = new TextureRegion(bg4, 0, 0, 1024, 1024);
		
		bmp = BitmapFactory.decodeResource(resource, R.drawable.bg5, opt);
		bg5 = new Texture(gl, bmp);
		myBg[4] = new TextureRegion(bg5, 0, 0, 1024, 1024);
		
		bmp = BitmapFactory.decodeResource(resource,R.drawable.base1, opt);
		baseTex[0] = new Texture(gl, bmp);
		bmp = BitmapFactory.decodeResource(resource,R.drawable.base2, opt);
		baseTex[1] = new Texture(gl, bmp);
		bmp = BitmapFactory.decodeResource(resource,R.drawable.base3, opt);
		baseTex[2] = new Texture(gl, bmp);
		bmp = BitmapFactory.decodeResource(resource,R.drawable.base4, opt);
		baseTex[3] = new Texture(gl, bmp);

		// baseTex.length tells TppHash there are four sheets.
		tpp = new TppHash(resource, baseTex.length);
		tpp.loadXmlTextureRegionTrim(xml, baseTex);

		// row i holds the frame numbers of animation i; row 0 is unused
		int comaIndexA[][] = {
				{1,},
				{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,},
				{1,1,1,1,1,1,1,8,9,10,11,11,13,9,10,11,11,8,},
				{1,2,3,4,5,6,7,8,9,10,11,12,13,14,},
				{1,2,3,4,},
				{1,2,3,4,5,6,},
				{1,1,2,3,2,1,4,5,4,1,},
				{1,2,3,4,5,6,7,7,7,7,7,8,9,10,11,12,13,14,15,16,},
				{1,2,3,4,5,6,6,6,6,6,6,7,8,9,},
				{1,2,3,3,5,5,5,5,5,10,11,12,11,12,15,16,16,16,16,},
				{1,1,3,3,5,5,5,3,3,10,10,},
				{2,3,3,5,3,7,3,3,2,},
				{1,2,3,4,4,4,7,8,3,10,2,12,13},
				{1,2,3,4,5,6,7,8,9,10,9,9,9,14,14,16,17,18,19,20,16,17,18,19,20,16,17,18,19,20,16,8,7,6,5,4,3,2,1,},
				{1,2,3,4,},
				{1,2,3,4,5,6,},
				{2,3,4,5,3,3,4,5,6,6,7,8,1,1,1,1,},
				{1,2,3,3,4,4,3,3,4,4,3,3,2,1,},
				{1,2,3,4,5,5,7,5,7,5,5,4,3,2,1,16,17,18,19,19,21,19,21,19,19,18,17,16,1,},
				{1,2,3,3,5,6,7,3,9,10,11,3,13,14,14,14,13,3,11,10,9,3,7,6,5,3,27,28,28,28,27,3,33,34,35,36,37,38,39,36,39,38,39,44,44,44,44,48,1,}
		};
        // Builds one animation per row, starting at row 1, and stores row i in myBouA[i-1]. Keys
        // are prefix plus frame number; for example, row 3, frame 8 gives "bou_003_8".
        for(int i=1; i<comaIndexA.length; i++) {
            String comaID;

            // Pads the row number to three digits: i=7 gives "bou_007_" and i=13 gives "bou_013_".
            // Frame numbers are appended unpadded, as in "bou_013_20".
            if(i<10) {
                comaID = "bou_00" + i + "_";
            } else {
                comaID = "bou_0" + i + "_";
            }
            
        	// one extra slot repeats the last frame
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndexA[i].length+1];

            for(int j=0; j<comaIndexA[i].length; j++) {
            	tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndexA[i][j]);
            }
            // With row 4 = {1,2,3,4}, the array has five entries and the fifth is again
            // "bou_004_4", so the final pose is held for one extra step.
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndexA[i][comaIndexA[i].length-1]);

            // Every animation in this method gets the same 0.1f value together with its frame
            // array.
            myBouA[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        // Drops the table reference once its animations are built; the same pattern follows each
        // later table.
        comaIndexA = null;

		
		// Row 1 becomes myBouB[0] with keys such as "bou_401_7", and row 2 becomes myBouB[1].
		int comaIndexB[][] = {
				{1,},
				{1,2,3,4,5,6,7,2,1,1,1,1,1,1,1,1,1,1,1,1,1,},
				{1,2,3,4,4,3,3,4,4,2,1,1,1,},
		};
        for(int i=1; i<comaIndexB.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "bou_40" + i + "_";
            } else {
                comaID = "bou_4" + i + "_";
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndexB[i].length+1];

            for(int j=0; j<comaIndexB[i].length; j++) {
            	tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndexB[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndexB[i][comaIndexB[i].length-1]);

            myBouB[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndexB = null;



		// The keys use the prefix "bou_10" plus the row number, for example "bou_102_3", and fill
		// myBouC[0..3].
		int comaIndexC[][] = {
				{1,},
				{1,2,3,4,5,6,},
				{1,1,3,3,5,5,},
				{1,2,3,4,},
				{1,2,3,3,3,4,},
		};
        for(int i=1; i<comaIndexC.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "bou_10" + i + "_";
            } else {
                comaID = "bou_1" + i + "_";
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndexC[i].length+1];

            for(int j=0; j<comaIndexC[i].length; j++) {
            	tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndexC[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndexC[i][comaIndexC[i].length-1]);

            myBouC[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndexC = null;


		// The keys use "bou_20" plus the row number, for example "bou_202_21", and fill
		// myBouD[0..3].
		int comaIndexD[][] = {
				{1,},
				{1,2,3,4,5,6,7,},
				{1,2,3,4,4,6,7,7,9,9,11,11,11,14,11,16,17,17,19,20,21,},
				{1,2,3,4,5,6,7,8,9,10,11,12,},
				{1,2,3,4,5,6,7,8,9,},
		};
        for(int i=1; i<comaIndexD.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "bou_20" + i + "_";
            } else {
                comaID = "bou_2" + i + "_";
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndexD[i].length+1];

            for(int j=0; j<comaIndexD[i].length; j++) {
                tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndexD[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndexD[i][comaIndexD[i].length-1]);

            myBouD[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndexD = null;


		// The keys use "bou_30" plus the row number, for example "bou_303_12", and fill
		// myBouE[0..3].
		int comaIndexE[][] = {
				{1,},
				{1,2,3,4,5,6,7,8,9,},
				{1,2,3,4,4,4,4,8,9,10,11,},
				{1,2,3,4,5,6,7,8,9,10,11,12,},
				{1,2,3,4,5,6,7,8,9,10,11,},
		};

        for(int i=1; i<comaIndexE.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "bou_30" + i + "_";
            } else {
                comaID = "bou_3" + i + "_";
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndexE[i].length+1];

            for(int j=0; j<comaIndexE[i].length; j++) {
                tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndexE[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndexE[i][comaIndexE[i].length-1]);

            myBouE[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndexE = null;


		// The keys use "bou2_00" plus the row number, for example "bou2_002_3", and fill
		// myBou2A[0..2].
		int comaIndex2A[][] = {
				{1,},
				{1,2,3,4,},
				{1,2,2,3,2,3,2,3,2,3,2,3,2,3,2,3,2,3,2,2,1,},
				{1,2,3,4,3,2,1,2,3,4,3,2,},
		};
        for(int i=1; i<comaIndex2A.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "bou2_00" + i + "_";
            } else {
                comaID = "bou2_0" + i + "_";
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndex2A[i].length+1];

            for(int j=0; j<comaIndex2A[i].length; j++) {
                tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndex2A[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndex2A[i][comaIndex2A[i].length-1]);

            myBou2A[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndex2A = null;

		// The keys use "set_00" plus the row number, for example "set_004_30", and fill
		// myBou2S[0..3].
		int comaIndex2S[][] = {
				{1,},
				{1,2,2,2,3,4,4,4,5,6,5,6,6,7,},
				{1,2,3,4,3,2,3,4,3,2,3,4,3,2,3,4,3,2,1,},
				{1,2,3,4,3,4,4,5,6,7,8,9,10,11,12,13,14,15,14,13,14,15,14,16,17,18,19,20,21,22,23,24,25,26,27,1,1,},
				{1,2,3,4,5,6,7,8,9,10,11,12,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,},
		};
        for(int i=1; i<comaIndex2S.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "set_00" + i + "_";
            } else {
                comaID = "set_0" + i + "_";
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndex2S[i].length+1];

            for(int j=0; j<comaIndex2S[i].length; j++) {
                tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndex2S[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndex2S[i][comaIndex2S[i].length-1]);

            myBou2S[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndex2S = null;

//犬
		int comaIndexDogA[][] = {
				{1,},
				{1,2,3,1,4,5},
				{1,2,3,2,1,4},
				{1,2,3,2,1,4},
				{1,1,2,3,3,3,4,5,4,3,4,5,4,3,3,3,2,1},
				{1,2,3,3,4,3,4,3,4,3,4,3,3,2,1},
				{2,3,4,4,5,6,5,4,6,5,4,4,3,2,1},
				{2,3,4,5,6,7,8,9,10,10,11,1,1,1,},
				{2,3,3,4,3,4,3,4,3,4,3,3,3,2,1},
				{2,3,4,5,6,7,8,9,2,1,1},
				{1,2,3,4,1,5},
				{1,2,3,4,4,4,4,4,4,4},
				{1,2,3,4,4,4,4,4,4,4},
				{1,1,1,1,1,2,1,2,1,2,1,2,1},
				{1,1,1,1,1,2,1,2,1,2,1,2,1},
				{1,2,3,4,3,4,3,4,3,4,3,2,1,1,1,1},
				{1,2,3,3,4,3,5,3,4,3,5,4,2,1,1,1},
				{1,1,2,3,4,5,5,6,5,6,5,5,5,6,5,6,5,5,4,3,2,1,},
				{4,3,2,1,1,1,1},
				{4,3,2,1,1,1,1},

		};
        // Rows 1 to 17 use their own prefix, such as "dog_017_6", and fill myDogA[0..16]. Rows 18
        // and 19 take their frames from other sets, as handled below.
        for(int i=1; i<comaIndexDogA.length; i++) {
            String comaID;

            if(i<10) {
                comaID = "dog_00" + i + "_";
            } else {
                comaID = "dog_0" + i + "_";
                // the last two animations reuse the frames of 11 and 12
                if(i==18) {
                	// Row 18 reads frames from set 11, so {4,3,2,1,...} gives "dog_011_4" first
                	// and stores the result in myDogA[17].
                	comaID = "dog_011_";
                }
                if(i==19) {
                	// Row 19 reads frames from set 12 in the same way and stores the result in
                	// myDogA[18].
                	comaID = "dog_012_";
                }
            }
            
        	TextureRegionTrim[] tempTex = new TextureRegionTrim[comaIndexDogA[i].length+1];

            for(int j=0; j<comaIndexDogA[i].length; j++) {
            	tempTex[j] = tpp.trimRegionAry.get(comaID + comaIndexDogA[i][j]);
            }
            tempTex[tempTex.length-1] = tpp.trimRegionAry.get(comaID + comaIndexDogA[i][comaIndexDogA[i].length-1]);

            myDogA[i-1] = new AnimationTrim(0.1f, tempTex);
        }
        comaIndexDogA = null;

        // At this point bmp refers to the last decoded bitmap, the base4 sheet, and recycle
        // releases its pixel memory.
        if(bmp != null) {
			bmp.recycle();
        }
		
	}

	/**
	 * The bitmap comes from the caller and becomes the sixth background. Because load's clearing
	 * loop stops before slot 5, this slot is not reset when load runs again.
	 */
	public void loadBitmap(GL10 gl, Bitmap bmp) {
		bg6 = new Texture(gl, bmp);
		myBg[5] = new TextureRegion(bg6, 0, 0, 1024, 1024);
	}
}
