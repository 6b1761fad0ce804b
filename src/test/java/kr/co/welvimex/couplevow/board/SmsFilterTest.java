package kr.co.welvimex.couplevow.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.data.push.SmsFilter;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.ui.PointChargeActivity;
import kr.co.welvimex.couplevow.ui.RequestManager;
import kr.co.welvimex.couplevow.ui.SMSFilterActivity;
import kr.co.welvimex.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmsFilterTest extends ScreenSupport {

    SMSFilterActivity activity;

    private ListView open() {
        activity = Robolectric.buildActivity(SMSFilterActivity.class).setup().get();
        return (ListView) activity.findViewById(R.id.lv_smsfilter);
    }

    private SmsFilter slot(int id) {
        return DBManager.getInstance(activity).getMasterSmsFilters().get(id);
    }

    private void save(ListView list, int slot, String text) {
        shadowOf(list).performItemClick(slot);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText(text);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void keywordIsPushedToPartnerThenStoredAndListed() throws Exception {
        final ListView list = open();
        save(list, 0, "광고");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return slot(0).getFilter().equals("광고");
            }
        });
        assertEquals("광고", slot(0).getFilter());
        assertTrue(list.getAdapter().getItem(0).toString().contains("광고"));
    }

    @Test
    public void badInputAndFailedPushLeaveTheFilterUnsaved() throws Exception {
        ListView list = open();
        save(list, 1, "spam");                       // only Korean letters get through
        waitForAlert(activity.getString(R.string.smsfilter_empty));
        save(list, 1, "인증번호");
        waitForAlert(activity.getString(R.string.smsfilter_forbidden));
        Prefs.setValue("join_state", 0);            // not linked: the service refuses the push
        save(list, 1, "광고");
        waitForAlert(activity.getString(R.string.dialogalert_commonfail));
        assertEquals("", slot(1).getFilter());
    }

    @Test
    public void slotIsBoughtWithPointsAfterPartnerVersionCheck() throws Exception {
        partner("sms-partner", String.valueOf(AppUtils.getAppVersionCode(RuntimeEnvironment.getApplication())));   // runs this build
        server.setPoints(ME, 5000);
        ListView list = open();
        shadowOf(list).performItemClick(2);
        AlertDialog buy = waitForAlert(activity.getString(R.string.smsfilter_buy));
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return slot(2).isPurchased();
            }
        });
        assertTrue(slot(2).getExpireDate() > System.currentTimeMillis());
        assertTrue(list.getAdapter().getItem(2).toString().contains(activity.getString(R.string.smsfilter_row_until, "")));
    }

    @Test
    public void tooFewPointsLeadToThePointCharge() throws Exception {
        partner("poor-partner", "20500");
        server.setPoints(ME, 999);
        ListView list = open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return RequestManager.getInstance().getPoint() == 999;
            }
        });
        shadowOf(list).performItemClick(2);
        waitForAlert(activity.getString(R.string.smsfilter_buy)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAlert(activity.getString(R.string.dialogalert_nopoint)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PointChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(slot(2).isPurchased());
    }

    @Test
    public void oldPartnerAppBlocksTheSale() throws Exception {
        partner("old-partner", "20499");
        shadowOf(open()).performItemClick(3);
        waitForAlert(activity.getString(R.string.dialogalert_buy_need_update));
    }
}
