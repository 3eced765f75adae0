/*
 * Uncaught-exception handler that turns a crash into a BugReportActivity launch. It prints the
 * stack trace to stderr and passes it in the intent under EXTRA_STACKTRACE. It then finishes the
 * context if that context is an Activity, and kills the process.
 */
package com.gartalix.gona.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// Constructor

	public CrashHandler(Context context) {
		this.context = context;
	}

	// Overridden methods

	public void uncaughtException(Thread thread, Throwable exception) {
		final StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		System.err.println(stackTrace);

		final Intent intent = new Intent(context, BugReportActivity.class);
		// NEW_TASK lets the launch work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ReportExtras.EXTRA_STACKTRACE, stackTrace.toString());
		context.startActivity(intent);
		if (context instanceof Activity)
			((Activity) context).finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

	}

	// Private fields

	private final Context context;
}
