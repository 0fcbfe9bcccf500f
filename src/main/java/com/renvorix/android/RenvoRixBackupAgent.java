package com.renvorix.android;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Backs up the feeds, the search history and the settings. Writers of those files hold the lock,
 * so a backup never reads one half written.
 */
public class RenvoRixBackupAgent extends BackupAgentHelper {
	public static final Object lock = new Object();

	@Override
	public void onCreate() {
		// Names come from string resources, so this backup and the app's writers use the same
		// files.
		addHelper("files", new FileBackupHelper(this, getString(StringIds.appstate_filename),
				getString(StringIds.history_filename)));
		// getPackageName() + "_preferences" is the file behind the default SharedPreferences.
		addHelper("preferences", new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
	}

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
			throws IOException {
		synchronized (lock) {
			super.onBackup(oldState, data, newState);
		}
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
			throws IOException {
		// Restore holds the lock too, so it never overwrites a file while it is being written.
		synchronized (lock) {
			super.onRestore(data, appVersionCode, newState);
		}
	}
}
