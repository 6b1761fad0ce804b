/*
 * Copies one file byte by byte through a 1024-byte buffer and returns true only when the whole
 * copy and the flush succeed.
 */
package kr.co.welvimex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {
	
	/**
	 * The target comes first and the source second. Any exception is logged and gives false, and
	 * errors on close are ignored.
	 */
	public static boolean copyFile(File targetFile, File sourceFile) {
		BufferedInputStream reader = null;
		BufferedOutputStream writer = null;
		boolean success = false;
		
		AppLogger.info("CopyFile", "CopyFile: " + targetFile.getName() + " " + sourceFile.getName());
		try {
			// The target is removed before the source is opened, so if the source cannot be read,
			// no target is left.
			targetFile.delete();
			reader = new BufferedInputStream(new FileInputStream(sourceFile));
			writer = new BufferedOutputStream(new FileOutputStream(targetFile));
	        byte[] buff = new byte[1024];
	        int len;
	        while ((len = reader.read(buff, 0, buff.length)) != -1) {
	            writer.write(buff, 0, len);
	        }
	        writer.flush();
	        success = true;
	
		} catch(Exception e) {
			AppLogger.error("CopyFile", "Exception", e);
			
		} finally {
			try { if (reader != null) reader.close(); } catch (IOException e) {}
			try { if (writer != null) writer.close(); } catch (IOException e) {}
		}

		return success;
	}
}
