/*
 * Fills club and club-activity list cells through a ViewHolder and wires a club cell's join button
 * to a join request. bindClubCell shows a club with its join button hidden; bindClubCellWithJoin
 * also styles the button from the club's status and attaches a JoinResultListener. On click,
 * JoinClickListener checks login and then either asks ClubPostPresenter to join or opens login.
 * The presenter replies through a Handler whose JoinHandlerCallback passes the result on to
 * onJoinResult or onJoinError. updateJoinButton is shared, so the first bind and the later join
 * result draw the button the same way.
 */
package com.gartalix.gona.ui.club.join;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DateUtils;

public class ClubCellBinder {


    public static void bindClubCell(Activity act, ViewHolder holder, ClubDetail clubDetail) {
        // The join button is hidden, so cells bound this way cannot start a join.
        holder.setRoundImageUrl(R.id.cell_club_img, clubDetail.imageUrl, 128, 128,
            R.drawable.icon_default_128_128)
            .setText(R.id.cell_club_name, clubDetail.name)
            .setText(R.id.cell_club_people_num, clubDetail.memberCount + "")
            .setText(R.id.cell_club_introduction, clubDetail.introduction)
            .setVisible(R.id.cell_club_join, false);
    }

    public static void bindClubCellWithJoin(Activity act, ViewHolder holder, ClubDetail clubDetail) {
        // The cell's root layout becomes the listener's container; onJoinResult later looks up the
        // button and the member count inside it.
        LinearLayout contentContainer = (LinearLayout) holder.getView(R.id.cell_club_layout);
        holder.setRoundImageUrl(R.id.cell_club_img, clubDetail.imageUrl, 128, 128,
            R.drawable.icon_default_128_128)
            .setText(R.id.cell_club_name, clubDetail.name)
            .setText(R.id.cell_club_people_num, clubDetail.memberCount + "")
            .setText(R.id.cell_club_introduction, clubDetail.introduction);
        TextView joinTV = (TextView) holder.getView(R.id.cell_club_join);
        updateJoinButton(act, joinTV, clubDetail);
        // The same ClubDetail is passed twice, so the subclass updates the very object this cell
        // was bound from.
        joinTV.setOnClickListener(new JoinResultListener(act, contentContainer, clubDetail, clubDetail, act));
    }

    /**
     * Only the two known statuses change the button; any other value, null included, leaves its
     * current look and enabled state as they are.
     */
    public static void updateJoinButton(Activity act, TextView joinTV, ClubDetail clubDetail) {
        // 已  AVAILABLE 加入已关注
        if ("AVAILABLE".equals(clubDetail.status)) {
            joinTV.setTextColor(act.getResources().getColor(R.color.neu_999999));
            joinTV.setBackgroundResource(R.drawable.bg_club_joined);
            joinTV.setText(R.string.icon_label_club_list_joined);
            // Disabled once joined, so this button cannot send a second request.
            joinTV.setEnabled(false);
            joinTV.invalidate();
        }
        // 未  DELETED
        if ("DELETED".equals(clubDetail.status)) {
            joinTV.setTextColor(act.getResources().getColor(R.color.neu_666666));
            joinTV.setBackgroundResource(R.drawable.club_join_color_stroke_bg);
            joinTV.setText(R.string.label_btn_club_join);
            joinTV.setEnabled(true);
            joinTV.invalidate();
        }
    }

    /**
     * When noshowStatus is true the status label is hidden; when noshowOwner is true the owner's
     * avatar and name are filled in, and when it is false both are hidden.
     */
    public static void bindPopularActivity(Activity act, ViewHolder clubActivityHolder, ActivityDetail activityDetail, boolean noshowOwner, boolean noshowStatus) {
        clubActivityHolder.setImage(R.id.cell_club_popularact_img, activityDetail.imageUrl, 500, 255, R.drawable.icon_default_215_150)
            .setText(R.id.cell_club_popularact_title, activityDetail.title).setText(R.id.cell_club_popularact_personnum,
                activityDetail.currentCount + "/" + activityDetail.maxCount);
        // END, FULL and NOTSTART disable the status label; any other status, null included, shows
        // the started text and enables the label.
        if (!noshowStatus) {
            if ("END".equals(activityDetail.status)) {
                clubActivityHolder.setText(R.id.cell_club_popularact_status, act.getString(R.string.status_club_active_end));
                clubActivityHolder.setEnabled(R.id.cell_club_popularact_status, false);
            } else if ("FULL".equals(activityDetail.status)) {
                clubActivityHolder.setText(R.id.cell_club_popularact_status, act.getString(R.string.status_club_active_full));
                clubActivityHolder.setEnabled(R.id.cell_club_popularact_status, false);
            } else if ("NOTSTART".equals(activityDetail.status)) {
                clubActivityHolder.setText(R.id.cell_club_popularact_status, act.getString(R.string.status_club_active_notstart));
                clubActivityHolder.setEnabled(R.id.cell_club_popularact_status, false);
            } else {
                clubActivityHolder.setText(R.id.cell_club_popularact_status, act.getString(R.string.status_club_active_start));
                clubActivityHolder.setEnabled(R.id.cell_club_popularact_status, true);
            }
        } else {
            clubActivityHolder.setVisible(R.id.cell_club_popularact_status, false);
        }
        if (noshowOwner) {
            clubActivityHolder.setRoundImageUrl(R.id.cell_club_popularact_head, activityDetail.headUrl, 128, 128, R.drawable.icon_default_128_128);
            clubActivityHolder.setText(R.id.cell_club_popularact_name, activityDetail.ownerName);
        } else {
            clubActivityHolder.setVisible(R.id.cell_club_popularact_head, false);
            clubActivityHolder.setVisible(R.id.cell_club_popularact_name, false);
        }

        // With no location, or with an empty name, the address view is left as it was.
        if (activityDetail.location != null && !TextUtils.isEmpty(activityDetail.location.name)) {
            clubActivityHolder.setText(R.id.cell_club_popularact_address, activityDetail.location.name);
        }
        clubActivityHolder.setText(R.id.cell_club_popularact_price, StringUtils.formatPrice(activityDetail.price));
        // The MM-dd result is only checked for null; the text shown uses the full yyyy-MM-dd form.
        if (DateUtils.formatMillis(activityDetail.startTime, "MM-dd") != null) {
            clubActivityHolder.setText(R.id.cell_club_popularact_time,
                DateUtils.formatMillis(activityDetail.startTime, "yyyy-MM-dd"));
        }
    }


    /**
     * Base click handler for a join button; subclasses decide how a successful join or an error is
     * shown.
     */
    static abstract class JoinClickListener implements View.OnClickListener {

        private Activity activity;
        private ClubDetail club;
        /**
         * Package-private so JoinHandlerCallback can pass it to onJoinResult.
         */
        ViewGroup container;
        private ClubPostPresenter clubService;
        /**
         * Field initializers run before the constructor body, so this handler already exists when
         * the constructor hands it to ClubPostPresenter. Handler(Callback) binds to the creating
         * thread's Looper, so the listener must be built on a looper thread such as the UI thread.
         */
        private Handler handler = new Handler(new JoinHandlerCallback(this));


        public JoinClickListener(Activity act, ViewGroup container, ClubDetail info) {
            this.activity = act;
            this.club = info;
            this.container = container;
            this.clubService = new ClubPostPresenter(activity, handler);
        }

        @Override
        public void onClick(View v) {
            if (club != null) {
                Analytics.onEvent(activity, "CIRC_LIST_JOIN", club.name);
            }
            // A user who is not logged in is sent to login instead, and no join request is made.
            if (AppPrefs.isLoggedIn(activity.getApplicationContext())) {
                clubService.joinClub(club.id);
            } else {
                NavigationHelper.openLoginForResult(activity);
            }

        }

        public abstract void onJoinResult(ViewGroup vg, ClubJoinResponse resp);

        public abstract void onJoinError(int errCode, String errMsg);
    }

}
