/*
 * Sets up an agreement screen with two check boxes, two view buttons and an OK button looked up
 * from the layout. Each widget gets its own listener, constructed with this activity. The check
 * boxes and the OK button are package-visible fields, so those listeners can reach them through
 * the activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import kr.co.welvimex.couplevow.R;

public class AgreementActivity extends Activity {
  private AlertDialog.Builder alertBuilder = null;

  CheckBox termsCheckBox;
  CheckBox privacyCheckBox;
  private Button termsViewButton;
  private Button privacyViewButton;
  Button okButton;

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.setContentView(R.layout.agreement_ui);

    this.termsCheckBox = (CheckBox) this.findViewById(R.id.cb_agreement01);
    this.privacyCheckBox = (CheckBox) this.findViewById(R.id.cb_agreement02);
    this.termsViewButton = (Button) this.findViewById(R.id.btn_agreement02);
    this.privacyViewButton = (Button) this.findViewById(R.id.btn_agreement03);
    this.okButton = (Button) this.findViewById(R.id.btn_ok);

    // setup button evet.
    this.termsCheckBox.setOnCheckedChangeListener(new AgreementTermsCheckListener(this));

    this.privacyCheckBox.setOnCheckedChangeListener(new AgreementPrivacyCheckListener(this));

    // The three buttons are wired only when the layout provides them; a missing button is skipped
    // silently.
    if (this.termsViewButton != null) {
      this.termsViewButton.setOnClickListener(new AgreementTermsViewListener(this));
    }

    if (this.privacyViewButton != null) {
      this.privacyViewButton.setOnClickListener(new AgreementPrivacyViewListener(this));
    }

    if (this.okButton != null) {
      this.okButton.setOnClickListener(new AgreementConfirmClickListener(this));
    }
  }
  
  final void showAlert(int id) {
    if (this == null) {
      return;
    }

    // The builder gets no title, message or button before it is shown.
    this.alertBuilder = new AlertDialog.Builder(AgreementActivity.this);

    this.alertBuilder.show();
  }
}
