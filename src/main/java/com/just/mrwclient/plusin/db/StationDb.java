/*
 * Lazily opens, or creates, one shared SQLite database at MRWCLIENT_PLUS/stations.dat on external
 * storage, and reopens it if it has been closed.
 */
package com.just.mrwclient.plusin.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * Shared access to the station database on external storage.
 */

public class StationDb {

	private static volatile SQLiteDatabase database = null;

	public static SQLiteDatabase getDatabase() {
		if(database == null||(!database.isOpen())){
			File dbFile = new File(Environment
					.getExternalStorageDirectory(), "MRWCLIENT_PLUS");
			dbFile = new File(dbFile,"stations.dat");
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		}
		return database;
	}
	
	/**
	 * Later getDatabase calls reopen the file after this.
	 */
	public static void closeDatabase(){
		if(database!=null&&database.isOpen()){
			database.close();
		}
	}

}
