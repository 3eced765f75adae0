/*
 * Opens the entry-notice page of the current scenic spot. It requires a loaded scenicDetail, its
 * enterNotice and a non-empty moreInfo. The address is passed through ImageUtil.resolveUrl before
 * ScenicDetailsNoticeActivity starts. Any missing part leaves the click without effect.
 */
package com.gartalix.gona.ui.scenic;

import android.text.TextUtils;
import android.view.View;

import com.ralderio.nb.camera.ImageUtil;

class NoticeClickListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    NoticeClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.scenicDetail != null && activity.scenicDetail.enterNotice != null) {
            String url = activity.scenicDetail.enterNotice.moreInfo;
            if (!TextUtils.isEmpty(url)) {
                ScenicDetailsNoticeActivity.start(activity,
                        ImageUtil.resolveUrl(activity.scenicDetail.enterNotice.moreInfo));
            }
        }
    }
}
