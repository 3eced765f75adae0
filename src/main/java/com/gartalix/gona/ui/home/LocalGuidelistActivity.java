/*
 * Reads one string extra when launched, keeps it in guideExtra and passes it on with a section
 * code when a row is tapped. onCreate must finish before any click arrives, because it injects the
 * rows and registers this activity as their single click listener.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;

/**
 * Menu of five guide sections. Every row opens GuideIntroduceActivity with the same DATA
 * value, and only the "type" string differs between rows.
 */
public class LocalGuidelistActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Null when the launching intent has no DATA extra, and in that case null is forwarded to
	 * every section.
	 */
	private String guideExtra;
	
	@ViewInject(R.id.rl_guide)
	private RelativeLayout guideLayout;
	
	@ViewInject(R.id.rl_custom)
	private RelativeLayout customLayout;
	
	@ViewInject(R.id.rl_money)
	private RelativeLayout moneyLayout;
	
	@ViewInject(R.id.rl_tieshi)
	private RelativeLayout tieshiLayout;
	
	@ViewInject(R.id.rl_strong)
	private RelativeLayout strongLayout;
	
	/**
	 * The data goes under AppPrefs.DATA, which onCreate reads back and forwards unchanged to
	 * each section.
	 */
	public static void start(Context context, String data){
		Intent intent = new Intent(context, LocalGuidelistActivity.class);
		intent.putExtra(AppPrefs.DATA, data);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// inject must run after setContentView, because the annotated rows are looked up in that
		// layout and initListeners dereferences them.
		ViewUtils.inject(this);
		
		// Read once for each creation of the activity; a recreated activity reads it again from
		// the same intent.
		guideExtra = this.getIntent().getStringExtra(AppPrefs.DATA);
		
		setTitleText(getString(R.string.title_Local_guide_introduce));
		initListeners();
	}

	/**
	 * All five rows share this one listener, so onClick tells them apart only by view id.
	 */
	private void initListeners() {
		guideLayout.setOnClickListener(this);
		customLayout.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		tieshiLayout.setOnClickListener(this);
		strongLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The type strings are the only difference between the rows, and the money row sends
		// "CONSUM". An id not listed here falls through to default and starts nothing.
		switch (v.getId()) {
		case R.id.rl_guide:
			Intent intent0 = new Intent(this, GuideIntroduceActivity.class);
			intent0.putExtra(AppPrefs.DATA, guideExtra);
			intent0.putExtra("type", "GUIDE");
			startActivity(intent0);
			break;
		case R.id.rl_custom:
			Intent intent1 = new Intent(this, GuideIntroduceActivity.class);
			intent1.putExtra(AppPrefs.DATA, guideExtra);
			intent1.putExtra("type", "CUSTOM");
			startActivity(intent1);
			break;
		case R.id.rl_money:
			Intent intent2 = new Intent(this, GuideIntroduceActivity.class);
			intent2.putExtra(AppPrefs.DATA, guideExtra);
			intent2.putExtra("type", "CONSUM");
			startActivity(intent2);
			break;
		case R.id.rl_tieshi:
			Intent intent3 = new Intent(this, GuideIntroduceActivity.class);
			intent3.putExtra(AppPrefs.DATA, guideExtra);
			intent3.putExtra("type", "TIESHI");
			startActivity(intent3);
			break;
		case R.id.rl_strong:
			Intent intent4 = new Intent(this, GuideIntroduceActivity.class);
			intent4.putExtra(AppPrefs.DATA, guideExtra);
			intent4.putExtra("type", "STRONG");
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

}
