package kr.co.welvimex.couplevow.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.ui.PaintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void pickersStrokesUndoResetAndSave() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(file);
        white.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        long start = file.lastModified();
        PaintActivity activity = Robolectric.buildActivity(PaintActivity.class,
                new Intent().putExtra("file", file.getPath())).setup().get();
        activity.findViewById(R.id.color).performClick();
        View colors = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        colors.findViewById(R.id.red).performClick();
        assertEquals("√", ((Button) colors.findViewById(R.id.red)).getText().toString());
        activity.findViewById(R.id.line).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.ll_line4).performClick();

        Button mode = (Button) activity.findViewById(R.id.paint_btn_mode);
        mode.performClick();
        assertEquals(activity.getString(R.string.paint_erase), mode.getText().toString());
        mode.performClick();
        View paper = ((ViewGroup) activity.findViewById(R.id.paint_ll_view)).getChildAt(0);
        for (int i = 0; i < 2; i++) {  // the first stroke is undone, reset clears, the second is kept
            if (i == 1) {
                activity.findViewById(R.id.reset).performClick();
            }
            touch(paper, MotionEvent.ACTION_DOWN, 5, paper.getHeight() / 2f);
            for (int x = 10; x < paper.getWidth(); x += 10) {
                touch(paper, MotionEvent.ACTION_MOVE, x, paper.getHeight() / 2f);
            }
            touch(paper, MotionEvent.ACTION_UP, paper.getWidth() - 5, paper.getHeight() / 2f);
            if (i == 0) {
                activity.findViewById(R.id.undo).performClick();
            }
        }
        activity.findViewById(R.id.save).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(file.length() > 0 && file.lastModified() >= start);
    }

    @Test
    public void failedSaveKeepsTheScreenOpen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        Bitmap white = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        white.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PaintActivity activity = Robolectric.buildActivity(PaintActivity.class,
                new Intent().putExtra("file", file.getPath())).setup().get();
        file.delete();
        file.mkdir();   // the path can no longer be written as a file
        activity.findViewById(R.id.save).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
