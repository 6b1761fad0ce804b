package kr.co.welvimex.couplevow.ui;

class PaintEventHandler extends PaintEventListener
{
	final PaintActivity activity;

	
	PaintEventHandler(PaintActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onEvent(int eventID)
	{
		// Only event 4 is acted on; every other ID is ignored.
		if (eventID == 4)
		{
			activity.updateModeButton();
		}
	}
}
