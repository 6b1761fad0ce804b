/*
 * Every message it receives, whatever its content, starts a new thread running
 * BoardSuccessCheckTask, so the upload stays off this handler's thread.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

class BoardHandler extends Handler{

	final BoardActivity activity;

	BoardHandler(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		new Thread(new BoardSuccessCheckTask(this)).start();
	}

}
