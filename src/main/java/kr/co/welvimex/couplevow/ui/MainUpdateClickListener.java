package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Update alerts 101 (forced: the app closes) and 113: OK opens the store page of this app. */
class MainUpdateClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	final boolean forced;

	MainUpdateClickListener(MainActivity activity, boolean forced) {
		this.activity = activity;
		this.forced = forced;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		if (forced) {
			activity.finish();
		}
	}
}
