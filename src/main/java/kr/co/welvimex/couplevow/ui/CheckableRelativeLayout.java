/*
 * A RelativeLayout that forwards the Checkable calls to one child view, so the whole row reports
 * and changes that child's checked state. The child's id comes from the custom "checkable"
 * attribute in the app's resource namespace.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements
	Checkable {
	/**
	 * 0 when the attribute is absent, which finds no child.
	 */
	int checkableId;
	Checkable checkableView;

	final String namespaceUri = "http://schemas.android.com/apk/res/kr.co.welvimex.couplevow";

	final String checkableAttrName = "checkable";

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// id of the child view that holds the checked state
		checkableId = attrs.getAttributeResourceValue(namespaceUri,
				checkableAttrName, 0);
	}

	@Override
	public boolean isChecked() {
		// The child is looked up again on every call. A missing child reads as unchecked and makes
		// the setters do nothing. A child that is not Checkable makes this cast throw
		// ClassCastException.
		checkableView = (Checkable) findViewById(checkableId);
		return (checkableView == null) ? false : checkableView.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		checkableView = (Checkable) findViewById(checkableId);
		if (checkableView != null)
			checkableView.setChecked(checked);
	}

	@Override
	public void toggle() {
		checkableView = (Checkable) findViewById(checkableId);
		if (checkableView != null)
			checkableView.toggle();
	}
}
