/*
 * Crash screen started by CrashHandler. It builds a text of package, device, OS, version and
 * channel details, adds the stack trace from the intent, reports that text through MobclickAgent,
 * and then shows the crash layout, whose button finishes the activity. showReport is a second
 * layout path. It shows the text in a scrollable view, with send and cancel buttons wired to
 * EmailReportListener and CancelClickListener.
 */
package com.gartalix.gona.crash;

import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;

public class BugReportActivity extends BaseActivity implements ReportExtras {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bug_report_view);
		// Both layouts are looked up here, before either show method runs, because each show
		// method toggles their visibility.
		debugInfoLayout = (LinearLayout) findViewById(R.id.debug_info);
		exceptionInfoLayout = (RelativeLayout) findViewById(R.id.exception_info);
		StringBuilder sb = new StringBuilder();
		sb.append("Package:").append(getPackageName()).append("\n");
		sb.append("Model:").append(Build.MODEL).append("\n");
		sb.append("Device:").append(Build.DEVICE).append("\n");
		sb.append("Product:").append(Build.PRODUCT).append("\n");
		sb.append("Manufacturer:").append(Build.MANUFACTURER).append("\n");
		sb.append("OS_Version:").append(Build.VERSION.RELEASE).append("\n");
		sb.append("Version_Code:").append(ToastUtil.getVersionCode(this))
				.append("\n");
		sb.append("Version_Name:").append(ToastUtil.getVersionName(this))
				.append("\n");
		sb.append("Channel:").append(AppPrefs.getChannelName(this)).append("\n");
		// The stack trace is appended last. If the intent carries no stack trace extra,
		// StringBuilder appends the text null.
		sb.append(getIntent().getStringExtra(EXTRA_STACKTRACE));
		// The whole text is reported, device details included, not only the stack trace.
		com.umeng.analytics.MobclickAgent.reportError(this, sb.toString());
		setTitleText(getString(R.string.label_crash_name));
		showCrashInfo(sb.toString());
	}

	private void showCrashInfo(String stacktrace) {
		// Hides the debug text area, so only the exception panel with the reboot button stays
		// visible.
		debugInfoLayout.setVisibility(View.GONE);
		exceptionInfoLayout.setVisibility(View.VISIBLE);
		rebootButton = (TextView) this.findViewById(R.id.btn_app_reboot);
		((TextView) findViewById(R.id.crash_text))
				.setText(R.string.label_error_app_crash);
		// The listener calls closeCrashScreen, which finishes this activity.
		rebootButton.setOnClickListener(new RebootClickListener(this));
	}

	/**
	 * Package-private and final so that RebootClickListener, in this package, can end the screen.
	 */
	final void closeCrashScreen() {
		finish();
	}

	private TextView rebootButton;
	private LinearLayout debugInfoLayout;
	private RelativeLayout exceptionInfoLayout;

	private void showReport(String stacktrace) {
		debugInfoLayout.setVisibility(View.VISIBLE);
		final TextView textView = (TextView) findViewById(R.id.report_text);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setClickable(false);
		textView.setLongClickable(false);

		// The version text comes from AppVersionInfo and can be empty. The same text is passed on
		// for the mail subject.
		final String versionName = new AppVersionInfo(this).getVersionInfo();
		final String appName = getString(R.string.yimay_app_name);
		// Fills hint_crash with the app name, then the version text, then the app name twice more,
		// and appends the result to the view.
		textView.append(String.format(getString(R.string.hint_crash), appName,
				versionName, appName, appName));
		textView.append(stacktrace);
		findViewById(R.id.send_report).setOnClickListener(
				new EmailReportListener(this, stacktrace, versionName));
		findViewById(R.id.cancel_report).setOnClickListener(
				new CancelClickListener(this));
	}
}
