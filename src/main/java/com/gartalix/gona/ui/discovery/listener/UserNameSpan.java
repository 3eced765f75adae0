package com.gartalix.gona.ui.discovery.listener;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 * A clickable name in a text. A comment's name ("comment") opens the personal page of id; a spot
 * or merchant of a travel day (RESTAURANT, HOTEL, SCENIC) opens its description page.
 */
public class UserNameSpan extends ClickableSpan {

    private final Activity activity;
    private final long id;
    private final String type;

    public UserNameSpan(Activity activity, long id, String type) {
        this.activity = activity;
        this.id = id;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        if ("comment".equals(type)) {
            NavigationHelper.openCatePersonage(activity, String.valueOf(id));
        } else {
            NavigationHelper.openScenicTravelDesc(activity, type, id);
        }
    }
}
