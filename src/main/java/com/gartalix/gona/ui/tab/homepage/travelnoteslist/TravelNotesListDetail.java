/*
 * Shows one travel note. A list header holds the cover image, author, title, body, time and
 * counts, and the list below holds content sections, each with a two-column image grid and an
 * optional location. onCreate builds the header and adapter and calls loadNoteDetail. The reply
 * arrives in onMessageReceived, which stores it in note and runs bindNote. The title-bar praise
 * button sends requests through likeService, and their reply updates the button and the count. The
 * note field is shared with the listeners in this package and is returned to the caller in finish.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.model.data.travelnote.TravelNoteContent;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.view.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

public class TravelNotesListDetail extends BaseActivity implements AdapterView.OnItemClickListener
{
    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private BaseListAdapter<TravelNoteContent> adapter;

    /**
     * It is -1 when the intent had no id, and loadNoteDetail refuses to load in that case.
     */
    private long noteId;

    private DiscoveryPresenter noteService;
    /**
     * Package-visible so the like listeners can submit praise through it.
     */
    ClubPostPresenter likeService;

    /**
     * One shared instance, applied by ImageAdapter to every grid image cell.
     */
    AbsListView.LayoutParams imageLayoutParams;

    private int imageWidth;

    private ImageView topImage;
    private ImageView userHead;
    private TextView userName;
    private TextView titleText;
    private JustifyTextView contentText;
    private TextView timeText;
    private TextView praiseCountText;
    private TextView lookCountText;

    /**
     * Null until the first detail reply. Listeners read it at click time and check it for null,
     * and finish returns it.
     */
    CountResult note;
    /**
     * Makes bindNote set the section list only once, so later detail replies refresh the header
     * without resetting the sections.
     */
    private boolean contentLoaded = false;

    /**
     * Request code 102 matches TravelNotesListActivity.REQUEST_UPDATE_NOTE, so that list receives
     * the note from finish.
     */
    public static void start(Activity activity, String title, long id)
    {
        Intent intent = new Intent(activity, TravelNotesListDetail.class);
        intent.putExtra(AppPrefs.TITLE, title);
        intent.putExtra(AppPrefs.ID, id);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Starts for a fragment result with request code 103; the Context version below expects no
     * result.
     */
    public static void start(Fragment fragment, String title, long id)
    {
        Intent intent = new Intent(fragment.getActivity(), TravelNotesListDetail.class);
        intent.putExtra(AppPrefs.TITLE, title);
        intent.putExtra(AppPrefs.ID, id);
        fragment.startActivityForResult(intent, 103);
    }

    public static void start(Context context, String title, long id)
    {
        Intent intent = new Intent(context, TravelNotesListDetail.class);
        intent.putExtra(AppPrefs.TITLE, title);
        intent.putExtra(AppPrefs.ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pull_refresh_layout_listview);

        getIntent().getStringExtra(AppPrefs.TITLE);
        setTitleText(getString(R.string.title_travelnotes_detail));

        noteService = new DiscoveryPresenter(this, loadingHelper);
        likeService = new ClubPostPresenter(this, loadingHelper);
        noteId = getIntent().getLongExtra(AppPrefs.ID, -1);

        // Half of the screen width less 140: a 1080-wide screen gives 470, and a height of 470 /
        // 1.75 = 268 after truncation.
        imageWidth = (ScreenUtils.getScreenWidth(getApplicationContext()) - 70 * 2) / 2;
        imageLayoutParams = new AbsListView.LayoutParams(imageWidth, (int) (imageWidth / 1.75));

        refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_layout);
        // Inverts the view's initial scrolling-while-refreshing setting.
        refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
        // Pulling stays off for the whole life of this screen; nothing here turns it back on.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshLayout.getRefreshableView();
        listView.setDividerHeight(2);
        adapter = new TravelNoteAdapter(this, this, R.layout.cell_travel_notes, new ArrayList<TravelNoteContent>());
        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        addHeader(listView);
        listView.setDividerHeight(2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadNoteDetail();

        // Initial praise button; bindNote replaces it through updatePraiseButton, based on the
        // note's status.
        setLeftButtonListener(R.mipmap.navi_top_praise_unselected, new LikeClickListener(this));
    }

    /**
     * Always reports RESULT_OK with the current note, which is null if the detail never loaded;
     * TravelNotesListActivity skips a null one.
     */
    @Override
    public void finish()
    {
        Intent intent = getIntent();
        intent.putExtra("data", note);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here and routed to finish, returning true so no further key handling
        // runs.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also the retry action of the error view, through TravelNotesListDetailClickListener. It
     * shows a toast instead of loading when no id was passed.
     */
    final void loadNoteDetail()
    {
        if(-1 != noteId)
        {
            showProgressDialog(getString(R.string.loading_text));
            noteService.loadTravelSpecialDetail(noteId);
        }
        else
        {
            ToastUtil.show(this, getString(R.string.error_params));
        }
    }

    /** 插入头部图片*/
    private void addHeader(ListView listView)
    {
        // With a null parent, the layout attributes on the header's root element in XML are not
        // applied.
        View headerView = getLayoutInflater().inflate(R.layout.travellist_detail_header, null);
        listView.addHeaderView(headerView);
        topImage = (ImageView) headerView.findViewById(R.id.travellist_detail_top_img);

        userHead = (ImageView) headerView.findViewById(R.id.travellist_detail_userhead);
        userName = (TextView) headerView.findViewById(R.id.cell_travelnotes_user);

        titleText = (TextView) headerView.findViewById(R.id.travellist_detail_title);
        contentText = (JustifyTextView) headerView.findViewById(R.id.travellist_detail_content);

        timeText = (TextView) headerView.findViewById(R.id.cell_travelnotes_time);//时间

        praiseCountText = (TextView) headerView.findViewById(R.id.cell_travelnotes_praisenum);//赞
        lookCountText = (TextView) headerView.findViewById(R.id.cell_travelnotes_looknum);//看

        // The author listener reads note at click time, so it can be set before any note exists.
        userHead.setOnClickListener(new AuthorClickListener(this));
    }

    /**
     * Called by TravelNoteAdapter for every visible row, recycled ones included, so every piece of
     * view state is set on each pass.
     */
    void bindCell(ViewHolder holder, TravelNoteContent contentBody)
    {
        GridView gridView = (GridView) holder.getView(R.id.noscroll_gridview);
        gridView.setNumColumns(2);

        List<String> images = contentBody.images;

        // A recycled row keeps its grid and that grid's adapter. The adapter is created once per
        // grid; after that only its items are replaced, or cleared when the section has no images.
        if (null == gridView.getAdapter())
        {
            gridView.setAdapter(new ImageAdapter(this, this, R.layout.imageview, images));
        }
        else if (null != images)
        {
            ((BaseListAdapter<String>) gridView.getAdapter()).setItems(images);
        }
        else
        {
            ((BaseListAdapter<String>) gridView.getAdapter()).clear();
        }

        // The new listener reads the grid's items at click time, so it sees the images bound last.
        gridView.setOnItemClickListener(new ImageItemClickListener(this, gridView));

        JustifyTextView description = (JustifyTextView) holder.getView(R.id.cell_travel_detail_content);
        description.setText(contentBody.description);

        // Visibility is set in both branches, so a recycled row does not keep a previous section's
        // location.
        if((null != contentBody.location) && (!TextUtils.isEmpty(contentBody.location.name)))
        {
            holder.setVisible(R.id.cell_travel_detail_location, true);
            holder.setText(R.id.cell_travel_detail_location, contentBody.location.name);
        }
        else
        {
            holder.setVisible(R.id.cell_travel_detail_location, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    /**
     * Fills the header and the praise button from a detail reply; a null note leaves the header as
     * it was.
     */
    private void bindNote(CountResult note)
    {
        hideTitleBarContent();

        if (null != note)
        {
            updatePraiseButton(note.praiseStatus);

            ImageLoaderHelper.display(topImage, note.imageUrl, R.drawable.icon_default_215_150
                    , R.drawable.icon_default_215_150, R.drawable.icon_default_215_150, ImageScaleType.EXACTLY
                    , -1, -1, -1);

            titleText.setText(note.title);
            contentText.setText(TextUtils.isEmpty(note.content) ? "" : note.content);
            timeText.setText(DateUtils.formatMillis(note.createTime, ""));
            // Counts above 999 show as "999+": 1200 gives "999+", while 999 gives "999".
            praiseCountText.setText("" + (note.praiseCount > 999 ? "999+" : note.praiseCount));
            lookCountText.setText("" + (note.lookCount > 999 ? "999+" : note.lookCount));

            if (null != note.author)
            {
                ImageLoaderHelper.display(userHead, note.author.avatarUrl, R.drawable.icon_default_128_128
                , R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, 750
                , 400, 180);
                userName.setText(TextUtils.isEmpty(note.author.nickname) ? "" : note.author.nickname);
            }

            // Only the first non-null note sets the sections. A note with null contents still sets
            // the flag, so the sections stay empty afterwards.
            if(!contentLoaded)
            {
                contentLoaded = true;
                List<TravelNoteContent> stream = note.contents;

                if(null != stream)
                {
                    adapter.setItems(stream);
                }
            }
        }
    }

    /**
     * "AVAILABLE" sets the gray selected icon with CancelLikeClickListener. Any other value, null
     * included, restores the unselected icon with LikeOrLoginClickListener.
     */
    private void updatePraiseButton(String praiseStatus)
    {
        if ("AVAILABLE".equals(praiseStatus))
        {
            setLeftButtonListener(R.mipmap.navi_top_praise_selected_gray, new CancelLikeClickListener(this));
        }
        else
        {
            setLeftButtonListener(R.mipmap.navi_top_praise_unselected, new LikeOrLoginClickListener(this));
        }
    }

    @Override
    public void onMessageReceived(Message msg)
    {
        super.onMessageReceived(msg);
        // Every reply closes the dialog opened by loadNoteDetail or by the praise listeners.
        dismissProgressDialog();

        switch (msg.what)
        {
            // Detail reply; obj is stored in note even when it is null.
            case 196611:
            {
                note = (CountResult) msg.obj;
                bindNote(note);
                break;
            }

            case 196612:
            {
                // arg1 4101 selects the network-unavailable state and any other value the
                // network-error state; the retry reloads through loadNoteDetail.
                showErrorView(null, 4101 == msg.arg1
                        ? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET
                , "", "", "", new TravelNotesListDetailClickListener(this));
                break;
            }

            case 7:
            {
                // Praise reply: status "AVAILABLE" adds one to the local count (5 becomes 6) and
                // any other status subtracts one. The button is switched to match.
                PraiseResult likeResultBean = (PraiseResult) msg.obj;

                if (null != likeResultBean)
                {
                    updatePraiseButton(likeResultBean.status);
                    note.praiseCount = "AVAILABLE".equals(likeResultBean.status)?note.praiseCount+1:note.praiseCount-1;
                    note.praiseStatus = likeResultBean.status;
                    praiseCountText.setText("" + note.praiseCount);
                }
                else
                {
                    ToastUtil.show(this, getString(R.string.error_return_data));
                }
                break;
            }

            case 8:
            {
                // Case 8 turns the code in arg1 into a toast message.
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            }

            default :
                break;
        }
    }
}
