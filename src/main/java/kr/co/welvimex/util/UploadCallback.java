/*
 * Handles the result of a report upload. On success it starts a new window if the manager is
 * recording, and otherwise clears the deadline to end recording; it then deletes the logs. Errors
 * are only logged.
 */
package kr.co.welvimex.util;

import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.net.http.RequestCallback;
import kr.co.welvimex.prefs.Prefs;

class UploadCallback implements RequestCallback {
	final BugReportManager manager;
	
	UploadCallback(BugReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(HttpRequest client, int statusCode,
			long contentLength, String content) {
		AppLogger.debug("RprtUpldHlpr", "||| uploading completed");
		
		final String PKEY = "ea1ff180cd0b.PKEY_UPLOAD_AFTER";
		if (manager.recording) {
			Prefs.setValue(PKEY, System.currentTimeMillis() + manager.RECORD_HOURS);
		} else {
			Prefs.setValue(PKEY, 0);
		}
		// The argument is true exactly when recording has ended.
		LogFiles.deleteAll(!manager.recording);
	}

	@Override
	public void onError(HttpRequest client, Throwable e, int statusCode,
			String content) {
		// The deadline is left unchanged on error, so the next interval check retries; an error
		// with no exception is not logged at all.
		if (e != null) {
			AppLogger.verboseTrace("RprtUpldHlpr", "Http Error: " + e + " "
					+ statusCode + " " + content);
		}
	}

}
