/*
 * Accepts names ending in .db; DatabaseBackup uses it to pick database files.
 */
package kr.co.welvimex.util;

import java.io.File;
import java.io.FilenameFilter;

final class DbFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".db");
	}
}
