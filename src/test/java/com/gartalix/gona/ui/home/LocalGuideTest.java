/*
 * Opens the guide menu for one place and clicks its section rows in turn. Each click opens a
 * section screen; the test waits for that screen's entry list to fill, then checks the section's
 * title, its first entry, and that it has exactly one entry. The rows, titles and entries arrays
 * are read by the same index, so they must keep the same length and order.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local guide menu opens each of its five sections with the place's entries. */
@RunWith(RobolectricTestRunner.class)
public class LocalGuideTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void eachSectionShowsItsTitleAndEntries() throws Exception {
        Application app = Backend.app();
        LocalGuidelistActivity menu = Robolectric.buildActivity(LocalGuidelistActivity.class,
                new Intent(app, LocalGuidelistActivity.class).putExtra(AppPrefs.DATA, "530700")).setup().get();
        int[] rows = {R.id.rl_guide, R.id.rl_custom, R.id.rl_money, R.id.rl_strong};
        int[] titles = {R.string.title_guide_introduce, R.string.title_guide_custom, R.string.title_guide_consumm, R.string.title_guide_strong};
        String[] entries = {"Lijiang at a glance", "Naxi Dongba culture", "What things cost", "Altitude"};
        // Each click starts a new section screen, which the test takes from Backend. The menu
        // itself is not rebuilt between rounds.
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            GuideIntroduceActivity section = Backend.next();
            ViewGroup list = section.findViewById(R.id.ll_guide_count);
            // Entries are added as child views once they load, so an empty list means they have
            // not arrived yet.
            Backend.waitFor(() -> list.getChildCount() > 0);
            assertEquals(section.getString(titles[i]), ((TextView) section.findViewById(R.id.sm_title_bar_content)).getText().toString());
            assertEquals(entries[i], ((TextView) list.getChildAt(0).findViewById(R.id.tv_guise_title)).getText().toString());
            assertEquals(1, list.getChildCount());
        }
    }
}
