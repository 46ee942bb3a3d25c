/*
 * Names the database, its version and its single alarm table, with the column names and the create
 * statement that SQLiteHelper runs. AlarmService builds its values from these names, but its SQL
 * also spells out alarm, line and type as literal text. Those strings must change together with
 * the constants.
 */
package com.belnovio.traffic.persistence;

public interface DBSchema {

	static final String DB_NAME = "bus.db";

	/**
	 * Raising this makes SQLiteHelper.onUpgrade drop and recreate the alarm table on existing
	 * installs, which loses saved alarms.
	 */
	static final int DB_VERSION = 2;

	public static interface AlarmTable {

		public interface Columns {
			static final String tableId = "id";
			static final String busLine = "line";
			static final String busType = "type";
			static final String stationName = "stationName";
			static final String alarmlocation = "alarmlocation";
			static final String alarmSwitch = "alarmSwitch";
			static final String alarmAudio = "alarmAudio";
			static final String alarmActive = "alarmActive";
			
			static final String COLUMN1 = "Column1";
			static final String COLUMN2 = "Column2";
			static final String COLUMN3 = "Column3";
			static final String COLUMN4 = "Column4";
			static final String COLUMN5 = "COLUMN5";
			static final String COLUMN6 = "COLUMN6";
			static final String COLUMN7 = "COLUMN7";
			static final String COLUMN8 = "COLUMN8";
			static final String COLUMN9 = "COLUMN9";
			static final String COLUMN10 = "COLUMN10";
		}

		static final String TABLE_NAME = "alarm";

		/**
		 * Only id is constrained, as an autoincrement primary key. No unique constraint covers
		 * line and type; only the lookup in saveOrUpdate keeps that pair to one row.
		 */
		static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
				+ Columns.tableId + " integer primary key autoincrement, "+ Columns.busLine + " VARCHAR, " + Columns.busType
				+ " VARCHAR, " + Columns.stationName + " VARCHAR, " + Columns.alarmlocation + " integer, "
				+ Columns.alarmSwitch + " VARCHAR, " + Columns.alarmAudio + " VARCHAR, " + Columns.alarmActive + " VARCHAR, "
						 + Columns.COLUMN1 + " TEXT,"
						 + Columns.COLUMN2 + " TEXT," + Columns.COLUMN3 + " TEXT,"
							+ Columns.COLUMN4 + " TEXT," + Columns.COLUMN5 + " TEXT," + Columns.COLUMN6 + " TEXT,"
							+ Columns.COLUMN7 + " TEXT," + Columns.COLUMN8 + " TEXT," + Columns.COLUMN9 + " TEXT,"
									+Columns.COLUMN10 + " TEXT);";
	}
}
