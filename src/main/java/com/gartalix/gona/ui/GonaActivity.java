/*
 * Runs the main screen as a five-tab bottom bar, where each tab view in tabLayouts is paired by
 * index with one fragment in fragments. initViews builds both lists in the same order and attaches
 * only the first fragment. onClick turns a tap into an index, and switchFragment hides the current
 * fragment and adds or shows the chosen one, keeping currentIndex and currentFragment in step.
 * onCreate also launches the LogoActivity splash and starts a background upgrade check through
 * AppUpdater. Back presses follow a press-twice-to-exit rule driven by loadingHelper and
 * exitRunnable.
 */
package com.gartalix.gona.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.appupgrade.AppUpdater;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Logger;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.mine.activity.MineFragment;
import com.gartalix.gona.ui.tab.AroundYouFragment;
import com.gartalix.gona.ui.tab.DiscoveryFragment;
import com.gartalix.gona.ui.tab.TravelTabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GonaActivity extends BaseFragmentActivity implements View.OnClickListener
{
    
    /**
     * Log tag used for the out-of-range tab message in switchFragment.
     */
    private static final String TAG = GonaActivity.class.getSimpleName();
    
    /**
     * Created lazily by checkUpgrade and reused for later checks; onDestroy unbinds it and clears
     * it.
     */
    private AppUpdater upgradeChecker;
    
    private HomeFragment homeFragment;
    
    private AroundYouFragment aroundYouFragment;
    
    private DiscoveryFragment discoveryFragment;
    
    private TravelTabFragment travelTabFragment;
    
    private MineFragment mineFragment;
    
    private RelativeLayout rootLayout;
    
    private FragmentManager fragmentManager;
    
    /**
     * Fragment now on screen; switchFragment hides it before showing the next one, so it must
     * always match the entry at currentIndex.
     */
    private Fragment currentFragment;
    
    /**
     * Zero means no back press is pending; onKeyDown raises it to 1 and exitRunnable puts it back
     * to 0 after 3000 ms.
     */
    int backPressCount = 0;
    
    /**
     * Tab views in index order 0 to 4; each index must point at the fragment with the same index
     * in fragments.
     */
    private ArrayList<RelativeLayout> tabLayouts = new ArrayList<RelativeLayout>();
    
    /**
     * Filled by initViews in the same order as tabLayouts: home, around-you, discovery, travel,
     * mine.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    
    /**
     * Badge view looked up in initViews; updateNewMsgBadge expects it to be non-null.
     */
    private Button newMsgButton;
    
    /**
     * Starts at 0 because initViews selects tab 0 and attaches fragment 0; showFragment treats -1
     * as no selection.
     */
    private int currentIndex = 0;
    
    /**
     * Matches the five tabs and five fragments that initViews adds.
     */
    public static final int TAB_COUNT = 5;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Already running and only brought to the front: close this duplicate instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
        }
        else
        {
            setContentView(R.layout.ac_gona);
            
            com.umeng.analytics.AnalyticsConfig.enableEncrypt(true);
            // Binds the @OnClick annotation on onClick to the five tab views, so without this call
            // taps never reach onClick.
            ViewUtils.inject(this);
            // Kept for showFragment, which builds its transaction from this manager.
            fragmentManager = getSupportFragmentManager();
            // A missing extra reads as -1, so an ordinary launch shows the splash and only an
            // intent whose "type" is 4097 skips it.
            if (getIntent().getIntExtra("type", -1) != 4097)
            {
                startActivity(new Intent(GonaActivity.this, LogoActivity.class));
            }
            
            // While the first-start flag is set this activity closes right after starting the
            // splash; LogoActivity later clears the flag and opens the guide.
            if (AppPrefs.isFirstStart(this))
            {
                finish();
            }
            else
            {
                
                // Views and fragments are only created on this branch. On other paths they stay
                // null, which the null checks in onContentReady() rely on.
                autoCheckUpgrade();
                initViews();
            }
        }
    }
    
    @Override
    protected void onContentReady()
    {
        
        super.onContentReady();
        // Only a fragment that has been attached is refreshed; tabs never opened through
        // switchFragment are not added yet and are skipped.
        if (homeFragment != null && homeFragment.isAdded())
        {
            homeFragment.refreshIfNeeded();
        }
        if (aroundYouFragment != null && aroundYouFragment.isAdded())
        {
            aroundYouFragment.loadInitialData();
            
        }
        if (discoveryFragment != null && discoveryFragment.isAdded())
        {
            discoveryFragment.refreshChildren();
        }
        if (travelTabFragment != null && travelTabFragment.isAdded())
        {
            travelTabFragment.reloadData();
        }
        
    }
    
    @Override
    public void onResume()
    {
        // Paired with JPushInterface.onPause in onPause so the push library follows this
        // activity's foreground state.
        JPushInterface.onResume(getApplicationContext());
        super.onResume();
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 10:
                // -1 is Activity.RESULT_OK, so only a successful result for request 10 reloads the
                // around-you list from page 1.
                if (-1 == resultCode)
                {
                    if (aroundYouFragment != null)
                    {
                        aroundYouFragment.loadPage(1);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }
    
    @Override
    protected void onPause()
    {
        JPushInterface.onPause(getApplicationContext());
        super.onPause();
    }
    
    @Override
    public void onDestroy()
    {
        
        // The updater is unbound before super.onDestroy and then cleared, so a later call finds
        // null and does nothing.
        if (upgradeChecker != null)
        {
            upgradeChecker.unbind();
            upgradeChecker = null;
        }
        
        super.onDestroy();
    }
    
    /**
     * Must run after setContentView because it looks views up by id; the order of add calls fixes
     * the indices that onClick and trackTabChange rely on.
     */
    private void initViews()
    {
        newMsgButton = (Button)findViewById(R.id.btn_item_new_msg);
        
        tabLayouts.add((RelativeLayout)findViewById(R.id.rl_tab_main_page));
        tabLayouts.add((RelativeLayout)findViewById(R.id.rl_tab_club));
        tabLayouts.add((RelativeLayout)findViewById(R.id.rl_tab_discover));
        tabLayouts.add((RelativeLayout)findViewById(R.id.rl_tab_trip));
        tabLayouts.add((RelativeLayout)findViewById(R.id.rl_tab_personal_center));
        
        homeFragment = new HomeFragment();
        aroundYouFragment = new AroundYouFragment();
        discoveryFragment = new DiscoveryFragment();
        travelTabFragment = new TravelTabFragment();
        mineFragment = new MineFragment();
        
        fragments.add(homeFragment);
        fragments.add(aroundYouFragment);
        fragments.add(discoveryFragment);
        fragments.add(travelTabFragment);
        fragments.add(mineFragment);
        
        // Only fragment 0 is attached here; the others are attached the first time switchFragment
        // selects them.
        currentFragment = fragments.get(0);
        tabLayouts.get(0).setSelected(true);
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments.get(0)).commit();
        
    }
    
    @OnClick({R.id.rl_tab_main_page, R.id.rl_tab_club, R.id.rl_tab_discover, R.id.rl_tab_trip,
        R.id.rl_tab_personal_center})
    @Override
    public void onClick(View v)
    {
        // Maps each tab id to its position in tabLayouts and fragments; any other id is ignored.
        switch (v.getId())
        {
            case R.id.rl_tab_main_page:
                switchFragment(0);
                break;
            case R.id.rl_tab_club:
                switchFragment(1);
                break;
            case R.id.rl_tab_discover:
                switchFragment(2);
                break;
            case R.id.rl_tab_trip:
                switchFragment(3);
                break;
            case R.id.rl_tab_personal_center:
                switchFragment(4);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Tapping the tab that is already selected does nothing. Example: from tab 0, tapping the trip
     * tab sends analytics index "4", deselects tab 0, selects tab 3, hides home and adds the
     * travel fragment on its first visit or shows it later, then sets currentIndex to 3.
     */
    private synchronized void switchFragment(int pos)
    {
        System.out.println("wjm==switchFragment==" + (pos == currentIndex) + "pos" + pos);
        if (pos != currentIndex)
        {
            trackTabChange(pos);
            RelativeLayout selectedTab = null;
            Fragment selectedFragment = null;
            // An index outside the lists is logged and the method returns before any tab or
            // fragment changes.
            try
            {
                selectedTab = tabLayouts.get(pos);
                selectedFragment = fragments.get(pos);
            }
            catch (IndexOutOfBoundsException e)
            {
                Logger.logInfo(TAG, "The tab index " + pos + " is out of bound!");
                return;
            }
            RelativeLayout currentTab = null;
            // If the old index cannot be read, currentTab stays null and the deselect step below
            // is skipped.
            try
            {
                currentTab = tabLayouts.get(currentIndex);
            }
            catch (Exception e)
            {
            }
            if (currentTab != null)
            {
                currentTab.setSelected(false);
            }
            selectedTab.setSelected(true);
            
            // The first visit adds the fragment to main_content; later visits only show it, and
            // hiding rather than replacing keeps every visited fragment attached along with its
            // views.
            if (!selectedFragment.isAdded())
            {
                getSupportFragmentManager().beginTransaction().hide(currentFragment)
                    .add(R.id.main_content, selectedFragment).commit();
            }
            else
            {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(selectedFragment).commit();
            }
            
            currentFragment = selectedFragment;
            currentIndex = pos;
        }
    }
    
    /**
     * Sends the "Change_menu" event with a 1-based index and a tab label. Index 2, for example, is
     * sent as "3" with the third label; an index outside 0 to 4 sends the index alone.
     */
    private void trackTabChange(int index)
    {
        Map<String,String> args = new HashMap<>();
        args.put("index", String.valueOf(index + 1));
        if (index == 0)
        {
            args.put("name", "首页");
        }
        else if (index == 1)
        {
            args.put("name", "活动");
        }
        else if (index == 2)
        {
            args.put("name", "发现");
        }
        else if (index == 3)
        {
            args.put("name", "行程");
        }
        else if (index == 4)
        {
            args.put("name", "我的");
        }
        Analytics.onEvent(this, "Change_menu", args);
    }
    
    /**
     * Builds one transaction on fragmentManager, tags newly added fragments "tab" plus the
     * position, and hides the previous fragment only when currentIndex is not -1 and differs from
     * pos. It has no bounds guard, so pos must be 0 to 4.
     */
    private synchronized void showFragment(int pos)
    {
        tabLayouts.get(pos).setSelected(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragments.get(pos).isAdded())
        {
            transaction.show(fragments.get(pos));
            if (-1 != currentIndex && currentIndex != pos)
            {
                transaction.hide(fragments.get(currentIndex));
            }
            
        }
        else
        {
            // If adding throws IllegalStateException, the transaction falls back to showing the
            // fragment.
            try
            {
                transaction.add(R.id.main_content, fragments.get(pos), "tab" + pos);
                
            }
            catch (IllegalStateException e)
            {
                transaction.show(fragments.get(pos));
            }
        }
        if (-1 != currentIndex && currentIndex != pos)
        {
            tabLayouts.get(currentIndex).setSelected(false);
        }
        currentIndex = pos;
        transaction.commit();
    }
    
    /**
     * The foreground flag is passed to AppUpdater.checkForUpdate; autoCheckUpgrade passes false.
     */
    private void checkUpgrade(boolean foreground)
    {
        if (upgradeChecker == null)
        {
            upgradeChecker = new AppUpdater(GonaActivity.this, loadingHelper);
        }
        upgradeChecker.checkForUpdate(foreground);
    }
    
    private void autoCheckUpgrade()
    {
        checkUpgrade(false);
    }
    
    @Override
    protected void onStart()
    {
        Logger.logDebug("Home", "onStart");
        super.onStart();
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A null event is consumed without doing anything.
        if (event == null)
        {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            
            // The first Back shows a toast and schedules exitRunnable in 3000 ms, removing any
            // pending run first. A second Back before that finishes the activity. Presses at 0 s
            // and 2 s exit; presses at 0 s and 4 s show the toast again.
            if (backPressCount == 0)
            {
                ToastUtil.show(this, R.string.back_twice_exit);
                loadingHelper.removeCallbacks(exitRunnable);
                loadingHelper.postDelayed(exitRunnable, 3000);
                backPressCount++;
            }
            else
            {
                finish();
                
            }
            return true;
        }
        
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Ends the exit window by resetting the press counter.
     */
    private Runnable exitRunnable = new Runnable()
    {
        
        @Override
        public void run()
        {
            backPressCount = 0;
        }
    };
    
    /**
     * Zero or fewer hides the badge, 1 to 99 shows the number, and more than 99 shows "..."; for
     * example, 150 displays "...".
     */
    private void updateNewMsgBadge(int numMsg)
    {
        if (numMsg <= 0)
        {
            newMsgButton.setVisibility(View.GONE);
        }
        else
        {
            newMsgButton.setVisibility(View.VISIBLE);
            if (numMsg > 99)
            {
                newMsgButton.setText("...");
            }
            else
            {
                newMsgButton.setText(String.valueOf(numMsg));
            }
        }
    }
    
    /**
     * Holds the most recent intent delivered through onNewIntent.
     */
    public Intent intent = null;
    
    public boolean isActive = false;
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        this.intent = intent;
        getMainPageIndex(intent);
    }
    
    /**
     * Reads "extra_main_page_index" and returns -1 when the intent is null or the extra is
     * missing.
     */
    private int getMainPageIndex(Intent intent)
    {
        return intent != null ? intent.getIntExtra("extra_main_page_index", -1) : -1;
    }
}
