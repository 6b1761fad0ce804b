/*
 * Runnable that makes MainActivity run its account-state check each time it is executed.
 */
package kr.co.welvimex.couplevow.ui;

class MainStartRunnable implements Runnable
{
	final MainActivity activity;

	
	MainStartRunnable(MainActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void run()
	{
		activity.checkAccountState();
	}
}
