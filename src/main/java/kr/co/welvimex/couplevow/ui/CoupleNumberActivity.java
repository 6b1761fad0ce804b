/*
 * Collects the partner's phone number, and outside Korea the user's own number as well. When a
 * local phone number is known and the network country is "kr", the Korea panel is shown, with one
 * number field and one country spinner. Otherwise the international panel appears, with two fields
 * and two spinners. All spinners share one adapter over countryNames. Each selection looks up the
 * entry at the same index in countryCodes, stores it through Preferences and forwards the event to
 * a listener built with this activity. Replies arrive through responseListener while it is
 * registered with ApiClient.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;

public class CoupleNumberActivity extends Activity {

	/**
	 * Replaced on every showAlert call, so it holds only the latest alert's builder.
	 */
	private AlertDialog.Builder alertBuilder = null;
	/**
	 * Reassigned whenever onCreateDialog builds a progress dialog, so it refers to the newest one.
	 */
	private ProgressDialog progressDialog = null;

    private Button requestButton;
    private Button topRequestButton;

	/**
	 * Set once in onCreate to record which panel was chosen. Like several fields here it is
	 * package-private, so classes in the same package can read it.
	 */
	boolean isKorea = false;
	/**
	 * The partner's number field: edt_couplenumber01 on the Korea panel, edt_couplenumber03 on the
	 * international one.
	 */
	EditText numberInput = null;
	/**
	 * Assigned only on the international panel; on the Korea panel it stays null.
	 */
	EditText myNumberInput = null;
	
	Message2 coupleData = null;

	/**
	 * Display names, index-aligned with countryCodes; the shared adapter shows this list.
	 */
	private ArrayList<CharSequence> countryNames = null;
	/**
	 * Lowercase two-letter codes in the same order as countryNames, so spinner position i maps to
	 * countryCodes.get(i).
	 */
	ArrayList<CharSequence> countryCodes = null;
	private ArrayAdapter<CharSequence> countryAdapter = null;
	private Spinner myCountrySpinner = null;
	private Spinner countrySpinner = null;

	String myIso = "";
	String joinIso = "";

	/**
	 * Created with the activity and attached to ApiClient only from the end of onCreate until
	 * onDestroy.
	 */
	private ApiCallback responseListener = new CoupleNumberResponseHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.couplenumber_ui);

		// Both panels exist in the layout. onCreate shows exactly one of them and sets the other
		// to GONE, so the hidden panel takes no space.
		RelativeLayout koreaLayout = (RelativeLayout)findViewById( R.id.rl_couplenumber01 );
		RelativeLayout otherLayout = (RelativeLayout)findViewById( R.id.rl_couplenumber02 );

		// Read from the application context. A null or empty result sends the user to the
		// international panel below.
		String phoneNumber = AppUtils.getLocalPhoneNumber(this.getApplicationContext());
		String iso = AppUtils.getNetworkCountryIso(this.getApplicationContext());
		countryNames = new ArrayList<CharSequence>();
		countryCodes = new ArrayList<CharSequence>();
        // Must run before any spinner looks up its start position, otherwise indexOf would search
        // empty lists.
        populateCountries();

        // One adapter backs every spinner on this screen and wraps countryNames directly. It uses
        // spinnerlayout for the closed view and the platform dropdown row for the open list.
        countryAdapter = new ArrayAdapter<CharSequence>(this, R.layout.spinnerlayout, countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Looked up in both modes; it receives the close listener only if the layout contains it.
        topRequestButton = (Button)findViewById( R.id.btn_couplerequest01 );
		// Example: the number "01012345678" with ISO "KR" passes all three tests, because the ISO
		// check ignores case, and shows the Korea panel. The same number with ISO "us", or an
		// empty number with any ISO, shows the international panel.
		if( phoneNumber == null || phoneNumber.length() <= 0 || !iso.equalsIgnoreCase("kr") ) {
            // 국가 코드 + 번호 입력
            isKorea = false;
            koreaLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
            // Each panel has its own request button; the one picked here is made visible and wired
            // after the branch.
            requestButton = (Button)findViewById( R.id.btn_couplerequest03 );
			myNumberInput = (EditText)findViewById( R.id.edt_couplenumber02 );
			numberInput = (EditText)findViewById( R.id.edt_couplenumber03 );

            myCountrySpinner = (Spinner) findViewById(R.id.spinner_my_iso);
            myCountrySpinner.setPrompt(getResources().getString(R.string.settings_country));
            myCountrySpinner.setAdapter(countryAdapter);
            // indexOf compares exactly, so only a lowercase code finds its entry; "kr", for
            // example, finds index 109. A code missing from the list, or written in another case,
            // gives -1.
            int pos = countryCodes.indexOf(iso);
            myCountrySpinner.setSelection(pos);
            myCountrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    		if(myCountrySpinner != null) {
		    			// The selected position indexes countryCodes directly, which is correct
		    			// only while both lists stay aligned. The code is saved as the user's own
		    			// phone ISO before the separate listener is told.
		    			Preferences.setMyPhoneISO(CoupleNumberActivity.this, countryCodes.get(myCountrySpinner.getSelectedItemPosition()).toString());
		    			// A new listener object is built on every selection and receives the same
		    			// four arguments.
		    			new CoupleNumberMyCountryListener(CoupleNumberActivity.this).onItemSelected(arg0, arg1, arg2, arg3);
		    		}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {}
            });

            countrySpinner = (Spinner) findViewById(R.id.spinner_join_iso);
            countrySpinner.setPrompt(getResources().getString(R.string.settings_country));
            countrySpinner.setAdapter(countryAdapter);
            // Both international spinners start on the network country.
            pos = countryCodes.indexOf(iso);
            countrySpinner.setSelection(pos);
            countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if(countrySpinner != null) {
                        // The partner's country is saved under MyPushPasswordISO, the same key the
                        // Korea panel's spinner writes, so either panel leaves it in one place.
                        Preferences.setMyPushPasswordISO(CoupleNumberActivity.this, countryCodes.get(countrySpinner.getSelectedItemPosition()).toString());
                        new CoupleNumberJoinCountryListener(CoupleNumberActivity.this).onItemSelected(arg0, arg1, arg2, arg3);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });
		}
		else {
            // 번호만 입력
            isKorea = true;
            koreaLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            requestButton = (Button)findViewById( R.id.btn_couplerequest02 );
			numberInput = (EditText)findViewById( R.id.edt_couplenumber01 );

            // On the Korea panel only the partner's country can be chosen; the user's own ISO is
            // not written from this screen.
            countrySpinner = (Spinner) findViewById(R.id.spinner_iso);
            countrySpinner.setPrompt(getResources().getString(R.string.settings_country));
            countrySpinner.setAdapter(countryAdapter);
            int pos = countryCodes.indexOf(iso);
            countrySpinner.setSelection(pos);
            countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if(countrySpinner != null) {
                        // Same position-to-code lookup as on the international panel, so it also
                        // depends on the two lists being aligned.
                        Preferences.setMyPushPasswordISO(CoupleNumberActivity.this, countryCodes.get(countrySpinner.getSelectedItemPosition()).toString());
                        new CoupleNumberKoreaCountryListener(CoupleNumberActivity.this).onItemSelected(arg0, arg1, arg2, arg3);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });
		}
        // Shown here for whichever panel was chosen, since the button is not assumed to be visible
        // in the layout.
        requestButton.setVisibility(View.VISIBLE);

		requestButton.setOnClickListener( new CoupleNumberSaveClickListener(this) );
		// Guarded so that a layout without btn_couplerequest01 still opens.
		if(topRequestButton != null) {
			topRequestButton.setOnClickListener( new CoupleNumberCloseClickListener(this) );
		}
		
		// Registered last, after every view is wired; onDestroy removes it again.
		ApiClient.getInstance().addListener(responseListener);
	}

	/**
	 * Appends 231 names and then 231 codes in two separate runs. Entry i of one run pairs with
	 * entry i of the other: "Afghanistan" at index 0 pairs with "af", and the Korea entry at 109
	 * pairs with "kr". Adding or moving a country means changing both runs at the same position,
	 * or every later selection stores the wrong code. The order is the display order and is not
	 * strictly alphabetical. Calling this twice appends duplicates, since nothing clears the lists
	 * first.
	 */
	public void populateCountries() {
        countryNames.add("Afghanistan");
        countryNames.add("Albania");
        countryNames.add("Algeria");
        countryNames.add("American Samoa");
        countryNames.add("Andorra");
        countryNames.add("Angola");
        countryNames.add("Anguilla");
        countryNames.add("Antigua and Barbuda");
        countryNames.add("Argentina");
        countryNames.add("Armenia");
        countryNames.add("Aruba");
        countryNames.add("Australia");
        countryNames.add("Austria");
        countryNames.add("Azerbaijan");
        countryNames.add("Bahamas");
        countryNames.add("Bahrain");
        countryNames.add("Bangladesh");
        countryNames.add("Barbados");
        countryNames.add("Belarus");
        countryNames.add("Belgium");
        countryNames.add("Belize");
        countryNames.add("Benin");
        countryNames.add("Bermuda");
        countryNames.add("Bhutan");
        countryNames.add("Bolivia");
        countryNames.add("Bosnia and Herzegovina");
        countryNames.add("Botswana");
        countryNames.add("Brazil");
        countryNames.add("British Indian Ocean Territory");
        countryNames.add("British Virgin Islands");
        countryNames.add("Brunei");
        countryNames.add("Bulgaria");
        countryNames.add("Burkina Faso");
        countryNames.add("Burma (Myanmar)");
        countryNames.add("Burundi");
        countryNames.add("Cambodia");
        countryNames.add("Cameroon");
        countryNames.add("Canada");
        countryNames.add("Cape Verde");
        countryNames.add("Cayman Islands");
        countryNames.add("Central African Republic");
        countryNames.add("Chad");
        countryNames.add("Chile");
        countryNames.add("China");
        countryNames.add("Christmas Island");
        countryNames.add("Cocos (Keeling) Islands");
        countryNames.add("Colombia");
        countryNames.add("Comoros");
        countryNames.add("Republic of the Congo");
        countryNames.add("Democratic Republic of the Congo");
        countryNames.add("Cook Islands");
        countryNames.add("Costa Rica");
        countryNames.add("Croatia");
        countryNames.add("Cuba");
        countryNames.add("Cyprus");
        countryNames.add("Czech Republic");
        countryNames.add("Denmark");
        countryNames.add("Djibouti");
        countryNames.add("Dominica");
        countryNames.add("Dominican Republic");
        // Listed among the D countries; its code "tl" sits at the same index, 60, in the codes
        // run.
        countryNames.add("Timor-Leste");
        countryNames.add("Ecuador");
        countryNames.add("Egypt");
        countryNames.add("El Salvador");
        countryNames.add("Equatorial Guinea");
        countryNames.add("Eritrea");
        countryNames.add("Estonia");
        countryNames.add("Ethiopia");
        countryNames.add("Falkland Islands");
        countryNames.add("Faroe Islands");
        countryNames.add("Fiji");
        countryNames.add("Finland");
        countryNames.add("France");
        countryNames.add("French Polynesia");
        countryNames.add("Gabon");
        countryNames.add("Gambia");
        countryNames.add("Georgia");
        countryNames.add("Germany");
        countryNames.add("Ghana");
        countryNames.add("Gibraltar");
        countryNames.add("Greece");
        countryNames.add("Greenland");
        countryNames.add("Grenada");
        countryNames.add("Guam");
        countryNames.add("Guatemala");
        countryNames.add("Guinea");
        countryNames.add("Guinea-Bissau");
        countryNames.add("Guyana");
        countryNames.add("Haiti");
        countryNames.add("Honduras");
        countryNames.add("Hong Kong");
        countryNames.add("Hungary");
        countryNames.add("Iceland");
        countryNames.add("India");
        countryNames.add("Indonesia");
        countryNames.add("Iran");
        countryNames.add("Iraq");
        countryNames.add("Ireland");
        countryNames.add("Isle of Man");
        countryNames.add("Israel");
        countryNames.add("Italy");
        countryNames.add("Ivory Coast");
        countryNames.add("Jamaica");
        countryNames.add("Japan");
        countryNames.add("Jersey");
        countryNames.add("Jordan");
        countryNames.add("Kazakhstan");
        countryNames.add("Kenya");
        countryNames.add("Kiribati");
        // Index 109, paired with "kr" below; the Korea panel's start position is found through
        // this pairing.
        countryNames.add("Korea, Republic of (대한민국)");
        countryNames.add("Kosovo");
        countryNames.add("Kuwait");
        countryNames.add("Kyrgyzstan");
        countryNames.add("Laos");
        countryNames.add("Latvia");
        countryNames.add("Lebanon");
        countryNames.add("Lesotho");
        countryNames.add("Liberia");
        countryNames.add("Libya");
        countryNames.add("Liechtenstein");
        countryNames.add("Lithuania");
        countryNames.add("Luxembourg");
        countryNames.add("Macau");
        countryNames.add("Macedonia");
        countryNames.add("Madagascar");
        countryNames.add("Malawi");
        countryNames.add("Malaysia");
        countryNames.add("Maldives");
        countryNames.add("Mali");
        countryNames.add("Malta");
        countryNames.add("Marshall Islands");
        countryNames.add("Mauritania");
        countryNames.add("Mauritius");
        countryNames.add("Mayotte");
        countryNames.add("Mexico");
        countryNames.add("Micronesia");
        countryNames.add("Moldova");
        countryNames.add("Monaco");
        countryNames.add("Mongolia");
        countryNames.add("Montenegro");
        countryNames.add("Montserrat");
        countryNames.add("Morocco");
        countryNames.add("Mozambique");
        countryNames.add("Namibia");
        countryNames.add("Nauru");
        countryNames.add("Nepal");
        countryNames.add("Netherlands");
        countryNames.add("Netherlands Antilles");
        countryNames.add("New Caledonia");
        countryNames.add("New Zealand");
        countryNames.add("Nicaragua");
        countryNames.add("Niger");
        countryNames.add("Nigeria");
        countryNames.add("Niue");
        countryNames.add("Norfolk Island");
        countryNames.add("Northern Mariana Islands");
        countryNames.add("North Korea");
        countryNames.add("Norway");
        countryNames.add("Oman");
        countryNames.add("Pakistan");
        countryNames.add("Palau");
        countryNames.add("Panama");
        countryNames.add("Papua New Guinea");
        countryNames.add("Paraguay");
        countryNames.add("Peru");
        countryNames.add("Philippines");
        countryNames.add("Poland");
        countryNames.add("Portugal");
        countryNames.add("Puerto Rico");
        countryNames.add("Qatar");
        countryNames.add("Romania");
        countryNames.add("Russia");
        countryNames.add("Rwanda");
        countryNames.add("Saint Barthelemy");
        countryNames.add("Samoa");
        countryNames.add("San Marino");
        countryNames.add("Sao Tome and Principe");
        countryNames.add("Saudi Arabia");
        countryNames.add("Senegal");
        countryNames.add("Serbia");
        countryNames.add("Seychelles");
        countryNames.add("Sierra Leone");
        countryNames.add("Singapore");
        countryNames.add("Slovakia");
        countryNames.add("Slovenia");
        countryNames.add("Solomon Islands");
        countryNames.add("Somalia");
        countryNames.add("South Africa");
        countryNames.add("Spain");
        countryNames.add("Sri Lanka");
        countryNames.add("Saint Helena");
        countryNames.add("Saint Kitts and Nevis");
        countryNames.add("Saint Martin");
        countryNames.add("Saint Pierre and Miquelon");
        countryNames.add("Saint Vincent and the Grenadines");
        countryNames.add("Sudan");
        countryNames.add("Suriname");
        countryNames.add("Svalbard");
        countryNames.add("Swaziland");
        countryNames.add("Sweden");
        countryNames.add("Switzerland");
        countryNames.add("Syria");
        countryNames.add("Taiwan");
        countryNames.add("Tajikistan");
        countryNames.add("Tanzania");
        countryNames.add("Thailand");
        countryNames.add("Togo");
        countryNames.add("Tokelau");
        countryNames.add("Tonga");
        countryNames.add("Trinidad and Tobago");
        countryNames.add("Tunisia");
        countryNames.add("Turkey");
        countryNames.add("Turkmenistan");
        countryNames.add("Turks and Caicos Islands");
        countryNames.add("Tuvalu");
        // Listed before Uganda, and the codes run keeps the same order, with "ae" before "ug", at
        // index 215.
        countryNames.add("United Arab Emirates");
        countryNames.add("Uganda");
        countryNames.add("United Kingdom");
        countryNames.add("Ukraine");
        countryNames.add("Uruguay");
        countryNames.add("United States");
        countryNames.add("Uzbekistan");
        countryNames.add("Vanuatu");
        countryNames.add("Holy See (Vatican City)");
        countryNames.add("Venezuela");
        countryNames.add("Vietnam");
        countryNames.add("US Virgin Islands");
        countryNames.add("Wallis and Futuna");
        countryNames.add("Yemen");
        countryNames.add("Zambia");
        countryNames.add("Zimbabwe");

        // Codes start here in the same order as the names above; the number of entries must stay
        // equal to the number of names.
        countryCodes.add("af");
        countryCodes.add("al");
        countryCodes.add("dz");
        countryCodes.add("as");
        countryCodes.add("ad");
        countryCodes.add("ao");
        countryCodes.add("ai");
        countryCodes.add("ag");
        countryCodes.add("ar");
        countryCodes.add("am");
        countryCodes.add("aw");
        countryCodes.add("au");
        countryCodes.add("at");
        countryCodes.add("az");
        countryCodes.add("bs");
        countryCodes.add("bh");
        countryCodes.add("bd");
        countryCodes.add("bb");
        countryCodes.add("by");
        countryCodes.add("be");
        countryCodes.add("bz");
        countryCodes.add("bj");
        countryCodes.add("bm");
        countryCodes.add("bt");
        countryCodes.add("bo");
        countryCodes.add("ba");
        countryCodes.add("bw");
        countryCodes.add("br");
        countryCodes.add("io");
        countryCodes.add("vg");
        countryCodes.add("bn");
        countryCodes.add("bg");
        countryCodes.add("bf");
        countryCodes.add("mm");
        countryCodes.add("bi");
        countryCodes.add("kh");
        countryCodes.add("cm");
        countryCodes.add("ca");
        countryCodes.add("cv");
        countryCodes.add("ky");
        countryCodes.add("cf");
        countryCodes.add("td");
        countryCodes.add("cl");
        countryCodes.add("cn");
        countryCodes.add("cx");
        countryCodes.add("cc");
        countryCodes.add("co");
        countryCodes.add("km");
        countryCodes.add("cg");
        countryCodes.add("cd");
        countryCodes.add("ck");
        countryCodes.add("cr");
        countryCodes.add("hr");
        countryCodes.add("cu");
        countryCodes.add("cy");
        countryCodes.add("cz");
        countryCodes.add("dk");
        countryCodes.add("dj");
        countryCodes.add("dm");
        countryCodes.add("do");
        countryCodes.add("tl");
        countryCodes.add("ec");
        countryCodes.add("eg");
        countryCodes.add("sv");
        countryCodes.add("gq");
        countryCodes.add("er");
        countryCodes.add("ee");
        countryCodes.add("et");
        countryCodes.add("fk");
        countryCodes.add("fo");
        countryCodes.add("fj");
        countryCodes.add("fi");
        countryCodes.add("fr");
        countryCodes.add("pf");
        countryCodes.add("ga");
        countryCodes.add("gm");
        countryCodes.add("ge");
        countryCodes.add("de");
        countryCodes.add("gh");
        countryCodes.add("gi");
        countryCodes.add("gr");
        countryCodes.add("gl");
        countryCodes.add("gd");
        countryCodes.add("gu");
        countryCodes.add("gt");
        countryCodes.add("gn");
        countryCodes.add("gw");
        countryCodes.add("gy");
        countryCodes.add("ht");
        countryCodes.add("hn");
        countryCodes.add("hk");
        countryCodes.add("hu");
        countryCodes.add("is");
        countryCodes.add("in");
        countryCodes.add("id");
        countryCodes.add("ir");
        countryCodes.add("iq");
        countryCodes.add("ie");
        countryCodes.add("im");
        countryCodes.add("il");
        countryCodes.add("it");
        countryCodes.add("ci");
        countryCodes.add("jm");
        countryCodes.add("jp");
        countryCodes.add("je");
        countryCodes.add("jo");
        countryCodes.add("kz");
        countryCodes.add("ke");
        countryCodes.add("ki");
        // Index 109, the partner of the Korea name entry above.
        countryCodes.add("kr");
        countryCodes.add("xk");
        countryCodes.add("kw");
        countryCodes.add("kg");
        countryCodes.add("la");
        countryCodes.add("lv");
        countryCodes.add("lb");
        countryCodes.add("ls");
        countryCodes.add("lr");
        countryCodes.add("ly");
        countryCodes.add("li");
        countryCodes.add("lt");
        countryCodes.add("lu");
        countryCodes.add("mo");
        countryCodes.add("mk");
        countryCodes.add("mg");
        countryCodes.add("mw");
        countryCodes.add("my");
        countryCodes.add("mv");
        countryCodes.add("ml");
        countryCodes.add("mt");
        countryCodes.add("mh");
        countryCodes.add("mr");
        countryCodes.add("mu");
        countryCodes.add("yt");
        countryCodes.add("mx");
        countryCodes.add("fm");
        countryCodes.add("md");
        countryCodes.add("mc");
        countryCodes.add("mn");
        countryCodes.add("me");
        countryCodes.add("ms");
        countryCodes.add("ma");
        countryCodes.add("mz");
        countryCodes.add("na");
        countryCodes.add("nr");
        countryCodes.add("np");
        countryCodes.add("nl");
        countryCodes.add("an");
        countryCodes.add("nc");
        countryCodes.add("nz");
        countryCodes.add("ni");
        countryCodes.add("ne");
        countryCodes.add("ng");
        countryCodes.add("nu");
        countryCodes.add("nf");
        countryCodes.add("mp");
        countryCodes.add("kp");
        countryCodes.add("no");
        countryCodes.add("om");
        countryCodes.add("pk");
        countryCodes.add("pw");
        countryCodes.add("pa");
        countryCodes.add("pg");
        countryCodes.add("py");
        countryCodes.add("pe");
        countryCodes.add("ph");
        countryCodes.add("pl");
        countryCodes.add("pt");
        countryCodes.add("pr");
        countryCodes.add("qa");
        countryCodes.add("ro");
        countryCodes.add("ru");
        countryCodes.add("rw");
        countryCodes.add("bl");
        countryCodes.add("ws");
        countryCodes.add("sm");
        countryCodes.add("st");
        countryCodes.add("sa");
        countryCodes.add("sn");
        countryCodes.add("rs");
        countryCodes.add("sc");
        countryCodes.add("sl");
        countryCodes.add("sg");
        countryCodes.add("sk");
        countryCodes.add("si");
        countryCodes.add("sb");
        countryCodes.add("so");
        countryCodes.add("za");
        countryCodes.add("es");
        countryCodes.add("lk");
        countryCodes.add("sh");
        countryCodes.add("kn");
        countryCodes.add("mf");
        countryCodes.add("pm");
        countryCodes.add("vc");
        countryCodes.add("sd");
        countryCodes.add("sr");
        countryCodes.add("sj");
        countryCodes.add("sz");
        countryCodes.add("se");
        countryCodes.add("ch");
        countryCodes.add("sy");
        countryCodes.add("tw");
        countryCodes.add("tj");
        countryCodes.add("tz");
        countryCodes.add("th");
        countryCodes.add("tg");
        countryCodes.add("tk");
        countryCodes.add("to");
        countryCodes.add("tt");
        countryCodes.add("tn");
        countryCodes.add("tr");
        countryCodes.add("tm");
        countryCodes.add("tc");
        countryCodes.add("tv");
        countryCodes.add("ae");
        countryCodes.add("ug");
        countryCodes.add("gb");
        countryCodes.add("ua");
        countryCodes.add("uy");
        countryCodes.add("us");
        countryCodes.add("uz");
        countryCodes.add("vu");
        countryCodes.add("va");
        countryCodes.add("ve");
        countryCodes.add("vn");
        countryCodes.add("vi");
        countryCodes.add("wf");
        countryCodes.add("ye");
        countryCodes.add("zm");
        // Last entry, index 230, paired with "Zimbabwe".
        countryCodes.add("zw");
    }

    protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
        // Removed before super.onDestroy so that ApiClient stops handing replies to this finished
        // activity.
        ApiClient.getInstance().removeListener(responseListener);
		super.onDestroy();
	} // onDestroy

	/**
	 * Ids 200 and 210 yield the same indeterminate progress dialog, which the back key can cancel
	 * but outside touches cannot. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

        if(id == 200) {
            progressDialog = new ProgressDialog(CoupleNumberActivity.this);

            progressDialog.setTitle( R.string.dialogprogress_title_sendinfomation );
            progressDialog.setMessage(getText( R.string.dialogprogress_networkstatus));
            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( true );
            progressDialog.setCanceledOnTouchOutside(false);

            dialog = progressDialog;
        }
        else if(id == 210) {
            progressDialog = new ProgressDialog(CoupleNumberActivity.this);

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
	 * Builds a new alert titled as info for codes 100 to 130 and shows it. Only code 100 offers
	 * two buttons, handing the break-vow choice to CoupleNumberUnjoinDialogListener built with
	 * this activity. Every other button listener in this class has an empty body, so pressing it
	 * only closes the dialog and leaves the screen open.
	 */
	final void showAlert( int code )
	{
        if( this != null )
        {
            alertBuilder = new AlertDialog.Builder(this);
            if (code == 100) {
                alertBuilder.setTitle(R.string.dialogalert_info);
                alertBuilder.setMessage(R.string.dialogalert_appservererror_youarealreadyjoined);
                // 이전 결혼해산 처리(UnJoin)
                alertBuilder.setPositiveButton(R.string.dialogbtn_breakvow, new CoupleNumberUnjoinDialogListener(this));
                alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new BreakVowCancelListener());
            }
            //이미 결혼되었음을 알림
            else if (code == 110) {
                alertBuilder.setTitle(R.string.dialogalert_info);
                alertBuilder.setMessage(R.string.dialogalert_appservererror_joinerisalreadyjoined);

                alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new JoinerJoinedOkListener());
            }
            else if (code == 120) {
                alertBuilder.setTitle(R.string.dialogalert_info);
                alertBuilder.setMessage(R.string.dialogalert_settingscommoninvalid);
                alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new InvalidSettingsOkListener());
            }
			else if( code == 130 )
			{
				alertBuilder.setTitle( R.string.dialogalert_info );
				alertBuilder.setMessage( R.string.dialogalert_commonfail );
				alertBuilder.setPositiveButton( R.string.dialogbtn_ok, new FailOkListener());
			}

            // Reached for every code, including one outside 100 to 130, which gets a builder with
            // nothing set.
            alertBuilder.show();
        }
	} // showAlert

    /**
     * OK button for alert 120. It takes no action, and the alert closes itself after the click.
     */
    private class InvalidSettingsOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int id) {
        }
    }

    /**
     * OK button for the generic failure alert 130. The dialog just closes, so the user stays on
     * the number screen.
     */
    private class FailOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int id) {
        }
    }

    /**
     * Cancel button for alert 100. Declining the break-vow choice leaves the existing pairing
     * untouched.
     */
    private class BreakVowCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int id) {
        }
    }

    /**
     * OK button for alert 110. Unlike the matching case in CoupleIdActivity, it does not finish
     * the screen.
     */
    private class JoinerJoinedOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int id) {
        }
    }
}
