package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ReqStopAutoPayment.
 */
class StopAutoPaymentCreator implements Parcelable.Creator<ReqStopAutoPayment> {

	@Override
	public ReqStopAutoPayment createFromParcel(Parcel in) {
		return new ReqStopAutoPayment(in);
	}

	@Override
	public ReqStopAutoPayment[] newArray(int size) {
		return new ReqStopAutoPayment[size];
	}
}
