package kr.co.welvimex.couplevow.common;

/**
 * Same developer switch as AppPaths.useExternalStorage.
 */
public class Config {

	public static final boolean useExternalStorage = AppPaths.useExternalStorage;
}
