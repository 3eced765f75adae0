/*
 * Intent extra keys. CrashHandler writes EXTRA_STACKTRACE and BugReportActivity reads it.
 */
package com.gartalix.gona.crash;

public interface ReportExtras {

	static final String EXTRA_MESSAGE = "fbreader.message";
	static final String EXTRA_STACKTRACE = "fbreader.stacktrace";
	static final String EXTRA_FILE_PATH = "fbreader.filePath";
}
