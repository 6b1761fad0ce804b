/*
 * Lazily creates one shared ApiClient on the first getInstance call and returns that same object
 * afterwards; the private constructor blocks other construction.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.common.BaseManager;

public class ApiClient extends BaseManager
{
	public static ApiClient instance = null;

	private ApiClient()
	{

	}

	public static ApiClient getInstance()
	{
		if (instance == null)
		{
			instance = new ApiClient();
		}

		return instance;
	}

}
