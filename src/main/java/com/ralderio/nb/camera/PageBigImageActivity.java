/*
 * Shows a list of image paths in a swipeable pager, one PageBigImageFragment per path, with an
 * "n/total" label kept in step through updatePageIndex. The paths list is the shared state: the
 * adapter reads its size and entries, the delete button removes from it, and onSaveInstanceState
 * stores it so a recreated screen restores the edited list instead of the intent's. A deletable
 * viewer returns the remaining list from finish().
 */
package com.ralderio.nb.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gartalix.gona.R;

import java.util.ArrayList;

/**
 * Full-screen pager over image urls (or local paths), one PageBigImageFragment per image: swipe,
 * pinch zoom, GIFs, long press to save. Opened deletable it shows a delete button and hands the
 * kept paths back under EXTRA_IMAGE_PATHS with RESULT_OK.
 */
public class PageBigImageActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The same key names the incoming list, the saved-state entry and the result extra, so callers
     * read the kept paths under the name they sent them with.
     */
    public static final String EXTRA_IMAGE_PATHS = "image_paths";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_LOCAL = "local";
    private static final String EXTRA_DELETABLE = "deletable";

    ViewPager linkedPager;
    private TextView pageIndexText;
    /**
     * Edited in place by deletes, so after a delete it no longer matches the intent's list.
     */
    private ArrayList<String> paths;
    private boolean deletable;

    /** zoomMode: the MyPinchZoomImageView.ZoomMode ordinal the images open in (they always open in NONE). */
    public static Intent newIntent(Context context, ArrayList<String> paths, int position, boolean local,
            boolean deletable, int zoomMode) {
        return new Intent(context, PageBigImageActivity.class).putStringArrayListExtra(EXTRA_IMAGE_PATHS, paths)
                .putExtra(EXTRA_POSITION, position).putExtra(EXTRA_LOCAL, local).putExtra(EXTRA_DELETABLE, deletable);
    }

    public static Intent createIntent(Context context, ArrayList<String> paths, int position, boolean local,
            boolean deletable, int zoomMode) {
        return newIntent(context, paths, position, local, deletable, zoomMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_page_big_image);
        // The saved bundle wins over the intent, so deletions made before a rotation are not
        // undone by the original extras.
        paths = savedInstanceState != null ? savedInstanceState.getStringArrayList(EXTRA_IMAGE_PATHS)
                : getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // Flags and start position are always read from the intent, since they never change while
        // the screen is open.
        deletable = getIntent().getBooleanExtra(EXTRA_DELETABLE, false);
        final boolean local = getIntent().getBooleanExtra(EXTRA_LOCAL, false);
        pageIndexText = (TextView) findViewById(R.id.tv_page_index);
        linkedPager = (ViewPager) findViewById(R.id.vp_big_image);
        linkedPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Fragment getItem(int position) {
                return PageBigImageFragment.newInstance(paths.get(position), local);
            }

            @Override
            public int getItemPosition(Object object) {
                // pages are rebuilt after a delete
                return POSITION_NONE;
            }
        });
        linkedPager.addOnPageChangeListener(new PageChangeListener(this));
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // ViewPager clamps an out-of-range position, so the label is built from getCurrentItem(),
        // not from position: position 5 with 3 paths shows page 3 and "3/3".
        linkedPager.setCurrentItem(position);
        updatePageIndex(linkedPager.getCurrentItem() + 1);
        if (deletable) {
            View deleteView = findViewById(R.id.tv_delete_image);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(this);
        }
    }

    /**
     * index is one-based: the second of four images reads "2/4".
     */
    void updatePageIndex(int index) {
        pageIndexText.setText(index + "/" + paths.size());
    }

    /** Delete button: drops the shown image; the last one closes the viewer. */
    @Override
    public void onClick(View v) {
        // Removes the shown entry; the pager keeps its index when still in range, so the next
        // image moves into that slot. Deleting c from [a, b, c] leaves [a, b] showing b as "2/2".
        paths.remove(linkedPager.getCurrentItem());
        if (paths.isEmpty()) {
            // finish() still sets the result, so the caller receives an empty list here.
            finish();
            return;
        }
        linkedPager.getAdapter().notifyDataSetChanged();
        updatePageIndex(linkedPager.getCurrentItem() + 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list, edits included, for the restore in onCreate.
        outState.putStringArrayList(EXTRA_IMAGE_PATHS, paths);
    }

    @Override
    public void finish() {
        // Only a deletable viewer sets a result; every way of closing the screen passes through
        // finish(), so the caller sees the list as it stands then.
        if (deletable) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_IMAGE_PATHS, paths));
        }
        super.finish();
    }
}
