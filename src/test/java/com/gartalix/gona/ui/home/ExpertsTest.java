/*
 * Runs three flows under Robolectric against the test backend. The first opens the experts page
 * from a row of the home list, reads both ranked lists and opens two profiles. One profile lacks
 * the ability and verification sections, and the other shows them, with links that each open a
 * one-row list and a club card that opens the club page. The second fills the become-an-expert
 * form through its dialogs, date picker and three result screens. The third checks the VIP pager's
 * tabs and the activity grid on its third page.
 */
package com.gartalix.gona.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshGridView;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.common.address.activity.AreaSelectActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Travel experts from home's "more", the expert profile, the become-an-expert form, VIP activities. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {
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
        Backend.endSession();
    }

    /**
     * Reads the text of the TextView with that id under the given root; a missing id fails with a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity started from the application and gives its class name relative to the
     * package, such as ".ui.club.activity.ClubDetailActivity".
     */
    private static String opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The rows of a pull-to-refresh list once loaded (headers left out). */
    private static ListView rows(PullToRefreshListView refresh, int count) throws Exception {
        // Headers and footers are subtracted so that count means data rows only, and the null
        // check covers an adapter that is set only after loading.
        ListView list = refresh.getRefreshableView();
        Backend.waitFor(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    /**
     * getNextStartedActivityForResult removes what it returns, so the first request is kept and
     * the loop empties the rest of the queue, leaving later calls to see only newer requests.
     */
    private static IntentForResult asked(Activity activity) {
        IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // started before
        }
        return last;
    }

    @Test
    public void homeMoreListsExpertsByPopularityAndNewestAndOpensAnExpertsProfile() throws Exception {
        Application app = Backend.app();
        AppPrefs.setNotFirstStart(app);
        GonaActivity main = Robolectric.buildActivity(GonaActivity.class,
                new Intent(app, GonaActivity.class).putExtra("type", 4097)).setup().get();
        ListView home = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_layout)).getRefreshableView();
        Backend.waitFor(() -> home.getAdapter() != null && home.getCount() > home.getHeaderViewsCount());
        // Row 3 of the home list, counting headers, holds the layout whose click opens the experts
        // page.
        home.getAdapter().getView(3, null, home).findViewById(R.id.hlho_rl).performClick();
        MoreCateActivity more = Backend.next();

        ListView popular = rows(more.popularList, 3);
        ListView newest = rows(more.newJoinList, 3);
        // The header count of the popular list is used as the first data position in both lists,
        // which holds only while both carry the same headers.
        int h = popular.getHeaderViewsCount();
        assertEquals("Lin Wei", text(popular.getAdapter().getView(h, null, popular), R.id.cell_plane_hotel_set_title));
        assertEquals("Zhao Lei", text(newest.getAdapter().getView(h, null, newest), R.id.cell_plane_hotel_set_title));
        more.findViewById(R.id.clubhome_tv_tabclub).performClick();
        // The tab click must move the pager to page 1.
        assertEquals(1, ((ViewPager) more.findViewById(R.id.clubhome_viewpager)).getCurrentItem());
        newest.performItemClick(null, h, h);
        // The first expert of the newest list is passed on as the string "20003" under the "data"
        // extra.
        assertEquals("20003", shadowOf(more).peekNextStartedActivity().getStringExtra("data"));
        CatePersonageFragment plain = Backend.next();
        Backend.waitFor(() -> plain.userInfo != null);
        // The profile of this expert hides both the ability and the verification sections.
        assertEquals(View.GONE, plain.abilityLayout.getVisibility());
        assertEquals(View.GONE, plain.verifyLayout.getVisibility());

        popular.performItemClick(null, h, h);
        CatePersonageFragment expert = Backend.next();
        Backend.waitFor(() -> expert.userInfo != null);
        assertEquals("Lin Wei", expert.nameText.getText().toString());
        // Two ability cells and three verification entries come from the popular expert's backend
        // data.
        assertEquals(2, expert.powerGridAdapter.getCount());
        assertEquals(3, expert.verifyAdapter.getCount());
        assertEquals("Guided hikes around Beijing, route planning and outdoor training.", expert.contentText.getText().toString());
        // The news line joins a title and a date with a hyphen.
        assertEquals("Great Wall season opens-2026-12-01", expert.newsMessage1Text.getText().toString());
        assertEquals("1", expert.titleSevenText.getText().toString());
        assertEquals("1", expert.titleNineText.getText().toString());

        // Each of the three links opens a screen whose pull-to-refresh list must settle on one
        // data row.
        for (View link : new View[]{expert.liveLayout, expert.conditionLayout, expert.titleMoreText}) {
            link.performClick();
            rows(Backend.<Activity>next().findViewById(R.id.pull_to_refresh_layout), 1);
        }
        assertEquals(1, expert.clubAdapter.getItemCount());
        // The holder is made and bound by hand through the adapter, so the card can be read
        // without a layout pass.
        RecyclerView.ViewHolder club = expert.clubAdapter.onCreateViewHolder(expert.clubRecyclerView, 0);
        expert.clubAdapter.onBindViewHolder(club, 0);
        assertEquals("Beijing Hikers", text(club.itemView, R.id.cell_person_info_club_name));
        club.itemView.findViewById(R.id.cell_person_info_club_head).performClick();
        // Clicking the club head must open the club detail page.
        assertEquals(".ui.club.activity.ClubDetailActivity", opened());
    }

    @Test
    public void theBecomeAnExpertFormTakesGenderJobBankBirthdayHomeAbilitiesAndPhotos() throws Exception {
        Application app = Backend.app();
        BecomeTravelPersionInformationActivity form = Robolectric.buildActivity(BecomeTravelPersionInformationActivity.class,
                new Intent(app, BecomeTravelPersionInformationActivity.class)).setup().get();
        // Each pair gives a row's view id name and the name of the string array its dialog lists,
        // and both are looked up by name at run time.
        String[][] choices = {{"rl_user_gendar", "gendar"}, {"rl_job", "job"}, {"rl_bank", "bank"}};
        TextView[] shown = {form.genderText, form.jobText, form.bankText};
        for (int i = 0; i < 3; i++) {
            form.findViewById(app.getResources().getIdentifier(choices[i][0], "id", app.getPackageName())).performClick();
            // Item 1 is chosen in every dialog, so each text must show element 1 of its array.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            String[] items = app.getResources().getStringArray(app.getResources().getIdentifier(choices[i][1], "array", app.getPackageName()));
            assertEquals(items[1], shown[i].getText().toString());
        }
        // The second gender choice is stored as the code "3".
        assertEquals("3", form.userProfile.gender);

        form.findViewById(R.id.rl_user_birthday).performClick();
        // Confirming without turning any wheel accepts the dialog's starting date and shows it as
        // yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(form.birthdayText.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        String accepted = form.birthdayText.getText().toString();
        long birthday = form.userProfile.birthday;
        form.findViewById(R.id.rl_user_birthday).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        LinearLayout wheels = dates.findViewById(R.id.timePicker1);
        // Two days ahead is a future date, and the assertions below require the form to refuse it.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // The year wheel may end at the current year, so its maximum is raised only when two days
        // ahead falls in the next year, for example on the 30th and 31st of December.
        year.setMaxValue(Math.max(year.getMaxValue(), later.get(Calendar.YEAR))); // wider only in a year's last two days
        year.setValue(later.get(Calendar.YEAR));
        ((NumberPicker) wheels.getChildAt(1)).setValue(later.get(Calendar.MONTH) + 1);
        ((NumberPicker) wheels.getChildAt(2)).setValue(later.get(Calendar.DAY_OF_MONTH));
        dates.findViewById(R.id.tv_confirm).performClick();
        // A refused date raises the birthday toast and leaves both the stored value and the shown
        // text as they were.
        assertEquals(app.getString(R.string.label_birthdaytoast), ShadowToast.getTextOfLatestToast());
        assertEquals(birthday, form.userProfile.birthday);
        assertEquals(accepted, form.birthdayText.getText().toString());

        form.findViewById(R.id.rl_location).performClick();
        // The location row starts AreaSelectActivity for a result, and that request's intent is
        // reused to build the picker.
        IntentForResult area = asked(form);
        AreaSelectActivity picker = Robolectric.buildActivity(AreaSelectActivity.class, area.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_area);
        // Three clicks on row 0 pick the first entry at each of three levels, after which the
        // picker holds its result.
        for (int level = 0; level < 3; level++) {
            list.performItemClick(null, 0, 0);
        }
        shadowOf(form).receiveResult(area.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The shown location joins the chosen names with two spaces.
        assertEquals("Beijing  Beijing", text(form.getWindow().getDecorView(), R.id.tv_location));

        form.findViewById(R.id.rl_ability).performClick();
        IntentForResult abilitiesAsked = asked(form);
        BecomeTravelChoolseAbilityActivity abilities = Robolectric.buildActivity(BecomeTravelChoolseAbilityActivity.class,
                abilitiesAsked.intent).setup().get();
        // Ticks row 1 by clicking the check box in a freshly built row view, and returnSelection
        // then sets the result.
        abilities.adapter.getView(1, null, abilities.listView).findViewById(R.id.iv_check).performClick();
        abilities.returnSelection();
        shadowOf(form).receiveResult(abilitiesAsked.intent, Activity.RESULT_OK, shadowOf(abilities).getResultIntent());
        // The chosen ability name is followed by three spaces in the shown text.
        assertEquals("景点讲解   ", text(form.getWindow().getDecorView(), R.id.tv_ability));

        GridView photos = form.findViewById(R.id.add_live_pic_list_grid);
        photos.performItemClick(null, 0, 0);
        // Item 1 of the source dialog starts the album request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult album = asked(form);
        File png = new File(app.getCacheDir(), "badge.png");
        // An image file is written from inline Base64 so that the album result points at a real
        // file.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // One photo is held by the adapter, while the grid shows one cell more than that.
        assertEquals(1, form.picAdapter.getItemCount());
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void vipServiceActivitiesShowATabPerMemberTagAndAGridOfItsActivities() throws Exception {
        Application app = Backend.app();
        HomeVipListActivity vip = Robolectric.buildActivity(HomeVipListActivity.class, new Intent(app, HomeVipListActivity.class)).setup().get();
        ViewPager pager = vip.findViewById(R.id.home_vip_content_viewpager);
        // The wait allows for the adapter being set only after the tags load.
        Backend.waitFor(() -> pager.getAdapter() != null);
        // Three pages, one per member tag, with page 1 titled "Members only".
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Members only", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(2);
        // The pause lets the pager create the fragment for page 2, which is then fetched by index
        // 2 on the assumption that fragments are listed in page order.
        Backend.settle(200);
        View page = vip.getSupportFragmentManager().getFragments().get(2).getView();
        GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.base_pullrefresh_gridview)).getRefreshableView();
        Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
        // Clicking the only activity must open its detail screen.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(".ui.club.activity.ClubPopularDetailActivity", detail.getComponent().getShortClassName());
    }
}
