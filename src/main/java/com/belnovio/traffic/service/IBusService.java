/*
 * Contract for the three bus queries; each returns nothing directly and reports its data or its
 * error later through the supplied AsyncCallback.
 */
package com.belnovio.traffic.service;

import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;

import java.util.List;

public interface IBusService {
    void getBusLineRoute(String busLine, AsyncCallback<List<BusLineRoute>> callback);

    void getBusLocation(String lineNumber, String stationName, String lastStation, AsyncCallback<BusLocation> callback);

    void getBusAnnouncement(String pageIndex, String pageSize, AsyncCallback<List<BusAnnouncement>> callback);
}
