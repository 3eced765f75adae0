/*
 * Follows a first launch through Robolectric. The application object must be GonaApplication, and
 * the launcher intent on GonaActivity leads to LogoActivity. LogoActivity finishes once 3500 ms
 * have been let pass, and GuideActivity follows. Tapping the guide's enter button opens
 * GonaActivity again, with 4097 as its type extra. Each Backend.next() takes the screen started by
 * the step before, so the steps only work in this order.
 */
package com.gartalix.gona.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gartalix.gona.Backend;
import com.gartalix.gona.GonaApplication;
import com.gartalix.gona.ui.guide.GuideActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as Android starts it and opens its main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void firstStartShowsTheSplashThenTheGuideThenTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GonaApplication);
        Backend.app();
        Robolectric.buildActivity(GonaActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        LogoActivity logo = Backend.next();
        // 3500 ms is enough for the splash to finish and start the guide.
        Backend.settle(3500);
        assertTrue(logo.isFinishing());
        GuideActivity guide = Backend.next();
        guide.findViewById(com.gartalix.gona.R.id.guide_enter).performClick();
        GonaActivity main = Backend.next();
        // The default of -1 makes a missing type extra fail the check instead of passing silently.
        assertEquals(4097, main.getIntent().getIntExtra("type", -1));
    }
}
