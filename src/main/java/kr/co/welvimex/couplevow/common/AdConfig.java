package kr.co.welvimex.couplevow.common;

/**
 * InMobi banner id used by every ad screen; the four names are the same value.
 */
public class AdConfig {

	// The release's InMobi property id goes here.
	public static final String INMOBI_APP_ID = "00000000000000000000000000000000";

	public static final String IMBANNER_APP_ID = INMOBI_APP_ID;

	public static final String bannerId = INMOBI_APP_ID;

	public static final String adPlacementId = INMOBI_APP_ID;
}
