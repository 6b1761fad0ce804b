/*
 * Provides a per-installation UUID string. It is read from the INSTALLATION file in the app's
 * files folder, or created and saved there when that file is missing or unreadable. ensureId does
 * the work once per process under the class lock and caches the result in static fields.
 */
package kr.co.welvimex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	
	private static String installId = null;
	private static UUID installUuid = null;
	private static String shortId = null;
	
	public static String getId(Context context) {
		ensureId(context);
		return installId;
	}
	
	private synchronized static void ensureId(Context context) {
		
		if (installId != null)
			return;
		
		Throwable toss = null;
		
		File installation = new File(context.getFilesDir(), "INSTALLATION");
		try {
			try {
				installId = readId(installation);
				installUuid = UUID.fromString(installId);
				
			} catch (Exception e) {
				AppLogger.error("Installation", "WARNING: Exception: " + e);
				
				installUuid = UUID.randomUUID();
				installId = installUuid.toString();
				
				try {
					writeId(installation, installId);
				} catch (Exception e2) {
					AppLogger.error("Installation", "WARNING: Exception: " + e2);
				}
			}
			
			// Keeps the first 16 hex digits; for example, 123e4567-e89b-12d3-a456-426614174000
			// gives 123e4567e89b12d3.
			shortId = installId.replace("-", "").substring(0, 16);
			
		} catch (Exception e) {
			toss = e;
		}
		
		// Any other failure is rethrown unchecked, so getId either returns an id or throws.
		if (toss != null)
			throw new RuntimeException(toss);
	}
	
	
	private static String readId(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}
	
	private static void writeId(File installation, String id) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		out.write(id.getBytes());
		out.close();
		AppLogger.info("Installation", "install_id: " + id + ", " + installation.getPath());
	}
}
