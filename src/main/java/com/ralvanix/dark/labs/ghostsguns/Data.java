/*
 * Builds a fixed catalog of nine weapon categories, each a title paired with a list of Composer
 * entries that hold a display name and a thumbnail drawable. getOneSection builds every array on
 * each call and returns one category. getAllData and getFlattenedData call it for sections 0 to 8,
 * keeping the entries grouped or joining them into one list. Joined, the 39 entries come in the
 * same order as the gun ids 0 to 38 that Bullets maps to names and drawables.
 */
package com.ralvanix.dark.labs.ghostsguns;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Data {
	  public static final String TAG = Data.class.getSimpleName();

	    public static List<Pair<String, List<Composer>>> getAllData() {
	        List<Pair<String, List<Composer>>> res = 
	        		new ArrayList<Pair<String, List<Composer>>>();
	        // The count 9 must match the lengths of titles and composers. A higher count throws
	        // ArrayIndexOutOfBoundsException, and a lower one drops the trailing sections.
	        for (int i=0; i<9; i++) { res.add(getOneSection(i)); }
	        return res;
	    }

	    public static List<Composer> getFlattenedData() {
	        List<Composer> res = new ArrayList<Composer>();
	        for (int i=0; i<9; i++) {
	            // Section sizes 8, 5, 4, 4, 3, 4, 4, 6 and 1 add up to 39, so index i lines up
	            // with gun id i. For example, index 24 is "Bulldog" with maul_lil, matching
	            // getImageName(24), which gives "maul".
	            res.addAll(getOneSection(i).second);
	        }
	        return res;
	    }

	    /**
	     * s must be 0 to 8. titles and composers are paired by position, so each row of composers
	     * must stay in line with its title.
	     */
	    public static Pair<String, List<Composer>> getOneSection(int s) {
	        String[] titles 
	        	= {
	        	"Assault Rifles", 
	        	"Handguns", 
	        	"Marksman Rifles", 
	        	"Light Machine Guns", 
	        	"Rocket Launchers", 
	        	"Shotguns", 
	        	"Sniper Rifles", 
	        	"Submachine Guns",
	        	"Riot Shield"
	        };

	        Composer[][] composers = {
	            {
	                    new Composer("AK-12", null, R.drawable.ak12_lil),
	                    new Composer("ARX-160", null, R.drawable.arx_lil),
	                    new Composer("FAD", null, R.drawable.fad_lil),
	                    new Composer("Honey Badger", null, R.drawable.honey_lil),
	                    new Composer("MSBS", null, R.drawable.msbs_lil),
	                    new Composer("Remington R5", null, R.drawable.r5_lil),
	                    new Composer("SA-805", null, R.drawable.sa805_lil),
	                    new Composer("SC-2010", null, R.drawable.sc2010_lil)
	            },
	            {
	            	new Composer("44 Magnum", null, R.drawable.magnum_lil),
	                    new Composer("M9A1", null, R.drawable.m9a1_lil),
	                    new Composer("MP-443 Grach", null, R.drawable.mp443_lil),
	                    new Composer("P226", null, R.drawable.p226_lil),
	                    new Composer("PDW", null, R.drawable.pdw_lil)
	            },
	            {
	            	new Composer("IA2", null, R.drawable.ia2_lil),
	                    new Composer("MK 14 EBR", null, R.drawable.mk14_lil),
	                    new Composer("MR-28", null, R.drawable.mr28_lil),
	                    new Composer("SVU Dragunov", null, R.drawable.svu_lil)
	            },
	            {
	            	new Composer("AMELI", null, R.drawable.ameli_lil),
	                    new Composer("CHAIN SAW", null, R.drawable.chainsaw_lil),
	                    new Composer("LSAT", null, R.drawable.lsat_lil),
	                    new Composer("M-27 IAR", null, R.drawable.m27_lil)
	            },
	            {
	            	new Composer("KASTET", null, R.drawable.kastet_lil),
	                    new Composer("MK32", null, R.drawable.mk32_lil),
	                    new Composer("PANZERFAUST", null, R.drawable.panzerfaust_lil)
	            },
	            {
	            	new Composer("Bulldog", null, R.drawable.maul_lil),
	                    new Composer("FP6", null, R.drawable.fp6_lil),
	                    new Composer("MTS-255", null, R.drawable.mts255_lil),
	                    new Composer("Tac 12", null, R.drawable.tac12_lil)
	            },
	            {
	            	new Composer("L115", null, R.drawable.l115_lil),
	                    new Composer("LYNX", null, R.drawable.lynx_lil),
	                    new Composer("USR", null, R.drawable.usr_lil),
	                    new Composer("VKS", null, R.drawable.vks_lil)
	            },
	            {
	            	new Composer("BIZON", null, R.drawable.bizon_lil),
	                    new Composer("CBJ-MS", null, R.drawable.cbj_lil),
	                    new Composer("K7", null, R.drawable.k7_lil),
	                    new Composer("MTAR-X", null, R.drawable.mtar_lil),
	                    new Composer("Vector", null, R.drawable.vector_lil),
	                    new Composer("VEPR", null, R.drawable.vepr_lil)
	            },
	            {
	                    new Composer("Riot Shield", null, R.drawable.riotshield_lil)
	            }
	        };

	        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
	        // UnsupportedOperationException while set works. Each call builds fresh arrays, so
	        // lists from separate calls share nothing.
	        return new Pair<String, List<Composer>>(
	                titles[s], Arrays.asList(composers[s]));
	    }
}
