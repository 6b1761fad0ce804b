package kr.co.welvimex.couplevow.ui;

/**
 * Runs on the main thread after a successful notice check and shows dialog 115.
 */
class NoticeDoneRunnable implements Runnable
{
	final NoticeCheckRunnable task;

	
	NoticeDoneRunnable(NoticeCheckRunnable task)
	{
		this.task = task;
	}


	@Override
	public void run()
	{
		task.activity.showAlertDialog(115);
	}
}
