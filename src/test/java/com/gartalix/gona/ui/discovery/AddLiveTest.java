/*
 * Robolectric tests for posting a live, run against a Backend that is started once for the class,
 * with the session ended after each test. The first test opens AddTopicSearch three times from a
 * plain host activity. Each time it checks that the label returned in the "add_live_label" extra
 * comes from a different source: a tapped popular label, a search hit, or the footer that creates
 * a new label. The second test walks AddLiveAcitivty from the empty-content notice, through a kept
 * draft, a picked photo and a chosen topic, to publishing. It then opens the topic's live list to
 * find the new live there. Both tests use opened to turn a started-for-result intent into a
 * running screen.
 */
package com.gartalix.gona.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.domain.entity.label.Label;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting a live (text, photo, topic label) and choosing or creating its topic label. */
@RunWith(RobolectricTestRunner.class)
public class AddLiveTest {
    /**
     * One Backend serves every test in the class; it is stopped in stopBackend after the last
     * test.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Runs after every test, so each test calls Backend.login() itself when it needs a signed-in
     * user.
     */
    @After
    public void endSession() {
        Backend.endSession();
    }

    /** Opens the screen the activity started for a result, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the next intent that the activity started for a result, and fails right away if it
        // names another screen; setup() then drives the new activity through create, start and
        // resume with that intent.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    static TextView child(View group, int i) {
        // The cast assumes the i-th child is a TextView and throws ClassCastException otherwise.
        return (TextView) ((ViewGroup) group).getChildAt(i);
    }

    static void search(AddTopicSearch topics, String text) {
        topics.searchEdit.setText(text);
        // Fires the search action the way the keyboard's search key would, with no KeyEvent, so
        // the query in searchEdit is the one used.
        topics.onEditorAction(topics.searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
    }

    @Test
    public void topicLabelsAreChosenFromPopularOrFoundOnesOrCreated() throws Exception {
        Backend.login();
        Activity host = Robolectric.setupActivity(Activity.class);
        // The host starts the chooser for a result so the result intent set by the chooser can be
        // read from its shadow.
        host.startActivityForResult(new Intent(host, AddTopicSearch.class), 2);
        AddTopicSearch topics = opened(host, AddTopicSearch.class);
        ViewGroup popular = topics.findViewById(R.id.add_topic_popular_labels);
        // Popular labels arrive from the backend after the screen opens, so the test polls until
        // three children are laid out.
        Backend.waitFor(() -> popular.getChildCount() == 3);
        assertEquals("Food", child(topics.findViewById(R.id.add_topic_added_labels), 0).getText().toString());
        // Tapping popular label 1 finishes the chooser at once and hands back "Night views" as a
        // serialized Label.
        child(popular, 1).performClick();
        assertTrue(topics.isFinishing());
        assertEquals("Night views", ((Label) shadowOf(topics).getResultIntent().getSerializableExtra("add_live_label")).name);

        // The previous chooser has finished, so each case needs its own new chooser screen.
        host.startActivityForResult(new Intent(host, AddTopicSearch.class), 2);
        AddTopicSearch found = opened(host, AddTopicSearch.class);
        search(found, "great");
        ListView results = found.findViewById(R.id.base_listview);
        // The search for "great" is answered asynchronously with one hit ("Great Wall"), and the
        // search layout becomes visible.
        Backend.waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, found.findViewById(R.id.add_topic_search_layout).getVisibility());
        // Builds the row fresh with a null convertView and clicks position 0 through the ListView,
        // as a tap would.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals("Great Wall", ((Label) shadowOf(found).getResultIntent().getSerializableExtra("add_live_label")).name);

        host.startActivityForResult(new Intent(host, AddTopicSearch.class), 2);
        AddTopicSearch created = opened(host, AddTopicSearch.class);
        search(created, "Hot pot");
        ListView none = created.findViewById(R.id.base_listview);
        // "Hot pot" matches nothing, so the list gets one footer offering to create it.
        Backend.waitFor(() -> none.getFooterViewsCount() == 1);
        // With no headers and no items, adapter position 0 maps to the single footer; for example
        // 0 headers + 0 items + 1 footer gives a count of 1, with the footer at index 0.
        View footer = none.getAdapter().getView(0, null, none);
        assertEquals("Hot pot", ((TextView) footer.findViewById(R.id.add_live_loation_search_new_text)).getText().toString());
        // Tapping the footer returns a new Label named after the typed query.
        footer.findViewById(R.id.add_live_loation_search_new_layout).performClick();
        assertEquals("Hot pot", ((Label) shadowOf(created).getResultIntent().getSerializableExtra("add_live_label")).name);
    }

    @Test
    public void aLiveWithTextPhotoAndTopicIsUploadedAndPublished() throws Exception {
        Application app = Backend.app();
        Backend.login();
        Activity host = Robolectric.setupActivity(Activity.class);
        NavigationHelper.openAddLive(host);
        AddLiveAcitivty add = opened(host, AddLiveAcitivty.class);
        View publish = add.findViewById(R.id.sm_title_bar_btn_right);
        // Publishing with nothing entered stops at a toast, and the screen stays open.
        publish.performClick();
        assertEquals(add.getString(R.string.label_add_dynamic_empty_notice), ShadowToast.getTextOfLatestToast());

        add.contentEdit.setText("Dumplings by the Bell Tower");
        // Leaving through the left title icon finishes the screen, but the typed text survives:
        // the reopened screen shows it again in contentEdit.
        add.findViewById(R.id.sm_titile_bar_left_icon).performClick();
        assertTrue(add.isFinishing());
        NavigationHelper.openAddLive(host);
        add = opened(host, AddLiveAcitivty.class);
        assertEquals("Dumplings by the Bell Tower", add.contentEdit.getText().toString());
        publish = add.findViewById(R.id.sm_title_bar_btn_right);
        GridView photos = add.findViewById(R.id.add_live_pic_list_grid);
        // Tapping grid position 0 opens a choice dialog, and item 1 of that dialog starts an
        // activity from the application; the test keeps that intent as the album request.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(app).getNextStartedActivity();
        File png = new File(app.getCacheDir(), "dumplings.png");
        // Writes a small PNG into the cache dir so a real file Uri can be handed back as the
        // picked image.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The grid count becomes 2, while the published cell later shows one photo, so one grid
        // entry here is not a photo.
        assertEquals(2, photos.getAdapter().getCount());

        LinearLayout topic = add.findViewById(R.id.add_live_addtopic_layout);
        topic.performClick();
        // The topic row starts AddTopicSearch for a result; the test checks the target and answers
        // it directly with a Label it builds itself.
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddTopicSearch.class.getName(), chooser.getComponent().getClassName());
        Label food = new Label();
        food.name = "Food";
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("add_live_label", food));
        // The chosen label is shown with a leading "#" in the first TextView inside the topic
        // row's first child.
        assertEquals("#Food", ((TextView) ((ViewGroup) topic.getChildAt(0)).getChildAt(0)).getText().toString());

        Thread.sleep(600);
        publish.performClick();
        // Publishing completes asynchronously, so the test waits for the screen to finish before
        // reading the toast and result.
        Backend.waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.toast_publish_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // A successful publish leaves no draft: AppPrefs holds either null or an empty draft.
        assertTrue(AppPrefs.getLiveDraft(app) == null || AppPrefs.getLiveDraft(app).isEmpty());

        NavigationHelper.openLiveList(host, "Food", 23);
        // Backend.next() yields the list screen that openLiveList started, typed by the
        // assignment.
        LiveListActivity food23 = Backend.next();
        ListView l = ((PullToRefreshListView) food23.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        int h = l.getHeaderViewsCount();
        // The list holds h headers plus two lives; the newly published one is read at the first
        // position after the headers.
        Backend.waitFor(() -> l.getAdapter().getCount() == h + 2);
        View cell = l.getAdapter().getView(h, null, l);
        assertEquals("Dumplings by the Bell Tower", ((TextView) cell.findViewById(R.id.cell_live_content)).getText().toString());
        assertEquals(1, ((GridView) cell.findViewById(R.id.cell_live_photos)).getAdapter().getCount());
    }
}
