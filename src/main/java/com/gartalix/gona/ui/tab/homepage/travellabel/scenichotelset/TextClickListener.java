/*
 * Shows a fixed text as a toast when the view is tapped, using the ScenciHotelSetDetail screen as
 * the toast's context.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.scenichotelset;

import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class TextClickListener implements View.OnClickListener
{

    final ScenciHotelSetDetail detail;
    final String text;

    TextClickListener(ScenciHotelSetDetail detail, String text)
    {
        this.detail = detail;
        this.text = text;
    }

    @Override
    public void onClick(View view)
    {
        ToastUtil.show(detail, text);
    }
}
