/*
 * Writes a board post from a memo, a few flags and an optional photo, and sends it as one
 * multipart form. photoFile is the shared state: the camera writes into it, a gallery pick is
 * copied into it, PaintActivity draws over it, and uploadPost reads it when hasPhoto is set.
 * Request code 400 (camera) or 410 (gallery) leads to 420 (paint), which reloads the preview.
 * uploadPost does blocking network work and is meant to run off the main thread.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.DiaryAlarm;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/**
 * 게시판/앨범 글쓰기: 메모와 사진(카메라 또는 갤러리, PaintActivity 로 그리기)을 올린다.
 * Intent extras: "bbs_type" (기본 "album"), "post_no" (비어 있으면 새 글).
 */
public class BoardActivity extends Activity {

	/**
	 * Every post, with or without a photo, goes to this URL.
	 */
	static final String UPLOAD_URL = "http://api.service.example/board/boardlist/write.php";

	/**
	 * Parallel arrays: categoryKeys[i] is the value sent as "category", and categoryNames[i] is
	 * the label shown on selectBoardButton and in picker 140. Both must keep the same length and
	 * order.
	 */
	static String[] categoryKeys = { "daily", "date", "love", "etc" };
	static String[] categoryNames = { "Daily", "Date", "Love", "Etc" };

	Button checkButton;
	EditText memoEdit;
	ImageView lockImage;
	TextView coupleOpenText;
	Button selectBoardButton;
	ImageView photoView;
	/**
	 * volatile, so a value set on one thread is seen when it is read on another.
	 */
	volatile boolean uploadSucceeded = false;
	/**
	 * Sent as "open": "1" when true, "0" otherwise.
	 */
	boolean wagleChecked = false;
	String category = categoryKeys[0];
	/**
	 * null for a new post; uploadPost then sends an empty post_no.
	 */
	String postNo;
	String bbsType;
	File photoFile;
	/**
	 * Set once a camera or gallery result arrives; only then does uploadPost add the photo part.
	 */
	boolean hasPhoto = false;

	Handler uploadHandler = new BoardHandler(this);
	Handler resultHandler = new BoardResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.board_ui);

		bbsType = getIntent().getStringExtra("bbs_type");
		if (bbsType == null) {
			bbsType = "album";
		}
		postNo = getIntent().getStringExtra("post_no");
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache is the fallback. The fixed file name means each new photo overwrites the last one.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		photoFile = new File(dir, "board_photo.png");

		// One listener instance is attached to all six clickable views.
		View.OnClickListener click = new BoardClickListener(this);
		checkButton = (Button) findViewById(R.id.btn_check);
		memoEdit = (EditText) findViewById(R.id.et_memo);
		lockImage = (ImageView) findViewById(R.id.iv_lock);
		coupleOpenText = (TextView) findViewById(R.id.tv_coupleopen);
		selectBoardButton = (Button) findViewById(R.id.btn_select_board);
		photoView = (ImageView) findViewById(R.id.iv_photo);
		// Matches the default category, categoryKeys[0].
		selectBoardButton.setText(categoryNames[0]);
		checkButton.setOnClickListener(click);
		selectBoardButton.setOnClickListener(click);
		findViewById(R.id.btn_upload).setOnClickListener(click);
		findViewById(R.id.btn_back).setOnClickListener(click);
		findViewById(R.id.btn_send).setOnClickListener(click);
		findViewById(R.id.layout_coupleopen).setOnClickListener(click);
	}

	void captureImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the image straight to photoFile, so result 400 needs no data Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 400);
	}

	void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 410);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 420 is checked before the result code, so the preview is reloaded from photoFile even
		// when PaintActivity returns without RESULT_OK.
		if (requestCode == 420) {
			// PaintActivity 가 같은 파일에 덮어쓴다.
			photoView.setImageBitmap(BitmapFactory.decodeFile(photoFile.getPath()));
			photoView.setVisibility(View.VISIBLE);
			return;
		}
		if (resultCode != RESULT_OK) {
			return;
		}
		// A gallery pick gives a content Uri; its bytes are copied into photoFile so later steps
		// deal with one file only. A failed copy returns before hasPhoto is set.
		if (requestCode == 410 && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photoFile);
				copy(in, out);
				in.close();
				out.close();
			} catch (IOException e) {
				AppLogger.error("ui", "Exception", e);
				return;
			}
		} else if (requestCode != 400) {
			return;
		}
		hasPhoto = true;
		Intent intent = new Intent(this, PaintActivity.class);
		intent.putExtra("file", photoFile.getPath());
		startActivityForResult(intent, 420);
	}

	/**
	 * Stops as soon as read returns 0 or less. Streams are not closed here; each caller closes its
	 * own.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}

	/** 작업 스레드에서 불린다. 글을 multipart 로 올리고 응답 본문을 돌려준다(실패하면 null). */
	String uploadPost() {
		// The current time in ms makes the boundary differ from one call to the next.
		String boundary = "----board" + System.currentTimeMillis();
		// Flat name/value pairs: each even index is a field name and the next index is its value.
		// check uses toString on checkButton's tag, so that tag must be set before an upload.
		String[] fields = { "userid", DBManager.getInstance(this).getMyCallNumber(), "bbs_type", bbsType,
				"post_no", postNo == null ? "" : postNo, "category", category, "open", wagleChecked ? "1" : "0",
				"check", checkButton.getTag().toString(), "memo", memoEdit.getText().toString() };
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Each pair becomes one part: boundary line, Content-Disposition header, blank line,
			// value, CRLF. With 7 pairs, i runs 0, 2 … 12.
			for (int i = 0; i < fields.length; i += 2) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
						+ fields[i + 1] + "\r\n").getBytes("UTF-8"));
			}
			// The file part follows the text fields only when hasPhoto is set; its bytes are
			// streamed from photoFile after a header declaring image/png.
			if (hasPhoto) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\""
						+ photoFile.getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(photoFile);
				copy(in, out);
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing "--" on this boundary ends the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();

			// getInputStream throws IOException on an HTTP error status, which makes this method
			// return null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (IOException e) {
			AppLogger.error("ui", "Exception", e);
			return null;
		}
	}

	/** 새 앨범 글을 상대방에게 알린다 (AlertActivity 의 "album"). */
	void sendAlbumAlarm() {
		// An "album" alarm stamped with the current time is sent to the partner as a Set push; a
		// send failure is only logged.
		DiaryAlarm alarm = new DiaryAlarm("album");
		alarm.setTime(System.currentTimeMillis());
		try {
			RequestManager.getInstance().sendPush(new PushContainer(DataOperation.Set, alarm));
		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The upload progress dialog is not cancelable, so the user cannot close it while it is
		// shown.
		if (id == 200) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getText(R.string.board_uploading));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;
		}
		return null;
	}

	/**
	 * Builds and shows a fresh alert on each call: 100 upload failure, 110 camera or gallery
	 * choice, 120 empty memo, 130 open not picked, 140 category picker. Any other id shows only
	 * the title.
	 */
	final void showAlert(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialogalert_info);

		switch (id) {
		case 100:
			builder.setMessage(R.string.board_upload_fail);
			builder.setPositiveButton(R.string.dialogbtn_ok, new BoardDialogNoopListener(this));
			break;
		case 110:
			// Replaces the title set above.
			builder.setTitle(R.string.board_photo);
			builder.setItems(new CharSequence[] { getString(R.string.board_camera), getString(R.string.board_gallery) },
					new BoardDialogChoiceListener(this));
			builder.setNegativeButton(R.string.dialogbtn_cancel, new BoardDialogCancelListener(this));
			break;
		case 120:
			builder.setMessage(R.string.board_memo_empty);
			builder.setPositiveButton(R.string.dialogbtn_ok, new BoardDialogIgnoreListener(this));
			break;
		case 130:
			builder.setMessage(R.string.board_open_nopick);
			builder.setPositiveButton(R.string.dialogbtn_ok, new BoardDialogNoopListener(this));
			break;
		case 140:
			builder.setItems(categoryNames, new BoardPickerListener(this));
			builder.setNegativeButton(R.string.dialogbtn_cancel, new BoardDialogCancelListener(this));
			break;
		}

		builder.show();
	}
}
