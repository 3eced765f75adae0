/*
 * Handles the result of a join attempt on a club cell: it marks the club joined, raises the member
 * count and restyles the button, or shows a toast.
 */
package com.gartalix.gona.ui.club.join;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.club.join.ClubCellBinder.JoinClickListener;

final class JoinResultListener extends JoinClickListener {

	private final Activity activity2;

	final ClubDetail club2;

	JoinResultListener(Activity act, ViewGroup container, ClubDetail info,
					   ClubDetail clubDetail, Activity act2) {
		super(act, container, info);
		this.club2 = clubDetail;
		this.activity2 = act2;
	}

	@Override
    public void onJoinResult(ViewGroup vg, ClubJoinResponse resp) {
        // A non-null response is judged by its own status and a null one by the club's status, so
        // a club already AVAILABLE only gets the toast.
        if(resp != null){
			if ("AVAILABLE".equals(resp.status)) {
				TextView joinTV = (TextView) vg.findViewById(R.id.cell_club_join);
				TextView joinCountTV = (TextView) vg.findViewById(R.id.cell_club_people_num);
				club2.status = "AVAILABLE";
				// Changes the shared ClubDetail itself, for example 12 members becomes 13, so
				// rebinding the cell shows the new count and the joined state.
				club2.memberCount += 1;
				// Adding an empty string makes the count text, since TextView.setText(int) would
				// treat the number as a string resource id.
				joinCountTV.setText(club2.memberCount + "");
				ClubCellBinder.updateJoinButton(activity2, joinTV, club2);
			}else{
				ToastUtil.show(activity2, "您已关注该俱乐部");
			}
		}else{
			if (!"AVAILABLE".equals(club2.status)) {
				TextView joinTV = (TextView) vg.findViewById(R.id.cell_club_join);
				TextView joinCountTV = (TextView) vg.findViewById(R.id.cell_club_people_num);
				club2.status = "AVAILABLE";
				club2.memberCount += 1;
				joinCountTV.setText(club2.memberCount + "");
				ClubCellBinder.updateJoinButton(activity2, joinTV, club2);
			}else{
				ToastUtil.show(activity2, "您已关注该俱乐部");
			}
		}
	}

	@Override
	public void onJoinError(int errCode, String errMsg) {
		// The toast text is taken from the error code.
		ToastUtil.show(activity2, StringUtils.getErrorMessage(activity2, errCode));
	}
}
