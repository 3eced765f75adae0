/*
 * Lists the room, service and hotel names of a HotelDescInfo as gray text labels in three
 * LabelView groups. start puts the object into the Intent as a Serializable extra under "data".
 * onCreate reads it back, injects the views and calls showHotelLabels. A null hotel or a null name
 * list leaves that group empty.
 */
package com.gartalix.gona.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.view.LabelView;

import java.util.List;

public class HotelDetailReadMoreActivity extends BaseActivity {

	@ViewInject(R.id.gridview_room)
	private LabelView roomLabels;
	@ViewInject(R.id.gridview_service)
	private LabelView serviceLabels;
	@ViewInject(R.id.gridview_hotel)
	private LabelView hotelLabels;
	private List<String> roomNames;
	private List<String> serviceNames;
	private List<String> hotelNames;
	private long hotelId;
	private HotelDescInfo hotel;


	public static void start(Activity context, HotelDescInfo hotel) {
		Intent it = new Intent(context, HotelDetailReadMoreActivity.class);
		it.putExtra("data", hotel);
		context.startActivity(it);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is set after the window's soft input mode.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.ac_hotel_readmore);
		// Reads the "data" extra written by start; if it is absent the cast yields null and all
		// three groups stay empty.
		hotel = ((HotelDescInfo)getIntent().getSerializableExtra("data"));
		setTitleText(getString(R.string.scenic_travel_more_hotel));
        // Runs after setContentView and before showHotelLabels, so the LabelView fields are set
        // when labels are added.
        ViewUtils.inject(this);
		showHotelLabels();
	}

	private void showHotelLabels(){
		if (hotel != null){
			roomNames=hotel.roomNames;
			serviceNames=hotel.serviceNames;
			hotelNames=hotel.hotelNames;
		}
		// One MarginLayoutParams object is shared by every label in all three groups. Its margins
		// go through ScreenUtils.dipToPx, while setPadding below takes pixel values directly.
		ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin=ScreenUtils.dipToPx(context, 5);
		layoutParams.leftMargin=ScreenUtils.dipToPx(context, 10);
		layoutParams.rightMargin=ScreenUtils.dipToPx(context, 10);
		layoutParams.topMargin=ScreenUtils.dipToPx(context, 5);
		if(roomNames!=null){
			for(String hb : roomNames){
				TextView indexTV = new TextView(getApplicationContext());
				indexTV.setText(hb);
				indexTV.setTextColor(Color.GRAY);
				// Only room labels set gravity to center; service and hotel labels keep the
				// default.
				indexTV.setGravity(Gravity.CENTER);
				indexTV.setPadding(80, 20, 0, 20);
				roomLabels.addView(indexTV,layoutParams);
			}
		}
		if(serviceNames!=null){
			for(String hb : serviceNames){
				TextView indexTV = new TextView(getApplicationContext());
				indexTV.setText(hb);
				indexTV.setPadding(80, 20, 0, 20);
				indexTV.setTextColor(Color.GRAY);
				serviceLabels.addView(indexTV,layoutParams);
			}
		}
		if(hotelNames!=null){
			for(String hb : hotelNames){
				TextView indexTV = new TextView(getApplicationContext());
				indexTV.setText(hb);
				indexTV.setTextColor(Color.GRAY);
				indexTV.setPadding(80, 20, 0, 20);
				hotelLabels.addView(indexTV,layoutParams);
			}
		}
	}
}
