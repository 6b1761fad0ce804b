/*
 * Shows the settings screen, where each toggle button's on or off image is loaded from Preferences
 * in onCreate and every tap goes to one shared click listener. A preference value of 1 counts as
 * on and any other value as off. When a password lock is set, onResume sends the user to
 * PasswordActivity whenever the screen comes back from the background, and the passwordChecked
 * flag tells a real return apart from the return of a child activity started here. Setting a new
 * password chains PasswordActivity requests through onActivityResult: code 300, then 310 for the
 * new entry, then 320 for the confirmation. Responses from RequestManager reach eventListener,
 * which is registered in onCreate and removed in onDestroy.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.db.DBManager;

public class SettingsActivity extends Activity {

    /**
     * Rebuilt from scratch by each dialog method, so it only ever holds the builder of the latest
     * dialog shown.
     */
    private AlertDialog.Builder alertDialogBuilder = null;
    /**
     * Holds whichever progress dialog onCreateDialog built last; ids 200 and 210 both write here.
     */
    private ProgressDialog progressDialog = null;

    Button passwordToggleButton = null;
    Button soundToggleButton = null;
    Button vibrateToggleButton = null;
    Button popupToggleButton = null;
    Button notiBarButton = null;
    Button notiSmsButton = null;
    Button notiCallLogButton = null;
    Button previewButton = null;
    Button communityButton = null;
    Button newNotiButton = null;

    Button lockServiceButton = null;

	private TextView notiBarTextView = null;

	/**
	 * Holds the first password entry from request 310 until the confirmation from request 320 is
	 * compared against it.
	 */
	private String newPassword = null;
    /**
     * False makes the next onResume skip the password prompt and then set this back to true. Every
     * return from a child activity clears it first, because onActivityResult runs before onResume.
     */
    private boolean passwordChecked = false;

    Message2 userInfo = null;

    /**
     * Public and set in showAlertDialog case 170, so code outside that method can read the edited
     * number after the dialog is built.
     */
    public EditText callNumberEditText = null;

    AlarmManager alarmManager;

    /**
     * Built with this activity, so the handler can reach this screen's fields.
     */
    final Handler handler = new SettingsHandler(this);

    //Touch event listener
    View.OnClickListener clickListener = new SettingsClickListener(this);

    //Request response listener
    private ApiCallback eventListener = new SettingsEventListener(this);

    /**
     * Sets up the whole screen: it wires every settings row to clickListener, draws each toggle
     * from its stored preference, hides the SMS and call log rows for app version 2, and registers
     * for request responses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_ui);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Settings item click listeners
        findViewById(R.id.btn_settings05).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings10).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings12).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings13).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings14).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings15).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings16).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings17).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings18).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings19).setOnClickListener(clickListener);

        findViewById(R.id.btn_chat_settings02).setOnClickListener(clickListener);
        findViewById(R.id.btn_chat_settings03).setOnClickListener(clickListener);
        findViewById(R.id.btn_settings_agreement).setOnClickListener(clickListener);


        passwordToggleButton = (Button)findViewById(R.id.btn_settings04);
        soundToggleButton = (Button)findViewById(R.id.btn_settings07);
        vibrateToggleButton = (Button)findViewById(R.id.btn_settings08);
        popupToggleButton = (Button)findViewById(R.id.btn_settings09);
        notiBarButton = (Button)findViewById(R.id.btn_noti_settings02);
        notiSmsButton = (Button)findViewById(R.id.btn_noti_settings03);
        notiCallLogButton = (Button)findViewById(R.id.btn_noti_settings04);
        previewButton = (Button)findViewById(R.id.btn_preview);
        communityButton = (Button)findViewById(R.id.btn_community);
        newNotiButton = (Button)findViewById(R.id.btn_new_noti);
        lockServiceButton = (Button)findViewById(R.id.btn_settings_lockservice);

        passwordToggleButton.setOnClickListener(clickListener);
        soundToggleButton.setOnClickListener(clickListener);
        vibrateToggleButton.setOnClickListener(clickListener);
        popupToggleButton.setOnClickListener(clickListener);
        notiBarButton.setOnClickListener(clickListener);
        notiSmsButton.setOnClickListener(clickListener);
        notiCallLogButton.setOnClickListener(clickListener);
        previewButton.setOnClickListener(clickListener);
        communityButton.setOnClickListener(clickListener);
        newNotiButton.setOnClickListener(clickListener);
        lockServiceButton.setOnClickListener(clickListener);
		
		// The notification bar label is also clickable, and its text shows the chosen notification
		// type whenever the bar setting is on.
		notiBarTextView = (TextView)findViewById(R.id.tv_noti_settings01);
        notiBarTextView.setOnClickListener(clickListener);
        updateNotiBarText();

        if(Preferences.getSettingsPwdStatus(this) == 1) { //password lock on
            passwordToggleButton.setBackgroundResource(R.drawable.on);
        }else {
            passwordToggleButton.setBackgroundResource(R.drawable.off);
        }

        if(Preferences.getSettingsSound(this) == 1) {
            soundToggleButton.setBackgroundResource(R.drawable.on);
        }else {
            soundToggleButton.setBackgroundResource(R.drawable.off);
        }

        if(Preferences.getSettingsVibrate(this) == 1) {
            vibrateToggleButton.setBackgroundResource(R.drawable.on);
        }else {
            vibrateToggleButton.setBackgroundResource(R.drawable.off);
        }

        if(Preferences.getSettingsPopupScreenOff(this) == 1) {
            popupToggleButton.setBackgroundResource(R.drawable.on);
        }else {
            popupToggleButton.setBackgroundResource(R.drawable.off);
        }
        
        if(Preferences.getSettingsPreview(this) == 1) {
            previewButton.setBackgroundResource(R.drawable.on);
        }else {
        	previewButton.setBackgroundResource(R.drawable.off);
        }
        
        if(Preferences.getSettingsNotificationCommunity(this) == 1) {
        	communityButton.setBackgroundResource(R.drawable.on);
        }else {
        	communityButton.setBackgroundResource(R.drawable.off);
        }

        // The bar toggle starts as on, but the stored preference just below decides the final
        // image.
        notiBarButton.setBackgroundResource(R.drawable.on);
        if(Preferences.getSettingsNotificationBar2(this) == 1) {
        	notiBarButton.setBackgroundResource(R.drawable.on);
        }else {
        	notiBarButton.setBackgroundResource(R.drawable.off);
        }
        if(Preferences.getSettingsNotificationSms(this) == 1) {
        	notiSmsButton.setBackgroundResource(R.drawable.on);
        }else {
        	notiSmsButton.setBackgroundResource(R.drawable.off);
        }
        if(Preferences.getSettingsNotificationCalllog(this) == 1) {
        	notiCallLogButton.setBackgroundResource(R.drawable.on);
        }else {
        	notiCallLogButton.setBackgroundResource(R.drawable.off);
        }
        
        if(Preferences.getSettingsNotificationNewBar(this) == 1) {
        	newNotiButton.setBackgroundResource(R.drawable.on);
        } else {
        	newNotiButton.setBackgroundResource(R.drawable.off);
        }
        
        if(Preferences.getSettingsLockService(this) == 1) {
            lockServiceButton.setBackgroundResource(R.drawable.on);
        }else {
            lockServiceButton.setBackgroundResource(R.drawable.off);
        }

        // For app version 2, the notification header image changes and the SMS and call log labels
        // and toggles are removed from the layout.
        if(Preferences.getAppVersion(this) == 2){
        	((ImageView)findViewById(R.id.iv_noti_settings01)).setImageResource(R.drawable.con_bg1_3);
        	
        	findViewById(R.id.tv_noti_settings02).setVisibility(View.GONE);
        	findViewById(R.id.tv_noti_settings03).setVisibility(View.GONE);
        	
            notiSmsButton.setVisibility(View.GONE);
            notiCallLogButton.setVisibility(View.GONE);
        }

        //Register response listener
        RequestManager.getInstance().addListener(eventListener);
    }
    
    /**
     * Rebuilds the notification bar label from two preferences. For example, with the bar on and
     * secret type 1, the label becomes the bar text followed by " ( " plus the battery text plus "
     * )". Any other type shows the call text, and with the bar off only the plain bar text is
     * shown.
     */
    final void updateNotiBarText(){
    	if(Preferences.getSettingsNotificationBar2(this) == 1) {
            if(Preferences.getNotiSecretType(this) == 1) {
            	notiBarTextView.setText(getString(R.string.settings_noti_bar)
            			+ " ( " + getString(R.string.settings_noti_type_battery) + " )");
            } else {
            	notiBarTextView.setText(getString(R.string.settings_noti_bar)
            			+ " ( " + getString(R.string.settings_noti_type_call) + " )");
            }
        } else {
        	notiBarTextView.setText(getString(R.string.settings_noti_bar));
        }
    }
    
    @Override
    protected void onDestroy() {
        // Unregisters the same listener that onCreate added, so RequestManager stops calling back
        // into this destroyed activity.
        RequestManager.getInstance().removeListener(eventListener);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Prompts for the password only when the lock is on, passwordChecked is true and a password of
     * exactly 4 characters is stored. The early return leaves passwordChecked unchanged until the
     * result for request 340 arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(Preferences.getSettingsPwdStatus(this) != 0 && passwordChecked == true){
            String strPassword = Preferences.getSettingsPassword(this);
            // A missing password, or one of any other length, skips the prompt even when the lock
            // status is on.
            if(strPassword != null && strPassword.length() == 4) {
                //append the activity for password input
                Intent oIntent = new Intent(SettingsActivity.this, PasswordActivity.class);
                oIntent.putExtra("password_text", 10);
                startActivityForResult(oIntent, 340);
                return;
            }
        }
        passwordChecked = true;
    }

    /**
     * Handles results from the ringtone picker and from the chain of PasswordActivity screens.
     * Nearly every branch clears passwordChecked first, so the onResume that follows does not ask
     * for the password again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent oIntent;
        String strPassword;
        switch (requestCode) {
            case 330: //Ringtone picker
                passwordChecked = false;
                if (resultCode == Activity.RESULT_OK) {
                    // Saves only the picked URI, as a string. A cancelled picker or a null URI
                    // leaves the stored sound unchanged.
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                    if (uri != null) {
                        Preferences.setSettingsAlertSound(this, uri.toString());
                        Ringtone rt = RingtoneManager.getRingtone(this, uri);
                        if (rt != null) {
                        }
                    }
                }
                break;
            // Once request 300 succeeds, the new-password screen opens under code 310.
            case 300:
                passwordChecked = false;
                if (resultCode == Activity.RESULT_OK) {
                    oIntent = new Intent(SettingsActivity.this, PasswordActivity.class);
                    oIntent.putExtra("password_text", 11);
                    startActivityForResult(oIntent, 310);
                }
                break;
            case 310: //PasswordActivity (new password)
                passwordChecked = false;
                if (resultCode == Activity.RESULT_OK) {
                    // Example: entering "1234" here stores it in newPassword and opens the
                    // confirmation screen under code 320.
                    newPassword = data.getStringExtra("password_new");
                    oIntent = new Intent(SettingsActivity.this, PasswordActivity.class);
                    oIntent.putExtra("password_text", 12);
                    startActivityForResult(oIntent, 320);
                    return;
                } else {
                    // A cancelled entry keeps the lock on if a valid 4-character password already
                    // exists. Otherwise the lock status is reset to 0 and the toggle shows off.
                    strPassword = Preferences.getSettingsPassword(this);
                    if(strPassword != null && strPassword.length() == 4) {
                        return;
                    }
                    Preferences.setSettingsPwdStatus(SettingsActivity.this, 0);
                    passwordToggleButton.setBackgroundResource(R.drawable.off);
                }
                break;
            case 320: //PasswordActivity (confirm)
                passwordChecked = false;
                if (resultCode == Activity.RESULT_OK) {
                    strPassword = data.getStringExtra("password_new");
                    // A match saves newPassword, so confirming "1234" after entering "1234" stores
                    // it. A mismatch such as "1243" reopens the new-password screen under code 310
                    // with extra value 13, and the whole entry starts over.
                    if(strPassword.equals(newPassword) == true){
                        Preferences.setSettingsPassword(this, newPassword);
                        return;
                    }

                    oIntent = new Intent(SettingsActivity.this, PasswordActivity.class);
                    oIntent.putExtra("password_text", 13);
                    startActivityForResult(oIntent, 310);
                    return;
                } else {
                    // Cancelling the confirmation follows the same rule as cancelling code 310: an
                    // existing 4-character password keeps the lock, and otherwise the lock is
                    // turned off.
                    strPassword = Preferences.getSettingsPassword(this);
                    if(strPassword != null && strPassword.length() == 4) {
                        return;
                    }
                    Preferences.setSettingsPwdStatus(this, 0);
                    passwordToggleButton.setBackgroundResource(R.drawable.off);
                }
                break;
            // Only a successful password check clears the flag. A cancelled check leaves it true,
            // so the next onResume prompts again.
            case 340:
                if (resultCode == Activity.RESULT_OK) {
                    passwordChecked = false;
                }
                break;
            case 350:
            	passwordChecked = false;
                break;
            case 360:
                passwordChecked = false;
            default:
                break;
        }
    }

    /**
     * Builds and shows one alert chosen by case_number. The chosen case sets the title, the
     * message or view, and listeners whose classes do the actual work. A number that matches no
     * case still shows the builder with nothing set on it.
     */
    void showAlertDialog(int case_number) {
        if (this != null) {
            //alert window builder
            alertDialogBuilder = new AlertDialog.Builder(this);

            if (case_number == 130) {
                alertDialogBuilder.setTitle(R.string.settings_accountinfo);
                DBManager dbManager = DBManager.getInstance(this);

                // The message places this device's number after one label and the partner number
                // from DBManager after a second label, separated by a newline.
                String strMyNumber = dbManager.getMyCallNumber();
                String strTheirNumber = dbManager.getMasterCallNumber();

                String strMessage = getResources().getString(R.string.joining_information05) +
                        strMyNumber + "\n" +
                        getResources().getString(R.string.joining_information06) +
                        strTheirNumber;

                alertDialogBuilder.setMessage(strMessage);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new CoupleInfoOkListener(this));

            } else if (case_number == 140) {
                alertDialogBuilder.setTitle(R.string.settings_accountinfo);
                alertDialogBuilder.setMessage(R.string.dialogalert_settings_leave);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new LeaveOkListener(this));
                alertDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new LeaveCancelListener(this));

            } else if (case_number == 150) {
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.error_unknown);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new ErrorOkListener(this));

            } else if (case_number == 170) { // View and edit Noti Call Number
            	 // Prefills the field with the stored notification call number. Saving or
            	 // discarding the edit is left to the OK and cancel listeners.
            	 View callNumberLayout = getLayoutInflater().inflate(R.layout.dialog_noti_callnumber, null);
            	 callNumberEditText = (EditText)callNumberLayout.findViewById(R.id.edt_smsfilter01);
                 String strNotiCallNumber = Preferences.getNotiCallNumber(this);
                 callNumberEditText.setText(strNotiCallNumber);
                 alertDialogBuilder.setTitle(R.string.dialogalert_info);
                 alertDialogBuilder.setView(callNumberLayout);
                 alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new CallNumberOkListener(this));
                 alertDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new CallNumberCancelListener(this));

            } else if (case_number == 180) { //Select Noti Type
            	final String[] strArray = new String[] { 
    					getString(R.string.settings_noti_type_call), 
    					getString(R.string.settings_noti_type_battery) };
            	alertDialogBuilder.setTitle(R.string.dialogalert_settings);
            	// Index 0 is call and index 1 is battery, matching updateNotiBarText where type 1
            	// shows battery. The stored type is preselected.
            	alertDialogBuilder.setSingleChoiceItems(strArray, Preferences.getNotiSecretType(this) == 1 ? 1 : 0, new RingtoneTypeListener(this));

            } else if (case_number == 190) {
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.settings_noti_popup);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PopupOkListener(this));
                alertDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new PopupCancelListener(this));

            } else if (case_number == 192) {
                alertDialogBuilder.setTitle(R.string.dialogalert_info);
                alertDialogBuilder.setMessage(R.string.dialogalert_auto_payment_remove_desc);
                alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new AutoPaymentOkListener(this));
                alertDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new AutoPaymentCancelListener(this));
            }

            alertDialogBuilder.show();
        }
    }

    /**
     * Shows strMessage in an info dialog. A tap on OK and a cancel each go to their own listener.
     */
    void showMessageDialog(String strMessage) {
        if (this != null) {
            alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.dialogalert_info);
            alertDialogBuilder.setMessage(strMessage);
            alertDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new MessageOkListener(this));
            alertDialogBuilder.setOnCancelListener(new MessageCancelListener(this));

            alertDialogBuilder.show();
        }
    }

    /**
     * Builds progress dialogs for the legacy showDialog mechanism. Ids 200 and 210 produce
     * identical indeterminate dialogs, which the back key can cancel but a touch outside cannot.
     * Any other id returns null.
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
}
