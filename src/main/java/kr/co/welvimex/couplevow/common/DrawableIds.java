package kr.co.welvimex.couplevow.common;

import kr.co.welvimex.couplevow.R;

/**
 * Images of the battery view of the notification bar.
 */
public class DrawableIds {

	// level below 10 %, up to 25, 50, 75 and 100 %
	public static final int[] batteryLevelIcons = { R.drawable.noti_battery_1, R.drawable.noti_battery_2,
			R.drawable.noti_battery_3, R.drawable.noti_battery_4, R.drawable.noti_battery_5 };

	// digits 0 to 9: the same digit images (n_0 .. n_9) as the bar's counters
	public static final int[] digitIcons = { R.drawable.n_0, R.drawable.n_1, R.drawable.n_2, R.drawable.n_3,
			R.drawable.n_4, R.drawable.n_5, R.drawable.n_6, R.drawable.n_7, R.drawable.n_8, R.drawable.n_9 };
}
