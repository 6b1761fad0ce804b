/*
 * Shows a unique id received through the intent extra "uniqueid", formatted into an info message,
 * with two buttons: keep using the previous id or change it. Both buttons share one click
 * listener. Request responses go to eventListener, which is registered with RequestManager in
 * onCreate and removed in onDestroy.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import kr.co.welvimex.couplevow.data.Message2;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;

public class UniqueIdActivity extends Activity {

    private TextView infoTextView;

    private ProgressDialog progressDialog = null;

    Message2 pendingRequest = null;

    View.OnClickListener clickListener = new UniqueIdClickListener(this);

    private ApiCallback eventListener = new UniqueIdResponseListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uniqueid_ui);

        //유니크아이디 메시지.
        infoTextView = (TextView)findViewById(R.id.uniqueid_tv_info);

        // The id from the intent is put into the format_uniqueid string resource before being
        // shown.
        String strMessage = String.format(getResources().getString(R.string.format_uniqueid), getIntent().getStringExtra("uniqueid"));
        infoTextView.setText(strMessage);

        //Continue using previous id
        findViewById(R.id.uniqueid_btn_usedid).setOnClickListener(clickListener);

        //Change id
        findViewById(R.id.uniqueid_btn_newid).setOnClickListener(clickListener);

        RequestManager.getInstance().addListener(eventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
    	// Removes the listener added in onCreate, so RequestManager no longer calls back into this
    	// destroyed activity.
    	RequestManager.getInstance().removeListener(eventListener);
        super.onDestroy();
    }

    /**
     * Only id 200 builds a progress dialog, which the back key can cancel but a touch outside
     * cannot. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        if (id == 200) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
            progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            dialog = progressDialog;
        }

        return dialog;
    }
}
