package kr.co.welvimex.couplevow.common;

import android.os.Environment;

import java.io.File;

/**
 * Developer switches. Like the ".appex/staticmap" switch of the map screens, they are on when the
 * developer directory ".appex" (where AppLogger writes its files) exists on external storage.
 */
public class AppPaths {

	public static final boolean useExternalStorage = new File(Environment.getExternalStorageDirectory(), ".appex").isDirectory();

	public static final boolean debugLogging = useExternalStorage;
}
