/*
 * Creates the local SQLite database at schema version 2 with two tables: saved train routes (train
 * code, from and to station) and saved ID cards (number and type).
 */
package com.just.mrwclient.plusin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavorDbHelper extends SQLiteOpenHelper {

	public FavorDbHelper(Context context) {
		// Version 2 makes the helper call onUpgrade for databases created at a lower version.
		super(context, "mrwclient", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a db..");
		String sql = "CREATE TABLE MY_FAVOR (" + "_id integer primary key autoincrement,"
				+ "TRAIN_CODE VARCHAR(10), FROM_STATION VARCHAR(12), TO_STATION VARCHAR(12))";
		db.execSQL(sql);
		sql = "CREATE TABLE MY_FAVOR_IDCARD (" +
				"_id integer primary key autoincrement," +
				"CARD_NUM VARCHAR(20)," +
				"CARD_TYPE VARCHAR(2))";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading creates only the ID card table and leaves MY_FAVOR as it is.
		String createIdCardTable = "CREATE TABLE MY_FAVOR_IDCARD (" +
				"_id integer primary key autoincrement," +
				"CARD_NUM VARCHAR(20)," +
				"CARD_TYPE VARCHAR(2))";
		db.execSQL(createIdCardTable);
		System.out.println("创建了表TB_MY_FAVOR_IDCARD");
	}
	
	
	
}
