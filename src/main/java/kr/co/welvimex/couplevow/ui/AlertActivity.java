/*
 * Shows a notification-style alert chosen by the "alert_type" intent extra, and can do so over the
 * lock screen while turning the screen on. onCreate maps "diary", "album", "diary_det" and
 * "album_det" to alert ids 110, 120, 130 and 140. showAlert then builds a dialog with an icon,
 * title, message, OK and Cancel buttons and a cancel listener for that id. A missing or unknown
 * type shows no dialog at all, and the back key finishes the activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import kr.co.welvimex.couplevow.R;

public class AlertActivity extends Activity {

  private AlertDialog.Builder alertBuilder = null;

  String extraText = "";
  String alertType = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // These window flags let the screen appear above the keyguard and wake the display when the
    // activity starts.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    this.setContentView(R.layout.alert_ui);

    // getStringExtra returns null when the extra is absent; because the literal comes first in
    // each equals call below, null simply matches nothing.
    this.alertType = getIntent().getStringExtra("alert_type");
    
    if ("diary".equals(alertType)) {
      this.showAlert(110);
    }
		else if ("album".equals(alertType)) {
			this.showAlert(120);
		}
    else if ("diary_det".equals(alertType)) {
      this.showAlert(130);
    }
    else if ("album_det".equals(alertType)) {
      this.showAlert(140);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Calls finish directly instead of super.onBackPressed.
    this.finish();
    return;
  }

  private void showAlert(int id) {
    if (this == null) {
      return;
    }

    this.alertBuilder = new AlertDialog.Builder(this);

    // In every branch the positive button, the negative button and the cancel event (back key or
    // dismissal by cancel) each get a separate listener instance.
    if (id == 110) {
			this.alertBuilder.setIcon(R.drawable.top_n_icon);
			this.alertBuilder.setTitle(R.string.noti_title_diary);
			this.alertBuilder.setMessage(R.string.noti_msg_diary);
			this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new GoMainListener(this));
			this.alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
					new AlertFinishListener(this));
			this.alertBuilder.setOnCancelListener(new AlertFinishCancelListener(this));
		}
		else if (id == 120) {
			this.alertBuilder.setIcon(R.drawable.top_n_icon);
			this.alertBuilder.setTitle(R.string.noti_title_album);
			this.alertBuilder.setMessage(R.string.noti_msg_album);
			this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new AlertMainNavListener(this));
			this.alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
					new AlertCancelButtonListener(this));
			this.alertBuilder.setOnCancelListener(new AlertCancelFinishListener(this));
		}
    else if (id == 130) {
      this.alertBuilder.setIcon(R.drawable.top_n_icon);
      this.alertBuilder.setTitle(R.string.noti_title_diary);
      this.alertBuilder.setMessage(R.string.noti_msg_diary_det);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AlertMainNavButtonListener(this));
      this.alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
          new AlertButtonFinishListener(this));
      this.alertBuilder.setOnCancelListener(new AlertCancelDismissListener(this));
    }
    else if (id == 140) {
      this.alertBuilder.setIcon(R.drawable.top_n_icon);
      this.alertBuilder.setTitle(R.string.noti_title_album);
      this.alertBuilder.setMessage(R.string.noti_msg_album_det);
      this.alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
          new AlertOkClickListener(this));
      this.alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
          new AlertNegativeListener(this));
      this.alertBuilder.setOnCancelListener(new AlertCancelListener(this));
    }
    // Called once per showAlert; showAlert is called only from onCreate, so at most one alert
    // comes from each launch.
    this.alertBuilder.show();
  }
}
