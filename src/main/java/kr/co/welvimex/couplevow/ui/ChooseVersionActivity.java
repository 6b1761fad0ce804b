/*
 * Version choice screen with a full and a lite checkbox and a next button, each wired in onCreate
 * to a listener built with this activity. showAlertDialog(100) shows the full_or_lite notice with
 * its own OK listener.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import kr.co.welvimex.couplevow.R;

public class ChooseVersionActivity extends Activity {
	private Button nextButton;
	
	CheckBox fullCheckBox;
	CheckBox liteCheckBox;
	
	private AlertDialog.Builder alertBuilder = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.chooseversion_ui);
        
        nextButton = (Button)findViewById(R.id.btn_next);
        nextButton.setOnClickListener(nextClickListener);
        
        fullCheckBox = (CheckBox)findViewById(R.id.cb_chooseversion01);
        liteCheckBox = (CheckBox)findViewById(R.id.cb_chooseversion02);
        
        fullCheckBox.setOnCheckedChangeListener(new ChooseVersionFullCheckListener(this));
        liteCheckBox.setOnCheckedChangeListener(new ChooseVersionLiteCheckListener(this));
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
		super.onDestroy();
	}
	
	/**
	 * Initialized during construction, before onCreate, so it is ready when onCreate attaches it
	 * to nextButton even though it is declared further down.
	 */
	View.OnClickListener nextClickListener = new ChooseVersionNextListener(this);
    
    /**
     * Only id 100 adds a title, message and button; any other id shows a bare dialog. Each call
     * replaces alertBuilder with a new builder.
     */
    final void showAlertDialog(int dialogId)
	{
		if (this != null)
		{
			alertBuilder = new AlertDialog.Builder(this);
			
			if (dialogId == 100)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.full_or_lite);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new ChooseVersionDialogListener(this));
			}
	
			alertBuilder.show();
		}
	}
}
