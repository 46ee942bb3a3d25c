/*
 * Reads and writes alarm settings in the alarm table, treating the pair of bus line and bus type
 * as the key of a row. saveOrUpdate looks a row up by that pair and then either inserts or updates
 * it. The methods without a Context use the helper's shared database, which needs
 * SQLiteHelper.prepare called first; the Context overloads create the helper themselves. Each read
 * copies cursor rows into new Alarm objects and closes the cursor before returning.
 */
package com.belnovio.traffic.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.belnovio.traffic.model.local.Alarm;
import com.googlecode.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the table interface only so Columns and TABLE_NAME can be used without qualification.
 */
@EBean
public class AlarmService implements DBSchema.AlarmTable {

	private final static String TAG = AlarmService.class.getSimpleName();

	public void saveOrUpdate(Alarm alarm) {

		Alarm newAlarm = getAlarmByLine(alarm);
		
		Log.d(TAG, "##########: " + newAlarm);
		
		if (newAlarm == null) {
			saveAlarm(alarm);
		} else {
			updateAlarm(alarm);
		}
	}

	/**
	 * Returns the first matching row as an Alarm, or null when no row has this line and type. If
	 * several rows share the pair, only the first is read.
	 */
	public Alarm getAlarmByLine(Alarm alarm) {

		String selStr = "SELECT * FROM alarm where line = ? AND type = ?";

		Cursor c = SQLiteHelper.getDatabase().rawQuery(selStr, new String[] { alarm.getBusLine(), alarm.getBusType() });
		// The cursor must be moved to the first row before reading; the count check below handles
		// an empty result.
		c.moveToFirst();

		Alarm newAlarm = null;

		if (c.getCount() > 0) {
			Integer id = c.getInt(c.getColumnIndex(Columns.tableId));
			String busLine = c.getString(c.getColumnIndex(Columns.busLine));
			String busType = c.getString(c.getColumnIndex(Columns.busType));
			String alarmAudio = c.getString(c.getColumnIndex(Columns.alarmAudio));
			Integer alarmlocation = c.getInt(c.getColumnIndex(Columns.alarmlocation));
			String alarmSwitch = c.getString(c.getColumnIndex(Columns.alarmSwitch));
			String stationName = c.getString(c.getColumnIndex(Columns.stationName));
			String alarmActive = c.getString(c.getColumnIndex(Columns.alarmActive));

			newAlarm = new Alarm();

			newAlarm.setBusLine(busLine);
			newAlarm.setId(id);
			newAlarm.setBusType(busType);
			newAlarm.setAlarmAudio(alarmAudio);
			newAlarm.setAlarmlocation(alarmlocation);
			newAlarm.setAlarmSwitch(alarmSwitch);
			newAlarm.setStationName(stationName);
			newAlarm.setAlarmActive(alarmActive);

		}
		if (c != null) {
			c.close();
		}
		return newAlarm;
	}

	/**
	 * Reads through the getters, so null fields are stored as their defaults instead of NULL.
	 * Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
	 */
	public long saveAlarm(Alarm alarm) {

		ContentValues values = new ContentValues();
		values.put(Columns.busLine, alarm.getBusLine());
		values.put(Columns.busType, alarm.getBusType());
		values.put(Columns.stationName, alarm.getStationName());
		values.put(Columns.alarmlocation, alarm.getAlarmlocation());
		values.put(Columns.alarmSwitch, alarm.getAlarmSwitch());
		values.put(Columns.alarmAudio, alarm.getAlarmAudio());
		values.put(Columns.alarmActive, alarm.getAlarmActive());

		return SQLiteHelper.getDatabase().insert(DBSchema.AlarmTable.TABLE_NAME, null, values);
	}

	/**
	 * Rewrites every non-key field of all rows with this line and type. Line and type are used
	 * only to match rows and are never changed.
	 */
	public long updateAlarm(Alarm alarm) {

		ContentValues values = new ContentValues();
		values.put(Columns.alarmlocation, alarm.getAlarmlocation());
		values.put(Columns.alarmSwitch, alarm.getAlarmSwitch());
		values.put(Columns.alarmAudio, alarm.getAlarmAudio());
		values.put(Columns.stationName, alarm.getStationName());
		values.put(Columns.alarmActive, alarm.getAlarmActive());

		String whereClause = "line = ? AND type = ?";
		String[] whereArgs = { alarm.getBusLine(), alarm.getBusType() };

		// update returns the number of rows changed; 0 means no row has this line and type.
		return SQLiteHelper.getDatabase().update(DBSchema.AlarmTable.TABLE_NAME, values, whereClause, whereArgs);
	}
	
	/**
	 * Same update, but through getDatabase(Context), which creates the helper if prepare was never
	 * called.
	 */
	public long updateAlarm(Context context, Alarm alarm) {

		ContentValues values = new ContentValues();
		values.put(Columns.alarmlocation, alarm.getAlarmlocation());
		values.put(Columns.alarmSwitch, alarm.getAlarmSwitch());
		values.put(Columns.alarmAudio, alarm.getAlarmAudio());
		values.put(Columns.stationName, alarm.getStationName());
		values.put(Columns.alarmActive, alarm.getAlarmActive());

		String whereClause = "line = ? AND type = ?";
		String[] whereArgs = { alarm.getBusLine(), alarm.getBusType() };

		return SQLiteHelper.getDatabase(context).update(DBSchema.AlarmTable.TABLE_NAME, values, whereClause, whereArgs);
	}

	/**
	 * Returns every row as an Alarm in cursor order, or null rather than an empty list when the
	 * table has no rows.
	 */
	public List<Alarm> getAlarmList(Context context) {

		List<Alarm> alarmsList = null;

		String selStr = "SELECT * FROM alarm";

		Cursor c = SQLiteHelper.getDatabase(context).rawQuery(selStr, null);
		c.moveToFirst();

		if (c.getCount() > 0) {
			alarmsList = new ArrayList<Alarm>();

			// A do-while fits here because the count check has already placed the cursor on the
			// first row.
			do {

				Integer id = c.getInt(c.getColumnIndex(Columns.tableId));
				String busLine = c.getString(c.getColumnIndex(Columns.busLine));
				String busType = c.getString(c.getColumnIndex(Columns.busType));
				String alarmAudio = c.getString(c.getColumnIndex(Columns.alarmAudio));
				Integer alarmlocation = c.getInt(c.getColumnIndex(Columns.alarmlocation));
				String alarmSwitch = c.getString(c.getColumnIndex(Columns.alarmSwitch));
				String stationName = c.getString(c.getColumnIndex(Columns.stationName));
				String alarmActive = c.getString(c.getColumnIndex(Columns.alarmActive));

				Alarm newAlarm = new Alarm();

				newAlarm.setBusLine(busLine);
				newAlarm.setId(id);
				newAlarm.setBusType(busType);
				newAlarm.setAlarmAudio(alarmAudio);
				newAlarm.setAlarmlocation(alarmlocation);
				newAlarm.setAlarmSwitch(alarmSwitch);
				newAlarm.setStationName(stationName);
				newAlarm.setAlarmActive(alarmActive);

				alarmsList.add(newAlarm);

			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return alarmsList;
	}
}
