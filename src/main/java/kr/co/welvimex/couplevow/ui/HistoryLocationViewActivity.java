/*
 * Draws the stored location history on a map and runs the dialogs, purchases and current-location
 * requests tied to that screen. onCreate sets up an ad banner, the map, the buttons, a
 * RequestManager callback and a broadcast receiver, then calls refresh, which redraws markers,
 * circles and a connecting line from DBManager records. onResume redraws, asks for a credential
 * key and point balance when the point is -1, may route through PasswordActivity, and starts the
 * accelerometer listener only once the window has focus. showAlertDialog maps a numeric kind to a
 * dialog whose buttons are handled by separate listener classes that receive this activity. Those
 * classes share state through package fields such as requestPending, timer, pushContainer,
 * itemCodes and historyList.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.inmobi.monetization.IMBanner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AdConfig;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.map.MapLauncher;
import kr.co.welvimex.couplevow.data.LocationHistoryData;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushAction;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.location.convert.CoordConverter;
import kr.co.welvimex.util.AppLogger;

public class HistoryLocationViewActivity extends Activity {

	/**
	 * Evaluated once when the class is initialised, so creating or deleting the marker file under
	 * external storage takes effect only in a new process.
	 */
	protected static final boolean staticMapEnabled = new File(Environment.getExternalStorageDirectory(), ".appex/staticmap").exists();
	
	private MapView mapView ;
	/**
	 * Server time read in onCreate, or -1 when that read throws; kind 260 measures the
	 * unlimited-item expiry against it.
	 */
	private long baseTime;
	Context context ;
	public String selectedItem;
	InfoWindow infoWindow = null;
 	BaiduMap bMap = null;

	private TextView tv_title, tv_desc;
	private Button btn_help, btn_delete;

	/**
	 * Replaced on every drawHistoryLocations call; each entry also receives the marker drawn for
	 * it, linking a tapped marker back to its record.
	 */
	ArrayList<LocationHistoryData>  historyList = null ;

	AlertDialog.Builder mDialogBuilder = null;

	private ProgressDialog mProgress = null;
	/**
	 * Passed into the CurrentLocation payload of every push sent by requestCurrentLocation.
	 */
	private int mLocationMode = 1;
	private long mTimeout = 7 * 60 * 1000;	// 7분 타임아웃

	PushContainer pushContainer = null;
	Timer timer = null;
	/**
	 * Set by requestCurrentLocation before the push goes out and cleared there again when sending
	 * throws.
	 */
	boolean requestPending = false;
	/**
	 * Starts false so the first onResume skips the password prompt; onActivityResult resets it so
	 * that returning from the password screen or from request codes 310 to 330 does not prompt
	 * again.
	 */
	private boolean mPassword_Checked=false; 
	Message2 usingItemsRequest = null;
	/**
	 * mHasFocus and mWaitFocusOnResume together let the sensor listener be registered by whichever
	 * of onResume or onWindowFocusChanged runs second.
	 */
	private boolean mHasFocus = false; 
	private boolean mWaitFocusOnResume = false;
	boolean mUpdate =false ; 
	boolean adShown = false;
	/**
	 * Every listener and handler below is built with this activity so it can read and change the
	 * activity's fields.
	 */
	private BroadcastReceiver mReceiver = new HistoryLocationReceiver(this);

	View.OnClickListener mBtnClickListener = new HistoryButtonClickListener(this);
	public Handler mHandlerMain = new HistoryTimeoutHandler(this);
	public Handler mHandlerPoll = new HistoryMessageHandler(this);
	Handler mHandlerRetry = new HistoryUpdateHandler(this);

	private ApiCallback mLocCallback = new HistoryLocationCallback(this);
	private SensorEventListener mSensorListener = new HistoryShakeDetector(this);
	InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new MapInfoWindowListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.historylocationview_ui);
		context = this;
		// Preset so that baseTime stays -1 when getServerTime throws.
		baseTime = -1;
		try {
			baseTime = RequestManager.getInstance().getServerTime();
		} catch (ErrorException e1) {
			e1.printStackTrace();
		}

		Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		// The density is truncated to an int, so a 1.5 screen gets a 320x50 pixel banner and a 3.0
		// screen gets 960x150.
		int density = (int)dm.density;
		IMBanner banner = new IMBanner(this, AdConfig.IMBANNER_APP_ID, 15);
		banner.setLayoutParams(new LinearLayout.LayoutParams(320*density, 50*density));
		// The banner reloads every 20 seconds once loadBanner has started it.
		banner.setRefreshInterval(20);
		banner.loadBanner();

		banner.setIMBannerListener(new AdBannerListener(this, banner));
		mapView = (MapView) findViewById(R.id.bmapView);
		bMap = mapView.getMap();
		
		// Starting zoom level is 14; the volume keys in onKeyDown step it in and out.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		bMap.setMapStatus(msu);

		tv_title = (TextView)findViewById(R.id.historyloc_tv_title);
	
		tv_desc = (TextView)findViewById(R.id.historyloc_tv_desc);

		btn_help = (Button)findViewById(R.id.historyloc_btn_help);
		btn_delete = (Button)findViewById(R.id.historyloc_btn_delete);

		btn_help.setOnClickListener(mBtnClickListener);
		btn_delete.setOnClickListener(mBtnClickListener);

		// Paired with removeCallback in onDestroy so RequestManager does not keep calling into a
		// destroyed activity.
		RequestManager.getInstance().addCallback(mLocCallback);

		// Receiver
		registerReceiver(mReceiver, new IntentFilter(DataService.SERVICE_LOCATION_UPDATE));
		// Repeated registrations of one receiver add its filters, so the single unregisterReceiver
		// in onDestroy drops all five actions.
		registerReceiver(mReceiver, new IntentFilter(DataService.SERVICE_XMPP_CONNECT));
		registerReceiver(mReceiver, new IntentFilter(DataService.SERVICE_XMPP_DISCONNECT));
		registerReceiver(mReceiver, new IntentFilter(DataService.SERVICE_XMPP_ONLINE));
		registerReceiver(mReceiver, new IntentFilter(DataService.SERVICE_XMPP_OFFLINE));
		// onResume calls refresh as well, so on first launch the history is drawn twice.
		refresh();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys return true so they zoom the map instead of changing the volume; every other
		// key goes to the default handling.
		boolean result = true;   
		switch(keyCode)   
		{   
		case KeyEvent.KEYCODE_VOLUME_UP:{
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
			bMap.animateMapStatus(msu);
		}
		break; 
		case KeyEvent.KEYCODE_VOLUME_DOWN:{
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomOut();
			bMap.animateMapStatus(msu);
		}   
		break;   
		default:   
			result = super.onKeyDown(keyCode, event);   
		break;   
		}   
		return result; 
	}
	
	@Override
	protected void onPause() {
		// The map view's lifecycle calls are forwarded from each activity lifecycle method.
		if (mapView != null)
			mapView.onPause();
		super.onPause();
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorManager.unregisterListener(mSensorListener);
		// Pending poll and timeout messages are dropped while paused; mWaitFocusOnResume is
		// cleared so a focus change after pausing does not register the sensor.
		mHandlerPoll.removeCallbacksAndMessages(null);
		mHandlerMain.removeCallbacksAndMessages(null);
		mWaitFocusOnResume = false;
	}

	@Override
	protected void onResume() {
		if (mapView != null)
			mapView.onResume();
		super.onResume();
		// Redraws on every resume so records added while the screen was hidden appear.
		refresh();
		try {
			// When the point balance reads -1 a credential key request and a point request are
			// queued in that order; an exception on one send stops the loop, so the later request
			// is not sent.
			if (RequestManager.getInstance().getPoint() == -1) {
				LinkedList<Message2> requests = new LinkedList<Message2>();
				String callId = DBManager.getInstance(this).getMyCallNumber();
				requests.add(new ReqCredentialKey(callId));
				requests.add(new ReqGetPoint());

				try {
					for (Message2 request : requests)
						RequestManager.getInstance().sendRequest(request);
				} catch (ErrorException e) {
					e.printStackTrace();
				}
			}
		} catch (ErrorException e1) {
			e1.printStackTrace();
		}

		// 비밀번호 설정인지 체크 
		int settingsPwdOnOff = Preferences.getSettingsPwdStatus(this); 
		// Prompts only after the first resume, when the settings flag is on and the stored
		// password is exactly four characters; the early return skips sensor registration until
		// the screen comes back.
		if(settingsPwdOnOff != 0
				&& mPassword_Checked==true){
			String pwd = Preferences.getSettingsPassword(this);
			if(pwd != null && pwd.length() == 4){
				Intent newIntent = new Intent(this, PasswordActivity.class);
				newIntent.putExtra("password_text", 10);
				startActivityForResult(newIntent, 300);
				return; 
			}
		}
		mPassword_Checked = true; 

		// Without focus the registration is deferred and completed by onWindowFocusChanged.
		if (mHasFocus) {
			SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(mSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
			mWaitFocusOnResume = false;
		} else {
			mWaitFocusOnResume = true;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		AppLogger.debug("HistoryLocationViewActivity", "=== onWindowFocusChanged(" + hasFocus + "): mWaitFocusOnResume=" + mWaitFocusOnResume);

		// Completes a registration that onResume deferred; the flag is cleared so later focus
		// gains do not register again.
		if (hasFocus && mWaitFocusOnResume) {
			SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(mSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
			mWaitFocusOnResume = false;
		}

		mHasFocus = hasFocus;
	}

	@Override
	protected void onDestroy() {
		// Handlers and the timeout timer are stopped before teardown so no queued message or
		// HistoryTimeoutTask runs against a destroyed activity.
		if (mHandlerMain != null)
			mHandlerMain.removeCallbacksAndMessages(null);
		if (mHandlerPoll != null)
			mHandlerPoll.removeCallbacksAndMessages(null);
		if (mHandlerRetry != null)
			mHandlerRetry.removeCallbacksAndMessages(null);
		if (timer != null)
			timer.cancel();

		unregisterReceiver(mReceiver);
		RequestManager.getInstance().removeCallback(mLocCallback);
		if (mapView != null)
			mapView.onDestroy();
		super.onDestroy();
	}

	///////////////////////////////////////////////////////////////////////////////
	// Dialog
	///////////////////////////////////////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the two progress dialogs used with showDialog; any other id returns null. Both
		// store the dialog in mProgress, and only id 200 installs a cancel listener.
		Dialog dialog = null;
		if (id == 200) {
			mProgress = new ProgressDialog(this);
			mProgress.setTitle(R.string.dialogprogress_title_currentrenew);
			mProgress.setMessage(getText(R.string.dialogprogress_networkstatus));
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(true);
			mProgress.setCanceledOnTouchOutside(false);

			HistoryLocationCancelListener listener = new HistoryLocationCancelListener(this);
			mProgress.setOnCancelListener(listener);

			dialog = mProgress;
		} else if (id == 210) {
			mProgress = new HistoryLocationProgressDialog(this,this);
			mProgress.setTitle(R.string.dialogprogress_title_sendinfomation);
			mProgress.setMessage(getText(R.string.dialogprogress_networkstatus));
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(true);
			mProgress.setCanceledOnTouchOutside(false);

			dialog = mProgress;
		}
		return dialog;
	}


	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
		// Request 300 clears the password flag only on RESULT_OK; requests 310, 320 and 330 clear
		// it for any result.
		switch(reqCode) {

		case 300:
			switch(resultCode){
			case RESULT_OK :
				mPassword_Checked = false;
				break; 
			}
			break;
		case 310:
		case 320:
		case 330:
			mPassword_Checked = false;
			break;
		default:
			break;
		}
	}

	final void refresh() {
		// Sets the title and rebuilds every map overlay from the database.
		tv_title.setText(R.string.menu03);
		drawHistoryLocations();
	}

	public void drawHistoryLocations() {
		if(bMap != null) {
			// Clearing first keeps markers, circles and the line from piling up on each redraw.
			bMap.clear();
		}

		DBManager manager = DBManager.getInstance(this);
		final String resultStr = getString(R.string.location_history_buy_msg);// 구매메세지 

		// The records are read fresh on each call and the returned list becomes historyList.
		historyList = manager.getRecentLocationHistory(false);
		// Writes each record's formatted time to the debug log.
		for(int i=0; i<historyList.size(); i++){
			SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.format_location_date));
			String t = format.format(new Date(historyList.get(i).getTime())).toString();
			AppLogger.debug("HistoryLocationViewActivity", "drawHistoryLocation __  time = " + t);
		}
		// The description text is the same whether or not records exist; only the overlays differ.
		if (historyList != null && historyList.size() > 0) {
			tv_desc.setText(resultStr);

			List<LatLng> latlngs = new ArrayList<LatLng>();
			for (int i = 0; i < historyList.size(); i++) {
					String snippetStr = null;
					
					// Each record yields one point, one numbered marker and one circle with the
					// record's radius.
					LatLng point = new LatLng(historyList.get(i).getLatitude(), historyList.get(i).getLongitude());		
					int radius = historyList.get(i).getRadius();
					
					
					long time = historyList.get(i).getTime();
					
					snippetStr = new String("[" +  getString(R.string.historylocation_text00)  + (i + 1) + 
							getString(R.string.historylocation_text01) + "]" + "\n");
					
				if (Build.MODEL.toUpperCase() != null) {
							// 기록일시
							long resultTime = time ;
							SimpleDateFormat dateform = new SimpleDateFormat(getResources().getString(R.string.format_location_date));
							snippetStr += (getString(R.string.historylocation_text02) + " : " + dateform.format(new Date(resultTime)).toString() + "\n" );
				}

				// 장소명 
				String addr = historyList.get(i).getAddress();
				if(addr != null && addr.length() > 0){
					snippetStr+=(getString(R.string.historylocation_text03) + " : " + addr);
				} 

				if(!Preferences.isRefreshUnlimitItemBuy(this)){
					Date date = new Date(time);
					int hours = date.getHours();
				}

				// 순번이 표시된 마커
				View view = LayoutInflater.from(this).inflate(R.layout.baidu_map_flag, null);
				TextView t = (TextView) view.findViewById(R.id.tv_account01);
				t.setText(new StringBuilder().append(i+1));
				MarkerOptions ooA = new MarkerOptions();
				ooA.position(point);
				ooA.icon(BitmapDescriptorFactory.fromView(view));
				ooA.zIndex(i+1);
				Marker mFlag = (Marker) bMap.addOverlay(ooA);
				// Stores the marker in its record so the marker click listener can find which
				// record was tapped.
				historyList.get(i).setMarker(mFlag);
				CircleOptions ooCircle = new CircleOptions().fillColor(getResources().getColor(R.color.map_range_fill))
		                .center(point).stroke(new Stroke(2, getResources().getColor(R.color.map_draw_line)))
		                .radius(radius);
		        bMap.addOverlay(ooCircle);
				latlngs.add(point);
				// The camera centres on the last record in the list, at the current zoom.
				if(i == historyList.size()-1){
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
					bMap.setMapStatus(u);
				}
			}
			
			// 기록 지점을 잇는 선
			if(latlngs.size() > 1) {
				// The line is drawn only for two or more points, 10 pixels wide in translucent red
				// given as ARGB.
				PolylineOptions ooPolyline = new PolylineOptions().width(10).color(0x44FF0000).points(latlngs);
				bMap.addOverlay(ooPolyline);
			}
			
			
			// The marker click listener is installed only when at least one record was drawn.
			if(historyList.size() > 0)
			bMap.setOnMarkerClickListener(new HistoryLocationMarkerListener(this));
			
		} else {
			tv_desc.setText(resultStr);
		}
	}
	
	/**
	 * Shows the dialog for a numeric kind; returns without showing anything when the activity is
	 * finishing or its window is missing or inactive, and that also stops kind 291 from sending
	 * its location request.
	 */
	final void showAlertDialog(int kind) { 
		if(this == null ) {
			return ;
		}
		if(this.isFinishing()){
			AppLogger.warn("HistoryLocationViewActivity", "DialogAlert() fail: isFinishing");
			return ; 
		}
		if (getWindow() == null) {
			AppLogger.warn("HistoryLocationViewActivity", "DialogAlert() fail: isFinishing");
			return ;
		}
		if (!getWindow().isActive()){
			AppLogger.warn("HistoryLocationViewActivity", "DialogAlert() fail: !window.isActive");
			return ;
		}

		// A fresh builder is made on every call and kept in mDialogBuilder.
		mDialogBuilder = new AlertDialog.Builder(this);

		if (kind == 100) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_deleteallhistoryloc);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryClearConfirmListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDialogIgnoreListener(this));

		} else if (kind == 110) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_nodata);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogCancelListener(this));

		}else if (kind == 120) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_commonfail);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogDismissListener(this));
		}else if (kind == 130) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.zoneview_timeout);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogAckListener(this));
		}else if (kind == 140) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(getResources().getString(R.string.current_coment_mun1));
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryPointCheckListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDialogCloseListener(this));

		}else if(kind == 150) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_commonfail);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogHideListener(this));
			
		} 
		else if (kind == 160) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_different_time);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDateSettingsListener(this));

			HistoryDialogCancelCallback cCallback = new HistoryDialogCancelCallback(this);
			mDialogBuilder.setOnCancelListener(cCallback);

		} else if (kind == 180) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			String locazoneFreeExpired = getString(R.string.dialogalert_location_history_free);
			// Lists the three plan names joined by "/" after the free-period notice.
			String payment = getString(R.string.buy_item_30d)+"/" + getString(R.string.buy_item_90d)+"/"+getString(R.string.buy_item_180d);
			String msg = locazoneFreeExpired + payment;
			mDialogBuilder.setMessage(msg);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryErrorDialogListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDialogOkListener(this));
		} else if (kind == 230)  {
			//결제

			ArrayList<String> item = new ArrayList<String>();
			item.add(getResources().getString(R.string.buy_item_30d));
			item.add(getResources().getString(R.string.buy_item_90d));
			item.add(getResources().getString(R.string.buy_item_180d));
			// itemCodes is replaced with codes in the same order as the spinner entries, so
			// spinner position 0 pairs with "6", 1 with "11" and 2 with "12".
			itemCodes = new ArrayList<String>();
			itemCodes.add("6");
			itemCodes.add("11"); 
			itemCodes.add("12"); 
			LayoutInflater factory = getLayoutInflater();
			View view = factory.inflate(R.layout.dialog_select, null);
			mDialogBuilder.setView(view);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			final Spinner select = (Spinner) view.findViewById(R.id.item_select);
			select.setPrompt(getResources().getString(R.string.select_goods));
			select.setAdapter(adapter);
			select.setOnItemSelectedListener(new HistorySpinnerSelectListener(this));

			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryBuyPointsListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDialogNeutralListener(this));

		}else if (kind == 190) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			SimpleDateFormat expireDateSdf = new SimpleDateFormat(getResources().getString(R.string.format_zonealarm_expiretime));
			long expireDate = Preferences.getLocationHistoryItemEdate(this);
			String expireDateStr = expireDateSdf.format(new Date(expireDate)).toString();
			String msg = getResources().getString(R.string.dialogalert_location_history_Buy, expireDateStr);
			mDialogBuilder.setMessage(msg);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogRetryListener(this));
		} else if (kind == 240)  {
			//결제

			ArrayList<String> item = new ArrayList<String>();
			// Each label is built from a day count and a price; the codes replace itemCodes in the
			// same order, so position 0 pairs with "18".
			item.add(getResources().getString(R.string.buy_items,30,12000));
			item.add(getResources().getString(R.string.buy_items,90,36000));
			item.add(getResources().getString(R.string.buy_items,180,72000));
			itemCodes = new ArrayList<String>();
			itemCodes.add("18");
			itemCodes.add("19"); 
			itemCodes.add("20"); 
			LayoutInflater factory = getLayoutInflater();
			View view = factory.inflate(R.layout.dialog_select, null);
			mDialogBuilder.setView(view);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			final Spinner select = (Spinner) view.findViewById(R.id.item_select);
			select.setPrompt(getResources().getString(R.string.select_goods));
			select.setAdapter(adapter);
			select.setOnItemSelectedListener(new HistoryCategorySelectListener(this));

			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryBuyCashListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDialogSkipListener(this));
		}  else if (kind == 260) {
			// 무제한 갱신 조회
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			long edate = Preferences.getRefreshUnlimitItemEdate(this);
			String msg ;
			// The limit is 1000L*60*60*24*364*100 = 3,144,960,000,000 ms, about 36,400 days; an
			// expiry further ahead than that gets the fixed-charge message, otherwise the expiry
			// date is formatted.
			if(edate -baseTime  > 1000L*60*60*24*364*100 ) {
				msg = getString(R.string.dialogalert_refresh_fix_charge);
			}
			else {
				SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.format_zonealarm_expiretime));
				String eDate = format.format(new Date(edate)).toString();
				msg = getResources().getString(R.string.dialogalert_refresh_unlimit_buy, eDate);
			}

			mDialogBuilder.setMessage(msg);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogLaterListener(this));
		}else if (kind == 170) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_nopoint);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryPaymentListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDialogNoticeListener(this));

		} else if (kind == 200) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.dialogalert_payment_already);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogAlertListener(this));
		} else if (kind == 210) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.error_unknown);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogInfoListener(this));
		}		
		else if (kind == 220) {// 무제한 갱신 결제
			mDialogBuilder.setMessage(getResources().getString(R.string.current_coment_mun2));
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryPaymentRetryListener(this));
			mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new HistoryDismissDialogListener(this));

		}
		else if(kind == 250) {// 자동결제 혹은 포인트결제 선택
			mDialogBuilder.setTitle(R.string.dialogalert_purchase);
			String paymentExplain = getString(R.string.dialogalert_purchase_bot);
			String offer;
			// App version 2 picks the lite wording of the free-offer text.
			if( Preferences.getAppVersion(this) == 2) {
				offer = getString(R.string.dialogalert_refresh_unlimit_free_lite) ;
			}else {
				offer = getString(R.string.dialogalert_refresh_unlimit_free); 
			}
			
			// The same prices as the kind 240 labels, built into one message with the payment
			// explanation.
			int price30Days = 12000;
			int price90Days = 36000;
			int price180Days = 72000;
 
			String msg =offer + 
					getResources().getString(R.string.buy_items,30,price30Days)+"\n"+
					getResources().getString(R.string.buy_items,90,price90Days)+"\n"+
					getResources().getString(R.string.buy_items,180,price180Days) + "\n\n"+paymentExplain ;

			mDialogBuilder.setMessage(msg);
			mDialogBuilder.setPositiveButton(R.string.dalogalert_btn_autopay, new HistoryPaySelectListener(this));
			mDialogBuilder.setNegativeButton(R.string.dalogalert_btn_pointpay, new HistoryFailureDialogListener(this));
			
		}
		else if(kind == 280) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.refresh_accuracyfilter_filtering);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogStopListener(this));
			
		}
		else if(kind == 270) {
			// The stored filter preference is used as the checked index of the two choices, 0 for
			// unused and 1 for used.
			int filterChoice = Preferences.getRefreshAccuracyFilter(this);
			String[] s = new String[] {
					getString(R.string.refresh_accuracyfilter_unused),
					getString(R.string.refresh_accuracyfilter_used),
			};
			mDialogBuilder.setTitle(R.string.refresh_accuracyfilter_title);
			mDialogBuilder.setSingleChoiceItems(s, filterChoice, new HistoryFilterListener(this));
		}else if(kind == 290) {
			mDialogBuilder.setTitle(R.string.dialogalert_info);
			mDialogBuilder.setMessage(R.string.refresh_accuracyfilter_msg);
			mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new HistoryDialogBackListener(this));
			
		}else if(kind == 291) {
			// 대화상자 대신 진행창을 띄우고 현재위치 요청
			showDialog(200);
			requestCurrentLocation();
		}
			
		// kind 291 is the one case that does not show the builder.
		if (kind != 291) {
			mDialogBuilder.show();
		} 
	}

	public void requestCurrentLocation() {
		// Marks a request as outstanding before the timer and push are set up.
		requestPending = true;
			HistoryTimeoutTask timeoutTask = new HistoryTimeoutTask(this);
			// A timer left from an earlier request is stopped so that only this one can fire.
			if (timer != null)
				timer.cancel();
			timer = new Timer();
			// HistoryTimeoutTask fires once, after mTimeout (420,000 ms). requestPending is set before
			// the push is sent.
			timer.schedule(timeoutTask, mTimeout);
	
			try {
			// A new push is built on each call; the field pushContainer is updated only after
			// sendPush returns without throwing.
			PushContainer pushContainer = new PushContainer(PushAction.Get, new CurrentLocation(mLocationMode));
				RequestManager.getInstance().sendPush(pushContainer);
				this.pushContainer = pushContainer;
			} catch (ErrorException e) {
				AppLogger.error("HistoryLocationViewActivity", "Exception", e);
				// Nothing was sent, so the wait ends here as on a failed reply.
				removeDialog(200);
				requestPending = false;
				timer.cancel();
				timer = null;
				showAlertDialog(120);
			}
	}

	public void requestUsingItems() {
		// A new request object replaces the previous one in usingItemsRequest on each call; a send
		// failure is only printed.
		usingItemsRequest = new ReqUsingItems();

		try {
			RequestManager.getInstance().sendRequest(usingItemsRequest);
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Product codes matching the spinner entries of the latest kind 230 or 240 dialog; null until
	 * one of those dialogs is shown.
	 */
	public ArrayList<String> itemCodes;

	/**
	 * Opens MapLauncher with the converted map centre, the zoom level and a flat coordinate array
	 * made of recent history points followed by the current location.
	 */
	protected void sendMapPoints() {
		// 지도 중심과 zoom level.
		MapStatus mapStatus = bMap.getMapStatus();
		double[] center = CoordConverter.convert(new double[] { mapStatus.target.latitude, mapStatus.target.longitude });
		// The zoom is truncated, so 14.7 becomes 14.
		int zoomLevel = (int) mapStatus.zoom;

		List<LocationHistoryData> historyList;
		int index = 0;

		// 좌표는 x,y 순서로 배열.
		DBManager dbManager = DBManager.getInstance(getApplicationContext());
		// Reads the history again from the database instead of using the historyList field.
		historyList = dbManager.getRecentLocationHistory(false);
		// Keeps at most the 15 newest records and always drops the very last one, whose slot goes
		// to the current location appended below. With 20 records this is subList(5, 19), so 14
		// points; with none it is empty. The result is a view backed by the list read from the
		// database.
		historyList = historyList.subList(historyList.size() - Math.min(historyList.size(), 15), Math.max(historyList.size() - 1, 0));
		// Two slots per history point plus two for the current location; 14 points give 30
		// doubles.
		double[] coords = new double[(historyList.size() + 1) * 2];
		// Each history point is converted and written as a pair, index advancing by two per point.
		for (LocationHistoryData locationHistory : historyList) {
			double[] coord = CoordConverter.convert(new double[] { locationHistory.getLatitude(), locationHistory.getLongitude() });
			coords[index++] = coord[0];
			coords[index++] = coord[1];
		}
		
		// 최신(현재위치)
		CurrentLocation lastLocation = dbManager.getCurrentLocation();
		// The current location stored in the database always fills the last pair of the array.
		double[] lastCoord = CoordConverter.convert(new double[] { lastLocation.getLatitude(), lastLocation.getLongitude() });
		coords[index++] = lastCoord[0];
		coords[index++] = lastCoord[1];

		MapLauncher.launch(this, center, zoomLevel, coords);
	}

}
