/*
 * Composes and publishes a club activity post made of text plus images picked through a camera or
 * album picker. The text draft is saved to preferences on back key and on pause, and restored when
 * the screen opens. The publish flow is message driven: uploadSelectedImages hands the image paths
 * to the presenter, and the presenter's reply messages show or hide progress, deliver the uploaded
 * image list (which triggers building and sending a ProfileModel) and report success. Success
 * clears the draft and finishes with RESULT_OK.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.nb.camera.PageBigImageActivity;
import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.picker.CameraPicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ImageEntry;
import com.gartalix.gona.data.model.club.ExtraInfo;
import com.gartalix.gona.net.data.club.ProfileModel;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.views.MyPinchZoomImageView;
import com.gartalix.gona.ui.base.views.NoScrollGridView;
import com.gartalix.gona.ui.discovery.adapter.SendImageGridAdapter;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部动态发布
 */
public class AddDynamic extends BaseActivity implements AdapterView.OnItemClickListener, SendImageGridAdapter.OnItemsChangedListener {

    @ViewInject(R.id.add_live_edit_content)
    EditText contentEdit;
    @ViewInject(R.id.add_live_text_num_change)
    TextView textCountView;

    /**
     * 发布图片列表
     */
    @ViewInject(R.id.add_live_pic_list_grid)
    private NoScrollGridView picGrid;
    SendImageGridAdapter picAdapter;
    CameraPicker cameraPicker;
    private ClubPostPresenter clubService;

    /**
     * Read from the intent on create, -1 when the extra is absent, and copied into every publish
     * request.
     */
    private long activityId;

    /**
     * Snapshot of the grid's images taken at upload time. The upload-result message compares its
     * size with the returned list, so it must be set by uploadSelectedImages before that message
     * arrives.
     */
    private List<ImageEntry> selectedImages = new ArrayList<ImageEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_live_layout);

        ViewUtils.inject(this);
        clubService = new ClubPostPresenter(this, loadingHelper);

        activityId = getIntent().getLongExtra(AppPrefs.ID, -1);


        setTitleText(getString(R.string.label_btn_publish_dynamic));

        setTextButton(getString(R.string.cancel), new AddDynamicFinishListener(this));
        // The publish button starts in the gray colour; initViews switches it to the main colour
        // when a draft is restored.
        setTitleButton(getString(R.string.label_btn_publish), new AddDynamicPublishListener(this), R.color.gray_BE);
        setLeftButtonListener(R.drawable.arrow_back_gray, new AddDynamicSaveDraftListener(this));

        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The draft is saved and the screen finished here, and true is returned so the default
        // back handling does not run as well.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            AppPrefs.saveDynamicDraft(getApplicationContext(), contentEdit.getText().toString());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the draft when the user leaves the screen some other way
        // than the back key.
        AppPrefs.saveDynamicDraft(getApplicationContext(), contentEdit.getText().toString());
    }

    /**
     * 初始化输入框、草稿与图片列表
     */
    private void initViews() {
        findViewById(R.id.add_live_addlocation_layout).setVisibility(View.GONE);
        findViewById(R.id.add_live_addtopic_layout).setVisibility(View.GONE);
        contentEdit.setHint("请输入您的动态");
        //读取草稿
        String draft = AppPrefs.getDynamicDraft(getApplicationContext());
        // An empty or null draft restores nothing. With a 12-character draft the field is filled,
        // the cursor placed at the end, the counter shows "12/200字" and the publish button is
        // enabled.
        if (!TextUtils.isEmpty(draft)) {
            contentEdit.setText(draft);
            contentEdit.setSelection(draft.length());
            textCountView.setText(draft.length() + "/200字");
            setTitleButtonVisible(R.color.main, true);
        }
        picAdapter = new SendImageGridAdapter(this);
        picAdapter.setListener(this);
        picGrid.setAdapter(picAdapter);
        // The picker's results come back through onActivityResult, which forwards them to
        // handleActivityResult.
        cameraPicker = new CameraPicker(this, new AddDynamicCameraListener(this), new AddDynamicImageListener(this));
    }

    private void bindListeners() {
        picGrid.setOnItemClickListener(this);
        contentEdit.addTextChangedListener(new AddDynamicTextWatcher(this));
    }

    void showImages(List<ImageItem> images) {
        picAdapter.appendItems(ImageEntry.fromItems(images));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10079 is the request code onItemClick uses for the image viewer. Its result holds the
        // paths still kept after deleting in the viewer, and these replace the grid's items.
        if (requestCode == 10079 && resultCode == RESULT_OK) {
            //删除图片情况
            ArrayList<String> pathlist = data.getStringArrayListExtra(PageBigImageActivity.EXTRA_IMAGE_PATHS);
            if (ImageEntry.fromPaths(pathlist) != null) {
                picAdapter.replaceItems(ImageEntry.fromPaths(pathlist));
            }
        }

        //结果处理
        cameraPicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell counts as the add button only while fewer than nine images are held. For
        // example, with 3 images a click on position getCount() - 1 opens the picker, while any
        // image cell opens the viewer.
        if (9 > picAdapter.getItemCount()
                && position == picAdapter.getCount() - 1) {
            //点击添加图片按钮
            cameraPicker.showPicker(picGrid);
        } else if (picAdapter.getItem(position) instanceof ImageEntry) {
            //点击其他图片
            ArrayList<String> pathlist = new ArrayList<String>();
            // Every image path is collected so the viewer can page through all of them, starting
            // at the clicked position.
            List<ImageEntry> imgaData = picAdapter.getItems();
            for (ImageEntry img : imgaData) {
                pathlist.add(img.path);
            }

            startActivityForResult(PageBigImageActivity.createIntent(
                    context,
                    pathlist,
                    position,
                    true,
                    true,
                    MyPinchZoomImageView.ZoomMode.NONE.ordinal()),
                    10079);

        }
    }

    /**
     * 发布动态
     *
     * @param uploadedImages 已上传图片列表
     */
    private void publish(List<String> uploadedImages) {
        clubService.publishSubject(buildPublishRequest(uploadedImages));
    }

    /**
     * 构建发布动态实体类
     */
    private ProfileModel buildPublishRequest(List<String> uploadedImages) {
        ProfileModel model = new ProfileModel();
        model.activityId = activityId;
        // Ensures the request always carries a non-null ExtraInfo, even though nothing here fills
        // it.
        if (model.extraInfo == null) {
            model.extraInfo = new ExtraInfo();
        }

        model.content = contentEdit.getText().toString();

        model.images = uploadedImages;

        return model;
    }

    /**
     * 上传已选图片，无图片时直接提交
     */
    final void uploadSelectedImages() {
        // When images exist, their paths are copied in grid order into an array for upload. With
        // none, the upload state is cleared instead and no upload is started.
        selectedImages = picAdapter.getItems();
        if (selectedImages != null && selectedImages.size() > 0) {
            String[] arrs = new String[selectedImages.size()];
            for (int i = 0; i < selectedImages.size(); i++) {
                arrs[i] = selectedImages.get(i).path;
            }
            clubService.uploadImages(arrs);
        } else {
            clubService.clearUploadState();
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Presenter message codes: 131077 hides the progress dialog, and 131078 shows it, using
        // msg.obj as text when it is a String and an empty string otherwise.
        switch (msg.what) {
            case 131077:
                dismissProgressDialog();
                break;
            case 131078:
                showProgressDialog(msg.obj instanceof String ? (String) msg.obj : "");
                break;
            // A null list publishes with no images. A non-empty list publishes only when every
            // selected image came back. For example, 3 selected and 2 returned gives failCount 1,
            // which shows a toast and does not publish. An empty list does nothing.
            case 131079: {
                @SuppressWarnings("unchecked")
                List<String> uploadedImages = (List<String>) msg.obj;
                if (uploadedImages != null) {
                    try {
                        if (uploadedImages.size() > 0) {
                            int failCount = selectedImages.size() - uploadedImages.size();
                            LogUtils.e("loza failcount = " + failCount + " mdata:" + selectedImages.size() + " size():" + uploadedImages.size());
                            if (failCount == 0) {
                                publish(uploadedImages); //执行上传动态
                            } else {
                                ToastUtil.show(context, getString(R.string.toast_uploading_image_ko, failCount));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    publish(uploadedImages); //执行上传动态
                }
                break;
            }
            // The publish succeeded. The field is emptied before finishing, so the save in onPause
            // stores an empty draft, which initViews will not restore.
            case 131081:
                contentEdit.setText("");//清空数据
                AppPrefs.saveDynamicDraft(getApplicationContext(), null);
                setResult(RESULT_OK);
                ToastUtil.show(context, getString(R.string.toast_publish_ok));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemsChanged(List<ImageEntry> data) {
        // Image changes toggle the publish button only while the text is empty; when text is
        // present, the button state is left as it is.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            if (data.size() > 0) {
                setTitleButtonVisible(R.color.main, true);
            } else {
                setTitleButtonVisible(R.color.gray_BE, false);
            }
        }
    }
}
