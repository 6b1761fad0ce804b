/*
 * Shows a four-key PIN pad and, depending on the integer mode passed in the "password_text" extra,
 * either checks the typed PIN against the stored settings password or hands a new PIN back to the
 * caller. onCreate picks the title and summary texts for the mode and wires the twelve keypad
 * buttons to one listener. Each key press edits inputPassword and then calls onPinChanged, which
 * repaints the four indicator boxes and acts once the length reaches 4. In modes 10 and 14 a match
 * returns RESULT_OK and a mismatch clears the entry; in modes 11, 12 and 13 the four characters
 * are returned in the "password_new" extra.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.Preferences;

/**
 * 암호화면 화면을 출력한다.
 */
public class PasswordActivity extends Activity {

	/**
	 * Characters typed so far, kept at 0 to 4 by the key handlers and read by onPinChanged after
	 * every key.
	 */
	String inputPassword = "";

	private TextView titleView = null;
	private TextView summaryView = null;
	/**
	 * Indicator boxes filled left to right as characters are entered; no click listener is set on
	 * them here.
	 */
	private Button pinBox1 = null;
	private Button pinBox2 = null;
	private Button pinBox3 = null;
	private Button pinBox4 = null;
	
	/*
	 * 창 모드
	 * 10, 14 인 경우 기존 패스워드 확인
	 * 11, 12, 13 인 경우 새 패스워드 입력
	 */
	private int mode = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_ui);

		// With no extra the mode defaults to 10, the existing-PIN check. A value outside 10–14
		// keeps the layout's own texts, and onPinChanged then ignores a completed entry.
		mode = getIntent().getIntExtra("password_text", 10);
		
		this.titleView = (TextView)findViewById(R.id.tv_password01);
		this.summaryView = (TextView)findViewById(R.id.tv_password02);

		if(mode == 10 || mode == 14){
			this.titleView.setText(getString(R.string.password_enter));
			this.summaryView.setText(getString(R.string.password_enter_summary));
		}else if(mode == 11){
			this.titleView.setText(getString(R.string.password_enternew));
			this.summaryView.setText(getString(R.string.password_enternew_summary));
		}else if(mode == 12){
			this.titleView.setText(getString(R.string.password_confirmnew));
			this.summaryView.setText(getString(R.string.password_confirmnew_summary));
		}else if(mode == 13){
			this.titleView.setText(getString(R.string.password_enternew));
			this.summaryView.setText(getString(R.string.password_incorrect_summary));
		}
		
		this.pinBox1 = (Button)findViewById(R.id.btn_password21);
		this.pinBox2 = (Button)findViewById(R.id.btn_password22);
		this.pinBox3 = (Button)findViewById(R.id.btn_password23);
		this.pinBox4 = (Button)findViewById(R.id.btn_password24);
		
		// All twelve keys share one listener that dispatches on view id; the input keys append
		// their view tag as text.
		findViewById(R.id.btn_password01).setOnClickListener(clickListener);
		findViewById(R.id.btn_password02).setOnClickListener(clickListener);
		findViewById(R.id.btn_password03).setOnClickListener(clickListener);
		findViewById(R.id.btn_password04).setOnClickListener(clickListener);
		findViewById(R.id.btn_password05).setOnClickListener(clickListener);
		findViewById(R.id.btn_password06).setOnClickListener(clickListener);
		findViewById(R.id.btn_password07).setOnClickListener(clickListener);
		findViewById(R.id.btn_password08).setOnClickListener(clickListener);
		findViewById(R.id.btn_password09).setOnClickListener(clickListener);
		findViewById(R.id.btn_password10).setOnClickListener(clickListener);
		findViewById(R.id.btn_password11).setOnClickListener(clickListener);
		findViewById(R.id.btn_password12).setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch(v.getId()) {
			case R.id.btn_password01:
				// A press while four characters are already held starts a new entry with this
				// key's tag instead of growing past 4; e.g. "1234" followed by a key tagged "5"
				// gives "5".
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password02:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password03:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password04:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password05:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password06:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password07:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password08:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password09:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password10:
				// Backspace drops the last character; on an empty entry nothing changes, but the
				// boxes are still repainted.
				if(inputPassword != null && inputPassword.length() > 0) {
					inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
				}

				onPinChanged();
				break;

			case R.id.btn_password11:
				if(inputPassword == null || inputPassword.length() >= 4) {
					inputPassword = v.getTag().toString();
				}
				else {
					inputPassword = inputPassword + v.getTag().toString();
				}

				onPinChanged();
				break;

			case R.id.btn_password12:
				// Clears the whole entry, so every box goes back to pwbox01.
				inputPassword = "";

				onPinChanged();
				break;

			}
		}
	};

	@Override
	public void onBackPressed() {
		// In mode 10 back opens the home screen and this activity is not finished, so the caller
		// gets no result; every other mode just finishes without setting a result.
		if (mode == 10) {
			// 설정값을 만들지 않고 홈화면으로 이동한다.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} else {
			finish();
		}
	}

	/*
	 * 화면에 나오는 버튼의 배경색상 변경 관련 이벤트 
	 */
	final void onPinChanged() {
		// Fills as many boxes as there are characters; e.g. "12" paints boxes 1 and 2 with pwbox02
		// and boxes 3 and 4 with pwbox01.
		if(this.inputPassword != null) {
			if(this.inputPassword.length() == 0) {
				this.pinBox1.setBackgroundResource(R.drawable.pwbox01);
				this.pinBox2.setBackgroundResource(R.drawable.pwbox01);
				this.pinBox3.setBackgroundResource(R.drawable.pwbox01);
				this.pinBox4.setBackgroundResource(R.drawable.pwbox01);
			}
			else if(this.inputPassword.length() == 1) {
				this.pinBox1.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox2.setBackgroundResource(R.drawable.pwbox01);
				this.pinBox3.setBackgroundResource(R.drawable.pwbox01);
				this.pinBox4.setBackgroundResource(R.drawable.pwbox01);
			}
			else if(this.inputPassword.length() == 2) {
				this.pinBox1.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox2.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox3.setBackgroundResource(R.drawable.pwbox01);
				this.pinBox4.setBackgroundResource(R.drawable.pwbox01);
			}
			else if(this.inputPassword.length() == 3) {
				this.pinBox1.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox2.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox3.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox4.setBackgroundResource(R.drawable.pwbox01);
			}
			else if(this.inputPassword.length() == 4) {
				this.pinBox1.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox2.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox3.setBackgroundResource(R.drawable.pwbox02);
				this.pinBox4.setBackgroundResource(R.drawable.pwbox02);
			}
		}
		
		// 현재 모드가 10 또는 14 이면 기존 패스워드로 체크한다.
		if(mode == 10 || mode == 14) {
			// The stored password is read and compared only once exactly four characters are
			// present.
			if(this.inputPassword != null && this.inputPassword.length() == 4) {				
				// 저장된 패스워드와 비교한다.
				String dbPassword = Preferences.getSettingsPassword(PasswordActivity.this);
				// The comparison ignores case; a match returns RESULT_OK with no data intent.
				if(this.inputPassword.equalsIgnoreCase(dbPassword)) {
					setResult(Activity.RESULT_OK);
					finish();
				}
				else {
					// 비밀번호가 일치하지 않으면 패스워드를 초기화 한다.
					this.inputPassword = "";
					// On a mismatch the entry was just emptied, so the boxes are reset by hand and
					// the next key press starts a fresh attempt under the incorrect-PIN summary.
					this.summaryView.setText(getString(R.string.password_incorrect_summary));
					this.pinBox4.setBackgroundResource(R.drawable.pwbox01);
					this.pinBox3.setBackgroundResource(R.drawable.pwbox01);
					this.pinBox2.setBackgroundResource(R.drawable.pwbox01);
					this.pinBox1.setBackgroundResource(R.drawable.pwbox01);
				}
			}
		}
		// 현재 모드가 새로운 패스워드를 설정하는 유저에게 이벤트 처리를 한다. 
		else if(mode ==11 || mode == 12 || mode == 13) {
			// No comparison happens in these modes; the caller receives the four characters as
			// typed in "password_new".
			if(this.inputPassword != null && this.inputPassword.length() == 4) {
				Intent intent = new Intent();
				intent.putExtra("password_new", this.inputPassword);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}

	}
}
