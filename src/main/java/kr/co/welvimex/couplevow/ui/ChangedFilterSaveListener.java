/*
 * Saves an edited filter word from a dialog button. The text must be non-empty and free of
 * forbidden content, and only a changed value is pushed. The push result arrives later through the
 * screen's callback, which matches it against pendingContainer.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

class ChangedFilterSaveListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	ChangedFilterSaveListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String filter = activity.filterInput.getText().toString();

		if (filter != null) {
			// An empty field shows alert 130 and sends nothing.
			if (filter.length() < 1) {
				activity.showAlertDialog(130);
				return;
			}

			if (activity.containsForbidden(filter)) {
				activity.showAlertDialog(140);
				return;
			}
		}

		// Unchanged text sends nothing and shows no dialog, so the button just closes the dialog.
		if ((activity.filter.getFilter().equals(filter)) == false) {
			activity.filter.setFilter(filter);
			activity.showDialog(200);
			try {
				PushContainer container = new PushContainer(DataOperation.Set, activity.filter);
				RequestManager.getInstance().sendPush(container);

				// Stored only after sendPush returns, so the later push result can be matched to
				// this exact container.
				activity.pendingContainer = container;
			} catch (ErrorException e1) {
				AppLogger.error("ui", "Exception", e1);
				// On a send failure, dialog 200 is removed before alert 160 appears.
				activity.removeDialog(200);
				activity.showAlertDialog(160);

			}
		}
	}

}
