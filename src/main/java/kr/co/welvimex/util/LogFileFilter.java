/*
 * Accepts names ending in .log or .db, so log listings and counts include .db files too.
 */
package kr.co.welvimex.util;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
	
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".log") || filename.endsWith(".db");
	}
	
}
