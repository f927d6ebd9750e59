/*
 * Robolectric tests for the Bullets screen. Each test writes the stats files into the app's
 * private storage in the form Bullets reads them, then builds and sets up the activity. The tests
 * then check the time label, the weapon and bullet columns, the gun preview, the font and how the
 * screen closes. The files must be written before setup(), because the test with no stats file
 * sees its toast and finish during setup.
 */
package com.ralvanix.dark.labs.ghostsguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launches Bullets on stats files written as the game writes them; the README's start. */
@RunWith(RobolectricTestRunner.class)
public class BulletsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A fresh DES key is generated on each call. The serialized key goes to index.dat and the
     * encrypted JSON goes to stats.dat, so a reader must load the key before it can decrypt the
     * stats. JSON keys are gun ids plus "time".
     */
    private void writeStats(String json) throws Exception {
        SecretKey key = KeyGenerator.getInstance("DES").generateKey();
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        write("index.dat", key);
        write("stats.dat", cipher.doFinal(json.getBytes()));
    }

    /**
     * MODE_PRIVATE replaces any earlier file of the same name. try-with-resources closes the
     * stream before the activity is built.
     */
    private void write(String name, Object value) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(value);
        }
    }

    /**
     * Compares the drawable by the resource id it was created from, as recorded by its Robolectric
     * shadow.
     */
    private static int previewResId(Activity activity) {
        ImageView preview = activity.findViewById(R.id.statsGunPreview);
        return shadowOf(preview.getDrawable()).getCreatedFromResId();
    }

    /** The column's row texts, each row checked for the game's font. */
    private static String rows(Activity activity, int id) {
        LinearLayout column = activity.findViewById(id);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < column.getChildCount(); i++) {
            // The cast assumes every child of the column is a TextView.
            TextView row = (TextView) column.getChildAt(i);
            assertFont(row);
            // Every row is followed by '|', including the last, which is why the expected strings
            // end in '|'.
            text.append(row.getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void showsTimeAndGunsMostBulletsFirst() throws Exception {
        // 90061 s is one day plus 3661 s, and the expected label is "1h:1m:1s", so the whole day
        // does not appear. Rows are expected in descending bullet count, with id 10 before id 9 on
        // the tie at 50.
        writeStats("{\"time\":90061,\"9\":50,\"38\":7,\"24\":120,\"10\":50}");
        Bullets activity = Robolectric.buildActivity(Bullets.class).setup().get();

        TextView time = activity.findViewById(R.id.statsTime);
        assertEquals("1h:1m:1s", time.getText().toString());
        assertEquals("Bulldog|MP-443 Grach|M9A1|Riot Shield|", rows(activity, R.id.weapon));
        assertEquals("120|50|50|7|", rows(activity, R.id.bullets));
        // Before any tap, the preview holds indicators_24.
        assertEquals(R.drawable.indicators_24, previewResId(activity));
        assertFont(time);
    }

    private static void assertFont(TextView view) {
        assertEquals("fonts/font.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void tappingARowPreviewsThatGun() throws Exception {
        writeStats("{\"time\":5,\"24\":3,\"9\":1}");
        Bullets activity = Robolectric.buildActivity(Bullets.class).setup().get();
        LinearLayout weapon = activity.findViewById(R.id.weapon);

        // Rows follow the bullet order: id 24 (3 bullets) is row 0 and id 9 (1 bullet) is row 1.
        weapon.getChildAt(1).performClick();
        assertEquals(R.drawable.m9a1, previewResId(activity));
        weapon.getChildAt(0).performClick();
        assertEquals(R.drawable.maul, previewResId(activity));
    }

    @Test
    public void withoutStatsAToastAsksToPlayAndTheScreenCloses() throws Exception {
        // Only the key is written, so there is no stats.dat to read.
        write("index.dat", KeyGenerator.getInstance("DES").generateKey());
        Bullets activity = Robolectric.buildActivity(Bullets.class).setup().get();

        assertEquals("Play & Shoot first", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyFinishesWithTheFade() throws Exception {
        writeStats("{\"time\":5,\"0\":1}");
        Bullets activity = Robolectric.buildActivity(Bullets.class).setup().get();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The enter animation is fadeout and the exit animation is fadein.
        assertEquals(R.anim.fadeout, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fadein, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void idsThatNoTableKnowsKeepTheirOwnText() {
        // get() without setup() skips creation, so no stats files are needed for the lookups.
        Bullets bullets = Robolectric.buildActivity(Bullets.class).get();

        assertEquals("39", bullets.convertGunNameToFriendlyRead("39"));
        // Id 39 is past the 39 catalogued guns (ids 0 to 38), so both lookups fall back to the id
        // text.
        assertEquals("39", bullets.getImageName(39));
    }
}
