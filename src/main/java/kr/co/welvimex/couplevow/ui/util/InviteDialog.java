/*
 * Builds a title-less input dialog on a transparent window from the msg_dialog layout, with a
 * message, an edit field and OK/Cancel buttons, and reports presses of those two buttons to an
 * InviteCallback. Both constructors call initViews, which inflates the layout and wires the
 * buttons. The list constructor then builds a separate AlertDialog of InviteInfo rows, which opens
 * from the phonebook button and copies a picked row's content into the edit field. onClick sends
 * 101 for OK and 102 otherwise, with the current text and the stored viewId. onClick does not
 * dismiss the dialog, so closing it is left to the callback.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.InviteInfo;

public class InviteDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;

    public TextView messageText;
    public Button okButton, cancelButton, phonebookButton;
    public LinearLayout bodyLayout;
    public EditText inputField;

    public InviteCallback callback;

    int viewId = -1; // the id of the view that opened the dialog, handed back to the callback

    // 콜백 연결
    public InviteDialog(Context context, InviteCallback callback, int viewId) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.viewId = viewId;

        // A window feature has to be requested before content is added, so this comes before
        // initViews. The transparent background lets the inflated layout draw its own frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initViews();
    }

    // 전화부
    public InviteDialog(Context context, InviteCallback callback, int viewId, ArrayList<InviteInfo> list) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.viewId = viewId;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initViews();

        // 리스트 넣고
        InviteListAdapter adapter = new InviteListAdapter(this, context, R.layout.invite_row_phonelist, list);
        // The picker is its own AlertDialog whose rows come from InviteListAdapter. Choosing a row
        // reaches InviteItemClickListener, which writes into inputField, so the adapter and the
        // listener must be given the same list.
        AlertDialog adlg = new AlertDialog.Builder(context).setAdapter(adapter, new InviteItemClickListener(this, list)).create();

        // 버튼 이벤트 넣고
        phonebookButton.setVisibility(View.VISIBLE);
        phonebookButton.setOnClickListener(new DialogShowClickListener(this, adlg));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates msg_dialog and stores its widgets in the public fields. setMessage, setHint and
     * onClick use these fields and would fail if they were still null, so this must run first, as
     * both constructors ensure.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.msg_dialog, null);

        bodyLayout = (LinearLayout) v.findViewById(R.id.body);
        messageText = (TextView) v.findViewById(R.id.tv_desc);
        cancelButton = (Button) v.findViewById(R.id.btn_cancel);
        okButton = (Button) v.findViewById(R.id.btn_ok);
        inputField = (EditText) v.findViewById(R.id.et_value01);

        phonebookButton = (Button) v.findViewById(R.id.btn_phonebook);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The content width is the display width minus 40dp, and adding 0.5 before the cast rounds
        // to the nearest pixel. For example, at density 2.0 the padding is (int) 80.5 = 80 px, so
        // a 1080 px display gives a 1000 px wide dialog.
        int padding = (int) (40 * scale + 0.5f);

        // A touch outside the dialog does not close it, so it closes through code such as the
        // callback, or through the back key.
        this.setCanceledOnTouchOutside(false);
        addContentView(v, new LinearLayout.LayoutParams(width - padding, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String msg) {
        messageText.setText(msg);
    }

    public void setHint(String hint) {
        inputField.setHint(hint);
    }

    // from onClickListener
    @Override
    public void onClick(View view) {
        // With no callback set, OK and Cancel do nothing and the dialog stays open.
        if (callback != null) {
            if (view.getId() == R.id.btn_ok) {
                callback.onResult(this, 101, inputField.getText().toString(), viewId);
            }
            else {
                // Any other view that routes its click here, which in this code is only the Cancel
                // button, reports 102.
                callback.onResult(this, 102, inputField.getText().toString(), viewId);
            }
        }

    }

}
