/*
 * Shows the user's own call number, offers a full or lite edition choice through two check boxes
 * that behave as one choice stored in Preferences (1 for full, 2 for lite), and sends a join
 * request as soon as the screen is created. verifyCoupleId reads the master call number and the
 * user's own number from DBManager. It rejects a short or self-matching master number, shows
 * progress dialog 200, and sends a ReqApp through the shared ApiClient. Replies go to
 * responseListener, which is registered from onCreate until onDestroy. showAlert turns a result
 * code into the matching dialog, and some of those dialogs close the screen.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

public class CoupleIdActivity extends Activity
{

    /**
     * Replaced on every showAlert call, so it holds only the builder for the latest alert.
     */
    private AlertDialog.Builder alertBuilder = null;
    /**
     * Reassigned each time onCreateDialog builds a progress dialog, so it refers to the most
     * recently created one.
     */
    private ProgressDialog progressDialog = null;

    CheckBox fullCheckBox;
    CheckBox liteCheckBox;

    String myId;
    private TextView idInfoView = null;
    private EditText coupleIdInput = null;

    /**
     * Set only after ApiClient.send returns without throwing; it stays null until a request has
     * been sent.
     */
    Message2 requestApp = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.coupleid_ui);

        findViewById(R.id.btn_coupleid01).setOnClickListener(new CoupleIdClickListener(this));
        findViewById(R.id.btn_coupleid_search).setOnClickListener(new CoupleIdClickListener(this));

        fullCheckBox = (CheckBox)findViewById(R.id.cb_coupleid01);
        liteCheckBox = (CheckBox)findViewById(R.id.cb_coupleid02);
        // Any stored edition other than 1 shows as lite, so an unset or unexpected value starts
        // with the lite box ticked.
        if(Preferences.getAppVersion(this) == 1) {
            fullCheckBox.setChecked(true);
            liteCheckBox.setChecked(false);
        }
        else {
            fullCheckBox.setChecked(false);
            liteCheckBox.setChecked(true);
        }
        // The two listeners keep exactly one box ticked, and setChecked calls back only when the
        // state actually changes, so the chain stops after one hop. Example: ticking full stores 1
        // and unticks lite. The lite listener then runs with isChecked false, stores 1 again and
        // re-ticks full, which is already ticked, so nothing further fires. Unticking full instead
        // stores 2 and ticks lite.
        fullCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    Preferences.setAppVersion(CoupleIdActivity.this, 1);
                    liteCheckBox.setChecked(false);
                    fullCheckBox.setChecked(true);
                } else {
                    Preferences.setAppVersion(CoupleIdActivity.this, 2);
                    liteCheckBox.setChecked(true);
                    fullCheckBox.setChecked(false);
                }
            }
        });

        // Mirror of the full listener with 1 and 2 swapped, so either box can drive the choice.
        liteCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    Preferences.setAppVersion(CoupleIdActivity.this, 2);
                    liteCheckBox.setChecked(true);
                    fullCheckBox.setChecked(false);
                } else {
                    Preferences.setAppVersion(CoupleIdActivity.this, 1);
                    liteCheckBox.setChecked(false);
                    fullCheckBox.setChecked(true);
                }
            }
        });

        // Shown in the info line only; verifyCoupleId reads the number from DBManager again rather
        // than using this field.
        myId = DBManager.getInstance(this).getMyCallNumber();

        idInfoView = (TextView)findViewById(R.id.tv_coupleid02);
        idInfoView.setText(getResources().getString(R.string.joining_information05) + " " + myId);

        coupleIdInput = (EditText)findViewById(R.id.edt_coupleid01);
        // The visible-password variation keeps the typed text readable while the keyboard treats
        // the field as a password, which keeps dictionary suggestions away from the ID.
        coupleIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // setFilters replaces any filters declared in the layout, so this character check is the
        // only one on the field.
        InputFilter[] FilterArray    = new InputFilter[1];
        FilterArray[0]    = inputFilter;
        coupleIdInput.setFilters(FilterArray);

        // Registered before verifyCoupleId sends its request at the end of onCreate, so a reply
        // delivered through ApiClient can already reach this screen.
        ApiClient.getInstance().addListener(responseListener);

        // Written directly after the boxes were set from the stored value, which normalises it: a
        // stored 0, for example, shows lite and is written back as 2.
        Preferences.setAppVersion(this, fullCheckBox.isChecked() ? 1 : 2); // the edition the boxes show

        verifyCoupleId();
    }

    /**
     * Checks each inserted character against the allowed set listed below. A single disallowed
     * character rejects the whole inserted chunk by returning "" and shows a toast, while
     * returning null keeps the input as typed. Example: pasting "ab-1" is dropped entirely,
     * because '-' is 45 and falls outside every allowed range.
     */
    public InputFilter inputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //9 : 탭
            //32 : 스페이스
            //42 : "*" 기호
            //48-57 : "0" - "9"
            //65-90 : "A" - "Z"
            //92 : "\" - 역슬래쉬
            //97 -122 : "a" - "z"

            char result;
            // Only the new text source[start, end) is examined. A deletion has start == end, so
            // the loop is skipped and null lets it through.
            for (int loop = start; loop < end; loop++) {
                result = source.charAt(loop);

                if( result == 9 || result == 32 || result == 42 || (result >= 48 && result <= 57)
                        || (result >= 65 && result <= 90) || result == 92 || (result >= 97 && result <= 122)) {

                }
                else {
                    Toast.makeText(CoupleIdActivity.this, getResources().getString(R.string.error_limitword), Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            return null;
        }};

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btn_coupleid01:
                    finish();
                    break;
                case R.id.btn_coupleid_search:
                    verifyCoupleId();
                    break;
            }
        }
    };

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        // Removed before super.onDestroy so that the shared ApiClient stops handing replies to
        // this activity once it is gone.
        ApiClient.getInstance().removeListener(responseListener);
        super.onDestroy();
    } // onDestroy

    /**
     * Ids 200, 210 and 220 all yield the same indeterminate progress dialog, which the back key
     * can cancel but outside touches cannot. Any other id returns null.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        if( id == 200 ) {
            progressDialog = new ProgressDialog(CoupleIdActivity.this);

            progressDialog.setTitle( R.string.dialogprogress_title_sendinfomation );
            progressDialog.setMessage(getText( R.string.dialogprogress_networkstatus));
            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( true );
            progressDialog.setCanceledOnTouchOutside(false);

            dialog = progressDialog;
        }
        else if( id == 210 ) {
            progressDialog = new ProgressDialog(CoupleIdActivity.this);

            progressDialog.setTitle( R.string.dialogprogress_title_sendinfomation );
            progressDialog.setMessage(getText( R.string.dialogprogress_networkstatus));
            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( true );
            progressDialog.setCanceledOnTouchOutside(false);

            dialog = progressDialog;
        }
        else if( id == 220 ) {
            progressDialog = new ProgressDialog(CoupleIdActivity.this);

            progressDialog.setTitle( R.string.dialogprogress_title_sendinfomation );
            progressDialog.setMessage(getText( R.string.dialogprogress_networkstatus));
            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( true );
            progressDialog.setCanceledOnTouchOutside(false);

            dialog = progressDialog;
        }
        return dialog;
    } // onCreateDialog

    /**
     * Built together with the activity; it is attached to ApiClient only between onCreate and
     * onDestroy.
     */
    private ApiCallback responseListener = new CoupleIdRequestHandler(this);
    Handler handler = new CoupleIdRetryHandler(this);

    /**
     * The checks run in order, and each failure returns before any network work. A master number
     * that is null or shorter than six characters (for example "12345") closes the screen through
     * showAlert(100). A master number equal to the user's own number shows alert 150. Only after
     * both checks is progress dialog 200 shown, so every later failure path has to remove it.
     */
    public void verifyCoupleId() {

        String masterCallNumber = DBManager.getInstance(this).getMasterCallNumber();
        if (masterCallNumber == null || masterCallNumber.length() < 6) {
            showAlert(100);
            return;
        }

        String joinCallNumber = DBManager.getInstance(this).getMyCallNumber();
        if (joinCallNumber != null && joinCallNumber.equals(masterCallNumber)) {
            showAlert(150);
            return;
        }

        showDialog(200);

        // Stored edition 1 maps to "full"; every other value sends "lite".
        String appVersion = "full";
        if (Preferences.getAppVersion(this) == 1) {
            appVersion = "full";
        } else {
            appVersion = "lite";
        }

        String myPushPassword = Preferences.getMyPushPassword(this);
        // Saved before the request is built, so the value is kept even if building or sending then
        // fails.
        Preferences.setOriginJoinId(this, masterCallNumber);

        // Stays 0 if the package lookup throws, and the request is still sent with that 0.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}

        try {
            ReqApp request = ReqApp.joinVersioned(joinCallNumber, masterCallNumber, myPushPassword, appVersion, versionCode);
            ApiClient.getInstance().send(request);
            // Assigned after send, so a throwing send leaves the previous request in place.
            requestApp = request;
        } catch (ErrorException e) {
            AppLogger.error("ui", "Exception", e);
            // Dialog 200 is dismissed and discarded before the generic failure alert 130 appears.
            removeDialog(200);
            showAlert(130);
        }
    }

    /**
     * Code 100 finishes the activity and shows nothing. Every other handled code gets an alert
     * titled as info. Only 120 and 170 close the screen when OK is pressed, and 170 also reports
     * RESULT_CANCELED to the caller. Code 110 hands the break-vow choice to
     * CoupleIdUnjoinConfirmListener.
     */
    final void showAlert( int code )
    {
        if( this != null )
        {
            alertBuilder = new AlertDialog.Builder(this);
            // 상대 ID가 없거나 잘못됨: 화면 종료
            if( code == 100 )
            {
                finish();
                return;
            }
            // 상대 ID가 내 ID와 같음
            if( code == 150 )
            {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.dialogalert_invalid_id_myid );
                alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
            }
            // 이미 결혼했음을 알림
            else if( code == 110 )
            {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.dialogalert_appservererror_youarealreadyjoined );
                // 이전 결혼해산 처리(UnJoin)
                alertBuilder.setPositiveButton( R.string.dialogbtn_breakvow, new CoupleIdUnjoinConfirmListener(this) );
                alertBuilder.setNegativeButton( R.string.dialogbtn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {}
                });
            }
            // 상대방이 이미 결혼했음
            else if( code == 120 )
            {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.dialogalert_appservererror_joinerisalreadyjoined );
                alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                });
            }
            else if( code == 160 ) {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.main_oldversion );
                alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new OldVersionDialogListener(this) );
            }
            else if( code == 130 )
            {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.dialogalert_commonfail );
                alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
            }
            else if( code == 140 )
            {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.dialogalert_show_no_couple );
                alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
            }
            else if( code == 170 )
            {
                alertBuilder.setTitle( R.string.dialogalert_info );
                alertBuilder.setMessage( R.string.error_unknown );
                alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // setResult comes before finish so that the caller receives
                        // RESULT_CANCELED.
                        CoupleIdActivity.this.setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
            // Reached for every code except 100, which returned earlier.
            alertBuilder.show();
        }
    } // showAlert

}
