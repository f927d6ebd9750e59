/*
 * Checks Data's catalogue against Bullets' lookups. Each section's title and size match between
 * getAllData and getOneSection, the nine titles come in a fixed order, and the flattened list
 * holds 39 guns where position i is gun id i. Each gun's name is convertGunNameToFriendlyRead(i)
 * and its image is the drawable named getImageName(i) plus "_lil".
 */
package com.ralvanix.dark.labs.ghostsguns;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void catalogueHasNineSectionsAndGunsInIdOrder() {
        List<Pair<String, List<Composer>>> all = Data.getAllData();
        List<String> titles = new ArrayList<String>();
        for (int s = 0; s < all.size(); s++) {
            titles.add(all.get(s).first);
            // Sections are compared only by title and size, not by their guns.
            assertEquals(all.get(s).first, Data.getOneSection(s).first);
            assertEquals(all.get(s).second.size(), Data.getOneSection(s).second.size());
        }
        assertEquals(Arrays.asList("Assault Rifles", "Handguns", "Marksman Rifles", "Light Machine Guns",
                "Rocket Launchers", "Shotguns", "Sniper Rifles", "Submachine Guns", "Riot Shield"), titles);

        Context app = RuntimeEnvironment.getApplication();
        Bullets bullets = Robolectric.buildActivity(Bullets.class).get();
        List<Composer> guns = Data.getFlattenedData();
        assertEquals(39, guns.size());
        for (int i = 0; i < guns.size(); i++) {
            assertEquals(bullets.convertGunNameToFriendlyRead(Integer.toString(i)), guns.get(i).name);
            // The drawable is found by name at runtime; for id 24 that is getImageName(24) +
            // "_lil".
            assertEquals(app.getResources().getIdentifier(bullets.getImageName(i) + "_lil", "drawable",
                    app.getPackageName()), guns.get(i).image);
        }
    }
}
