package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import kr.co.welvimex.couplevow.R;

/**
 * Terms screen with two checkboxes and three buttons, each wired to its own listener.
 */
public class AgreementActivity extends Activity {
  private AlertDialog.Builder alertBuilder = null;

  CheckBox termsCheckBox1;
  CheckBox termsCheckBox2;
  private Button agreementButton2;
  private Button agreementButton3;
  Button okButton;

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.setContentView(R.layout.agreement_ui);

    this.termsCheckBox1 = (CheckBox) this.findViewById(R.id.cb_agreement01);
    this.termsCheckBox2 = (CheckBox) this.findViewById(R.id.cb_agreement02);
    this.agreementButton2 = (Button) this.findViewById(R.id.btn_agreement02);
    this.agreementButton3 = (Button) this.findViewById(R.id.btn_agreement03);
    this.okButton = (Button) this.findViewById(R.id.btn_ok);

    // setup button evet.
    this.termsCheckBox1.setOnCheckedChangeListener(new AgreementCheckListener(this));

    this.termsCheckBox2.setOnCheckedChangeListener(new AgreementCheckListener2(this));

    if (this.agreementButton2 != null) {
      this.agreementButton2.setOnClickListener(new AgreementAcceptListener(this));
    }

    if (this.agreementButton3 != null) {
      this.agreementButton3.setOnClickListener(new AgreementClickListener(this));
    }

    if (this.okButton != null) {
      this.okButton.setOnClickListener(new AgreementConfirmClickListener(this));
    }
  }
  
  /**
   * The id is ignored. This always shows a dialog with no title, message or buttons.
   */
  final void showAlert(int id) {
    if (this == null) {
      return;
    }

    this.alertBuilder = new AlertDialog.Builder(AgreementActivity.this);

    this.alertBuilder.show();
  }
}
