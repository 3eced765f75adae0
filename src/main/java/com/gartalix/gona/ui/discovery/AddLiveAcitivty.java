/*
 * Collects a live post, which is text, photos from a CameraPicker, one location tag and any number
 * of topic tags, and publishes it through ClubPostPresenter. Location and topic searches are
 * separate screens, and their results come back in onActivityResult as removable tags. Each tag's
 * view keeps the picked object in its view tag. Publishing happens in two steps:
 * uploadSelectedImages snapshots the grid's photos and starts the upload. The presenter's reply
 * reaches onMessageReceived, which calls publish only once every snapshot photo has an uploaded
 * address, and then clears the draft on success.
 */
package com.gartalix.gona.ui.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralderio.nb.camera.PageBigImageActivity;
import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.picker.CameraPicker;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ImageEntry;
import com.gartalix.gona.domain.entity.label.Label;
import com.gartalix.gona.net.data.club.ProfileUpdateModel;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.views.MyPinchZoomImageView;
import com.gartalix.gona.ui.base.views.NoScrollGridView;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.adapter.SendImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布直播: text (draft kept), up to 9 photos, a location and topic labels. Photos are uploaded
 * first, then the live is published; success returns RESULT_OK to the caller (request code 3).
 */
public class AddLiveAcitivty extends BaseActivity implements AdapterView.OnItemClickListener,
        SendImageGridAdapter.OnItemsChangedListener, View.OnClickListener {

    /**
     * Bound by ViewUtils.inject in onCreate; like the other injected views it stays null until
     * that call.
     */
    @ViewInject(R.id.add_live_edit_content)
    EditText contentEdit;
    @ViewInject(R.id.add_live_text_num_change)
    TextView countView;
    @ViewInject(R.id.add_live_pic_list_grid)
    private NoScrollGridView picGrid;
    @ViewInject(R.id.add_live_addlocation_layout)
    LinearLayout locationLayout;
    @ViewInject(R.id.add_live_addtopic_layout)
    LinearLayout topicLayout;

    /**
     * Grid adapter for chosen photos; its item list is the source for previews and uploads.
     */
    SendImageGridAdapter imageAdapter;
    /**
     * Picker used for adding photos; every activity result is also handed to it.
     */
    CameraPicker bottomDialog;
    private ClubPostPresenter clubService;
    /**
     * Snapshot of the photos sent for upload, which the upload reply is counted against.
     */
    private List<ImageEntry> selectedImages = new ArrayList<ImageEntry>();

    public static void start(Activity activity) {
        // Request code 3 is how the caller recognises this screen's RESULT_OK after a publish.
        activity.startActivityForResult(new Intent(activity, AddLiveAcitivty.class), 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_live_layout);
        // Must come before any use of the annotated fields below.
        ViewUtils.inject(this);
        clubService = new ClubPostPresenter(this, loadingHelper);

        setTitleText(getString(R.string.label_btn_publish_live));
        // The publish button starts grey; onItemsChanged turns it on when photos exist and the
        // text is empty.
        setTitleButton(getString(R.string.label_btn_publish), new AddLiveReleaseListener(this), R.color.gray_BE);
        setLeftButtonListener(R.drawable.arrow_back_gray, new SaveDraftListener(this));

        imageAdapter = new SendImageGridAdapter(this);
        imageAdapter.setListener(this);
        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(this);
        bottomDialog = new CameraPicker(this, new CameraPickListener(this), new AlbumPickListener(this));

        contentEdit.addTextChangedListener(new InputCountWatcher(this));
        contentEdit.setOnTouchListener(new ParentTouchListener(this));
        // A saved draft is restored with the cursor at its end.
        String draft = AppPrefs.getLiveDraft(getApplicationContext());
        if (!TextUtils.isEmpty(draft)) {
            contentEdit.setText(draft);
            contentEdit.setSelection(draft.length());
        }
        locationLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back gets the same handling as the back arrow in the title bar, and the key event is
            // consumed.
            new SaveDraftListener(this).onClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the location row opens the topic search; only these two rows
        // use this listener.
        if (v == locationLayout) {
            startActivityForResult(new Intent(this, AddLocationSeach.class), 1);
        } else {
            startActivityForResult(new Intent(this, AddTopicSearch.class), 2);
        }
    }

    /** Adds a removable tag; the layout's placeholder text goes when the first tag comes in. */
    private void addTag(LinearLayout layout, String text, Object value, boolean single) {
        // The first child of a layout that is not a LinearLayout is taken as placeholder text and
        // removed, so real tags (LinearLayouts) never sit beside it. Location passes single=true,
        // so a new place replaces the old one, while topics accumulate.
        if (single || layout.getChildCount() > 0 && !(layout.getChildAt(0) instanceof LinearLayout)) {
            layout.removeAllViews();
        }
        LinearLayout tag = new LinearLayout(this);
        // The picked object is stored on the tag view, and publish reads it back from there.
        tag.setTag(value);
        TextView name = new TextView(this);
        name.setText(text);
        TextView remove = new TextView(this);
        remove.setText("  ×");
        // Each removal listener is told which tag view it belongs to.
        remove.setOnClickListener(layout == locationLayout ? new RemoveLocationTagListener(this, tag)
                : new RemoveTopicTagListener(this, tag));
        tag.addView(name);
        tag.addView(remove);
        layout.addView(tag);
    }

    void reloadItems(List<ImageItem> images) {
        // Appends the picked photos to the ones already in the grid, rather than replacing them.
        imageAdapter.appendItems(ImageEntry.fromItems(images));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data add nothing here, but they still reach the
        // picker below.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                LocationItem item = (LocationItem) data.getSerializableExtra("location");
                if (item != null) {
                    addTag(locationLayout, item.getName(), item, true);
                }
            } else if (requestCode == 2) {
                Label label = (Label) data.getSerializableExtra("add_live_label");
                if (label != null && !TextUtils.isEmpty(label.name)) {
                    addTag(topicLayout, "#" + label.name, label, false);
                }
            } else if (requestCode == 10079) {
                ArrayList<String> paths = data.getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_PATHS);
                if (paths != null) {
                    // The preview returns the paths left after deletions, so the grid is rebuilt
                    // from them.
                    imageAdapter.replaceItems(ImageEntry.fromPaths(paths));
                }
            }
        }
        // Camera and album results are handled by the picker, whatever the request code.
        bottomDialog.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell adds photos while fewer than 9 are chosen; an image opens the preview,
        // whose result keeps the paths left after deletions.
        if (9 > imageAdapter.getItemCount() && position == imageAdapter.getCount() - 1) {
            // The adding cell is the last position while fewer than 9 photos are chosen; with 3
            // photos, position getCount()-1 opens the picker, and any other position opens the
            // preview.
            bottomDialog.showPicker(picGrid);
        } else {
            ArrayList<String> paths = new ArrayList<String>();
            for (ImageEntry img : imageAdapter.getItems()) {
                paths.add(img.path);
            }
            // The position of the tapped photo becomes the first page shown in the preview.
            startActivityForResult(PageBigImageActivity.createIntent(context, paths, position, true, true,
                    MyPinchZoomImageView.ZoomMode.NONE.ordinal()), 10079);
        }
    }

    /** Runs on the TaskExecutor (ReleaseLiveTask): uploads the photos, or goes on with none. */
    final void uploadSelectedImages() {
        // The list is copied so that later grid changes do not alter the count checked in the
        // upload reply.
        selectedImages = new ArrayList<ImageEntry>(imageAdapter.getItems());
        if (selectedImages.size() > 0) {
            String[] paths = new String[selectedImages.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = selectedImages.get(i).path;
            }
            clubService.uploadImages(paths);
        } else {
            // No photos: the presenter is told to reset its upload state instead of uploading.
            clubService.clearUploadState();
        }
    }

    private void publish(List<String> uploadedImages) {
        ProfileUpdateModel model = new ProfileUpdateModel();
        model.content = contentEdit.getText().toString();
        model.images = uploadedImages;
        // Only tag views holding a Label become tags, so placeholder text children are skipped.
        model.tags = new ArrayList<String>();
        for (int i = 0; i < topicLayout.getChildCount(); i++) {
            Object value = topicLayout.getChildAt(i).getTag();
            if (value instanceof Label) {
                model.tags.add(((Label) value).name);
            }
        }
        // The location layout holds at most one tag; when it holds a placeholder or nothing, no
        // address or coordinates are sent.
        Object location = locationLayout.getChildAt(0) == null ? null : locationLayout.getChildAt(0).getTag();
        if (location instanceof LocationItem) {
            model.address = ((LocationItem) location).getName();
            model.latitude = ((LocationItem) location).getLatitude();
            model.longitude = ((LocationItem) location).getLongitude();
        }
        clubService.publishSubjectLive(model);
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            // Progress dialog messages from the presenter: one hides it, the other shows it with
            // the message's string or none.
            case 131077:
                dismissProgressDialog();
                break;
            case 131078:
                showProgressDialog(msg.obj instanceof String ? (String) msg.obj : "");
                break;
            case 131079: {
                // null: no photos to upload. Otherwise every chosen photo must have come back.
                @SuppressWarnings("unchecked")
                List<String> uploaded = (List<String>) msg.obj;
                // With 4 photos snapshotted and 3 returned, nothing is published and the toast
                // reports 1 missing.
                if (uploaded == null || uploaded.size() == selectedImages.size()) {
                    publish(uploaded);
                } else {
                    ToastUtil.show(context, getString(R.string.toast_uploading_image_ko,
                            selectedImages.size() - uploaded.size()));
                }
                break;
            }
            case 131081:
                // After a successful publish the text and the stored draft are both cleared, so
                // the next visit starts empty.
                contentEdit.setText("");
                AppPrefs.saveLiveDraft(getApplicationContext(), null);
                setResult(RESULT_OK);
                ToastUtil.show(context, getString(R.string.toast_publish_ok));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemsChanged(List<ImageEntry> items) {
        // Photos alone allow publishing; with text present the button is already on.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            if (items.size() > 0) {
                // The photo count only decides the button when the text is blank; otherwise the
                // button is left as it is.
                setTitleButtonVisible(R.color.main, true);
            } else {
                setTitleButtonVisible(R.color.gray_BE, false);
            }
        }
    }
}
