/*
 * Writes the named files of one directory into a new zip archive, copying each one through a
 * 2,048-byte buffer.
 */
package kr.co.welvimex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	
	public static void compress(File baseDir, String[] files, String zipFile) throws IOException {
		final int BUFFER = 2048;
		BufferedInputStream origin = null;
		FileOutputStream dest = new FileOutputStream(zipFile);
		ZipOutputStream out = new ZipOutputStream(
				new BufferedOutputStream(dest));
		byte data[] = new byte[BUFFER];
		
		try {
			for (int i = 0; i < files.length; i++) {
				AppLogger.verbose("Compress", "Adding: " + files[i]);
				File file = new File(baseDir, files[i]);
				FileInputStream fi = new FileInputStream(file);
				origin = new BufferedInputStream(fi, BUFFER);
				try {
					// Entries use only the file name, so paths are flattened, and two inputs with
					// the same name make putNextEntry throw a duplicate-entry ZipException.
					ZipEntry entry = new ZipEntry(file.getName());
					out.putNextEntry(entry);
					int count;
					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
				} finally {
					// Each input is closed even when its copy fails, and the outer finally closes
					// the archive, which also writes the zip's central directory.
					origin.close();
				}
			}
		} finally {
			out.close();
		}
	}
	
}
