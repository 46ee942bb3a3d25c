/*
 * Holds one bus line's route: its name, its first and last departure times as strings, a type, and
 * arrays of station names and aliases. The arrays are stored and returned as given, with no copy.
 * A caller that changes an array it passed in or got back therefore changes this route too.
 */
package com.belnovio.traffic.model.remote;

import java.util.Arrays;

public class BusLineRoute {

	private String lineName;

	private String departureTime;

	private String closeOffTime;

	private String type;

	private String[] stations;
	
	/**
	 * Nothing here ties its length to that of stations, so code that pairs the two by index must
	 * check both lengths.
	 */
	private String[] stationAliases;

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getCloseOffTime() {
		return closeOffTime;
	}

	public void setCloseOffTime(String closeOffTime) {
		this.closeOffTime = closeOffTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getStations() {
		return stations;
	}

	public void setStations(String[] stations) {
		this.stations = stations;
	}

	/**
	 * Arrays.toString prints each element of the arrays, and prints null for an array that was
	 * never set.
	 */
	@Override
	public String toString() {
		return "BusLineRoute [lineName=" + lineName + ", departureTime=" + departureTime + ", closeOffTime="
				+ closeOffTime + ", type=" + type + ", stations=" + Arrays.toString(stations) + ", stationAliases="
				+ Arrays.toString(stationAliases) + "]";
	}

	public String[] getStationAliases() {
		return stationAliases;
	}

	public void setStationAliases(String[] stationAliases) {
		this.stationAliases = stationAliases;
	}
}
