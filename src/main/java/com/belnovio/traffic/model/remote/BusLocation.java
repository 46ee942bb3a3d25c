/*
 * Plain holder for a bus line name and its distance, both kept as strings with getters and
 * setters; toString prints both fields, which suits logging.
 */
package com.belnovio.traffic.model.remote;

/**
 * Where the nearest bus of a line is: distance counts the stations between it and the asked
 * station, -1 when no bus is on the way; both are kept as received.
 */
public class BusLocation {

	private String distance;

	private String lineName;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	@Override
	public String toString() {
		return "BusLocation [distance=" + distance + ", lineName=" + lineName + "]";
	}
}
