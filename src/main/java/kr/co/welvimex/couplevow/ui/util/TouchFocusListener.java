/*
 * Gives the touched view focus on press or release if it does not already have it. It returns
 * false so the view still handles the touch itself, which keeps scrolling and taps in the WebView
 * working.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
    final SimpleWebViewActivity activity;

    TouchFocusListener(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }
}
