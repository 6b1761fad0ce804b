/*
 * Parses a JSON reply with status and results fields. When status is OK, it shows the first
 * result's formatted_address in the activity's address text, after a label string and " : ".
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.net.http.HttpResponseListener;
import kr.co.welvimex.couplevow.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CurrentLocationGeocodeCallback implements HttpResponseListener {
	final CurrentLocationViewActivity activity;
	
    CurrentLocationGeocodeCallback(CurrentLocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpRequest request, int statusCode, long requestId,
    		String rawData) {
    	JSONObject jobj;
    	String localAddress = "";
		try {
			jobj = new JSONObject(rawData);
			// A missing or null status, any status other than OK, or malformed JSON leaves the
			// address view untouched.
			if(!jobj.isNull("status")){
				if ("OK".equals(jobj.getString("status").toString())){
					final JSONArray jsonArray = jobj.getJSONArray("results");
					// Only the first result is used; it is converted to text and parsed again as
					// an object. With status OK but an empty results array, get(0) throws
					// JSONException, which the empty catch swallows.
					final String data = jsonArray.get(0).toString();
					final JSONObject jobj2 = new JSONObject(data);
					localAddress = activity.getString(R.string.historylocation_text03)+" : "+jobj2.getString("formatted_address");
					activity.addressText.setVisibility(View.VISIBLE);
					activity.addressText.setText(localAddress);
				}
			}
		} catch (JSONException e) {
		}
    }

    /**
     * Errors are ignored, so the address text keeps whatever it showed before.
     */
    @Override
    public void onError(HttpRequest request, Throwable detailCauses,
    		int statusCode, String rawData) {
    }
}
