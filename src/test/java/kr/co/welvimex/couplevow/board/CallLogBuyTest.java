package kr.co.welvimex.couplevow.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.ui.CallLogBuyActivity;
import kr.co.welvimex.couplevow.ui.PaySelectActivity;
import kr.co.welvimex.couplevow.ui.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CallLogBuyTest extends ScreenSupport {

    CallLogBuyActivity activity;

    /** Opens the screen with these points, taps the item and chooses a period to pay in points. */
    private ListView buy(int points) throws Exception {
        partner("log-partner", "20500");
        server.setPoints(ME, points);
        activity = Robolectric.buildActivity(CallLogBuyActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return RequestManager.getInstance().getPointBalance() >= 0;
            }
        });
        ListView list = (ListView) activity.findViewById(R.id.lv_calllog);
        shadowOf(list).performItemClick(0);
        waitForAlert(activity.getString(R.string.calllog_paydesc)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() == null;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return list;
    }

    @Test
    public void periodIsBoughtWithPointsStoredAndListed() throws Exception {
        final ListView list = buy(5000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItem(0).toString().contains(activity.getString(R.string.smsfilter_row_until, ""));
            }
        });
        assertTrue(DBManager.getInstance(activity).getCallLogDuraMasters().get(0).isSlotEnable());
        assertTrue(DBManager.getInstance(activity).getCallLogDuraMasters().get(0).getEdate() > System.currentTimeMillis());
    }

    @Test
    public void tooFewPointsLeadToPaySelect() throws Exception {
        buy(1000);
        waitForAlert(activity.getString(R.string.dialogalert_nopoint)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("calllog_payment", next.getStringExtra("payselect"));
    }

    @Test
    public void helpOpensTheCallLogPage() throws Exception {
        activity = Robolectric.buildActivity(CallLogBuyActivity.class).setup().get();
        activity.findViewById(R.id.btn_zonelist02).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("kr.co.welvimex.couplevow.ui.WebViewActivity", next.getComponent().getClassName());
        assertEquals(1018, next.getIntExtra("webview_which", 0));
    }
}
