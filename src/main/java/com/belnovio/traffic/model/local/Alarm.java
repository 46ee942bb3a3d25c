/*
 * Serializable record of one bus alarm setting, which storage identifies by bus line and bus type.
 * Four getters fill in a default when their field is null and store it back, so the value stays
 * set once read: location 1, switch "YES", audio "Default", and a fixed text for active.
 * AlarmService goes through these getters when it writes rows, so these defaults are what reach
 * the database.
 */
package com.belnovio.traffic.model.local;

import java.io.Serializable;

public class Alarm implements Serializable {

	private static final long serialVersionUID = -5303064145942529174L;

	private Integer id;

	private String busLine;

	private String busType;

	private String stationName;

	private Integer alarmlocation;

	private String alarmSwitch;

	private String alarmAudio;

	private String alarmActive;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBusLine() {
		return busLine;
	}

	public void setBusLine(String busLine) {
		this.busLine = busLine;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * Example: on a new Alarm this returns 1, and from then on the field itself holds 1.
	 */
	public Integer getAlarmlocation() {
		if(alarmlocation == null){
			alarmlocation = 1;
		}
		return alarmlocation;
	}

	public void setAlarmlocation(Integer alarmlocation) {
		this.alarmlocation = alarmlocation;
	}

	public String getAlarmSwitch() {
		if(alarmSwitch == null){
			alarmSwitch = "YES";
		}
		return alarmSwitch;
	}

	public void setAlarmSwitch(String alarmSwitch) {
		this.alarmSwitch = alarmSwitch;
	}

	public String getAlarmAudio() {
		if(alarmAudio == null){
			alarmAudio = "Default";
		}
		return alarmAudio;
	}

	public void setAlarmAudio(String alarmAudio) {
		this.alarmAudio = alarmAudio;
	}

	/**
	 * Reads the fields directly rather than through the getters, so an unset field prints null
	 * until its getter has been called once.
	 */
	@Override
	public String toString() {
		return "Alarm [id=" + id + ", busLine=" + busLine + ", busType=" + busType + ", stationName=" + stationName
				+ ", alarmlocation=" + alarmlocation + ", alarmSwitch=" + alarmSwitch + ", alarmAudio=" + alarmAudio
				+ ", alarmActive=" + alarmActive + "]";
	}

	public String getAlarmActive() {
		if(alarmActive == null){
			alarmActive = "打开";
		}
		return alarmActive;
	}

	public void setAlarmActive(String alarmActive) {
		this.alarmActive = alarmActive;
	}
	
}
