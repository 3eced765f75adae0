/*
 * Shows one club's details taken from the Serializable "data" extra: creation date, member count,
 * club number and image, plus a title button whose label and listener depend on login state and
 * the club's status. Message codes 131105 and 131108 both close the screen, and finish reports
 * RESULT_OK to the caller when resultChanged is true.
 */
package com.gartalix.gona.ui.club.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;

/**
 * 俱乐部详情
 */
public class ClubOverView extends BaseActivity {

    /**
     * 创建时间
     */
    @ViewInject(R.id.club_overview_create_time)
    private TextView createTimeView;

    /**
     * 会员人数
     */
    @ViewInject(R.id.club_overview_member_num)
    private TextView memberNumView;

    /**
     * 编号
     */
    @ViewInject(R.id.club_overview_no)
    private TextView noView;

    /**
     * 俱乐部图片
     */
    @ViewInject(R.id.club_overview_image)
    private ImageView imageView;

    ClubPostPresenter clubRequest;

    ClubDetail club;

    Dialog dialog;

    /**
     * true,在finish中,设置返回结果为RESULT_OK
     */
    boolean resultChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_overview);
        ViewUtils.inject(this);
        setTitleText(getString(R.string.title_club_overview));
        clubRequest = new ClubPostPresenter(this, loadingHelper);

        club = (ClubDetail) getIntent().getSerializableExtra("data");
        showClubInfo();
    }

    @Override
    public void finish() {
        // The result is set before super.finish, since Android delivers the result that is set
        // when the activity finishes.
        if(resultChanged){
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * 设置界面数据
     */
    private void showClubInfo() {
        // A missing extra leaves the layout's default texts and adds no title button.
        if(club != null){
            // createTime is read as epoch milliseconds and shown as a date only, e.g. "2020-01-31"
            // style.
            createTimeView.setText(DateUtils.formatMillis(club.createTime, "yyyy-MM-dd"));
            // Count followed by "人", e.g. 12 gives "12人".
            memberNumView.setText(club.memberCount + "人");
            noView.setText(TextUtils.isEmpty(club.clubNo) ? "" : club.clubNo);
            // The same default drawable is passed for all three placeholder slots of the image
            // load.
            ImageLoaderHelper.display(imageView, club.imageUrl, R.drawable.icon_default_215_150,
                    R.drawable.icon_default_215_150, R.drawable.icon_default_215_150,
                    ImageScaleType.EXACTLY, -1, -1, 10);
            // A logged-out user or a status other than "AVAILABLE" gets the join button handled by
            // ClubOverExitListener; otherwise the cancel label with ClubOverLeaveListener.
            if (!AppPrefs.isLoggedIn(getApplicationContext()) || !"AVAILABLE".equals(club.status)) {
                setTitleButton(getString(R.string.join), new ClubOverExitListener(this), R.color.main);
            }else{// 取消申请
                setTitleButton(getString(R.string.icon_label_club_list_canel), new ClubOverLeaveListener(this), R.color.main);
            }
        }
    }


    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Both codes only close the screen, so the finish override decides whether RESULT_OK is
        // returned.
        switch (msg.what) {
            case 131105:
                finish();
                break;
            case 131108:
                finish();
                break;
            default:
                break;
        }
    }
}
