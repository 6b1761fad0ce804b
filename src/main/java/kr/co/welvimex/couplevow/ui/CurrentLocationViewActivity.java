package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.inmobi.monetization.IMBanner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AdConfig;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.map.MapLauncher;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.location.convert.CoordConverter;
import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.util.AppLogger;

import org.json.JSONObject;

public class CurrentLocationViewActivity extends Activity {

	public String abc;
	public ArrayList<String> itemCodes;
	private MapView mapView;
	BaiduMap baiduMap;

	private TextView descText;
	
	private Button helpButton;
	private Button refreshButton;
	private Button filterButton;
	
	TextView addressText;
	
	private static final String LOG_TAG = "CurrentLocationViewActivity";
	
	private long point;
	
	AlertDialog.Builder alertBuilder = null;					
	private ProgressDialog progressDialog = null;				
	
	//////////////////////////////////////////////////////////////////////////	
	private int locationType = 1;
	/**
	 * 420 * 1000 ms is seven minutes; requestLocation schedules the timeout task after this delay.
	 */
	private long timeoutMillis = 420 * 1000;	
	
	PushContainer pendingContainer = null;
	Timer timer = null;
	boolean requestPending = false;
	
	private boolean passwordVerified = false;
	boolean dialogLimitReached = false;
	
	Message2 usingItemsRequest = null;
	
	//////////////////////////////////////////////////////////////////////////
	private boolean hasWindowFocus = false;
	private boolean waitFocusOnResume = false;
	
	boolean adShown = false;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.currentlocationview_ui);

		// 광고를 넣는다! 
		Display display = ( ( WindowManager ) getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics( metrics );
        // The banner is 320x50 scaled by the density: 1.5 gives 480x75 and 0.75 gives 240x37.
        float density = metrics.density;

        // Create the imBanner with width and height and placement ID as parameters.
        IMBanner imBanner = new IMBanner( this, AdConfig.adPlacementId, 15 );
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( (int) (320 * density), (int) (50 * density) );
        imBanner.setLayoutParams( layoutParams );
        
        imBanner.setRefreshInterval( 20 );
        imBanner.loadBanner();
        
        imBanner.setIMBannerListener( new CurrentLocationAdListener( this, imBanner ) );                
		
		// Stays -1 when getPoint throws; showAlertDialog(260) subtracts this value from the expiry
		// time.
		point = -1;
		try {
			point = RequestManager.getInstance().getPoint();
		} catch (ErrorException e) {
			e.printStackTrace();
		}			
		mapView = (MapView) this.findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);

		baiduMap.setMapStatus(msu);
		
		descText = (TextView) findViewById(R.id.currentloc_tv_desc);
		addressText = (TextView) findViewById(R.id.currentloc_tv_address);
		
		helpButton = (Button)findViewById(R.id.currentloc_btn_help);
		refreshButton = (Button)findViewById(R.id.currentloc_btn_refresh);
		filterButton = (Button)findViewById(R.id.currentloc_btn_filter);
		
		helpButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		
		RequestManager.getInstance().addListener(locationListener);
		
		// The same receiver is registered once per action, so the single unregisterReceiver in
		// onDestroy removes all five filters at once.
		registerReceiver(serviceReceiver, new IntentFilter(DataService.SERVICE_LOCATION_UPDATE));
		registerReceiver(serviceReceiver, new IntentFilter(DataService.SERVICE_XMPP_CONNECT));
		registerReceiver(serviceReceiver, new IntentFilter(DataService.SERVICE_XMPP_DISCONNECT));
		registerReceiver(serviceReceiver, new IntentFilter(DataService.SERVICE_XMPP_ONLINE));
		registerReceiver(serviceReceiver, new IntentFilter(DataService.SERVICE_XMPP_OFFLINE));
		
		// onResume runs right after onCreate, so on first launch the map is drawn twice.
		drawCurrentLocation();
		
	}

	@Override
	
	// 볼륨 키로 줌이 조절됨
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    boolean isDown = true;
	    switch (keyCode)
	    {
	      // Returning true consumes the volume keys, so they zoom the map instead of changing the
	      // volume.
	      case KeyEvent.KEYCODE_VOLUME_UP:
	        MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
	        baiduMap.animateMapStatus( msu );
	        break;
	      case KeyEvent.KEYCODE_VOLUME_DOWN:
	        MapStatusUpdate msu2 = MapStatusUpdateFactory.zoomOut();
	        baiduMap.animateMapStatus( msu2 );
	        break;
	      default:
	    	isDown = super.onKeyDown(keyCode, event);
	        break;
	    }
	    return isDown;
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		
		SensorManager sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.unregisterListener( sensorListener );
				
		delayHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
		
		// Cleared so that gaining focus after a pause does not register the sensor while the
		// activity is not resumed.
		waitFocusOnResume = false;
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		
		drawCurrentLocation();
		
		try {
			// Only a status of -1 triggers the credential and point requests.
			if ( RequestManager.getInstance().getStatus() == -1 )
			{

				LinkedList< Message2 > request = new LinkedList< Message2 >();
				
				String ownerCallNumber = DBManager.getInstance( this ).getMyCallNumber();
				
				request.add( new ReqCredentialKey( ownerCallNumber ) );
				request.add( new ReqGetPoint() );
								
				try 
				{
					// The list keeps insertion order, so the credential key request goes out
					// before the point request. If a send throws, the rest of the list is skipped.
					for (Message2 message : request)
						RequestManager.getInstance().send( message );
				} catch (ErrorException e) {
					e.printStackTrace();
				}
			}
		} catch (ErrorException e) {
			e.printStackTrace();
		}
		
		// The prompt appears only when this flag is already true, and it becomes true after any
		// resume that gets past this check. The first resume after onCreate therefore never
		// prompts. onActivityResult clears the flag, so coming back from the password screen, or
		// from request 310, 320 or 330, does not prompt again.
		if ( Preferences.getSettingsPwdStatus(this) != 0 && passwordVerified )
		{
			
			String password = Preferences.getSettingsPassword(this);
			
			if ( password != null && password.length() == 4 )
			{
				Intent passwordIntent = new Intent(CurrentLocationViewActivity.this, PasswordActivity.class);
				passwordIntent.putExtra( "password_text", 10 );
				startActivityForResult(passwordIntent, 300);
				// Returning here skips setting the flag and registering the shake sensor until the
				// next resume.
				return;
			}
		}
		
		passwordVerified = true;
		
		// onResume
		if (hasWindowFocus)
		{
			SensorManager sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
	        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	    	waitFocusOnResume = false;
		}
		else
		{
			waitFocusOnResume = true;
		}
	    
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		AppLogger.verboseTrace(LOG_TAG, "=== onWindowFocusChanged(" + hasFocus + "): mWaitFocusOnResume=" + waitFocusOnResume);
		
	    if (hasFocus)
	    {
		    if (waitFocusOnResume)
		    {
		    	SensorManager sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		        
		    	waitFocusOnResume = false;
		    }
	    }
	    
	    // Stored after the check so the next onResume knows whether focus is already held.
	    hasWindowFocus = hasFocus;
	}
	
	@Override
	protected void onDestroy()
	{
		
		if (messageHandler != null)
		{
			messageHandler.removeCallbacksAndMessages( null );
		}
		
		if (delayHandler != null)
		{
			delayHandler.removeCallbacksAndMessages( null );
		}
		
		if (timer != null)
		{
			timer.cancel();
		}
		
		// Removes every filter registered for serviceReceiver in onCreate.
		unregisterReceiver(serviceReceiver);
		
		RequestManager.getInstance().removeListener(locationListener);
		
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
		
	}
	
	@Override
	protected Dialog onCreateDialog( int id )
	{
		Dialog dialog = null;

		// Both ids store their dialog in progressDialog, so the field refers to whichever was
		// created last. Any other id returns null.
		if ( id == 200 )
		{
			progressDialog = new ProgressDialog( this );

			progressDialog.setTitle(R.string.dialogprogress_title_currentrenew);
			progressDialog.setMessage( getText(R.string.dialogprogress_networkstatus) );
			progressDialog.setIndeterminate( true );
			progressDialog.setCancelable( true );
			progressDialog.setCanceledOnTouchOutside(false);
			
			OnCancelListener cancelListener = new CurrentLocationCancelListener(
					this);
			progressDialog.setOnCancelListener( cancelListener );

			dialog = progressDialog;
		}
		else if ( id == 210 )
		{
			progressDialog = new CurrentLocationProgressDialog(this, this);

			progressDialog
					.setTitle(R.string.dialogprogress_title_sendinfomation);
			progressDialog.setMessage( getText(R.string.dialogprogress_networkstatus) );
			progressDialog.setIndeterminate( true );
			progressDialog.setCancelable( true );
			progressDialog.setCanceledOnTouchOutside(false);

			dialog = progressDialog;
		}

		return dialog;
	}	
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		
		switch ( requestCode )
		{
		case 300:
			
			if ( resultCode == RESULT_OK )
			{
				passwordVerified = false;
			}
			break;
			
		case 310:
		case 320:
		case 330:
			
			passwordVerified = false;
			
			break;
		}
	}	

	public void drawCurrentLocation(){
		
		CurrentLocation currentLocation = DBManager.getInstance( this ).getCurrentLocation();
		
		// A position of exactly (0, 0) is treated the same as no stored location.
		if ( currentLocation != null && ( currentLocation.getLatitude() != 0 || currentLocation.getLongitude() != 0 ) )
		{
			AppLogger.verboseTrace(LOG_TAG, "drawCurrentLocation __ Latitude = " + currentLocation.getLatitude() + ", Longitude = " + currentLocation.getLongitude());

			// Clears the previous marker and circle so repeated calls from onCreate and every
			// onResume do not stack overlays.
			baiduMap.clear();
			
			LatLng cenpt=new LatLng( currentLocation.getLatitude(), currentLocation.getLongitude() );
			
			OverlayOptions markerOptions = new MarkerOptions().position(cenpt).icon(BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
			baiduMap.addOverlay( markerOptions );
			
			// The circle radius is the stored accuracy value, the same number shown in the
			// description text.
			OverlayOptions circleOption = new CircleOptions().fillColor( getResources().getColor(R.color.map_range_fill)).center(cenpt).stroke(new Stroke(2, getResources().getColor(R.color.map_draw_line))).radius( currentLocation.getAccuracy() );
			baiduMap.addOverlay(circleOption);

			MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
			baiduMap.setMapStatus(mapUpdate);
							
			// This format is used only for the log line below.
			SimpleDateFormat sdf = new SimpleDateFormat( getResources().getString( R.string.format_location_date ) );
			
			AppLogger.verboseTrace(LOG_TAG, sdf.format( new Date(currentLocation.getTime()) ).toString());
			
			String time = getResources().getString(R.string.format_before_time) + " ";
			long timeGap = System.currentTimeMillis() - currentLocation.getTime();
			
			// The age is bucketed: under 10 s shows "now", under a minute shows seconds, under an
			// hour minutes, under a day hours, and anything older days. A gap of 125,000 ms takes
			// the minute branch and gives 125000 / 60000 = 2. A timestamp in the future gives a
			// negative gap, which falls into "now".
			if ( timeGap < ( 1000 * 60 ) )
			{
				if ( timeGap < ( 1000 * 10 ) )
					time += getResources().getString(R.string.format_before_time_now);
				else
				{
					int sec = ( int ) ( timeGap / ( 1000 ) );
					time += getResources().getString(R.string.format_before_time_sec, sec);
				}
			}
			else if ( timeGap < ( 1000 * 60 * 60 ) )
			{
				int min = ( int ) ( timeGap / ( 1000 * 60 ) );
				time += getResources().getString(R.string.format_before_time_min, min);
			}
			else if ( timeGap < ( 1000 * 60 * 60 * 24 ) )
			{
				int hour = ( int ) ( timeGap / ( 1000 * 60 * 60 ) );
				time += getResources().getString(R.string.format_before_time_hour, hour);
			}
			else
			{
				int day = ( int ) ( timeGap / ( 1000 * 60 * 60 * 24 ) );
				time += getResources().getString(R.string.format_before_time_day, day);
			}
			
			time += "\n" + getResources().getString(R.string.format_zoneviewnow_range, currentLocation.getAccuracy() );
			
			descText.setText( time );
			
			String address = currentLocation.getAddress();
			
			if ( address != null && address.length() > 0 )
			{
				addressText.setVisibility( View.VISIBLE );
				addressText.setText( getString(R.string.historylocation_text03) + " : " + address );
			}
			else
			{
				// 한국에 있으면 주소를 가져온다!
				if ( Locale.getDefault().equals( Locale.KOREA ) )
				{
					double[] latlng = { cenpt.latitude, cenpt.longitude};
					// The lookup uses the converted coordinates, not the ones drawn on the map.
					latlng = CoordConverter.convert( latlng );

					String url = "";
					
					try 
					{
						// URLEncoder turns the comma between latitude and longitude into %2C.
						url = "https://maps.googleapis.com/maps/api/geocode/json?sensor=false&language=" + Locale.getDefault().getLanguage() + "&ka&latlng=" + URLEncoder.encode( latlng[0] + "," + latlng[1], "UTF-8" );
					} 
					catch (UnsupportedEncodingException e) 
					{
						
					}

					HttpRequest req = new HttpRequest( url );

					JSONObject json = new JSONObject();

					// The body is just "{}"; the parameters travel in the query string.
					req.send(json.toString(), new CurrentLocationGeocodeCallback(this));
				}
			}
		}
		else
		{
			descText.setText(R.string.zoneviewnow_nodata);
			addressText.setVisibility( View.GONE );
		}
	}	
	
	final void showAlertDialog( int dialogID )
	{

		if ( this == null )
			return;
		
		if (this.isFinishing()) {
			AppLogger.error(LOG_TAG, "DialogAlert() fail: isFinishing");
			return;
		}

		Window window = this.getWindow();
		
		if (window == null) {
			AppLogger.error(LOG_TAG, "DialogAlert() fail: isFinishing");
			return;
		}

		
		// Dialogs are built only while the window is active; otherwise the call returns with just
		// a log entry.
		if (!window.isActive()) {
			AppLogger.error(LOG_TAG, "DialogAlert() fail: !window.isActive");
			return;
		}
		
		alertBuilder = new AlertDialog.Builder(this);
		if (dialogID == 110) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_nodata);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		} 
		else if (dialogID == 120) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_commonfail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		} 
		else if (dialogID == 130) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.zoneview_timeout);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		} 
		else if (dialogID == 140) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			
			// Showing the limit dialog clears this flag.
			dialogLimitReached = false;

			alertBuilder.setMessage( getResources().getString(R.string.dialogalert_currentloc_limit) );
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		} 
		else if (dialogID == 150) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_commonfail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		} 
		else if (dialogID == 160) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_different_time);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationDateSettingsListener(this));
			
			OnCancelListener cancelListener = new CurrentLocationNoopDialogListener( this );
			alertBuilder.setOnCancelListener(cancelListener);
			
		}
		else if ( dialogID == 250 )
		{
			alertBuilder.setTitle( R.string.dialogalert_purchase );
			
			String strMessage;
			
			// Both branches list the same three items and differ only in the opening string for
			// app version 2.
			if ( ( Preferences.getAppVersion( this ) == 2 ) )
				strMessage = getString(R.string.dialogalert_refresh_unlimit_free_lite) + 
					getResources().getString(R.string.buy_items, 30, 12000 ) + "\n" +
					getResources().getString(R.string.buy_items, 90, 36000 ) + "\n" + 
					getResources().getString(R.string.buy_items, 180, 72000 ) + "\n\n" +
					getString( R.string.dialogalert_purchase_bot );
			else
				strMessage = getString(R.string.dialogalert_refresh_unlimit_free) + 
						getResources().getString(R.string.buy_items, 30, 12000 ) + "\n" +
						getResources().getString(R.string.buy_items, 90, 36000 ) + "\n" + 
						getResources().getString(R.string.buy_items, 180, 72000 ) + "\n\n" +
						getString( R.string.dialogalert_purchase_bot );

			alertBuilder.setMessage( strMessage );
			

			alertBuilder.setPositiveButton( R.string.dalogalert_btn_autopay,
					   new CurrentLocationPaySelectListener( this ) );
			
			alertBuilder.setNegativeButton(R.string.dalogalert_btn_pointpay,
						new CurrentLocationPointPayListener(this));
		}
		
		else if ( dialogID == 240 )
		{
			ArrayList< String > list = new ArrayList<String>();
			
			list.add(  getResources().getString(R.string.buy_items, 30, 12000 ) );
			
			list.add(  getResources().getString(R.string.buy_items, 90, 36000 ) );
					
			list.add(  getResources().getString(R.string.buy_items, 180, 72000 ) );
			
			// Keep these codes in the same order as the spinner entries, because spinner position
			// i corresponds to itemCodes.get(i). Adding or reordering an item means changing both
			// lists.
			itemCodes = new ArrayList<String>();
			itemCodes.add( "18"  );
			itemCodes.add( "19"  );
			itemCodes.add( "20"  );

			// dialog_select.xml 에 정의한 view를 읽어오기 위해 getlayoutinflater를 이용한다.
			View v = getLayoutInflater().inflate(R.layout.dialog_select, null);

			// 다이얼로그 생성할 때 setView를 이용해서 inflate한 view를 설정해 준다.
			alertBuilder.setView(v);

			ArrayAdapter<String> bankadapt = new ArrayAdapter<String>(this,
					 android.R.layout.simple_spinner_item, list);

			bankadapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			Spinner spinner = (Spinner) v.findViewById(R.id.item_select);
			spinner.setPrompt( getResources().getString( R.string.select_goods ) );
			spinner.setAdapter(bankadapt);

			spinner.setOnItemSelectedListener(new CurrentLocationItemSelectListener( this ));					
			
			
			alertBuilder.setTitle( R.string.dialogalert_info );

			alertBuilder.setPositiveButton( R.string.dialogbtn_ok,
						new CurrentLocationBuyListener( this ) );
			
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
						new CurrentLocationNoopDialogListener(this));
		}
		else if ( dialogID == 260 )
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			
			long expireTime = Preferences.getRefreshUnlimitItemEdate(this);
			
			String strMessage;
			
			// 3144960000000 ms is 36,400 days. A difference beyond that shows the fixed-charge
			// message instead of the expiry date.
			if ( ( expireTime - point ) > 3144960000000L )
			{
				strMessage = getString(R.string.dialogalert_refresh_fix_charge);
			}
			else
			{
				String startDate = new SimpleDateFormat( getResources().getString( R.string.format_zonealarm_expiretime ) ).format( new Date( expireTime ) ).toString();
				strMessage = getResources().getString(R.string.dialogalert_refresh_unlimit_buy, startDate);
			}
			
			alertBuilder.setMessage( strMessage );
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		}

		else if (dialogID == 170) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_nopoint);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationPaymentListener(this));
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel,
					new CurrentLocationNoopDialogListener(this));
		} 
		else if ( dialogID == 200 ) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_payment_already);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		}
		else if ( dialogID == 210 ) 
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage( R.string.error_unknown );
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		}
		else if ( dialogID == 220 ) 
		{
			alertBuilder.setMessage( getResources().getString(R.string.current_coment_mun2) );
			
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationPaymentListener(this));
			
			alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new CurrentLocationDismissListener(this));
		}
		else if ( dialogID == 270 )
		{
			int type = Preferences.getRefreshAccuracyFilter(this);

			final String [] arrayString = new String [] {
					getString(R.string.refresh_accuracyfilter_unused), 
					getString(R.string.refresh_accuracyfilter_used) };
			
			alertBuilder.setTitle( R.string.refresh_accuracyfilter_title );
			
			// type is the checked index in this two-item list, so it must be 0 or 1; -1 shows no
			// item checked.
			alertBuilder.setSingleChoiceItems( arrayString, type, new CurrentLocationFilterListener(this) );
		}
		else if ( dialogID == 280 )
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.refresh_accuracyfilter_filtering);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		}
		else if (dialogID == 290)
		{
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.refresh_accuracyfilter_msg);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok,
					new CurrentLocationNoopDialogListener(this));
		}
		else if (dialogID == 291)
		{
			// Id 291 builds no alert: it opens progress dialog 200, starts a location request, and
			// the final show() is skipped.
			showDialog( 200 );
			
			requestLocation();
		}
		
		if (dialogID != 291)
			alertBuilder.show();
		
	}	
	
	public void requestLocation()
	{
		// This is set before the send, so it stays true even when send throws. pendingContainer is
		// assigned only after a successful send.
		requestPending = true;
		
		TimerTask task = new LocationTimeoutTask(this);
		
		// The task runs on the Timer's own background thread, not the UI thread. A timer left from
		// an earlier request is stopped so that only this one can fire.
		if ( timer != null )
			timer.cancel();
		timer = new Timer();
		timer.schedule( task, this.timeoutMillis );

		try 
		{
			PushContainer pc = new PushContainer( DataOperation.Get, new CurrentLocation( locationType ) );
			RequestManager.getInstance().send( pc );
			pendingContainer = pc;
		} 
		catch (ErrorException e) 
		{
			AppLogger.exception(LOG_TAG, "Exception", e);
		}
	}	

	public void requestUsingItems(){
		
		usingItemsRequest = new ReqUsingItems();
		
		try {
			RequestManager.getInstance().send( usingItemsRequest );
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}
	
	protected void sendCurrentLocation()
	{
		MapStatus ms = baiduMap.getMapStatus();

		double [] coor = { ms.target.latitude, ms.target.longitude };
		// The cast drops the fraction, so a zoom of 14.7 is passed as 14.
		int zoom = ( int ) ms.zoom;
		// calculate coordinate system
		
		CurrentLocation loca = DBManager.getInstance( getApplicationContext() ).getCurrentLocation();
		
		
		// Both the map centre and the stored location pass through CoordConverter before
		// launching.
		MapLauncher.launch(this, CoordConverter.convert( coor ), zoom, CoordConverter.convert( new double[] { loca.getLatitude(), loca.getLongitude() } ) );
	
	}
	
	public Handler messageHandler = new LocationRetryHandler(this);
	
	public Handler delayHandler = new LocationResultHandler(this);
	
	private ApiCallback locationListener = new CurrentLocationCallback(
																	this);
	
	private BroadcastReceiver serviceReceiver = new CurrentLocationReceiver(this);
	
	private SensorEventListener sensorListener = new ShakeDetector(this);
	
	private OnGetGeoCoderResultListener geocodeListener = new CurrentLocationGeoListener( this );
	
	/**
	 * Evaluated once when the class loads. Creating or deleting the file later has no effect until
	 * the process restarts.
	 */
	protected static final boolean useStaticMap = new File(
			Environment.getExternalStorageDirectory(), ".appex/staticmap").exists();
	
	View.OnClickListener clickListener = new CurrentLocationButtonListener( this );

	
}
