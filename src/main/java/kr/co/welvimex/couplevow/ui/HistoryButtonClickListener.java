/*
 * Handles clicks on the history screen's help and delete buttons, telling them apart by view id.
 * Help opens WebViewActivity for a result. Delete shows one of two alerts, depending on whether
 * historyList has any entries.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;

class HistoryButtonClickListener implements View.OnClickListener 
{
    final HistoryLocationViewActivity activity;
    
    HistoryButtonClickListener(HistoryLocationViewActivity activity){
        this.activity = activity;
    }

	public void onClick(View v) 
	{
		if ( v.getId() == R.id.historyloc_btn_help )	{
            Intent webActivity = new Intent( activity, WebViewActivity.class );
            webActivity.putExtra("webview_which", 1015);
            activity.startActivityForResult(webActivity, 310);
        }
		else if(v.getId() == R.id.historyloc_btn_delete){
			if(activity.historyList != null && activity.historyList.size() > 0){
			    // 히스토리 삭제 알림한다.
			    try{
	                // A failure to report this access is swallowed, so confirm dialog 100 is still
	                // shown.
	                RequestManager.getInstance().reportAccess(8);
                }catch(ErrorException e){}
			    activity.showAlertDialog(100);	    			    
			}
			else{
			    activity.showAlertDialog(110);
			}
		}
	}
}
