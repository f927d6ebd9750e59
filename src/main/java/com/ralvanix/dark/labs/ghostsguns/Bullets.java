/*
 * Shows how many shots were fired with each weapon. onCreate loads a JSON object through
 * getStatistics, which reads a serialized key from index.dat and a serialized encrypted byte array
 * from stats.dat, then decrypts one with the other. The "time" entry becomes a play-time label.
 * Every other key is a gun id written as a number, and each becomes a name view and a count view
 * in the weapon and bullets columns, ordered by shot count. Tapping a name swaps the preview
 * image. An interstitial ad is fetched on create and shown when the back key closes the screen.
 */
package com.ralvanix.dark.labs.ghostsguns;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMInterstitial;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONObject;

public class Bullets extends Activity{
	
	private Typeface font;
	private ImageView statsGunPreview;
	private RelativeLayout relativeLayout;
	/**
	 * Created and fetched in onCreate and displayed from onKeyDown, so onCreate must have run
	 * before any key event reaches this screen.
	 */
	private MMInterstitial mMInterstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bullets_activity);
		
		mMInterstitial = new MMInterstitial(Bullets.this);
		mMInterstitial.setApid("YOUR_APID");
		mMInterstitial.fetch();
		
		statsGunPreview = findViewById(R.id.statsGunPreview);
		
		relativeLayout	= findViewById(R.id.relativeLayout);
		
		try{
			// Empty when either file is missing. In that case a toast is shown and finish() is
			// requested, but execution goes on, so getInt("time") below throws and the catch skips
			// building any rows.
			JSONObject obj = getStatistics();
			if(obj.length() == 0) {
				Toast.makeText(getApplicationContext(), "Play & Shoot first", Toast.LENGTH_SHORT).show();
				finish();
			}
			
			// Seconds since play began. For example, 3725 gives 3725 % 60 = 5 s, 62 % 60 = 2 m and
			// 1 h, shown as "1h:2m:5s". The hours are taken % 24, so 90000 shows 1h.
			int time = obj.getInt("time");
			
			int Seconds = time % 60;          //seconds
		    int Minutes = (time / 60) % 60;   //minutes
		    int Hours = (time / 3600) % 24;   //hours
		
		    ((TextView)findViewById(R.id.statsTime)).setText(Integer.toString(Hours)+"h:"+Integer.toString(Minutes)+"m:"+Integer.toString(Seconds)+"s");
		
			// Removed before the loop so that only gun ids remain as keys.
			obj.remove("time");
			
			class Stats {
				String gunname = "";
				int bullets = 0;
			}
			
			List<Stats> array = new ArrayList<Stats>();
			
			// The order of obj.names() is whatever JSONObject yields, so the two sorts below
			// decide the final order.
			for(int i = 0; i < obj.length(); i++) {
				Stats stats = new Stats();
				stats.gunname = (String) obj.names().get(i);
				stats.bullets = obj.getInt((String) obj.names().get(i));
				array.add(stats);
			}
			
			// Compares ids as text, so "10" sorts before "2".
			Collections.sort(array, new Comparator<Stats>() {
				@Override
				public int compare(Stats lhs, Stats rhs) {
					return lhs.gunname.compareToIgnoreCase(rhs.gunname);
				}
			});
			
			// Collections.sort is stable, so this descending sort by count keeps the name order
			// for ties. For example, {"3":10, "1":10, "0":5} becomes "1", "3", "0".
			Collections.sort(array, new Comparator<Stats>() {
				@Override
				public int compare(Stats lhs, Stats rhs) {
					return lhs.bullets == rhs.bullets ? 0 : lhs.bullets > rhs.bullets ? -1 : 1;
				}
			});
				
			for(int i = 0; i < array.size(); i++) {
				TextView gunName = new TextView(Bullets.this);
				String gun = array.get(i).gunname;
				gunName.setText(convertGunNameToFriendlyRead(gun));
				// The id must parse as an int; a non-numeric key throws into the catch below and
				// leaves only the rows added so far. The tag holds the drawable name that the
				// click handler looks up.
				gunName.setTag(getImageName(Integer.parseInt(gun)));
				gunName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getIdentifier returns 0 when no drawable has that name.
						statsGunPreview.setImageResource(getResources().getIdentifier((String) v.getTag(), "drawable", getApplicationContext().getPackageName()));
					}
				});
				gunName.setGravity(Gravity.RIGHT);
				((LinearLayout) findViewById(R.id.weapon)).addView(gunName);
					
				TextView gunBullets = new TextView(Bullets.this);
				gunBullets.setText(Integer.toString(array.get(i).bullets));
				gunBullets.setGravity(Gravity.LEFT);
				((LinearLayout) findViewById(R.id.bullets)).addView(gunBullets);
				
				// The first row after sorting has the highest count. Its preview name is
				// "indicators_" plus the raw id, which is not the same name as the click tag.
				if(i == 0)
					statsGunPreview.setImageResource(getResources().getIdentifier("indicators_"+array.get(i).gunname, "drawable", getApplicationContext().getPackageName()));
				
			}
			
			array.clear();
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the rows are built, so the TextViews created above also get the font.
		font = Typeface.createFromAsset(getAssets(),"fonts/font.ttf");
		for(int i = 0; i < relativeLayout.getChildCount(); i++) {
			if(relativeLayout.getChildAt(i) instanceof TextView) {
				TextView textView = (TextView) relativeLayout.getChildAt(i);
				textView.setTypeface(font);
			}
		}
		
		// Each row adds one child to weapon and one to bullets, so weapon's child count indexes
		// both columns.
		for(int i = 0; i < ((LinearLayout) findViewById(R.id.weapon)).getChildCount(); i++) {
			if(((LinearLayout) findViewById(R.id.weapon)).getChildAt(i) instanceof TextView) {
				TextView textView = (TextView) ((LinearLayout) findViewById(R.id.weapon)).getChildAt(i);
				textView.setTypeface(font);
				textView.setShadowLayer(1.5f, -1, 1, Color.BLACK);
			}
			if(((LinearLayout) findViewById(R.id.bullets)).getChildAt(i) instanceof TextView) {
				TextView textView = (TextView) ((LinearLayout) findViewById(R.id.bullets)).getChildAt(i);
				textView.setTypeface(font);
				textView.setShadowLayer(1.5f, -1, 1, Color.BLACK);
			}
		}
	}
	
	/**
	 * Returns an empty object unless both files exist in the files folder that openFileInput reads.
	 */
	private JSONObject getStatistics() throws Exception{
		File indexFile = new File(getFilesDir(), "index.dat");
		File statsFile = new File(getFilesDir(), "stats.dat");
		
		JSONObject obj = new JSONObject();
		
		if(indexFile.exists() && statsFile.exists()) {			
			// stats.dat holds a serialized byte array, and the decrypted text is parsed as JSON.
			byte[] jsonbyte = (byte[]) readFromFile("stats.dat");
			obj = new JSONObject(decrypt(jsonbyte));
		}
		
		return obj;
	}
	
	/**
	 * Maps the text ids "0" to "38" to display names; any other string is returned unchanged.
	 */
	String convertGunNameToFriendlyRead(String gunName) {
		String res = gunName;
		if(gunName.equals("0")) {
			res = "AK-12";
		}else if(gunName.equals("1")) {
			res = "ARX-160";
		}else if(gunName.equals("2")) {
			res = "FAD";
		}else if(gunName.equals("3")) {
			res = "Honey Badger";
		}else if(gunName.equals("4")) {
			res = "MSBS";
		}else if(gunName.equals("5")) {
			res = "Remington R5";
		}else if(gunName.equals("6")) {
			res = "SA-805";
		}else if(gunName.equals("7")) {
			res = "SC-2010";
		}else if(gunName.equals("8")) {
			res = "44 Magnum";
		}else if(gunName.equals("9")) {
			res = "M9A1";
		}else if(gunName.equals("10")) {
			res = "MP-443 Grach";
		}else if(gunName.equals("11")) {
			res = "P226";
		}else if(gunName.equals("12")) {
			res = "PDW";
		}else if(gunName.equals("13")) {
			res = "IA2";
		}else if(gunName.equals("14")) {
			res = "MK 14 EBR";
		}else if(gunName.equals("15")) {
			res = "MR-28";
		}else if(gunName.equals("16")) {
			res = "SVU Dragunov";
		}else if(gunName.equals("17")) {
			res = "AMELI";
		}else if(gunName.equals("18")) {
			res = "CHAIN SAW";
		}else if(gunName.equals("19")) {
			res = "LSAT";
		}else if(gunName.equals("20")) {
			res = "M-27 IAR";
		}else if(gunName.equals("21")) {
			res = "KASTET";
		}else if(gunName.equals("22")) {
			res = "MK32";
		}else if(gunName.equals("23")) {
			res = "PANZERFAUST";
		}else if(gunName.equals("24")) {
			res = "Bulldog";
		}else if(gunName.equals("25")) {
			res = "FP6";
		}else if(gunName.equals("26")) {
			res = "MTS-255";
		}else if(gunName.equals("27")) {
			res = "Tac 12";
		}else if(gunName.equals("28")) {
			res = "L115";
		}else if(gunName.equals("29")) {
			res = "LYNX";
		}else if(gunName.equals("30")) {
			res = "USR";
		}else if(gunName.equals("31")) {
			res = "VKS";
		}else if(gunName.equals("32")) {
			res = "BIZON";
		}else if(gunName.equals("33")) {
			res = "CBJ-MS";
		}else if(gunName.equals("34")) {
			res = "K7";
		}else if(gunName.equals("35")) {
			res = "MTAR-X";
		}else if(gunName.equals("36")) {
			res = "Vector";
		}else if(gunName.equals("37")) {
			res = "VEPR";
		}else if(gunName.equals("38")) {
			res = "Riot Shield";
		}
		return res;
	}
	
	/**
	 * Maps ids 0 to 38 to drawable base names, the same names Data uses before its _lil suffix.
	 * Any other id comes back as its decimal text, so 40 gives "40".
	 */
	String getImageName(int s) {
		String res = "";
		switch(s) {
			case 0:
				res = "ak12";
				break;
			case 1:
				res = "arx";
				break;
			case 2:
				res = "fad";
				break;
			case 3:
				res = "honey";
				break;
			case 4:
				res = "msbs";
				break;
			case 5:
				res = "r5";
				break;
			case 6:
				res = "sa805";
				break;
			case 7:
				res = "sc2010";
				break;
			case 8:
				res = "magnum";
				break;
			case 9:
				res = "m9a1";
				break;
			case 10:
				res = "mp443";
				break;
			case 11:
				res = "p226";
				break;
			case 12:
				res = "pdw";
				break;
			case 13:
				res = "ia2";
				break;
			case 14:
				res = "mk14";
				break;
			case 15:
				res = "mr28";
				break;
			case 16:
				res = "svu";
				break;
			case 17:
				res = "ameli";
				break;
			case 18:
				res = "chainsaw";
				break;
			case 19:
				res = "lsat";
				break;
			case 20:
				res = "m27";
				break;
			case 21:
				res = "kastet";
				break;
			case 22:
				res = "mk32";
				break;
			case 23:
				res = "panzerfaust";
				break;
			case 24:
				res = "maul";
				break;
			case 25:
				res = "fp6";
				break;
			case 26:
				res = "mts255";
				break;
			case 27:
				res = "tac12";
				break;
			case 28:
				res = "l115";
				break;
			case 29:
				res = "lynx";
				break;
			case 30:
				res = "usr";
				break;
			case 31:
				res = "vks";
				break;
			case 32:
				res = "bizon";
				break;
			case 33:
				res = "cbj";
				break;
			case 34:
				res = "k7";
				break;
			case 35:
				res = "mtar";
				break;
			case 36:
				res = "vector";
				break;
			case 37:
				res = "vepr";
				break;
			case 38:
				res = "riotshield";
				break;	
			default:
				res = Integer.toString(s);
				break;
		}
		return res;
	}
	
	/**
	 * The key is read from index.dat as a serialized SecretKey. "DES" alone leaves the mode and
	 * padding to the provider's default, and the plain bytes are decoded with the platform default
	 * charset.
	 */
	private String decrypt(byte[] jsonbyte) throws Exception {
		SecretKey key = (SecretKey) readFromFile("index.dat");
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(jsonbyte));
	}
	
	/**
	 * When opening or deserializing fails, the error is printed and null is returned. An exception
	 * thrown by close still reaches the caller.
	 */
	private Object readFromFile(String filename) throws Exception{
		FileInputStream fis			= null;
		ObjectInputStream is		= null;
		Object obj					= null;
	 	
	    try {
	        fis = openFileInput(filename);
	        is = new ObjectInputStream(fis);
	        obj = is.readObject();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	        // The object stream wraps fis, so it is closed first.
	        if(is != null) is.close();
	        if(fis != null) fis.close();
	    }
	 
	    return obj;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // On back: finish, set the exit animation, show the ad, and still pass the event on to
	    // super.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    		System.gc();
    		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
    		
    		mMInterstitial.display();
		}
	    return super.onKeyDown(keyCode, event);
	}
	
}
