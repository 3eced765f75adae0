package com.gartalix.gona.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.base.BaseActivity;

/**
 * Shown once a new account is registered; "start" leads on to the main screen. CLEAR_TOP with
 * SINGLE_TOP brings the existing main screen forward, and type 4097 keeps it from opening the
 * splash again when it has to be created.
 */
@ContentView(R.layout.ac_welcome)
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_welcome_enter)
    private Button enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        ViewUtils.inject(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, GonaActivity.class);
        intent.putExtra("type", 4097);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
