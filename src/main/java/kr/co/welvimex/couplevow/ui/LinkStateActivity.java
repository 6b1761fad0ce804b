/*
 * Shows the state of the couple link chosen by the caller through the "checksettings_which" extra
 * by swapping icons and texts and hiding layout blocks. For state 1007 it also builds a relative
 * "last connected" phrase from the stored joiner logout time. A RequestManager callback is added
 * in onCreate and removed in onDestroy, so it lives only as long as the activity. When the screen
 * comes back, onResume may launch PasswordActivity, and onActivityResult clears needsPassword so
 * that the next onResume lets the screen through.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;

public class LinkStateActivity extends Activity {
    /**
     * Built once in onCreate as a LinkStateProgressDialog and only configured later, when dialog
     * 200 is first created.
     */
    private ProgressDialog progressDialog = null;
    private AlertDialog.Builder alertBuilder = null;
    
    /**
     * Only 1005, 1006 and 1007 change the views; any other value leaves the layout as it was
     * inflated. An intent without the extra falls back to 1005.
     */
    private int settingsWhich;
    private ImageView configIcon = null;
    private ImageView statusIcon = null;
    private TextView stateTitle = null;
    private TextView stateDoc = null;
    private RelativeLayout alignLayout = null;
    private RelativeLayout alignLayout01 = null;
    private Button actionButton = null;
    boolean checkedFlag = false;
    
    /**
     * Starts false, so the first onResume after onCreate skips the password screen. It is set true
     * on every onResume pass that does not launch PasswordActivity.
     */
    private boolean needsPassword = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.linkstate_ui);

        // Paired with removeListener in onDestroy, so the callback is dropped when the activity is
        // destroyed.
        RequestManager.getInstance().addListener(serviceListener);
        
        Intent intent = getIntent();
        settingsWhich = intent.getIntExtra("checksettings_which", 1005);
        
        alignLayout = (RelativeLayout)findViewById(R.id.rl_align);
        alignLayout01 = (RelativeLayout)findViewById(R.id.rl_align01);
        
        configIcon = (ImageView)findViewById(R.id.iv_linkstate02);
        statusIcon = (ImageView)findViewById(R.id.iv_linkstate03);
        stateDoc = (TextView)findViewById(R.id.tv_linkstate02);
        stateTitle = (TextView)findViewById(R.id.tv_linkstate03);
        
        findViewById(R.id.btn_linkstate03).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_linkstate04).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_linkstate05).setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_linkstate06).setOnClickListener(buttonClickListener);
        actionButton = (Button)findViewById(R.id.btn_linkstate07);
        actionButton.setOnClickListener(buttonClickListener);
        findViewById(R.id.btn_linkstate01).setOnClickListener(buttonClickListener);
        
        // 1005: both stable, 1006: own link unstable, 1007: partner's link unstable
        if (settingsWhich == 1005) {
        	configIcon.setImageResource(R.drawable.config_1);
        	statusIcon.setImageResource(R.drawable.good_icon);
        	stateTitle.setText(R.string.linkstate_stable_both);
        	stateDoc.setText(R.string.linkstate_stableboth_doc);
        	// The three states hide different blocks: 1005 hides alignLayout01 and the action
        	// button, 1006 hides alignLayout and the action button, and 1007 hides both layouts
        	// but keeps the action button.
        	alignLayout01.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else if (settingsWhich == 1006) {
        	configIcon.setImageResource(R.drawable.config_2);
        	statusIcon.setImageResource(R.drawable.bad_icon);
        	stateTitle.setText(R.string.linkstate_unstable_own);
        	stateDoc.setText(R.string.linkstate_unstableown_doc);
        	alignLayout.setVisibility(View.GONE);
        	actionButton.setVisibility(View.GONE);
        } else if (settingsWhich == 1007) {
        	configIcon.setImageResource(R.drawable.config_3);
        	statusIcon.setImageResource(R.drawable.bad_icon);
        	stateTitle.setText(R.string.linkstate_unstable_other);
        	TextView joinerTimeInfo = (TextView)findViewById(R.id.tv_joinertime);
        	
        	long currentTime = System.currentTimeMillis();
        	String timeWord = getResources().getString(R.string.linkstate_last_connect_time);
        	timeWord += " ";
        	// Milliseconds since the stored joiner logout. The branches below pick the largest
        	// unit that fits, and integer division truncates the count.
        	long interval = currentTime - Preferences.getJoinerLogout(this);
        	
        	// Example: 5,000 ms gives the "now" text, 45,000 ms gives 45 seconds, 150,000 ms
        	// reaches the minute branch as 2, and 90,000,000 ms passes the one-day limit of
        	// 86,400,000 and shows 1 day.
        	if (interval < (60 * 1000)) {
        		if (interval < (10 * 1000)) {
        			timeWord += getResources().getString(R.string.format_before_time_now);
        		} else {
        			timeWord += String.format(getResources().getString(R.string.format_before_time_sec), (int)(interval/1000));
        		}
        	} else if (interval < (60 * 60 * 1000)) { // one hour
        		timeWord += String.format(getResources().getString(R.string.format_before_time_min), (int)(interval/(60 * 1000)));
        	} else if (interval < (24 * 60 * 60 *1000)) { // one day
        		timeWord += String.format(getResources().getString(R.string.format_before_time_hour), (int)(interval/(60 * 60 * 1000)));
        	} else {
        		timeWord += String.format(getResources().getString(R.string.format_before_time_day), (int)(interval/(24 * 60 * 60 * 1000)));
        	}

        	joinerTimeInfo.setText(timeWord);
        	joinerTimeInfo.setVisibility(View.VISIBLE);
        	
        	stateDoc.setText(R.string.linkstate_unstableother_doc);
        	alignLayout.setVisibility(View.GONE);
        	alignLayout01.setVisibility(View.GONE);
        }
        
        progressDialog = new LinkStateProgressDialog(this, this);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Ask for the lock password when the screen is shown again
    	int pwdstatus = Preferences.getSettingsPwdStatus(this);
    	if (pwdstatus != 0) {
    		// The lock screen is requested only when a password status is set, needsPassword is
    		// true and the stored password is exactly four characters. A null password, or one of
    		// another length, falls through and just sets the flag.
    		if (needsPassword) {
    			String password = Preferences.getSettingsPassword(this);
    			if (password != null) {
    				if (password.length() == 4) {
    					Intent intent = new Intent(this, PasswordActivity.class);
    					intent.putExtra("password_text", 10);
    					// Returning here leaves needsPassword true, so if PasswordActivity comes
    					// back without RESULT_OK, the next onResume launches it again.
    					startActivityForResult(intent, 300);
    					return;
    				}
    			}
    		}
    	}
    	needsPassword = true;
	}
	
    @Override
    protected void onDestroy() {
    	RequestManager.getInstance().removeListener(serviceListener);
        super.onDestroy();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	
    	// Configures the single progressDialog instance made in onCreate rather than building a
    	// new one; any other id yields null.
    	if (id == 200) {
    		progressDialog.setTitle(R.string.dialogprogress_title_connect);
    		progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
    		progressDialog.setIndeterminate(true);
    		progressDialog.setCancelable(true);
    		progressDialog.setCanceledOnTouchOutside(false);
    		
    		dialog = progressDialog;
    	}
    	
    	return dialog;
    }
    
    View.OnClickListener buttonClickListener = new LinkStateClickListener(this);
	
	private ApiCallback serviceListener = new LinkStateEventHandler(this);
	
    /**
     * Makes a new builder on each call; only id 100 gets a title, a message and an OK button
     * handled by LinkStateDialogListener.
     */
    final void showAlert(int which) {
    	if (this != null) {
    		alertBuilder = new AlertDialog.Builder(this);
    	}
    	
    	if (which == 100) {
    		alertBuilder.setTitle(R.string.dialogalert_info);
    		alertBuilder.setMessage(R.string.main_networktrouble);
    		alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LinkStateDialogListener(this));
    	}
    	alertBuilder.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// onActivityResult runs before the matching onResume, so clearing the flag here makes that
    	// onResume skip the password screen and set the flag back to true.
    	switch(requestCode) {
    	case 300:
    		if (resultCode == Activity.RESULT_OK)
    			needsPassword = false;
    		break;
    	case 310:
    		// Request 310 clears the flag whatever its result code is.
    		needsPassword = false;
    		break;
    	}
    }
}
