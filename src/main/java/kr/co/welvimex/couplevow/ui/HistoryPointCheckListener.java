/*
 * Dialog button handler that reads the current points from RequestManager and picks the next alert
 * by a threshold. Below 200 shows alert 220; 200 or more shows alert 291.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;

class HistoryPointCheckListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryPointCheckListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
        int level = 0;
        try{
            // On ErrorException, level stays 0, so alert 220 is shown. For example, 150 points
            // also gives 220.
            level = RequestManager.getInstance().getPoints();
            
        }catch(ErrorException e){
            e.printStackTrace();
        }
 		
        if(level < 200)
            activity.showAlertDialog(220);
        else
            activity.showAlertDialog(291);
    }
 }
