/*
 * Robolectric tests for the edition-choice screen and the couple-number screen, built on the
 * default test application without a service. The first test shows that the two edition boxes
 * exclude each other and that continuing needs one of them. The second picks a country in both
 * spinners and checks that both numbers are stored with a country prefix.
 */
package kr.co.welvimex.couplevow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.ui.ChooseVersionActivity;
import kr.co.welvimex.couplevow.ui.CoupleNumberActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older couple-link screens: edition choice and the numbers with their countries. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFlowTest {

    @Test
    public void chooseVersionNeedsOneEditionAndStoresIt() {
        ChooseVersionActivity a = Robolectric.buildActivity(ChooseVersionActivity.class).setup().get();
        a.findViewById(R.id.btn_next).performClick();
        // Continuing with no box checked must show an alert and keep the screen open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(a.isFinishing());
        CheckBox full = a.findViewById(R.id.cb_chooseversion01), lite = a.findViewById(R.id.cb_chooseversion02);
        full.setChecked(true);
        lite.setChecked(true);
        // Checking the second box unchecks the first, so only one edition is ever checked.
        assertFalse(full.isChecked());
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The second box's edition is stored as app version 2 and the screen finishes with
        // RESULT_OK.
        assertEquals(2, Preferences.getAppVersion(a));
    }

    @Test
    public void coupleNumberSavesNumbersWithChosenCountries() {
        Context app = RuntimeEnvironment.getApplication();
        CoupleNumberActivity a = Robolectric.buildActivity(CoupleNumberActivity.class).setup().get();
        Spinner mine = a.findViewById(R.id.spinner_my_iso), join = a.findViewById(R.id.spinner_join_iso);
        int kr = -1;
        for (int i = 0; i < mine.getCount() && kr < 0; i++) {
            // Finds the first spinner entry whose text contains "korea", ignoring case; the loop
            // stops at that match, and kr stays -1 if there is none.
            kr = String.valueOf(mine.getItemAtPosition(i)).toLowerCase().contains("korea") ? i : -1;
        }
        mine.setSelection(kr);
        join.setSelection(kr);
        // Idling lets the spinners' selection callbacks run before the numbers are entered.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.edt_couplenumber02)).setText("01012345678");
        ((EditText) a.findViewById(R.id.edt_couplenumber03)).setText("01087654321");
        a.findViewById(R.id.btn_couplerequest03).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result extra couplenumber_mynumber must be false; true is the default, so a missing
        // extra fails.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("couplenumber_mynumber", true));
        assertEquals("kr", Preferences.getJoinIso(app));
        // The leading 0 is replaced by the chosen country's prefix, e.g. "01087654321" becomes
        // "+821087654321".
        assertEquals("+821087654321", DBManager.getInstance(app).getMasterCallNumber());
        assertEquals("+821012345678", DBManager.getInstance(app).getMyCallNumber());
    }
}
