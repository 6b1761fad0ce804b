/*
 * Copies .db files between the app's database folder and two folders under the log directory.
 * Restore copies every .db file in restore over the app database of the same name, deletes each
 * copy and then the folder. Backup copies app databases into backup, but only when that folder
 * already exists. Both return the number of files handled and show a Toast when that number is
 * above zero.
 */
package kr.co.welvimex.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;

public class DatabaseBackup {

	private final static FilenameFilter dbFilter = new DbFileFilter();

	public static int restoreDatabases(Context context) {
		int count = 0;
		
		File backupDir = new File(AppLogger.logDir, "restore");
		
		if (backupDir.exists()) {

			String[] files = backupDir.list(dbFilter);

			if (files != null) {

				for (int i = 0; i < files.length; i++) {

					String fn = files[i];

					File backupFile = new File(backupDir, fn);

					File dbFile = context.getDatabasePath(fn);
					// The database folder is created first so that the copy can open its target.
					new File(dbFile.getParent()).mkdirs();

					FileCopier.copyFile(context.getDatabasePath(fn), backupFile);
					backupFile.delete();

					count += 1;
				}

				// A directory can be deleted only when it is empty, so the folder stays if any
				// file was left in it.
				backupDir.delete();
			}
		}

		if (count > 0) {
			Toast.makeText(context, "RESTORED OLD DATABASES " + count,
					Toast.LENGTH_LONG).show();
			AppLogger.info("BackupRestore", "@@@ RESTORED " + count);
		}

		return count;
	}

	public static int backupDatabases(Context context) {
		int count = 0;
		
		File backupDir = new File(AppLogger.logDir, "backup");
		
		if (backupDir.exists()) {
			
			File dir = new File(context.getFilesDir() + "/../databases/");
			String[] files = dir.list(dbFilter);
			
			if (files != null) {
				
				for (int i = 0; i < files.length; i++) {
					
					String fn = files[i];
					
					File backupFile = new File(backupDir, fn);
					// Existing backups are never overwritten; only names not yet in the folder are
					// copied and counted.
					if (!backupFile.exists()) {
						FileCopier.copyFile(backupFile, context.getDatabasePath(fn));
						count += 1;
					}
				}
			}
		}

		if (count > 0) {
			Toast.makeText(context, "BACKUP OLD DATABASES " + count,
					Toast.LENGTH_LONG).show();
			AppLogger.info("BackupRestore", "@@@ BACKUP'd " + count);
		}
		
		return count;
	}
}
