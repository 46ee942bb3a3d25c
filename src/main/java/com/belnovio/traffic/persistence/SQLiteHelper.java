/*
 * Keeps one process-wide SQLiteOpenHelper for bus.db and hands out its writable database. prepare
 * or getDatabase(Context) creates the helper once. getDatabase() without a context only checks
 * that this happened, and otherwise Spring's Assert throws IllegalArgumentException. On first open
 * the platform calls onCreate, and on a version change it calls onUpgrade, which discards the old
 * table.
 */
package com.belnovio.traffic.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.springframework.util.Assert;

public class SQLiteHelper extends SQLiteOpenHelper {

	private static SQLiteHelper instance;

	public static void prepare(Context context) {
		if (instance == null) {
			instance = new SQLiteHelper(context);
		}
	}

	private SQLiteHelper(Context context) {
		super(context, DBSchema.DB_NAME, null, DBSchema.DB_VERSION);
		Log.d("sqlhelper", "SQLiteHelper(Context context)");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("sqlhelper", "onCreate(SQLiteDatabase db)");
		db.execSQL(DBSchema.AlarmTable.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("sqlhelper", "onUpgrade(SQLiteDatabase db, oldVersion: " + oldVersion + ", newVersion" + newVersion + ")");

		db.execSQL("drop table if exists " + DBSchema.AlarmTable.TABLE_NAME + ";");
		onCreate(db);
	}

	public static SQLiteDatabase getDatabase() {
		Assert.notNull(instance, "You should use prepare() method before using getDatabase() method");
		return instance.getWritableDatabase();
	}
	
	/**
	 * Uses the application context so the helper does not hold an Activity. The assert after it
	 * cannot fail, because instance was just set.
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		if (instance == null) {
			instance = new SQLiteHelper(context.getApplicationContext());
		}
		Assert.notNull(instance, "You should use prepare() method before using getDatabase() method");
		return instance.getWritableDatabase();
	}
}
