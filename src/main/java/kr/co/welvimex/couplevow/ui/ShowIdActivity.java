/*
 * Lets the user pick one of several couple ids passed in through the intent, and choose the full
 * or lite app version with two check boxes. The extra "show_coupleids" is a list of
 * RequestListData that is split into two parallel lists, ids for the spinner and modes, so a
 * spinner position indexes the matching mode. Clicks, check changes, spinner selections and
 * request responses go to separate listener objects that hold this activity. The response listener
 * is added in onCreate and removed in onDestroy.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.RequestListData;

public class ShowIdActivity extends Activity {

    private AlertDialog.Builder alertDialogBuilder = null;
    private ProgressDialog progressDialog = null;

    Message2 userInfo = null;

    // Id selection spinner
    Spinner idSpinner = null;
    CheckBox fullCheckBox;
    CheckBox liteCheckBox;
    TextView statusTextView = null;
    /**
     * Parallel to modeList: both are filled in the same loop, so the same index always refers to
     * the same request.
     */
    ArrayList<String> idList = null;
    ArrayList<String> modeList = null;
    private ArrayAdapter<String> idAdapter = null;

    ArrayList<RequestListData> requestList = null;

    //Touch event listener
    View.OnClickListener clickListener = new ShowIdClickListener(this);

    //Request response listener
    private ApiCallback eventListener = new ShowIdJoinResponseListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showid_ui);

        // Get requested id list from intent
        requestList = getIntent().getParcelableArrayListExtra("show_coupleids");

        findViewById(R.id.btn_showid01).setOnClickListener(clickListener);

        findViewById(R.id.btn_showid02).setOnClickListener(clickListener);

        //App version selection check boxes
        fullCheckBox = (CheckBox) findViewById(R.id.cb_showid01);
        liteCheckBox = (CheckBox) findViewById(R.id.cb_showid02);

        // App version 1 checks only the full box. Any other stored value checks only the lite box.
        if(Preferences.getAppVersion(this) == 1){
        	fullCheckBox.setChecked(true);
        	liteCheckBox.setChecked(false);
        }else{
        	fullCheckBox.setChecked(false);
            liteCheckBox.setChecked(true);
        }

        // The change listeners are attached only after the initial check states are set, so those
        // initial settings do not fire them.
        fullCheckBox.setOnCheckedChangeListener(new ShowIdFullCheckListener(this));
        liteCheckBox.setOnCheckedChangeListener(new ShowIdLiteCheckListener(this));

        //status text view
        statusTextView = (TextView)findViewById(R.id.tv_showid02);

        // Id selection spinner
        idSpinner = (Spinner) findViewById(R.id.spinner_showid01);
        idList = new ArrayList<String>();
        modeList = new ArrayList<String>();

        //Fill spinner items
        if(requestList != null) {
            for(RequestListData item: requestList) {
                idList.add(item.getId());
                modeList.add(item.getMode());
            }
        }

        idAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, idList);
        idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idSpinner.setAdapter(idAdapter);
        // Selections go to the spinner listener, which can read modeList at the selected position.
        idSpinner.setOnItemSelectedListener(new ShowIdModeSpinnerListener(this));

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
    	// Removes the listener added in onCreate, so responses stop reaching this destroyed
    	// activity.
    	RequestManager.getInstance().removeListener(eventListener);
        super.onDestroy();
    }

    /**
     * Ids 200 and 210 build the same indeterminate progress dialog, which the back key can cancel
     * but a touch outside cannot. Other ids return null.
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
        } else if (id == 210) {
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

    /**
     * Shows one alert chosen by case_number: 100 offers a break-vow button and a cancel button,
     * 110 has only OK, 140 shows the old-version message, and 130 shows the common failure
     * message. A number that matches no case shows a builder with nothing set on it.
     */
    final void showAlertDialog(int case_number) {
        if (this != null) {
            //alert window builder
            alertDialogBuilder = new AlertDialog.Builder(this);

            if (case_number == 100) {
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.dialogalert_appservererror_youarealreadyjoined);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_breakvow, new ShowIdApplyClickListener(this));
                alertDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new ShowIdDismissDialogListener(this));
            } else if (case_number == 110) {
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.dialogalert_appservererror_joinerisalreadyjoined);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new ShowIdOkDialogListener(this));
            }  else if (case_number == 140) {
                //Old version alert
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.main_oldversion);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new ShowIdCloseDialogListener(this));
            }  else if (case_number == 130) {
                //Common failure alert
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.dialogalert_commonfail);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new CommonFailOkListener(this));
            }

            alertDialogBuilder.show();
        }
    }
}
