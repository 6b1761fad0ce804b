package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.Preferences;

/**
 * Clicks of the settings screen. A toggle flips the preference its button shows and its on/off art.
 */
class SettingsClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	// Flips a 0/1 flag, sets the art and returns the new value.
	private int flip(int value, Button button) {
		int next = value == 1 ? 0 : 1;
		button.setBackgroundResource(next == 1 ? R.drawable.on : R.drawable.off);
		return next;
	}

	private void openPassword(int mode, int requestCode) {
		Intent intent = new Intent(activity, PasswordActivity.class);
		intent.putExtra("password_text", mode);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		SettingsActivity a = activity;
		String password = Preferences.getSettingsPassword(a);
		boolean hasPassword = password != null && password.length() == 4;
		int id = v.getId();
		if (id == R.id.btn_settings04) {
			// Lock on asks for a new PIN unless one is stored; a cancel then turns it off (result 310).
			Preferences.setSettingsPwdStatus(a, flip(Preferences.getSettingsPwdStatus(a), a.passwordToggleButton));
			if (Preferences.getSettingsPwdStatus(a) == 1 && !hasPassword) {
				openPassword(11, 310);
			}
		} else if (id == R.id.btn_settings05) {
			// Change PIN: the stored one is checked first (300), then new (310) and confirm (320).
			if (hasPassword) {
				openPassword(10, 300);
			} else {
				openPassword(11, 310);
			}
		} else if (id == R.id.btn_settings07) {
			Preferences.setSettingsSound(a, flip(Preferences.getSettingsSound(a), a.soundToggleButton));
		} else if (id == R.id.btn_settings08) {
			Preferences.setSettingsVibrate(a, flip(Preferences.getSettingsVibrate(a), a.vibrateToggleButton));
		} else if (id == R.id.btn_settings09) {
			// Turning popups on over a dark screen is confirmed first (alert 190).
			if (Preferences.getSettingsPopupScreenOff(a) == 1) {
				Preferences.setSettingsPopupScreenOff(a, flip(1, a.popupToggleButton));
			} else {
				a.showAlertDialog(190);
			}
		} else if (id == R.id.btn_preview) {
			Preferences.setSettingsPreview(a, flip(Preferences.getSettingsPreview(a), a.previewButton));
		} else if (id == R.id.btn_community) {
			Preferences.setSettingsNotificationCommunity(a,
					flip(Preferences.getSettingsNotificationCommunity(a), a.communityButton));
		} else if (id == R.id.btn_noti_settings02) {
			Preferences.setSettingsNotificationBar2(a, flip(Preferences.getSettingsNotificationBar2(a), a.notiBarButton));
			a.handler.sendEmptyMessage(0);
		} else if (id == R.id.btn_noti_settings03) {
			Preferences.setSettingsNotificationSms(a, flip(Preferences.getSettingsNotificationSms(a), a.notiSmsButton));
		} else if (id == R.id.btn_noti_settings04) {
			Preferences.setSettingsNotificationCalllog(a,
					flip(Preferences.getSettingsNotificationCalllog(a), a.notiCallLogButton));
		} else if (id == R.id.btn_new_noti) {
			Preferences.setSettingsNotificationNewBar(a, flip(Preferences.getSettingsNotificationNewBar(a), a.newNotiButton));
			a.handler.sendEmptyMessage(0);
		} else if (id == R.id.btn_settings_lockservice) {
			Preferences.setSettingsLockService(a, flip(Preferences.getSettingsLockService(a), a.lockServiceButton));
		} else if (id == R.id.tv_noti_settings01) {
			a.showAlertDialog(180);
		} else if (id == R.id.btn_settings10) {
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			String sound = Preferences.getSettingsAlertSound(a);
			if (sound.length() > 0) {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(sound));
			}
			a.startActivityForResult(intent, 330);
		} else if (id == R.id.btn_settings12) {
			a.showAlertDialog(130);
		} else if (id == R.id.btn_settings13 || id == R.id.btn_settings14) {
			Intent intent = new Intent(a, ModifyActivity.class);
			intent.putExtra("mode", id == R.id.btn_settings13 ? "pass" : "email");
			a.startActivityForResult(intent, id == R.id.btn_settings13 ? 350 : 360);
		} else if (id == R.id.btn_settings15) {
			a.showAlertDialog(192);
		} else if (id == R.id.btn_settings16) {
			a.showAlertDialog(170);
		} else if (id == R.id.btn_settings17) {
			a.showAlertDialog(140);
		} else if (id == R.id.btn_settings_agreement) {
			a.startActivity(new Intent(a, AgreementActivity.class));
		}
	}
}
