/*
 * Lets a user opt into recording debug logs for a fixed window from an options menu, then uploads
 * the zipped logs once that window has passed. One stored preference timestamp drives the flow:
 * zero means no recording, and a positive value is the time after which upload is due. The menu
 * and dialog handlers set or clear it, and startIntervalCheck posts IntervalCheckTask on the
 * scheduler. checkInterval uploads when the time has passed, logs exist and a network is
 * connected, and UploadCallback then renews or clears the timestamp.
 */
package kr.co.welvimex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import kr.co.welvimex.net.util.NetworkUtil;
import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.prefs.Prefs;

public class BugReportManager {
	private static BugReportManager instance;
	private final Context context;
	
	// public settings
	private String uploadUrl = "https://upload.example/reports/";
	private String userName = "user";

	// fixed settings
	private final long HOUR = 60 * 60 * 1000;
	private final long MINUTE = 60 * 1000;
	
	/**
	 * One recording window: 4 × 3,600,000 = 14,400,000 ms, also read by StartRecordingListener and
	 * UploadCallback.
	 */
	final long RECORD_HOURS = 4 * HOUR;
	final long CHECK_INTERVAL = 5 * MINUTE;

	private Runnable intervalTask = new IntervalCheckTask(this);

	final AlarmHandler scheduler;
	/**
	 * Set only by a manual startIntervalCheck; UploadCallback reads it to choose between starting
	 * a new window and ending recording.
	 */
	boolean recording;

	/**
	 * The first caller's context is kept for the life of the process; context arguments on later
	 * calls are ignored.
	 */
	public static synchronized BugReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new BugReportManager(context);
		}

		return instance;
	}

	private BugReportManager(Context context) {
		this.context = context;
		scheduler = new AlarmHandler(context);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public void addDebugMenuItem(Activity activity, Menu menu) {
		final String PKEY = "ea1ff180cd0b.PKEY_UPLOAD_AFTER";
		long uploadAfter = Prefs.getLong(PKEY, 0);
		// Recording counts as active only when log storage is ready and the stored deadline is
		// positive.
		boolean debuggin = LogFiles.isStorageReady() && uploadAfter > 0;
		long minutesLeft = getInstance(activity).getRemainingMinutes();
		
		String title = debuggin ? String.format(Locale.KOREAN, "디버깅취소(%d분남음)", minutesLeft) : "디버깅기록시작";
		menu.add(0, Menu.FIRST, Menu.NONE, title)
		.setCheckable(true).setChecked(debuggin);
	}

	public boolean handleMenuItem(Activity activity, MenuItem item) {
		final String PKEY = "ea1ff180cd0b.PKEY_UPLOAD_AFTER";
		boolean handled = true;
		switch (item.getItemId()) {
		case Menu.FIRST:
			long uploadAfter = Prefs.getLong(PKEY, 0);
			boolean debuggin = LogFiles.isStorageReady() && uploadAfter > 0;
			// The deadline is cleared before the logs are deleted, so any later check finds no
			// upload due.
			if (debuggin) {
				item.setChecked(false);
				Prefs.setValue(PKEY, 0);
				LogFiles.deleteAllAndExit();
			} else {
				AlertDialog.Builder ab = new AlertDialog.Builder(activity);
				ab.setTitle("디버깅기록시작");
				ab.setMessage("'예' 를 선택하시면 앞으로 4 시간 동안 커플각서앱의 "
						+ "위치조회및 프로그램오류 정보에 대한 기록이 메모리에 저장됩니다. "
						+ "저장된 기록은 와이파이망에 접속되면 개발자에게 보내고 메모리에서 삭제됩니다.\n\n기록을 시작하시겠습니까?");
				// The window only begins if the user taps yes; the item is passed so that listener
				// can check it.
				ab.setPositiveButton("예", new StartRecordingListener(this, item));
				ab.setNegativeButton("아니오", new CancelRecordingListener(this));
				ab.show();
			}
			break;
		default:
			handled = false;
		}

		return handled;
	}

	/**
	 * Zips every listed log file into bug_<reportid>.zip inside the log directory and posts it
	 * with device fields; the upload result is handled by UploadCallback.
	 */
	public void uploadReport() throws IOException {
		final String userid = userName;
		final String deviceid = InstallationId.getId(context);
		final String model = Build.MODEL;
		final String release = Build.VERSION.RELEASE;
		final int sdk = Build.VERSION.SDK_INT;
		// The current time is part of the hashed text, so each call yields a new report id even on
		// the same device.
		final String HASH = userid + deviceid + model + sdk + release
				+ System.currentTimeMillis();
		final String reportid = Md5Util.md5(HASH);

		File logDir = LogFiles.getDir();
		String[] logFiles = LogFiles.listLogFiles();
		int count = logFiles.length;
		String zipFilePath = logDir.getAbsolutePath() + "/bug_" + reportid
				+ ".zip";

		ZipUtil.compress(logDir, logFiles, zipFilePath);

		File zipFile = new File(zipFilePath);

		HttpRequest client = new HttpRequest(uploadUrl);
		String[] params = new String[] { "id", deviceid, "userid", userid,
				"reportid", reportid, "model", model, "sdk",
				String.valueOf(sdk), "release", String.valueOf(release),
				"count", String.valueOf(count) };

		client.upload(params, "zipfile", zipFile, new UploadCallback(this));
	}
	
	public void startIntervalCheck(boolean manual) {
		final String PKEY = "ea1ff180cd0b.PKEY_UPLOAD_AFTER";
		long now = System.currentTimeMillis();
		long uploadAfter = Prefs.getLong(PKEY, 0);
		AppLogger.debug("RprtUpldHlpr",
				"||| startIntervalCheck: " + now + " " + uploadAfter + " "
						+ LogFiles.countLogFiles());

		// A manual start keeps an existing deadline and sets one only when none is stored; a
		// non-manual start schedules checks only if a deadline already exists.
		if (manual) {
			recording = true;
			LogFiles.createDirs();
			if (0 == uploadAfter) {
				Prefs.setValue(PKEY, now + RECORD_HOURS);
			}
			scheduler.postDelayed(intervalTask, CHECK_INTERVAL);
		} else if (0 != uploadAfter) {
			scheduler.postDelayed(intervalTask, CHECK_INTERVAL);
		}
	}
	
	final void checkInterval() {
		final String PKEY = "ea1ff180cd0b.PKEY_UPLOAD_AFTER";
		long now = System.currentTimeMillis();
		long uploadAfter = Prefs.getLong(PKEY, 0);
		AppLogger.debug("RprtUpldHlpr",
				"||| onCheckInterval: " + now + " " + uploadAfter + " "
						+ LogFiles.countLogFiles());
		// Upload is due only once a deadline exists and has been reached; for example, a deadline
		// of 1,000 with now at 1,000 qualifies.
		boolean uploadReport = uploadAfter != 0 && now >= uploadAfter;
		if (uploadReport && LogFiles.countLogFiles() != 0
				&& NetworkUtil.isConnected(context)) {
			// Failures are logged and not rethrown, so IntervalCheckTask still reposts itself and,
			// with the deadline unchanged, the next check tries again.
			try {
				uploadReport();
			} catch (Exception e) {
				AppLogger.error("RprtUpldHlpr",
						"onCheckInterval: upload failed: ", e);
			}
		}
	}

	private long getRemainingMinutes() {
		final String PKEY = "ea1ff180cd0b.PKEY_UPLOAD_AFTER";
		long now = System.currentTimeMillis();
		long uploadAfter = Prefs.getLong(PKEY, 0);
		// Remaining time is rounded up to whole minutes: 90,001 ms gives (90,001 + 59,999) /
		// 60,000 = 2, 60,000 ms gives 1, and a passed deadline gives 0.
		long delta = Math.max(0, uploadAfter - now);
		long minutesLeft = (delta + MINUTE - 1) / MINUTE;

		return minutesLeft;
	}

}
