/*
 * Robolectric tests that build two screens from their launch intents and check that view binding
 * wired them up. On the search screen, the edit field reference must be the view found by its id,
 * and the cancel view must finish the screen. On the welcome screen, the enter button must start
 * the main screen and then finish the screen. One Backend serves the whole class: it starts before
 * the first test, stops after the last, and each test's session ends after that test.
 */
package com.gartalix.gona.ui.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.guide.WelcomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens whose layout, fields and clicks xUtils' ViewUtils binds. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsScreenTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        // Runs after every test so that a session left open by one test does not carry into the
        // next.
        Backend.endSession();
    }

    @Test
    public void clubSearchGetsItsFieldsAndItsCancelClickCloses() throws Exception {
        Application app = Backend.app();
        ClubSearchActivity screen = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(app, ClubSearchActivity.class)).setup().get();
        // assertSame checks identity, so a field bound to a different view with the same id would
        // fail here.
        assertSame(screen.findViewById(R.id.club_search_title_edittext), screen.searchEditText);
        screen.findViewById(R.id.club_search_title_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void welcomeGetsItsContentViewAndItsButtonLeadsToTheMainScreen() throws Exception {
        Application app = Backend.app();
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class)).setup().get();
        screen.findViewById(R.id.btn_welcome_enter).performClick();
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities, so a second call would return the one after it.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(GonaActivity.class.getName(), main.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of passing it.
        assertEquals(4097, main.getIntExtra("type", -1));
        assertTrue(screen.isFinishing());
    }
}
