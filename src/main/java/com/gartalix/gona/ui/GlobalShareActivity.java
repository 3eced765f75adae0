/*
 * Shows a grid of share targets and posts the ShareContent from the "data" extra to the tapped
 * platform through the Umeng social service. start builds the intent. onCreate reads the extra,
 * falling back to an empty ShareContent, and wires up the grid and the cancel button. onItemClick
 * maps the tapped position to a platform, builds that platform's content object and posts it with
 * a SharePostListener. The cancel button finishes the activity through closeShare.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.ShareContent;
import com.gartalix.gona.ui.adapter.ShareGridAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Share board: the four targets of ShareGridAdapter; a tap shares the text, link and image of the
 * ShareContent extra to that platform, and SharePostListener closes the board on success.
 */
public class GlobalShareActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Indexed by grid position, so its order has to follow the grid's item order; a fifth grid
     * item would index past the end of this array.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

    private UMSocialService shareService;
    private ShareContent content;

    public static void start(Context context, ShareContent shareContent) {
        Intent intent = new Intent(context, GlobalShareActivity.class);
        intent.putExtra("data", shareContent);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        setContentView(R.layout.global_share_layout);
        content = (ShareContent) getIntent().getSerializableExtra("data");
        // A missing extra gives an empty ShareContent, so the field reads in onItemClick never hit
        // a null object.
        if (content == null) {
            content = new ShareContent();
        }
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        GridView grid = (GridView) findViewById(R.id.global_share_grid);
        grid.setAdapter(new ShareGridAdapter(this));
        grid.setOnItemClickListener(this);
        findViewById(R.id.global_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SHARE_MEDIA platform = PLATFORMS[position];
        // Any platform other than the first three gets Sina content, which matches the last
        // PLATFORMS entry.
        BaseShareContent media = platform == SHARE_MEDIA.WEIXIN ? new WeiXinShareContent()
                : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? new CircleShareContent()
                : platform == SHARE_MEDIA.QQ ? new QQShareContent() : new SinaShareContent();
        media.setTitle(content.title);
        media.setShareContent(content.content);
        media.setTargetUrl(content.webPage);
        // Without an image URL no image is attached, and only the title, text and link are shared.
        if (content.imageUrl != null) {
            media.setShareImage(new UMImage(this, content.imageUrl));
        }
        shareService.setShareMedia(media);
        shareService.postShare(this, platform, new SharePostListener(this));
    }

    @Override
    public void onClick(View v) {
        closeShare();
    }

    void closeShare() {
        finish();
    }
}
