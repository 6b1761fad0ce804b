package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.common.BaseManager;

/**
 * The screens' entry to the background service; shares its listener list and send path with
 * ApiClient (see BaseManager).
 */
public class RequestManager extends BaseManager
{
	private static RequestManager instance = null;

	private RequestManager()
	{
	}

	public static synchronized RequestManager getInstance()
	{
		if (instance == null)
		{
			instance = new RequestManager();
		}

		return instance;
	}

}
