/*
 * Runs uploadPost on a worker thread and sets uploadSucceeded when the reply text contains
 * "success". It then signals resultHandler after 300 ms, whatever the outcome.
 */
package kr.co.welvimex.couplevow.ui;

class BoardSuccessCheckTask implements Runnable{

	final BoardHandler handler;

	BoardSuccessCheckTask(BoardHandler handler){
		this.handler = handler;
	}

	@Override
	public void run() {
		String result = handler.activity.uploadPost();			
		if(result != null && result.contains("success")){
			handler.activity.uploadSucceeded=true;
		}
		handler.activity.resultHandler.sendEmptyMessageDelayed(0, 300);
	}

}
