/*
 * Robolectric tests of BoardActivity covering three paths: posting a memo until a successful
 * partner push, the memo and board-pick rules, and the gallery path into PaintActivity. waitFor
 * and waitForAlert come from the superclass ScreenSupport.
 */
package kr.co.welvimex.couplevow.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.DiaryAlarm;
import kr.co.welvimex.couplevow.ui.BoardActivity;
import kr.co.welvimex.couplevow.ui.PaintActivity;
import kr.co.welvimex.couplevow.ui.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BoardTest extends ScreenSupport {

    @Test
    public void newAlbumPostIsUploadedAndAlarmsThePartner() throws Exception {
        // Filled from the RequestManager callback; only pushes whose result code is ErrorCode.OK
        // are recorded.
        final List<PushContainer> pushed = new ArrayList<PushContainer>();
        RequestManager.getInstance().addCallback(new ApiCallback() {
            @Override
            public boolean onPushResult(ErrorException result, PushContainer container) {
                if (result.getCode() == ErrorCode.OK) {
                    pushed.add(container);
                }
                // Returns false, so the result is not claimed by this observer.
                return false;
            }
        });
        final BoardActivity activity = Robolectric.buildActivity(BoardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_memo)).setText("our first trip");
        activity.findViewById(R.id.btn_send).performClick();
        // The condition given to waitFor turns true once the callback has recorded a successful
        // push; only then are the activity's finish and result checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !pushed.isEmpty();
            }
        });
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The first item of the first successful push must be a DiaryAlarm of type "album"; any
        // other item type fails here with a ClassCastException.
        assertEquals("album", ((DiaryAlarm) pushed.get(0).getItems().get(0)).getAlarmType());
    }

    @Test
    public void memoIsRequiredAndBoardPickDependsOnCoupleOpen() throws Exception {
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class).setup().get();
        // Sending with the memo still empty must raise the board_memo_empty alert.
        activity.findViewById(R.id.btn_send).performClick();
        waitForAlert(activity.getString(R.string.board_memo_empty));
        Button board = (Button) activity.findViewById(R.id.btn_select_board);
        board.performClick();
        // Item 1 of the board list is expected to set the button text to "Date".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Date", board.getText().toString());
        // Toggling the couple-open layout makes the next board pick refuse with board_open_nopick.
        activity.findViewById(R.id.layout_coupleopen).performClick();
        board.performClick();
        waitForAlert(activity.getString(R.string.board_open_nopick));
        // Neither alert may finish the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void galleryPhotoOpensPaint() throws Exception {
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class).setup().get();
        activity.findViewById(R.id.btn_upload).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the upload choice is the gallery, which must start an ACTION_PICK intent.
        shadowOf(choice).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40x30 PNG is written to the cache dir and returned as the data URI of the pick result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent paint = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        // Only byte lengths are compared, so the file in PaintActivity's "file" extra must match
        // the picked PNG in size, not necessarily in path.
        assertEquals(photo.length(), new File(paint.getStringExtra("file")).length());
    }
}
