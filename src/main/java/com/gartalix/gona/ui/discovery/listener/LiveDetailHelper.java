/*
 * Binds one live post into a cell_live view and handles taps on its avatar, photos and praise
 * button. Because the same view can be rebound to other posts, initData sets or clears every
 * field, including listeners and visibility. A praise tap goes through a ClubPostPresenter that is
 * created lazily. The reply comes back through LiveDetailMessageHandler to applyPraiseResult,
 * which updates the post's count and status and redraws the cell only if the view still belongs to
 * this holder.
 */
package com.gartalix.gona.ui.discovery.listener;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Holds what one bound cell_live shows; LiveAdapterFactory creates one per bind.
 */
final class LiveDetailHelper {

    private LiveDetailHelper() {
    }

    /**
     * It is the click listener for both the praise button and the photo grid, and it is stored on
     * its view under R.id.cell_live_praise.
     */
    static final class DetailHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
        final Activity activity;
        final String praiseType;
        final View view;
        final String emptyText;
        final AbsListView.LayoutParams photoParams;
        /**
         * Not final: a praise reply changes this post's count and status in place.
         */
        LiveInfo liveInfo;
        /**
         * Created on the first praise tap, with its handler pointed back at this holder.
         */
        private ClubPostPresenter presenter;

        DetailHolder(Activity activity, String praiseType, View view, LiveInfo info, String emptyText,
                     AbsListView.LayoutParams photoParams) {
            this.activity = activity;
            this.praiseType = praiseType;
            this.view = view;
            this.liveInfo = info;
            this.emptyText = emptyText;
            this.photoParams = photoParams;
        }

        void initData() {
            LiveInfo info = liveInfo;
            ImageView head = (ImageView) view.findViewById(R.id.cell_live_head);
            TextView name = (TextView) view.findViewById(R.id.cell_live_name);
            if (info.user != null) {
                ImageLoaderHelper.displayImage(head, ImageUtil.toImageUrl(info.user.avatar), R.drawable.icon_default_128_128,
                        R.drawable.icon_default_128_128, R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, 128, 128, 180);
                name.setText(info.user.nickname);
                head.setOnClickListener(new HeadIconClickListener(activity, info.user));
            } else {
                head.setImageResource(R.drawable.icon_default_128_128);
                name.setText("");
                head.setOnClickListener(null);
            }
            ((TextView) view.findViewById(R.id.cell_live_content)).setText(TextUtils.isEmpty(info.content) ? emptyText : info.content);
            TextView location = (TextView) view.findViewById(R.id.cell_live_location);
            location.setText(info.location);
            // An empty location hides its row rather than leaving a blank line.
            location.setVisibility(TextUtils.isEmpty(info.location) ? View.GONE : View.VISIBLE);

            GridView photos = (GridView) view.findViewById(R.id.cell_live_photos);
            if (info.images != null && info.images.size() > 0) {
                photos.setVisibility(View.VISIBLE);
                photos.setAdapter(new BaseListAdapter<String>(activity, R.layout.cell_live_photo, info.images) {
                    @Override
                    protected void convert(ViewHolder holder, String url) {
                        // Every photo cell gets the shared square size, and the image is requested
                        // at that size.
                        holder.getConvertView().setLayoutParams(photoParams);
                        holder.setImage(R.id.cell_live_photo, ImageUtil.toImageUrl(url), photoParams.width,
                                photoParams.height, R.drawable.icon_default_150_150);
                    }
                });
                photos.setOnItemClickListener(this);
            } else {
                photos.setVisibility(View.GONE);
            }

            ((TextView) view.findViewById(R.id.cell_live_comment)).setText(String.valueOf(info.commentCount));
            TextView praise = (TextView) view.findViewById(R.id.cell_live_praise);
            praise.setText(String.valueOf(info.praiseCount));
            // The praise button shows as selected only when the status is "AVAILABLE".
            praise.setSelected("AVAILABLE".equals(info.praiseStatus));
            praise.setOnClickListener(this);
        }

        /**
         * Applies a praise reply: the new status, and the count one up or down with it.
         */
        void applyPraiseResult(LiveInfo info, PraiseResult result) {
            if (result != null && !TextUtils.equals(result.status, info.praiseStatus)) {
                // The count changes only when the status actually changes. From "AVAILABLE" to
                // another status, 12 becomes 11, and back again it becomes 12. A null reply, or
                // one with the same status, leaves the count as it is.
                info.praiseCount += "AVAILABLE".equals(result.status) ? 1 : -1;
                info.praiseStatus = result.status;
            }
            // The view may have been recycled for another post meanwhile.
            if (view.getTag(R.id.cell_live_praise) == this) {
                initData();
            }
        }

        @Override
        public void onClick(View v) {
            // A user who is not logged in is sent to login, and no request is made.
            if (!AppPrefs.isLoggedIn(activity)) {
                NavigationHelper.openLogin(activity);
                return;
            }
            if (presenter == null) {
                presenter = new ClubPostPresenter(activity, new Handler(new LiveDetailMessageHandler(this)));
            }
            // As on the detail screen: a praised post sends 1 (withdraw), any other state 0 (praise).
            presenter.submitPraise(liveInfo.id, praiseType, "AVAILABLE".equals(liveInfo.praiseStatus) ? 1 : 0);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The image list is copied before opening the viewer, starting at the tapped photo.
            NavigationHelper.openBigImage(activity, new ArrayList<String>(liveInfo.images), position);
        }
    }
}
