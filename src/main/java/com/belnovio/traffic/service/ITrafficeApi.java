/*
 * Blocking versions of the bus queries that return parsed data directly and throw on any failure;
 * BusService wraps them into callbacks.
 */
package com.belnovio.traffic.service;

import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;

import java.util.List;

public interface ITrafficeApi {
    List<BusLineRoute> getBusLineRoute(String busLine) throws Exception;
    BusLocation getBusLocation(String lineNumber, String gpsNumber, String lastStation) throws Exception;
    List<BusAnnouncement> getBusAnnouncement(String pageIndex, String pageSize) throws Exception;
}
