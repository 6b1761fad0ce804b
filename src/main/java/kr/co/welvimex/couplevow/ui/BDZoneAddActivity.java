/*
 * Lets the user place a zone's centre and radius on a Baidu map and search for places by city and
 * keyword. The zone arrives as a parcel in the starting intent; onCreate draws it as a marker plus
 * circle and wires every view to helper listener classes that receive this activity and work on
 * its package-visible fields such as center, address, zone and zoneList. Search results come back
 * through the three Baidu listener methods at the end of the class: suggestions fill the keyword
 * dropdown, place results fill zoneList and its list view, and reverse geocoding redraws the
 * overlays and records the address. The zone listener is registered with RequestManager in
 * onCreate and unregistered in onDestroy, and onResume can require the settings password after the
 * first resume.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.inmobi.monetization.IMBanner;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AdConfig;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ZoneData;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;

/**
 * The three Baidu listener interfaces let the GeoCoder, PoiSearch and SuggestionSearch built in
 * onCreate deliver their results to this activity.
 */
public class BDZoneAddActivity extends Activity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

	private MapView mapView;
	BaiduMap baiduMap;
	GeoCoder geoCoder;
	EditText cityEdit;
	Zone zone;
	Button okButton, rangeButton;
	private TextView titleView;
	EditText nameEdit;
	/**
	 * The point where the marker and circle are drawn; it starts at the zone's stored coordinates
	 * and is what onGetReverseGeoCodeResult draws around.
	 */
	LatLng center;
	String address;
	
	// 检索相关
	private PoiSearch poiSearch = null;
	SuggestionSearch suggestionSearch = null;
	AutoCompleteTextView searchKeyEdit = null;
	private ArrayAdapter<String> suggestAdapter = null;
    /**
     * Filled by onGetPoiResult and emptied by showResultPanel(false); it is cleared and refilled
     * in place, so the list object itself is never replaced.
     */
    ArrayList<ZoneData> zoneList = new ArrayList<ZoneData>();
	
	/**
	 * Both dialog ids assign this field, so it holds whichever progress dialog was built last.
	 */
	private ProgressDialog progressDialog = null;
	private AlertDialog.Builder	alertBuilder = null;
	PushContainer pushContainer = null;
	
	/**
	 * False on the first onResume, so the password screen is not shown at launch; it is then set
	 * true, so a later resume asks for the password. A successful password result resets it to
	 * false, and onActivityResult runs before the following onResume, so that resume does not ask
	 * again.
	 */
	private boolean passwordChecked = false;
	private DBManager localStore = null;
	
	/** 当前搜索结果显示layout */
	boolean resultShowing = false;
	/** Set once the banner is added to lay_ad. */
	boolean adShown = false;

	/**
	 * These listeners are built during field initialisation, before onCreate, and each keeps a
	 * reference to this activity.
	 */
	View.OnClickListener clickListener = new BDZoneAddClickListener(this);
	private View.OnKeyListener keyListener = new BDZoneKeyListener(this);
	private View.OnFocusChangeListener focusListener = new BDZoneFocusListener(this);
	private ApiCallback zoneListener = new BDZoneResultHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the platform rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bdzoneadd_ui);
		
		WindowManager windowManage = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManage.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// The banner is 320x50 scaled by the density. A density of 1.5 gives 480 pixels wide and
		// 0.75 gives 240; the height below is then 480*50/320 = 75 or 240*50/320 = 37.
		int density = (int)(metrics.density*320);
		
	   	IMBanner banner = new IMBanner(this, AdConfig.bannerId, 15);
	   	banner.setLayoutParams(new LinearLayout.LayoutParams(density, density*50/320));
	   	banner.setRefreshInterval(20);
	   	banner.loadBanner();
	   	banner.setIMBannerListener(new BDZoneAdListener(this, banner));
	   	
		// Used below only to read the last stored current location, the fallback centre for a new
		// zone.
		localStore = DBManager.getInstance(getBaseContext());

		// 地图初始化
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		
		// 建立GeoCoder实例
		geoCoder = GeoCoder.newInstance();
		// 设置geoCoder检索监听者
		geoCoder.setOnGetGeoCodeResultListener(this);
		

        	// 初始化搜索模块，注册事件监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        
        cityEdit           = (EditText) findViewById(R.id.bdzoneadd_edt_city);
        searchKeyEdit      = (AutoCompleteTextView) findViewById(R.id.bdzoneadd_autotv_searchkey);
        // Starts empty and is refilled by onGetSuggestionResult whenever a suggestion search
        // answers.
        suggestAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        searchKeyEdit.setAdapter(suggestAdapter);
        searchKeyEdit.addTextChangedListener(new BDZoneSearchTextWatcher(this));
        cityEdit.setOnKeyListener(keyListener);
        cityEdit.setOnFocusChangeListener(focusListener);
        searchKeyEdit.setOnKeyListener(keyListener);
        searchKeyEdit.setOnFocusChangeListener(focusListener);

		// The result panel stays hidden until showResultPanel(true) reveals it, which also hides
		// the OK button.
		final RelativeLayout rl = (RelativeLayout)findViewById(R.id.bdzoneadd_rl_result);
		rl.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.bdzoneadd_tv_title);
		nameEdit  = (EditText) findViewById(R.id.bdzoneadd_edt_name);

		findViewById(R.id.bdzoneadd_btn_search).setOnClickListener(clickListener);
		findViewById(R.id.bdzoneadd_btn_go).setOnClickListener(clickListener);
		okButton    = (Button) findViewById(R.id.bdzoneadd_btn_ok);
		rangeButton = (Button) findViewById(R.id.bdzoneadd_btn_range);
		okButton.setOnClickListener(clickListener);
		rangeButton.setOnClickListener(clickListener);

		Intent intent = getIntent();
		// The caller must supply the zone under "zoneinfo_data". A range of 0 marks a zone with no
		// location yet, which selects the add branch and its defaults.
		zone = intent.getParcelableExtra("zoneinfo_data");
		if(zone.getRange()==0){
			// Fallback coordinates, used only when the database has no stored current location.
			double locDefaultLat = 37.566471099853516;
			double locDefaultLng = 126.97796630859375;
			CurrentLocation currentloc = localStore.getCurrentLocation();
			if(currentloc!=null){
				locDefaultLat = currentloc.getLatitude();
				locDefaultLng = currentloc.getLongitude();
			}
			zone.setAddress("");
			zone.setLatitude(locDefaultLat);
			zone.setLongitude(locDefaultLng);
			// A new zone starts at 200 metres, so the range button below shows its 200 m
			// background.
			zone.setRange(200);
			// A zone without a location is new: BDZoneResultHandler saves it instead of updating.
			okButton.setText(R.string.button_add);
		} else {
			okButton.setText(R.string.button_modify);
		}

		nameEdit.setText(zone.getName());
		titleView.setText(R.string.zoneadd_title02);
		// Only 200, 500 and 1000 have button backgrounds; any other range keeps the background set
		// in the layout.
		if (zone.getRange() == 200) {
			rangeButton.setBackgroundResource(R.drawable.range200m_selector);
		}
		else if (zone.getRange() == 500) {
			rangeButton.setBackgroundResource(R.drawable.range500m_selector);
		}
		else if (zone.getRange() == 1000) {
			rangeButton.setBackgroundResource(R.drawable.range1km_selector);
		}
		
		nameEdit.setOnKeyListener(keyListener);
		// 地图点击监听
		baiduMap.setOnMapClickListener(new BDZoneMapClickListener(this));
		
		// 初始化中心点
		center = new LatLng(zone.getLatitude(),zone.getLongitude());
		// Kept unless a map tap finds a new one; OK stores it into the zone.
		address = zone.getAddress();
		
		// Clearing first keeps overlays from stacking when the drawing is repeated.
		baiduMap.clear();
    	baiduMap.addOverlay(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.state_icon)));
    	// The colours are ARGB: alpha 0x44 gives a mostly transparent green fill and a faint black
    	// outline 3 pixels wide. The radius is the zone's range, so 200 draws a 200 m circle.
    	CircleOptions cOptions = new CircleOptions().fillColor(0x4400FF00).center(center).stroke(new Stroke(3, 0x44000000)).radius(zone.getRange());
		baiduMap.addOverlay(cOptions);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
		// Paired with the unregister call in onDestroy.
		RequestManager.getInstance().register(zoneListener);
	}

	@Override
	protected void onPause() {
		// The Baidu MapView must be told of each lifecycle change so it can pause and resume its
		// rendering.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		
		// The password screen opens only when the password setting is on, this is not the first
		// resume, and the stored password is exactly 4 characters long. Returning early leaves
		// passwordChecked true, so the next resume asks again.
		if (Preferences.getSettingsPwdStatus(this) != 0 && passwordChecked) {
			String password = Preferences.getSettingsPassword(this);
			if (password != null && password.length() == 4) {
				Intent intent = new Intent(this, PasswordActivity.class);
				intent.putExtra("password_text", 10);
				// Request code 300 is the only one onActivityResult handles.
				startActivityForResult(intent, 300);
				return;
			}
		}
		passwordChecked = true;
	}
	
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// The search instances are released here because they were created with newInstance in
		// onCreate.
		geoCoder.destroy();
		poiSearch.destroy();
		suggestionSearch.destroy();
		RequestManager.getInstance().unregister(zoneListener);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys zoom the map instead of changing the volume; returning true consumes the
		// key. All other keys go to the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: { // 放大地图
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
				baiduMap.animateMapStatus(mapStatusUpdate);
				return true;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: { // 缩小地图
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomOut();
				baiduMap.animateMapStatus(mapStatusUpdate);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 200 shows a network status message; dialog 210 has only a title and is the one
		// that searchPoi shows.
		if(id == 200){

			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.dialogprogress_title_sendinfomation);
			progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
			progressDialog.setIndeterminate(true);
			// Cancelable means the back key can close the dialog, but a touch outside it does not.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			return progressDialog;
		}
		else  if(id == 210){

			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.dialogprogress_title_requestinfomation);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			return progressDialog;
		}
		// Activity.showDialog shows nothing for ids that produce null here.
		return null;
	}
	
    /**
     * 发起检索
     */
    final void searchPoi() {
    	// onGetPoiResult calls removeDialog(210), which also discards the cached dialog, so each
    	// search builds a fresh one.
    	showDialog(210);
        // City and keyword are read from the fields at the moment of the call, so the request uses
        // whatever text is shown then.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(cityEdit.getText().toString())
                .keyword(searchKeyEdit.getText().toString())
                .pageNum(1));
    }
    
	/**
     * 临界搜索结果显示
     * 
     * @param isResult
     *        true - 待搜索结果， false - 确定搜索条件
     */
    void showResultPanel(boolean isResult) {
        // bdzoneadd_btn_ok is the same view as okButton; the OK button is hidden while results are
        // visible.
        RelativeLayout rl = (RelativeLayout)findViewById(R.id.bdzoneadd_rl_result);
        Button btn        = (Button) findViewById(R.id.bdzoneadd_btn_ok);
        if (isResult) {
        	rl.setVisibility(View.VISIBLE);
        	btn.setVisibility(View.GONE);
            cityEdit.requestFocus();
        } else {
        	rl.setVisibility(View.GONE);
        	btn.setVisibility(View.VISIBLE);
            // Hiding the panel also drops the last search results.
            zoneList.clear();
        }
    }
    
    /** Shows or hides the suggestion dropdown of the search keyword field. */
    void setSuggestionsVisible(boolean visible) {
        if (visible) {
            searchKeyEdit.showDropDown();
        } else {
            searchKeyEdit.dismissDropDown();
        }
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Other request codes are ignored.
    	switch (requestCode) {
    		case 300: {
    			if (resultCode == RESULT_OK) passwordChecked = false;
    			break;
    		}
    		default:
    			break;
    	}
    }

	/**
	 * 警告窗口显示函数
	 * 
	 * @param alertID 警告窗口声明ID
	 */
	void showAlert(int alertID) {

		// A new builder is made for each call. An id not listed below shows a dialog with no
		// title, message or button.
		alertBuilder = new AlertDialog.Builder(this);

		if (alertID == 100) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_unsetname); 							
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new BDZoneDialogDismissListener(this));
		}
		else if (alertID == 110) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_unsetlocation);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new BDZoneDialogIgnoreListener(this));
		}
		else if (alertID == 120) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_commonfail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new BDZoneAddCancelListener(this));
		}
		else if (alertID == 130) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_commonfail);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new BDZoneAddDismissListener(this));
		}
		else if (alertID == 140) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_zoneadd_search);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new BDZoneAddNeutralListener(this));
		}
		else if (alertID == 150) {
			alertBuilder.setTitle(R.string.dialogalert_info);
			alertBuilder.setMessage(R.string.dialogalert_different_time);
			alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new BDZoneDateSettingsListener(this));
			// Only alert 150 reacts when the dialog is cancelled with the back key instead of the
			// button.
			final BDZoneDialogCancelListener cancelListener = new BDZoneDialogCancelListener(this);
			alertBuilder.setOnCancelListener(cancelListener);
		}
		// show() builds the dialog from the builder and displays it in one step.
		alertBuilder.show();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) { 
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		baiduMap.clear();
    	// The marker goes to center, the tapped point, since a failed lookup brings no location.
    	baiduMap.addOverlay(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.state_icon)));
    	// The circle is drawn only for the three supported radii, centred on center, which the map
    	// tap already moved to the tapped location.
    	if(zone.getRange()==200){
    		CircleOptions cOptions = new CircleOptions().fillColor(0x4400FF00).center(center).stroke(new Stroke(3, 0x44000000)).radius(200);
    		baiduMap.addOverlay(cOptions);
    	}else if(zone.getRange()==500){
    		CircleOptions cOptions = new CircleOptions().fillColor(0x4400FF00).center(center).stroke(new Stroke(3, 0x44000000)).radius(500);
    		baiduMap.addOverlay(cOptions);
    	}else if(zone.getRange()==1000){
    		CircleOptions cOptions = new CircleOptions().fillColor(0x4400FF00).center(center).stroke(new Stroke(3, 0x44000000)).radius(1000);
    		baiduMap.addOverlay(cOptions);
    	}
    	// Recentres the camera without animation on the point just marked.
    	baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
    	// The address from the last reverse geocode is kept here until the zone is saved; a failed
    	// lookup leaves it empty, as for a new zone.
    	address = result.error == SearchResult.ERRORNO.NO_ERROR ? result.getAddress() : "";
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
        // A null answer leaves the previous suggestions in the dropdown unchanged.
        if (result == null
        		|| result.getAllSuggestions() == null) {
            return;
        }
        // The old entries are replaced by the new ones, and suggestions without a key are skipped.
        suggestAdapter.clear();
        for (SuggestionInfo info : result.getAllSuggestions()) {
            if (info.key != null)
            	suggestAdapter.add(info.key);
        }
        suggestAdapter.notifyDataSetChanged();
	}
	
	   @Override
	    public void onGetPoiDetailResult(PoiDetailResult result) {
	        // Shows the place's name and address when the lookup succeeds, otherwise a not-found
	        // toast.
	        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(BDZoneAddActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
	                    .show();
	        } else {
	            Toast.makeText(BDZoneAddActivity.this,
	                    result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
	                    .show();
	        }
	    }

	    @Override
	    public void onGetPoiResult(PoiResult result) {
	    	// The progress dialog is removed before any check, so it closes on every outcome.
	    	removeDialog(210);
	        // When nothing is found, the method returns silently and zoneList and the list view
	        // keep their previous results.
	        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
	            return;
	        }
	        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	            List<ZoneData> data = new ArrayList<ZoneData>();
	            List<PoiInfo> allPois = result.getAllPoi();
	            for (int i = 0; i < allPois.size(); i++) {
	            	PoiInfo poiInfo = allPois.get(i);
	            	// Hits without a place, such as bus or subway lines, are left out.
	            	if (poiInfo.location == null) continue;
	            	ZoneData zoneData = new ZoneData();
	            	zoneData.setAddress(poiInfo.address);
	            	zoneData.setLatitude(poiInfo.location.latitude);
	            	zoneData.setLongitude(poiInfo.location.longitude);
	            	data.add(zoneData);
	            }
	            // Replacing the contents in place keeps the same zoneList object that other
	            // classes read through this activity.
	            zoneList.clear();
	            zoneList.addAll(data);
	            ListView lv           = (ListView) findViewById(R.id.bdzoneadd_lv_result);	        
	            // A new adapter is attached for each result set, with the item click listener set
	            // again.
	            ZoneSearchAdapter adapter = new ZoneSearchAdapter(this, this.getBaseContext());
	            lv.setAdapter(adapter);
	            lv.setOnItemClickListener(new ZoneItemClickListener(this));
	            return;
	        }
	        // Builds the message from the suggested cities, each followed by a comma; for cities A
	        // and B the text becomes "在A,B,找到结果". Error codes other than these three produce no
	        // message.
	        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
	            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
	            String strInfo = "在";
	            for (CityInfo cityInfo : result.getSuggestCityList()) {
	                strInfo += cityInfo.city;
	                strInfo += ",";
	            }
	            strInfo += "找到结果";
	            Toast.makeText(BDZoneAddActivity.this, strInfo, Toast.LENGTH_LONG)
	                    .show();
	        }
	    }
}
