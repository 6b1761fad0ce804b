/*
 * Touch handler for a view in GiftPaymentActivity2 that gives the touched view focus on press or
 * release whenever it lacks focus.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.MotionEvent;
import android.view.View;

class GiftPaymentTouchListener2 implements View.OnTouchListener
{
    final GiftPaymentActivity2 activity;

    GiftPaymentTouchListener2(GiftPaymentActivity2 activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus())
                {
                    view.requestFocus();
                }
                break;
        }

        // Returning false leaves the event to the view's normal touch handling.
        return false;
    }
}
