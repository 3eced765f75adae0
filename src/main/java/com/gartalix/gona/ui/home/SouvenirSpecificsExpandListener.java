package com.gartalix.gona.ui.home;

import android.view.View;

/**
 * 全文切换，通过flag判断
 */
class SouvenirSpecificsExpandListener implements View.OnClickListener {
        final SouvenirSpecificsActivity activity;
        SouvenirSpecificsExpandListener(SouvenirSpecificsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // flag 2 means collapsed to 4 lines, and any other value collapses. flag is
            // static, so all activity instances share it.
            if (SouvenirSpecificsActivity.flag == 2) {
                activity.descriptionView.setMaxLines(Integer.MAX_VALUE);
                activity.readMoreView.setText("收起");
                SouvenirSpecificsActivity.flag = 1;
            } else {
                activity.descriptionView.setMaxLines(4);
                activity.readMoreView.setText("全文");
                SouvenirSpecificsActivity.flag = 2;
            }
            activity.descriptionView.requestLayout();
        }
    }
