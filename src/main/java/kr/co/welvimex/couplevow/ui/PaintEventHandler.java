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
		// Only the switch to ZOOM that a pinch makes is acted on; every other ID is ignored.
		if (eventID == PaintView.ZOOM)
		{
			activity.updateModeButton();
		}
	}
}
